/*
 * Presenter base for a team page: subclasses supply the discipline and load the team into
 * teamInfo, and the shared methods here act on it and push results to the TeamView. Like and
 * unlike taps are counted locally, added to the server totals in teamInfo, shown at once and sent
 * as requests whose replies are ignored. Sign-in, experience and topic requests run
 * asynchronously, and their callbacks return early once the view is destroyed before writing into
 * teamInfo and redrawing. Attention lookups and changes use nbaTeamId when leagueType is "nba" and
 * teamId otherwise, so those fields must be set before these calls.
 */
package cn.com.galvevio.sports.teamplayer.team;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.res.mvp.BasePresenter;
import cn.com.galvevio.sports.analytics.SimaEventReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.attention.AttentionManager;
import cn.com.galvevio.sports.db.TeamAttentionTable;
import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.RequestLoginUrl;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamHostEXPParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.parser.TeamSigninParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.BasePkFragment;
import cn.com.galvevio.sports.teamplayer.logo.LeagueUtils;
import cn.com.galvevio.sports.teamplayer.logo.StatLabels;
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamChaohuaInfoParser;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppSettings;
import cn.com.galvevio.sports.utils.BundleFactory;

import com.base.util.AppUtils3;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTeamPresenter implements BasePresenter {
    protected TeamView view;
    protected TeamInfo teamInfo;
    /**
     * Set once in the constructor from the subclass's getDiscipline, which runs before any
     * subclass field initialisers, so that override must not read subclass fields.
     */
    private String discipline;
    protected String teamId;
    //  在nba中的id
    protected String nbaTeamId;
    protected String leagueType;

    public BaseTeamPresenter(TeamView view) {
        this.view = view;
        this.discipline = getDiscipline();
    }

    public abstract String getDiscipline();

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * Taps made on this page since the presenter was created. Each counter stops at 999, so
     * further taps still send a request and play the animation but no longer raise the shown
     * total.
     */
    private int loveCount = 0;
    private int unlikeCount = 0;

    /**
     * 踩
     */
    public void unlike(String starId) {
        if (teamInfo == null) {
            return;
        }
        if (unlikeCount < 999) {
            unlikeCount++;
        }
        // The label and the vote bar both show server total plus local taps; for example, a
        // dissCount of 10 after three taps shows 13.
        view.displayDissCount(teamInfo.getDissCount() + unlikeCount);
        view.setVoteView(teamInfo.getStanding() + loveCount, teamInfo.getDissCount() + unlikeCount);
        view.showPkAnimation(unlikeCount, BasePkFragment.Emotion.UNLIKE);
        // Queued with a null callback, so the shown count is never corrected from the server
        // reply.
        RequestUtils.addParserRequest(TeamRequestFactory.getInstance().requestStarryIncrease(teamId, starId, "unlike", null));
        TeamPlayerStats.trackTeamsDissButton();
    }

    /**
     * 赞
     */
    public void like(String starId) {
        if (teamInfo == null) {
            return;
        }
        if (loveCount < 999) {
            loveCount++;
        }
        view.displayLoveCount(teamInfo.getStanding() + loveCount);
        view.setVoteView(teamInfo.getStanding() + loveCount, teamInfo.getDissCount() + unlikeCount);
        view.showPkAnimation(loveCount, BasePkFragment.Emotion.LIKE);
        RequestUtils.addParserRequest(TeamRequestFactory.getInstance().requestStarryIncrease(teamId, starId, "like", null));
        TeamPlayerStats.trackTeamsSupportButton();
        SimaManager.getInstance().sendEventWithAttribute("match_guard", "custom", "CLICK", "", "", "sinasports", "guard", teamInfo.getTeamName());
    }

    /**
     * 获取主队经验和等级
     */

    public void requestHostExp(String teamId) {
        // On code 0 the level and three experience values are copied into the current teamInfo and
        // the signed-in host view is shown. If teamInfo is null when the reply arrives, nothing
        // changes.
        RequestUtils.addParserRequest(TeamRequestFactory.getInstance().requestTeamHostExp(teamId, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils3.isDestroyed(view)){
                    return;
                }
                if (parser instanceof TeamHostEXPParser && parser.getCode() == 0) {
                    // Read once into a local so the null check and the four setters act on the
                    // same object.
                    TeamInfo info = teamInfo;
                    if (info != null) {
                        final TeamHostEXPParser teamHostEXPParser = (TeamHostEXPParser) parser;
                        info.setExpNum(teamHostEXPParser.getExp_num());
                        info.setLevel(teamHostEXPParser.getLevel());
                        info.setNextLevelExp(teamHostEXPParser.getNext_level_exp());
                        info.setNowLevelExp(teamHostEXPParser.getNow_level_exp());
                        view.showHostTeamHasSignInView(teamHostEXPParser.getExp_num(), teamHostEXPParser.getLevel());
                    }
                }
            }
        }));
    }

    /**
     * 签到
     */
    public void signIn() {
        // This local shadows the field and is taken from teamInfo; it is final so the callback can
        // pass it on to requestHostExp.
        final String teamId = teamInfo.getTeamId();
        ParserRequest request = TeamRequestFactory.getInstance().requestTeamSignin(teamId, getDiscipline(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils3.isDestroyed(view)){
                    return;
                }
                if (parser instanceof TeamSigninParser) {
                    //已经成功了或者已经签到了  code==-2
                    view.showSignInToast(1 == parser.getCode() || -2 == parser.getCode());
                    // On success the sign time is stored per discipline, which checkHostSignIn
                    // later reads through isSignedToday, and the experience is then refreshed.
                    if (1 == parser.getCode() || -2 == parser.getCode()) {
                        AppSettings.getInstance().setSignTime(discipline, System.currentTimeMillis());
                        requestHostExp(teamId);
                    }
                }
            }
        });
        // The request carries the domain's cookies, when there are any, and then the login referer
        // entries, which overwrite any cookie entry with the same key.
        Map<String, String> header = new HashMap<>(2);
//        加入referer和cookie头
        Map<String, String> cookie = SportsCookiesUtil.getCookieHeaderByDomain(".galvevio.com.cn");
                if (cookie != null) {
                    header.putAll(cookie);//加入cookie头
                }
                header.putAll(RequestLoginUrl.REFERER_HEADER);
                request.setHeader(header);
        RequestUtils.addParserRequest(request);
    }

    /**
     * 球队分享文字版
     */

    public String getShareText() {
        // Returns an empty string rather than null when no team is loaded; a blank team name would
        // come through as a dash from TeamInfo.
        if (teamInfo == null) {
            return "";
        }
        return "新浪体育APP全新来袭，我在" + teamInfo.getTeamName() + "主页等你！";
    }

    /**
     * 球队分享参数
     */

    public Bundle getShareBundle() {
        // The last argument tells the bundle builder whether leagueType is a CBA league.
        return BundleFactory.createTeamItemBundle(teamInfo, discipline, LeagueUtils.isCbaLeague(leagueType));
    }

    public abstract void bindTeam(String teamId, String leagueType);

    public abstract void loadData();

    /**
     * Chooses one of three view states: not the host team; host team already signed today, in
     * which case experience is fetched before the view is updated; or host team not yet signed.
     */
    public void checkHostSignIn() {
        TeamInfo info = teamInfo;
        if (info == null) {
            return;
        }
        if (isHostTeam()) {
            if (AppSettings.getInstance().isSignedToday(discipline)) {
                requestHostExp(teamInfo.getTeamId());
            } else {
                view.showHostTeamNotSignInView();
            }
        } else {
            view.showNotHostView();
        }
    }

    /**
     * 是否已经关注此球队（nba传递的不是球队id）
     */
    public boolean isAttended() {
        return TeamAttentionTable.isAttention("nba".equals(leagueType) ? nbaTeamId : teamId);
    }

    /**
     * 是否是主队
     */
    public boolean isHostTeam() {
        // Uses the same key choice as isAttended and addAttention, so a team's host and attention
        // entries are looked up by the key it was stored under.
        return TeamAttentionTable.isHostByTeamId("nba".equals(leagueType) ? nbaTeamId : teamId);
    }

    //  是否支持关注此球队
    public boolean isAttentionEnabled() {
        if (TextUtils.isEmpty(leagueType)) {
            // When leagueType is empty it is looked up by team id and discipline and kept in the
            // field, which also changes the key the attention methods choose from then on.
            leagueType = TeamOfLeagueTable.getTeamNameByLeague(teamInfo.getTeamId(), getDiscipline());
        }
        // Support covers NBA, CBA leagues, and league types found in the excludedIds set of
        // StatLabels.
        return ("nba".equals(leagueType) || LeagueUtils.isCbaLeague(leagueType) || StatLabels.instance.excludedIds.contains(leagueType));
    }

    /**
     * 取消关注
     */
    public void cancelAttention() {
        AttentionManager.getInstance().deleteTeamAttention("nba".equals(leagueType) ? nbaTeamId : teamId, new AttentionManager.ResultCallback() {
            @Override
            public void onResult(int result) {
                // The result code from the attention manager is passed to the view as is.
                view.attentionFinished(result);
            }
        });
    }

    public void loadChaohuaInfo(String discipline, String teamId) {
        // On code 0 with a bean, the topic id is stored in teamInfo and the entrance is shown;
        // openChaohuaEntrance later reads that stored id.
        RequestUtils.addParserRequest(new ParserRequest<>(TeamTopicUrls.buildTeamTopicUrl(discipline, teamId), new TeamChaohuaInfoParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (AppUtils3.isDestroyed(view)){
                    return;
                }
                if (parser instanceof TeamChaohuaInfoParser) {
                    TeamChaohuaInfoParser cp = (TeamChaohuaInfoParser) parser;
                    if (cp.getCode() == 0 && cp.getChaohuaInfoBean() != null) {
                        TeamInfo info = teamInfo;
                        if (info != null) {
                            info.setChaohuaTopicId(cp.getChaohuaInfoBean().getTopicId());
                            view.showChaohuaEntranceView(teamInfo);
                        }
                    }
                }
            }
        }));
    }

    public void openChaohuaEntrance(Context context) {
        String topicId = teamInfo.getChaohuaTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // Only the part after the first colon is used; for example, "a:b" opens "b", while an id
        // without a colon reports no click and opens nothing.
        String[] topicIds = topicId.split(":");
        if (topicIds.length > 1) {
            SimaEventReporter.reportCustomClick("CL_teams_chaohuabutton");
            AppNavigator.openChaohuaContainer(context, topicIds[1]);
        }
    }

    //  添加关注
    public void addAttention() {
        TeamItem teamItem = new TeamItem();
        //  1:添加关注
        teamItem.setFlag(1);
        // Stored under the same key that isAttended and cancelAttention use, so NBA teams are
        // added by nbaTeamId.
        teamItem.setId("nba".equals(leagueType) ? nbaTeamId : teamId);
        teamItem.setName(teamInfo.getTeamName());
        teamItem.setLogo(teamInfo.getTeamLogo());
        teamItem.setDiscipline(discipline);
        teamItem.setLeague_type(leagueType);
        AttentionManager.getInstance().addTeamAttention(teamItem, new AttentionManager.ResultCallback() {
            @Override
            public void onResult(int result) {
                view.attentionFinished(result);
            }
        });
    }
}
