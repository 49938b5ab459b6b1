/*
 * Loads one match's details for the detail page, keeps them fresh, and hands every result to the
 * MatchViewHelper. initData parses any JSON passed in, settles on a match id and sends one
 * single-match request. Each good reply goes through updateMatchData, which stores the item,
 * updates the views, restarts the status poller and the comment-count poller, and sends the entry
 * analytics once. The status poller writes new scores and state into the current item, and it
 * starts a new full request when the live-state code rises. destroy must run when the page closes,
 * to stop both pollers and report how long the page stayed open.
 */
package com.lorlator.match;

import android.text.TextUtils;

import com.android.volley.Request;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.RequestMatchAllUrl;
import com.lorlator.LorlaTor;
import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.match.livenew.PropDataRequestHelper;
import com.lorlator.toast.SportsToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事详情处理类，负责赛事详情相关的数据处理。
 * 赛事高速轮询刷新，和评论刷新。
 */
public class MatchPresenter {

    /**
     * Receives all view updates; most async callbacks first check it with
     * ProcessUtil.assertIsDestroy so they never touch a torn-down page.
     */
    private final MatchViewHelper viewHelper;
    /**
     * Time of creation in milliseconds; reportLiveTimeSima subtracts it from the time at destroy
     * to get the time spent on the page.
     */
    private final long mEnterTime;
    private final String TAG = MatchPresenter.class.getName();
    /**
     * The one single-match request that may still be in flight, kept so that a newer request can
     * cancel it.
     */
    private Request<BaseParser> matchDataRequest;
    private MatchHighSpeedSchedule matchHighSpeedSchedule;
    private MatchCommentSchedule matchCommentSchedule;
    /**
     * Result codes from scanning the external channel list; the scan uses -1 locally when no
     * usable list came back.
     */
    private static final int STATUS_OTHER_PLAT_CHANNEL_UNKNOWN = 1;
    private static final int STATUS_OTHER_PLAT_CHANNEL_YOU_KU = 2;

    /**
     * Makes reportToSIMA send its entry events only once, even though updateMatchData runs on
     * every reload.
     */
    private boolean isHadReportTOSIMA = false;

    public MatchPresenter(MatchViewHelper viewHelper) {
        this.viewHelper = viewHelper;
        mEnterTime = System.currentTimeMillis();
    }

    /**
     * A paid live stream counts first; otherwise any non-empty free live URL counts, and a null
     * item gives false.
     */
    public boolean isLiveVideo() {
        if (isPayedLiveVideo()) {
            return true;
        } else {
            return mMatchItem != null && !TextUtils.isEmpty(mMatchItem.getVideoLiveUrl());
        }
    }

    /**
     * Same rule as isLiveVideo, but for replays: a paid playback URL first, then the free replay
     * field.
     */
    public boolean isPlayBackVideo() {
        if (isPayedPlayBackVideo()) {
            return true;
        } else {
            return mMatchItem != null && !TextUtils.isEmpty(mMatchItem.getRec_ovx());
        }
    }

    /**
     * The pay flag must be exactly "1" and the paid live page URL must be non-empty.
     */
    public boolean isPayedLiveVideo() {
        return mMatchItem != null && "1".equals(mMatchItem.getPay()) && !TextUtils.isEmpty(mMatchItem.getH5_live_url());
    }

    public boolean isPayedPlayBackVideo() {
        return mMatchItem != null && "1".equals(mMatchItem.getPay()) && !TextUtils.isEmpty(mMatchItem.getH5_playback_url());
    }

    /**
     * Never returns null; before the first load, callers get a fresh empty item that is not
     * stored.
     */
    public MatchItem getMatchItem() {
        return mMatchItem == null ? new MatchItem() : mMatchItem;
    }

    /**
     * 赛事刷新定时器
     */
    private void startMatchHighSpeedRefreshFuture(final MatchItem matchItem) {
        // Cancelling first keeps at most one poller running, because each reload calls this again.
        cancelMatchHighSpeedRefreshFuture();
        matchHighSpeedSchedule = new MatchHighSpeedSchedule(matchItem, new OnMatchHighSpeedRefreshCallbackListener() {
            @Override
            public void onPostExecute(MatchHighSpeedBean matchHighSpeedBean) {
                if (matchItem == null || matchHighSpeedBean == null) {
                    return;
                }
                if (ProcessUtil.assertIsDestroy(viewHelper)) {
                    return;
                }
                // Saved before the fields are overwritten, so the new state can be compared with
                // it; a null state counts as 0.
                final int oldStateCode = matchItem.getZbjztEnumValue() != null ? matchItem.getZbjztEnumValue().Value() : 0;
                matchItem.setStatus(matchHighSpeedBean.status);
                matchItem.setZbjzt(matchHighSpeedBean.zbjzt);
                matchItem.setNewTeam1Id(matchHighSpeedBean.newTeam1Id);
                matchItem.setNewTeam2Id(matchHighSpeedBean.newTeam2Id);
                matchItem.setTeam1(matchHighSpeedBean.team1);
                matchItem.setTeam2(matchHighSpeedBean.team2);
                matchItem.setScore1(matchHighSpeedBean.score1);
                matchItem.setScore2(matchHighSpeedBean.score2);
                matchItem.setDate(matchHighSpeedBean.matchDate);
                matchItem.setTime(matchHighSpeedBean.matchTime);
                matchItem.setPeriod_cn(matchHighSpeedBean.periodCn);
                viewHelper.updateMatchStatus(matchItem);
                // The check uses "greater than" only: if the code goes from 1 to 2, a full reload
                // runs, while an equal or lower code just updates the header.
                if (matchItem.getZbjztEnumValue() != null && matchItem.getZbjztEnumValue().Value() > oldStateCode) {

                    // The reply reaches updateMatchData, which replaces this poller with a new one
                    // bound to the new item.
                    requestMatchData(matchItem.getLivecast_id());
                }
            }
        });
        matchHighSpeedSchedule.start();
    }

    private void requestMatchData(String matchId) {
        //保证同一时刻只有一个请求
        if (matchDataRequest != null && !matchDataRequest.hasHadResponseDelivered()) {
            // A request whose reply was already delivered is left alone; only one still pending is
            // cancelled.
            matchDataRequest.cancel();
        }
        matchDataRequest = RequestMatchAllUrl.getSingleMatch(matchId, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                if (ProcessUtil.assertIsDestroy(viewHelper)) {
                    return;
                }
                // On any failure a toast is shown, and the page status is set from the parser's
                // code when a parser exists.
                if (result == null || result.getCode() != 0 || result.getObj() == null) {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                    if (result != null) {
                        viewHelper.setPageLoadedStatus(result.getCode());
                    }
                    return;
                }
                // The match sits under "data"; if it is missing, a toast is shown and the
                // previously loaded item stays.
                JSONObject matchObject = result.getObj().optJSONObject("data");
                if (matchObject != null) {
                    updateMatchData(new MatchItem(matchObject));
                } else {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                }
            }
        });
        // The class-name tag lets the Volley queue cancel all requests carrying this tag at once.
        matchDataRequest.setTag(TAG);
        HttpUtil.addRequest(matchDataRequest);
    }

    /**
     * 评论数量刷新定时器
     */
    private void startMatchCommentRefreshFuture(MatchItem.Status status) {
        cancelMatchCommentRefreshFuture();
        matchCommentSchedule = new MatchCommentSchedule(status, new OnMatchCommentRefreshCallbackListener() {
            @Override
            public void onPostExecute() {
                // Reads mMatchItem when the timer fires, so it always uses the item stored by the
                // latest reload.
                if (mMatchItem != null && !ProcessUtil.assertIsDestroy(viewHelper)) {
                    viewHelper.refreshCommentCount(mMatchItem);
                }
            }
        });
        matchCommentSchedule.start();
    }

    private void cancelMatchHighSpeedRefreshFuture() {
        // Clearing the field makes repeated calls harmless, for example from destroy after a
        // reload already replaced the poller.
        if (matchHighSpeedSchedule != null) {
            matchHighSpeedSchedule.cancel();
            matchHighSpeedSchedule = null;
        }
    }

    private void cancelMatchCommentRefreshFuture() {
        if (matchCommentSchedule != null) {
            matchCommentSchedule.cancel();
            matchCommentSchedule = null;
        }
    }

    /**
     * Filled by getOtherPlatformLiveChannel; stays null until that request returns code 0.
     */
    private ArrayList<MatchLiveChannelParser.ChannelData> mChannelList;

    public ArrayList<MatchLiveChannelParser.ChannelData> getChannelList() {
        return mChannelList;
    }


    /**
     * An explicit matchID wins; the id from the JSON is used only when matchID is empty. Bad JSON
     * clears the item, and empty JSON leaves the current item unchanged.
     */
    public void initData(String matchID, String matchJson) {
        if (!TextUtils.isEmpty(matchJson)) {
            try {
                mMatchItem = new MatchItem(new JSONObject(matchJson));
            } catch (JSONException e) {
                e.printStackTrace();
                mMatchItem = null;
            }
        }
        if (mMatchItem != null && TextUtils.isEmpty(matchID)) {
            matchID = mMatchItem.getLivecast_id();
        }
        if (TextUtils.isEmpty(matchID)) {
            // With no id at all, the page gets status -3 and no request is sent.
            viewHelper.setPageLoadedStatus(-3);
            return;
        }
        // The loading state is set before the destroy check, so it is set even when the request is
        // then skipped.
        viewHelper.setPageLoading();
        if (ProcessUtil.assertIsDestroy(viewHelper)) {
            return;
        }
        requestMatchData(matchID);
    }

    public void destroy() {
        // Both pollers stop before the duration report, which uses the last loaded item; if
        // nothing loaded, nothing is reported.
        cancelMatchHighSpeedRefreshFuture();
        cancelMatchCommentRefreshFuture();
        reportLiveTimeSima(mMatchItem);
    }

    //直播页停留时长统计
    private void reportLiveTimeSima(MatchItem matchItem) {
        if (matchItem == null || TextUtils.isEmpty(matchItem.getLivecast_id())) {
            return;
        }
        String currentLeagueType = getLeagueIDForEvent(matchItem.getLeagueType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("league_id", currentLeagueType);
        map.put("tag", matchItem.getLivecast_id());
        // Example: 83456 ms gives 83.456 seconds, which HALF_UP at two places turns into "83.46".
        double duration = System.currentTimeMillis() - mEnterTime;
        BigDecimal b = BigDecimal.valueOf(duration / 1000).setScale(2, RoundingMode.HALF_UP);
        map.put("duration", b.toString());
        LorlaTor.sendSinaSportsSIMA("SYS_live_livetime", "system", "", "", "", "sinasports", map);
    }

    /**
     * The parameter shadows the field; the once-only flag is set only after all three events are
     * sent.
     */
    private void reportToSIMA(MatchItem mMatchItem) {
        if (mMatchItem == null || isHadReportTOSIMA) {
            return;
        }
        //赛事detail页面进入sima事件（联赛，tag,状态等参数）
        String currentLeagueType = getLeagueIDForEvent(mMatchItem.getLeagueType());
        String status = String.valueOf(mMatchItem.getStatus().Value());
        HashMap<String, Object> map = new HashMap<>();
        map.put("league_id", currentLeagueType);
        map.put("tag", mMatchItem.getLivecast_id());
        map.put("status", status);
        LorlaTor.sendSinaSportsSIMA("SYS_live_enter", "system", "", "", "", "sinasports", map);

        //CL_matchcard
        HashMap<String, Object> mapClick = new HashMap<>(2);
        mapClick.put("leaguetype", mMatchItem.getLeagueType());
        mapClick.put("livecast_id", mMatchItem.getLivecast_id());
        LorlaTor.sendSinaSportsSIMA("CL_matchcard", "custom", "click", "matchcard", "newshomepage", "sinasports", mapClick);
        //赛事类型进入详情页统计
        HashMap<String, Object> mapStatic = new HashMap<>();
        mapStatic.put("type", mMatchItem.getLeagueType_cn());
        LorlaTor.sendSinaSportsSIMA("match_type", "custom", "", "", "", "sinasports", mapStatic);
        isHadReportTOSIMA = true;
    }

    private String getLeagueIDForEvent(String leagueType) {

        if (TextUtils.isEmpty(leagueType)) {
            return "none";
        }

        // Only the listed league values pass through as they are; every other value, and an empty
        // one, becomes "none".
        if (leagueType.equals("nba") || leagueType.equals("cba_1")
                || leagueType.equals("1") || leagueType.equals("2")
                || leagueType.equals("3") || leagueType.equals("4")
                || leagueType.equals("5") || leagueType.equals("10")
                || leagueType.equals("328")
        )
            return leagueType;

        return "none";
    }

    /**
     * The current match; each successful load replaces it, and the status poller changes its
     * fields in place.
     */
    private MatchItem mMatchItem;

    /**
     * 更新赛事信息
     *
     * @param matchItem MatchItem
     */
    private void updateMatchData(MatchItem matchItem) {
        if (matchItem == null) {
            return;
        }
        // init runs before the item is stored or shown, so views and pollers see the initialised
        // item.
        matchItem.init();
        //更新赛事数据
        this.mMatchItem = matchItem;
        viewHelper.showView(matchItem);
        //更新评论数量
        viewHelper.refreshCommentCount(matchItem);
        // The vote area is refreshed only when the display type is not 1, or when no item is
        // stored.
        if (!isNonAgainst()) {
            viewHelper.updateVoteData();
        }
        //更新聊天室，赛事状态
        final MatchItem.Status statusEnum = matchItem.getZbjztEnumValue();

        // The poller gets the same object now stored in mMatchItem, so its field updates show up
        // through getMatchItem.
        startMatchHighSpeedRefreshFuture(matchItem);
        //更新评论数量的定时器
        startMatchCommentRefreshFuture(statusEnum);
        reportToSIMA(matchItem);
    }

    public void getOtherPlatformLiveChannel(String matchID) {
        // Fetches the external live channels for a match; with a non-zero code or an empty list
        // the status stays -1 and neither view method is called.
        HttpUtil.addRequest(new SDKSportRequest<>("http://api.example/api/match/video_live_info?match_id=" + matchID, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser mBaseParser) {
                MatchLiveChannelParser parser = new MatchLiveChannelParser();
                int otherPlatformLiveStatus = -1;
                String liveUrl = "";
                if (mBaseParser.getCode() == 0) {
                    parser.parse(mBaseParser.getObj().toString());
                    mChannelList = parser.getChannelList();
                    // Any non-empty list first gives the generic channel status; the loop raises
                    // it to the web-live status at the first URL containing the path marker, and
                    // stops there.
                    if (mChannelList != null && !mChannelList.isEmpty()) {
                        otherPlatformLiveStatus = STATUS_OTHER_PLAT_CHANNEL_UNKNOWN;
                        for (MatchLiveChannelParser.ChannelData data : mChannelList) {
                            if (data == null) {
                                continue;
                            }
                            String web_url = data.web_url;
                            if (TextUtils.isEmpty(web_url)) {
                                continue;
                            }
                            if (web_url.contains("youku.com/live/")) {
                                otherPlatformLiveStatus = STATUS_OTHER_PLAT_CHANNEL_YOU_KU;
                                liveUrl = web_url;
                                Config.e("Match: YouKu live URL = " + liveUrl);
                                break;
                            }
                        }
                    }
                }

                // The destroy check comes after parsing, so mChannelList is updated even when the
                // page is already gone.
                if (ProcessUtil.assertIsDestroy(viewHelper)) {
                    return;
                }
                if (STATUS_OTHER_PLAT_CHANNEL_UNKNOWN == otherPlatformLiveStatus) {
                    viewHelper.showChannelLive();
                } else if (STATUS_OTHER_PLAT_CHANNEL_YOU_KU == otherPlatformLiveStatus) {
                    viewHelper.showWebLive(liveUrl);
                }
            }
        }));
    }

    /**
     * 检查赛事推送订阅浮层
     */
    public void checkToShowMatchSubscribeLayer() {
        // Passes the current item, which may still be null before the first load, together with
        // the view helper to the SDK extra action.
        LorlaTor.doSDKExtraAction("FETCH_PUSH_TIP_LAYER_INFO", null, mMatchItem, viewHelper);
    }

    public boolean isNonAgainst() {
        if (mMatchItem == null) {
            return false;
        }

        // Returns false before any load; otherwise display type 1 marks a match without two
        // opposing sides.
        return mMatchItem.getDisplayType() == 1;
    }


    public void getRefuelStatus(String matchId) {
        // Only the new live-room type asks the server; any other match is reported closed at once,
        // with no request.
        if (!isNewLive()) {
            viewHelper.updateRefuelStatus(false);
            return;
        }
        PropDataRequestHelper.getInstance().requestIsOpenRefuel(matchId, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                final boolean isOpenRefuel;

                // Code 0 means the feature is open; any other code means closed.
                if (result.getCode() == 0) {
                    isOpenRefuel = true;
                } else {
                    result.getCode();
                    isOpenRefuel = false;
                }
                viewHelper.updateRefuelStatus(isOpenRefuel);
            }
        });
    }

    public boolean isNewLive() {
        // All three must hold: a room info object, a non-empty room id, and live_type exactly "2".
        return mMatchItem != null
                && mMatchItem.roomInfo != null
                && !TextUtils.isEmpty(mMatchItem.roomInfo.room_id)
                && "2".equals(mMatchItem.roomInfo.live_type);
    }
}
