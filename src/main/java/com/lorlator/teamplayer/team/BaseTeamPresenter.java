/*
 * Presenter behind team pages that keeps the team ids, league type and the shared TeamHeaderData.
 * It sends requests through HttpUtil and TeamAttentionRequestHelper and pushes the results to the
 * TeamView. Host and follow status come from the local TeamAttentionsTable, keyed by oldTeamId for
 * the nba league and by teamId otherwise. Several methods read teamHeaderData without a null
 * check, so it must be set before the follow, sign-in and chaohua click paths run. HttpUtil
 * callbacks return early once the view is destroyed.
 */
package com.lorlator.teamplayer.team;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.mvp.IBasePresenter;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.BasePkFragment;
import com.lorlator.teamplayer.old.player.DataBundleUtils;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;
import com.lorlator.teamplayer.request.TeamHostEXPParser;
import com.lorlator.teamplayer.request.TeamSigninParser;
import com.lorlator.teamplayer.team.parser.TeamChaohuaInfoParser;
import com.lorlator.teamplayer.utils.FieldEscapeMap;
import com.lorlator.teamplayer.utils.TeamPlayerUtils;
import com.lorlator.util.CommonUtil;
import com.lorlator.util.SimaUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for team pages. teamType() is called from this constructor, before subclass fields are
 * initialised, so it must not depend on subclass instance state.
 * It is also a com.base.mvp.BasePresenter: the app's older NBA pages (teamplayer.header.nba)
 * hold it as their header presenter.
 */
public abstract class BaseTeamPresenter implements IBasePresenter, com.base.mvp.BasePresenter {

    protected String teamId;
    /**
     * Used in place of teamId for the nba league in follow, unfollow and the host and follow
     * lookups.
     */
    protected String oldTeamId;
    protected String leagueType;// 联赛类别
    protected TeamHeaderData teamHeaderData;
    protected TeamView view;
    /**
     * Cached once in the constructor; it keys the stored sign-in time and is sent as the
     * discipline of a followed team.
     */
    private String type;

    /**
     * Taps made on this page, each capped at 999, are added to the server counts in TeamHeaderData
     * for display; this class never resets them.
     */
    private int loveCount = 0;
    private int dissCount = 0;

    public BaseTeamPresenter(TeamView view) {
        this.view = view;
        this.type = teamType();
    }

    public abstract void requestData();

    public abstract void initArgs(String teamId, String leagueType);


    /**
     * 赋值type
     *
     * @return String
     */
    public abstract String teamType();

    /**
     * 查询是否为主队
     *
     * @return
     */
    public boolean isHost() {
        return TeamAttentionsTable.getInstance().isHosted("nba".equals(leagueType) ? oldTeamId : teamId);

    }

    public boolean isAttention() {
        return TeamAttentionsTable.getInstance().isAttentioned("nba".equals(leagueType) ? oldTeamId : teamId);
    }

    public void doHostTeamSignIn() {
        // Sign-in and experience always use the header's oldTeamId, whatever the league.
        final String query_id = teamHeaderData.getOldTeamId();
        HttpUtil.addRequest(CommonHeaderRequestHelper.getInstance().doHostTeamSignIn(query_id, teamType(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }
                if (parser instanceof TeamSigninParser) {
                    // Codes 1 and -2 are both treated as success: a positive toast, the sign time
                    // stored under type for the check in initHostTeamSignIn, and a fresh
                    // experience fetch. Any other code only shows the failure toast.
                    view.showSignInToast(1 == parser.getCode() || -2 == parser.getCode());
                    if (1 == parser.getCode() || -2 == parser.getCode()) {
                        CommonUtil.setSignTime(type, System.currentTimeMillis());
                        requestHostExp(query_id);
                    }
                }
            }
        }));
    }

    public void initHostTeamSignIn() {
        // Does nothing until header data has arrived.
        if (teamHeaderData == null) {
            return;
        }
        // Unlike isHost, this looks up the header's oldTeamId for every league.
        if (TeamAttentionsTable.getInstance().isHosted(teamHeaderData.getOldTeamId())) {
            // Already signed today: the experience request ends in showHostTeamHasSignInView;
            // otherwise the sign-in button is shown.
            if (CommonUtil.isTodaySign(type)) {
                requestHostExp(teamHeaderData.getOldTeamId());
            } else {
                view.showHostTeamNotSignInView();
            }
        } else {
            view.showNotHostView();
        }
    }

    public void requestHostExp(String oldTeamId) {
        //球队经验值
        HttpUtil.addRequest(CommonHeaderRequestHelper.getInstance().requestHostExp(oldTeamId, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }
                // Only code 0 updates anything; the four experience values are stored on the
                // header data that getTeamExpArgs hands on, then the view shows the level and
                // total.
                if (parser instanceof TeamHostEXPParser && parser.getCode() == 0) {
                    if (teamHeaderData != null) {
                        TeamHostEXPParser hostEXPParser = (TeamHostEXPParser) parser;
                        teamHeaderData.setExpNum(hostEXPParser.getExp_num());
                        teamHeaderData.setExpLevel(hostEXPParser.getLevel());
                        teamHeaderData.setNextLevelExp(hostEXPParser.getNext_level_exp());
                        teamHeaderData.setNowLevelExp(hostEXPParser.getNow_level_exp());
                        view.showHostTeamHasSignInView(hostEXPParser.getExp_num(), hostEXPParser.getLevel());
                    }

                }
            }
        }));
    }

    public void onClickChaohuaEntrance(Context context, String sport) {
        String fullId = teamHeaderData.getTeamChaohuaTopicId();
        if (TextUtils.isEmpty(fullId)) {
            return;
        }
        // The topic id is expected as parts joined by ':', and only the second part is used:
        // "x:42" gives containerid=42, "x:42:y" also uses 42, and an id without ':' does nothing.
        String[] splits = fullId.split(":");
        if (splits.length <= 1) {
            return;
        }
        String targetUri = "SINASPORTchaohua://main?containerid=" + splits[1];
        Map<String, Object> map = new HashMap<>();
        map.put("targeturi", targetUri);
        SimaUtil.reportSima(context, "A2", "O4370", map);
        LorlaTor.routeAPP(targetUri);
    }

    public void requestTeamChaohuaInfo(String category, String id) {
        HttpUtil.addRequest(new SDKSportRequest<TeamChaohuaInfoParser>(TeamChaohuaRelatedUrl.getTeamChaohuaInfo(category, id), new TeamChaohuaInfoParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }

                // A non-zero code or a missing bean leaves the topic id and the entrance as they
                // were.
                if (parser instanceof TeamChaohuaInfoParser && parser.getCode() == 0) {
                    TeamChaohuaInfoParser infoParser = (TeamChaohuaInfoParser) parser;
                    if (infoParser.getChaohuaInfoBean() != null) {
                        if (teamHeaderData != null) {
                            teamHeaderData.setTeamChaohuaTopicId(infoParser.getChaohuaInfoBean().getTopicId());
                            view.showChaohuaEntranceView(teamHeaderData);
                        }
                    }
                }
            }
        }));
    }

    public void attentionTeam() {

        // Name and logo come from the header, so it must be loaded; the id follows the same nba
        // rule as isHost.
        TeamItem teamItem = new TeamItem();
        teamItem.setFlag(1);
        String team_id = "nba".equals(leagueType) ? oldTeamId : teamId;
        teamItem.setId(team_id);
        teamItem.setName(teamHeaderData.getTeamNameCn());
        teamItem.setLogo(teamHeaderData.getTeamLogo());
        teamItem.setDiscipline(type);
        teamItem.setLeague_type(leagueType);
        TeamAttentionRequestHelper.getInstance().sendTeamAttentionRequest(teamItem, new TeamAttentionRequestHelper.ResponseCallback() {
            @Override
            public void onResponse(int result) {
                view.attentionFinished(result);
            }
        });
    }

    public void unAttentionTeam() {
        String team_id = "nba".equals(leagueType) ? oldTeamId : teamId;
        TeamAttentionRequestHelper.getInstance().cancelTeamAttentionRequest(team_id, new TeamAttentionRequestHelper.ResponseCallback() {
            @Override
            public void onResponse(int result) {
                view.attentionFinished(result);
            }
        });

    }

    public Bundle getTeamExpArgs() {
        return DataBundleUtils.getTeamExpArgs(teamHeaderData, type, TeamPlayerUtils.isCBA(leagueType));
    }

    public String getShareContent() {
        if (teamHeaderData == null) {
            return "";
        }
        // Without share info the owner prefix is left out; getTeamNameCn gives "-" when the name
        // is empty.
        if (teamHeaderData.getShareInfo() == null) {
            return "我在" + teamHeaderData.getTeamNameCn() + "主页等你！";
        }
        return teamHeaderData.getShareInfo().owner + "APP全新来袭，我在" + teamHeaderData.getTeamNameCn() + "主页等你！";
    }

    public void onClickLove(String match) {
        if (teamHeaderData == null) {
            return;
        }
        // E.g. like 10 and one earlier tap: loveCount becomes 2 and 12 is shown. Past 999 the
        // count stops rising, but each tap still animates and posts a like.
        if (loveCount < 999) {
            loveCount++;
        }
        view.displayLoveCount(teamHeaderData.getLike() + loveCount);
        view.setVoteView(teamHeaderData.getLike() + loveCount, teamHeaderData.getUnlike() + dissCount);
        view.showPkAnimation(loveCount, BasePkFragment.Emotion.LIKE);
        // The vote post uses teamId in every league, not the nba oldTeamId.
        HttpUtil.addRequest(CommonHeaderRequestHelper.getInstance().postPkData(teamId, match, "like", null));

        // Only likes send this extra event, tagged with the team name.
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("guard", teamHeaderData.getTeamNameCn());
        LorlaTor.sendSinaSportsSIMA("match_guard", "custom", "CLICK", "", "", "sinasports", itemMap);
    }

    public void onClickDiss(String match) {
        if (teamHeaderData == null) {
            return;
        }
        if (dissCount < 999) {
            dissCount++;
        }
        view.displayDissCount(teamHeaderData.getUnlike() + dissCount);
        view.setVoteView(teamHeaderData.getLike() + loveCount, teamHeaderData.getUnlike() + dissCount);
        view.showPkAnimation(dissCount, BasePkFragment.Emotion.UNLIKE);
        HttpUtil.addRequest(CommonHeaderRequestHelper.getInstance().postPkData(teamId, match, "unlike", null));
    }

    public boolean shouldShowAttention() {
        // A missing league type is filled from TeamOfLeagueTable via the header's oldTeamId and
        // kept in the field, so later nba checks see it; this path needs teamHeaderData.
        if (TextUtils.isEmpty(leagueType)) {
            leagueType = TeamOfLeagueTable.getInstance().getLeagueId(teamHeaderData.getOldTeamId());
        }
        // Follow is offered for nba, for CBA as judged by TeamPlayerUtils.isCBA, or for any id in
        // FieldEscapeMap's majorids.
        return "nba".equals(leagueType) || TeamPlayerUtils.isCBA(leagueType) || FieldEscapeMap.instance.majorids.contains(leagueType);
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}
