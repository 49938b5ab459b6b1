/*
 * Loads the header information of a CBA team by putting three requests into one RequestBatch: team
 * details, like and unlike counts, and a topic id. Each callback writes into the shared teamInfo.
 * When the batch finishes, the base info is shown only if the details request parsed with code 0.
 * bindTeam must run before loadData, because loadData reads teamId directly. getTeamJson reads the
 * parser cached by a successful details response.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball;

import android.text.TextUtils;

import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.teamplayer.PkParser;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;
import cn.com.galvevio.sports.teamplayer.team.BaseTeamPresenter;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;
import cn.com.galvevio.sports.teamplayer.team.TeamTopicUrls;
import cn.com.galvevio.sports.teamplayer.team.TeamView;
import cn.com.galvevio.sports.teamplayer.team.basketball.teamdata.TeamDataApi;
import cn.com.galvevio.sports.teamplayer.team.parser.CbaTeamParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamChaohuaInfoParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamInfoBean;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;
import com.base.util.AppUtils3;

import org.json.JSONObject;

public class CbaTeamPresenter extends BaseTeamPresenter {

    /**
     * Set only when the details response has code 0; it stays null otherwise. onBatchFinished and
     * getTeamJson both read it.
     */
    private CbaTeamParser cbaParser;

    public CbaTeamPresenter(TeamView view) {
        super(view);
        // Created once here so that all three callbacks, in whatever order they arrive, fill the
        // same object.
        teamInfo = new TeamInfo();
    }

    @Override
    public void loadData() {
        ParserRequest<BaseParser> nbaTeamInfo = new ParserRequest<>(
                TeamDataApi.getPeonyUrl(teamId), new CbaTeamParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser target) {
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                // A non-zero code, or a missing info bean, marks the page with status -1 instead
                // of loading it.
                if (target.getCode() == 0) {
                    cbaParser = (CbaTeamParser) target;
                    TeamInfoBean infoBean = cbaParser.getInfoBean();
                    if (infoBean == null) {
                        view.setPageLoadedStatus(-1);
                        return;
                    }
                    teamInfo.setTeamNickname(infoBean.TeamSSYPet);
                    teamInfo.setCoachName(infoBean.CoachCNName);
                    teamInfo.setTeamId(teamId);
                    teamInfo.setTeamName(teamId);
                    teamInfo.setLogoUrl(infoBean.TeamSSYAvatar);
                    view.setPageLoaded();
                    // TeamID is passed as both ids, and the last two arguments are empty.
                    view.setTeamAdapterData(infoBean.TeamSSYPet, infoBean.TeamID, infoBean.TeamID, "", "");

                } else {
                    view.setPageLoadedStatus(-1);
                }

            }
        });


        // The like count is stored through setStanding and the unlike count through setDissCount;
        // a failed response leaves both unset without affecting the page status.
        Request<BaseParser> request = TeamRequestFactory.getInstance().requestPk(teamId, "ct-", new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser target) {
                if (target.getCode() == 0) {
                    PkParser pkParser = (PkParser) target;
                    teamInfo.setStanding(pkParser.getLike());
                    teamInfo.setDissCount(pkParser.getUnlike());
                }
            }
        });
        String id = teamId;
        // Strips the "cba_" prefix for the topic URL; for example, "cba_123" becomes "123" through
        // substring(4).
        if (teamId.startsWith("cba_")) {
            id = teamId.substring(4);
        }
        // 超话
        ParserRequest<BaseParser> chaohua = new ParserRequest<>(
                TeamTopicUrls.buildTeamTopicUrl("cba", id),
                new TeamChaohuaInfoParser(),
                new ParserCallback() {
                    @Override
                    public void onProgressUpdate(BaseParser target) {
                        if (target.getCode() == 0) {
                            TeamChaohuaInfoParser chaohuaInfoParser = (TeamChaohuaInfoParser) target;
                            teamInfo.setChaohuaTopicId(chaohuaInfoParser.getChaohuaInfoBean().getTopicId());
                        }
                    }
                });

        // Adding all three requests to one batch gives a single completion point, onBatchFinished,
        // where teamInfo is shown once the batch completes.
        RequestBatch batch = RequestBatch.create();
        batch.add(nbaTeamInfo);
        batch.add(request);
        batch.add(chaohua);
        batch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                // Only success of the details request is checked; failures of the counts or topic
                // requests just leave those fields empty in what is displayed.
                if (cbaParser != null && cbaParser.getCode() == 0) {
                    checkHostSignIn();
                    view.displayBaseInfo(teamInfo);
                    // 超话入口相关
                    view.showChaohuaEntranceView(teamInfo);
                }
            }

            @Override
            public void onRequestFinished(Request request) {

            }
        });
        batch.execute();
    }

    /**
     * Returns the "data" object of the cached response as a JSON string, or "" when there is no
     * parsed object or no such key; cbaParser must already be set by a successful load.
     */
    public String getTeamJson() {
        if (cbaParser.getObj() != null) {
            JSONObject jsonObject = cbaParser.getObj().optJSONObject("data");
            if (jsonObject != null) {
                return jsonObject.toString();
            }
        }
        return "";
    }

    @Override
    public void bindTeam(String teamId, String leagueType) {
        this.teamId = teamId;
        this.leagueType = leagueType;
        // With no league given, it is looked up from the local team table under the discipline
        // "basketball".
        if (TextUtils.isEmpty(this.leagueType)) {
            this.leagueType = TeamOfLeagueTable.getTeamNameByLeague(teamId, "basketball");
        }
    }

    @Override
    public String getDiscipline() {
        return "basketball";
    }

}
