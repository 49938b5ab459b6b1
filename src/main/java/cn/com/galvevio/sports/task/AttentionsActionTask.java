/*
 * Follows or unfollows a team or a match on the server, shows a progress dialog, then updates
 * local state and listeners. Each constructor picks the kind, the direction and extra flags, and
 * stores a setAttention request on an AttentionParser. doInBackground runs that request, and
 * onPostExecute branches on those flags. A team follow that should also become the host team
 * chains a second request in setHostTeam. Its callback writes the host to TeamAttentionsTable and
 * reports analytics; on failure, for a team not followed before, it starts an unfollow task to
 * undo the follow.
 */
package cn.com.galvevio.sports.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener.Type;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.AttentionParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.sima.SimaSportHelper;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.PromptDialog;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.net.HttpClientManager;
import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.net.TimeOutAsyncTask;
import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * 执行关注的异步任务
 */
public class AttentionsActionTask extends TimeOutAsyncTask<Void, Void, Boolean> {

    private final int TYPE_TEAM = 0;
    private final int TYPE_MATCH = 1;
    /**
     * TYPE_TEAM or TYPE_MATCH, fixed by the constructor used; it decides which listener types are
     * notified and whether analytics are sent.
     */
    private final int mType;
    private HttpClient mHttpClient;
    private BaseParser mParser;
    private boolean mIsOrder;
    private String mActionId;
    private Context mActivity;
    private String mLeagueType, mTeamMatchType;
    /**
     * Set only by the four-argument String constructor; it makes the task skip the dialog and,
     * after the request, write the host team straight to the table.
     */
    private boolean mIsScyHostTeamToDB;

    /**
     * True when a successful follow should go on to setHostTeam; mIsAlreadyAttention tells
     * setHostTeam whether a failed host change must undo the follow.
     */
    private boolean mIsSetHost;
    private boolean mIsAlreadyAttention;


    PromptDialog dialog;
    /**
     * DEFAULT or FROM_MATCH; only the int constructor changes it, and FROM_MATCH switches the
     * dialog and tip texts to reservation wording.
     */
    private int from = 0;
    public static final int DEFAULT = 0;
    public static final int FROM_MATCH = 1;


    /**
     * Team constructor: the first setAttention argument "1" marks a team, and teamOrMatch is "1"
     * to follow or "0" to unfollow. mTeamMatchType is what TeamAttentionsTable is given when the
     * host changes.
     */
    public AttentionsActionTask(Context activity, boolean order, String id, String league_type, String matchType, boolean isSetHost, boolean isAlreadyAttention) {
        mHttpClient = HttpClientManager.getHttpClient();
        mActivity = activity;
        mType = TYPE_TEAM;
        mIsOrder = order;
        String teamOrMatch = "1";
        mActionId = id;
        mLeagueType = league_type;
        mTeamMatchType = matchType;
        mIsSetHost = isSetHost;
        mIsAlreadyAttention = isAlreadyAttention;
        if (mIsOrder) {
            teamOrMatch = "1";
        } else {
            teamOrMatch = "0";
        }
        mParser = new AttentionParser(mIsOrder);
        HttpUriRequest request = RequestUrl.setAttention("1",
                teamOrMatch, id, mLeagueType);
        mParser.setHttpUriRequest(request);
    }

    /**
     * Team follow or unfollow of a team in the given league, with no host change (TeamFragment,
     * WorldCupTeamFragment, CatalogAdapter).
     */
    public AttentionsActionTask(Context activity, boolean order, String id, String league_type) {
        // Passing false for both flags means no host request follows and the dialog is shown in
        // both directions.
        this(activity, order, id, league_type, null, false, false);
    }

    /**
     * Match constructor: "2" marks a match and no league is sent; a follow also logs a
     * HomeFavorite event.
     */
    public AttentionsActionTask(Context activity, boolean order, String id) {
        mHttpClient = HttpClientManager.getHttpClient();
        mActivity = activity;
        mType = TYPE_MATCH;
        mIsOrder = order;
        String teamOrMatch = "1";
        mActionId = id;
        if (mIsOrder) {
            teamOrMatch = "1";
            LogModel.getInstance().addEvent("HomeFavorite");
        } else {
            teamOrMatch = "0";
        }
        mParser = new AttentionParser(mIsOrder);

        HttpUriRequest request = RequestUrl.setAttention("2",
                teamOrMatch, id, null);
        mParser.setHttpUriRequest(request);
    }

    /**
     * Same request as the three-argument match constructor, but it stores form in from, so the
     * texts use reservation wording when form is FROM_MATCH.
     */
    public AttentionsActionTask(Context activity, boolean order, String id, int form) {
        mHttpClient = HttpClientManager.getHttpClient();
        mActivity = activity;
        from = form;
        mType = TYPE_MATCH;
        mIsOrder = order;
        String teamOrMatch = "1";
        mActionId = id;
        if (mIsOrder) {
            teamOrMatch = "1";
            LogModel.getInstance().addEvent("HomeFavorite");
        } else {
            teamOrMatch = "0";
        }
        mParser = new AttentionParser(mIsOrder);

        HttpUriRequest request = RequestUrl.setAttention("2",
                teamOrMatch, id, null);
        mParser.setHttpUriRequest(request);
    }

    /**
     * Always a follow. It sets mIsScyHostTeamToDB, so no dialog is shown, and onPostExecute writes
     * mActionId as host for matchType and notifies listeners whatever the server code.
     */
    public AttentionsActionTask(Context activity, String id, String league_type, String matchType) {
        mHttpClient = HttpClientManager.getHttpClient();
        mActivity = activity;
        mType = TYPE_TEAM;
        mIsOrder = true;
        String teamOrMatch = "1";
        mActionId = id;
        mLeagueType = league_type;
        mTeamMatchType = matchType;
        mIsScyHostTeamToDB = true;
        if (mIsOrder) {
            teamOrMatch = "1";
        } else {
            teamOrMatch = "0";
        }
        mParser = new AttentionParser(mIsOrder);

        HttpUriRequest request = RequestUrl.setAttention("1",
                teamOrMatch, id, mLeagueType);
        mParser.setHttpUriRequest(request);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpUriRequest request = mParser.getHttpUriRequest();
        HttpResponse httpResponse;
        try {
            httpResponse = mHttpClient.execute(request);
            String responseString = HttpClientManager
                    .getStringContent(httpResponse);
            mParser.parse(responseString);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the request throws, the parser keeps whatever code it already had; onPostExecute
        // reads mParser.getCode() again instead of using this result.
        return mParser.getCode() == 0;
    }

    @Override
    protected int setTimeOutDuration() {
        // This 5000 ms limit, together with setNeedRequestTimeOut returning true, is handed to
        // TimeOutAsyncTask; onTimeOut below handles expiry.
        return 5 * 1000;
    }

    @Override
    protected boolean setNeedRequestTimeOut() {
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!mIsScyHostTeamToDB) {
            // The dialog appears for any follow and for a plain unfollow; an unfollow with
            // mIsSetHost, such as the undo started from setHostTeam, runs without one.
            if (mIsOrder || !mIsSetHost) {
                String loading = "正在关注...";
                String cancel = "正在取消关注...";
                switch (from) {
                    case FROM_MATCH:
                        loading = "正在预约...";
                        cancel = "正在取消预约...";
                        break;
                    default:
                        break;
                }
                showDialog(loading, cancel);
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Three exclusive paths. The host sync writes the table regardless of the code. A
        // successful follow with mIsSetHost moves on to setHostTeam and leaves the dialog up for
        // its result. Otherwise, unless the task is an unfollow with mIsSetHost, tips and
        // listeners are handled below.
        if (mIsScyHostTeamToDB) {
            TeamAttentionsTable.updateHost(mActionId, mTeamMatchType);
            SportsApp.getInstance().AttentionChange(Type.Team, null);
            SportsApp.getInstance().AttentionChange(Type.Match, null);
        } else if (mParser.getCode() == 0 && mIsSetHost && mIsOrder) {
            //服务器同步关注状态 , 然后再把这个关注设为主队
            setHostTeam(mActionId);
        } else if (!mIsSetHost || mIsOrder) {
            String tip = "";
            switch (mParser.getCode()) {
                case 0:
                    // Shown for a successful match follow started from an Activity while
                    // getMatchNotify is false; setMatchNotify is called just before the dialog.
                    if (mActivity instanceof Activity) {
                        if (mIsOrder && !Variable
                                .getInstance().getMatchNotify()
                                && TYPE_MATCH == mType) {
                            Variable.getInstance().setMatchNotify();
                            DialogUtil.showNotifyDilog((Activity) mActivity);
                        }
                    }
                    // A follow with from FROM_MATCH gets the reservation text; any unfollow gets
                    // the cancel text.
                    tip = getTips(from, "预约成功", "关注成功", "取消成功");

                    //首次关注进行sima埋点
                    if (mType == TYPE_TEAM) {
                        // Sent for team follows and unfollows alike; the payload records the
                        // direction.
                        reportSimaOrdinaryTeam();
                    }

                    break;
                case -3:
                    tip = getTips(from, "预约失败!", "收藏失败!", "操作失败!");
                    break;
                case -2:
                case -1:
                    tip = getTips(from, "预约失败，请重试", "关注失败，请重试", "操作失败，请重试");
                    break;
                // Any other code leaves tip empty, so the dialog is just dismissed.
                default:
                    break;
            }
            if (dialog != null) {
                if (!TextUtils.isEmpty(tip)) {
                    dialog.changeMessageAndMiss(tip);
                } else {
                    dialog.dismiss();
                }
            }

            // A team change also notifies match listeners, with a null id.
            if (mType == TYPE_TEAM) {
                SportsApp.getInstance().AttentionChange(
                        Type.Team, mActionId);
                SportsApp.getInstance().AttentionChange(
                        Type.Match, null);
            } else {
                SportsApp.getInstance().AttentionChange(
                        Type.Match, mActionId);
            }
        }

    }

    /**
     * Chooses by direction first and by source second: an unfollow gives cancel whatever from is,
     * and a follow gives fromMatch for FROM_MATCH or other for any other value.
     */
    private String getTips(int from, String fromMatch, String other, String cancel) {
        String tips;
        if (!mIsOrder) {
            tips = cancel;
        } else {
            switch (from) {
                case FROM_MATCH:
                    tips = fromMatch;
                    break;
                default:
                    tips = other;
                    break;
            }
        }
        return tips;
    }

    @Override
    protected void onTimeOut() {
        // Only an open dialog is changed; a task without one, such as the host sync or the undo,
        // gets no timeout message.
        if (dialog != null && dialog.isShowing()) {
            String cancel = getTips(from, "预约失败", "关注失败", "取消失败");
            dialog.changeMessageAndMiss(cancel);
        }
    }

    /**
     * 设置主队
     */
    private void setHostTeam(String teamId) {
        // Runs on the default executor instead of as another AsyncTask; the dialog from
        // onPreExecute is still open and receives the final tip here.
        HttpUriRequest request = RequestUrl.setHostTeam(teamId);
        CommonThreadPoolFactory.getDefaultExecutor().execute(new ProtocolRunnable(request, new ProtocolParser() {
            @Override
            public void receive(String content) {
                BaseParser parser = new BaseParser();
                parser.parse(content);
                JSONObject obj = parser.getObj();
                String tip = "";

                // Maps the server's data field to a parser code: 1 gives 0, while -2004, -2002 and
                // any other value give -2, each with its own tip. Without a data field, the code
                // from parse stays and tip stays empty.
                if (obj != null && obj.has("data")) {
                    int errorCode = obj.optInt("data");

                    if (1 == errorCode) {
                        parser.setCode(0);
                        tip = "主队设置成功！";
                    } else if (-2004 == errorCode) {
                        parser.setCode(-2);
                        tip = "请勿频繁切换主队";
                    } else if (-2002 == errorCode) {
                        parser.setCode(-2);
                        tip = "该球队不能设置为主队";
                    } else {
                        parser.setCode(-2);
                        tip = "操作失败，请稍后再试";
                    }
                }

                switch (parser.getCode()) {
                    case 0:
                        // Analytics run before updateHost so that reportSimaHotTeam can still read
                        // the old host from the table.
                        if (mType == TYPE_TEAM) {
                            //设置主队进行sima埋点
                            reportSimaHotTeam();
                        }

                        //如果设置主队成功,要把主队修改到数据库里面
                        TeamAttentionsTable.updateHost(mActionId, mTeamMatchType);

                        //数据库修改完成后通知信息改变
                        SportsApp.getInstance().AttentionChange(Type.Team, mActionId);
                        SportsApp.getInstance().AttentionChange(Type.Match, null);
                        break;
                    case -3:
                    case -2:
                    case -1:
                        //设置主队失败且之前未关注时, 撤销本次关注
                        if (!mIsAlreadyAttention) {
                            // The undo passes order false and mIsSetHost true, so its onPreExecute
                            // shows no dialog and its onPostExecute takes no branch; it only sends
                            // the unfollow request.
                            new AttentionsActionTask(mActivity, false, mActionId, mLeagueType,
                                    mTeamMatchType, true, mIsAlreadyAttention).execute();
                        }
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(tip)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.changeMessageAndMiss(tip);
                    }
                }
            }
        }));
    }

    /**
     * Shows cancel in place of loading for an unfollow; a failure while creating or showing the
     * dialog is ignored.
     */
    private void showDialog(String loading, String cancel) {
        String s = loading;
        if (!mIsOrder) {
            s = cancel;
        }
        try {
            if (mActivity != null) {
                dialog = new PromptDialog(mActivity, s);
                dialog.show(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 首次普通关注sima相关埋点
     */
    private void reportSimaOrdinaryTeam() {
        // Builds sp_fb2 as id;status; with status 1 for a follow and 0 for an unfollow, so
        // following team 123 gives 123;1;.
        Config.d("当前球队 -- " + mActionId + " -- " + (mIsOrder ? "关注成功" : "取消关注成功"));
        String reStatus = mIsOrder ? "1" : "0";
        String ordinaryParamsValue = mActionId + ";" + reStatus + ";";
        Config.d("attributes -- sp_fb2:" + ordinaryParamsValue);
        SimaSportManager.getInstance().sendSimaCustomEvent(SimaSportHelper.SimaEk.CL_followteam, SimaSportHelper.SimaEt.CUSTOM,
                SimaSportHelper.SimaMethod.CLICK, SimaSportHelper.SimaSrc.TEAM, SimaSportHelper.SimaRef.TEAM,
                SimaSportHelper.SimaChannel.SINASPORTS, SimaSportHelper.SimaAttributeParamKey.SP_FB2, ordinaryParamsValue);
    }

    /**
     * 首次设置主队sima相关埋点
     */
    private void reportSimaHotTeam() {
        // Returns the current host for mTeamMatchType; an item with an empty id is treated as no
        // previous host.
        TeamItem oldTeamItem = TeamAttentionsTable.isDisplineHostedItem(mTeamMatchType);
        Config.d("原主队 teamId -- " + oldTeamItem.getId() + " -- teamName -- " + oldTeamItem.getName() + " -- 取消主队设置");
        Config.d("新主队 teamId -- " + mActionId + " -- 设置成功");

        String hotParamsValue = "";
        // sp_fb1 lists the new host with 1 and, if there was one, the old host with 0. New 123
        // over old 45 gives 123;1;45;0;, and with no old host just 123;1;.
        if (TextUtils.isEmpty(oldTeamItem.getId())) {
            hotParamsValue = mActionId + ";1;";
        } else {
            hotParamsValue = mActionId + ";1;" + oldTeamItem.getId() + ";0;";
        }
        Config.d("attributes -- sp_fb1:" + hotParamsValue);
        SimaSportManager.getInstance().sendSimaCustomEvent(SimaSportHelper.SimaEk.CL_followteam, SimaSportHelper.SimaEt.CUSTOM,
                SimaSportHelper.SimaMethod.CLICK, SimaSportHelper.SimaSrc.USERCENTER, SimaSportHelper.SimaRef.USERCENTER,
                SimaSportHelper.SimaChannel.SINASPORTS, SimaSportHelper.SimaAttributeParamKey.SP_FB1, hotParamsValue);
    }
}
