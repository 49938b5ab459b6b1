/*
 * Loads an NBA team page. bindTeam stores the raw id in nbaTeamId, and loadData resolves it: an id
 * prefixed with "nba_" goes through a transfer request first, and any other id is used directly.
 * requestTeamInfo then loads the details, replaces teamInfo, updates the view and loads the topic
 * info. loadData also sends a separate basketball team series request, and each of the two flows
 * sets the page status on its own.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball;

import android.text.TextUtils;

import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.RequestUtils;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.request.TeamPlayerRequestManager;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;
import cn.com.galvevio.sports.teamplayer.team.BaseTeamPresenter;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;
import cn.com.galvevio.sports.teamplayer.team.TeamView;
import cn.com.galvevio.sports.teamplayer.team.parser.TransferTeamIdParser;

import app.res.log.Logger;
import com.base.util.AppUtils3;

public class NbaTeamPresenter extends BaseTeamPresenter {

    NbaTeamPresenter(TeamView view) {
        super(view);
    }


    /**
     * An expRank of 0 means success; any other value is passed to the view as the page status.
     */
    private void requestTeamInfo(final String teamId) {
        TeamPlayerRequestManager.getInstance().loadTeamDetail(teamId, new TeamRequestFactory.ResponseListener<TeamInfo>() {
            @Override
            public void onResponse(TeamInfo data) {
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                if (data.getExpRank() == 0) {
                    teamInfo = data;
                    // nbaTeamId is replaced by the resolved id, so a later loadData uses it
                    // directly unless it starts with "nba_".
                    nbaTeamId = teamInfo.getTeamId();
                    view.setPageLoaded();
                    view.setTeamAdapterData(teamInfo.getTeamName(), teamId, teamInfo.getTeamId(), "", "");
                    checkHostSignIn();
                    view.displayBaseInfo(teamInfo);
                } else {
                    view.setPageLoadedStatus(data.getExpRank());
                }
                // Runs after success and after failure alike, with the resolved teamId.
                loadChaohuaInfo("nba", teamId);
            }
        });
    }

    @Override
    public void loadData() {
        // An empty id skips the team request chain entirely, and only the series request is sent.
        if (!TextUtils.isEmpty(nbaTeamId)) {
            if (nbaTeamId.startsWith("nba_")) {
                // For example, "nba_7" sends "7" to the transfer request, and the id it returns
                // becomes teamId.
                RequestUtils.addParserRequest(TeamPlayerRequestManager.getInstance().getTransferTeamIdRequest(nbaTeamId.substring(4), new ParserCallback() {
                    @Override
                    public void onProgressUpdate(BaseParser target) {
                        if (AppUtils3.isDestroyed(view)) {
                            return;
                        }
                        // The instanceof test guards the cast; any other parser type or a non-zero
                        // code gives status -1.
                        if (target instanceof TransferTeamIdParser && target.getCode() == 0) {
                            TransferTeamIdParser parser = (TransferTeamIdParser) target;
                            teamId = parser.getId();
                            requestTeamInfo(teamId);
                        } else {
                            view.setPageLoadedStatus(-1);
                        }
                    }
                }));
            } else {
                teamId = nbaTeamId;
                requestTeamInfo(teamId);
            }
        }

        // Independent of the team id; on success it only marks the page loaded and logs how many
        // cells were returned.
        TeamPlayerRequestManager.getInstance().loadBasketTeamSeries(new TeamRequestFactory.ResponseListener<BasketTeamSeriesBean>() {
            @Override
            public void onResponse(BasketTeamSeriesBean data) {
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                if (data.getStatus() == 0) {
                    view.setPageLoaded();
                    Logger.logValue(data.getBasketTeamCellBeans().size());
                } else {
                    view.setPageLoadedStatus(data.getStatus());
                }
            }
        });

    }

    @Override
    public void bindTeam(String aTeamId, String leagueType) {
        // Only the raw id is kept here; teamId is not set until loadData resolves it.
        this.nbaTeamId = aTeamId;
        this.leagueType = leagueType;
        if (TextUtils.isEmpty(this.leagueType)) {
            this.leagueType = TeamOfLeagueTable.getTeamNameByLeague(aTeamId, "basketball");
        }
    }

    @Override
    public String getDiscipline() {
        return "basketball";
    }
}
