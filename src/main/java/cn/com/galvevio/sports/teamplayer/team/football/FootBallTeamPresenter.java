/*
 * Drives the football team screen. bindTeam sets teamId and leagueType, and when leagueType is
 * empty it looks the league up in TeamOfLeagueTable. loadData then fetches team info and pushes it
 * into the view, so bindTeam must run first. getLeagueLogoRes maps a numeric team id to a drawable
 * through StatLabels, falling back to a gray football background.
 */
package cn.com.galvevio.sports.teamplayer.team.football;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.teamplayer.logo.StatLabels;
import cn.com.galvevio.sports.teamplayer.request.FootballRequestLoader;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;
import cn.com.galvevio.sports.teamplayer.team.BaseTeamPresenter;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;
import cn.com.galvevio.sports.teamplayer.team.TeamView;

import com.base.util.AppUtils3;
import com.base.util.NumberUtils;

import java.util.List;

public class FootBallTeamPresenter extends BaseTeamPresenter {

    public FootBallTeamPresenter(TeamView view) {
        super(view);
    }

    @Override
    public String getDiscipline() {
        return "football";
    }

    public String getLeague() {
        return leagueType;
    }

    @DrawableRes
    public int getLeagueLogoRes() {
        // A non-numeric teamId parses to -1 and skips the search. For example, teamId "25" found
        // in the id list under some drawable key returns that key; otherwise the gray default is
        // returned.
        int teamIdValue = NumberUtils.parseIntOrDefault(teamId, -1);
        if (teamIdValue != -1) {
            for (Integer res : StatLabels.instance.columnIdsByView.keySet()) {
                List<Integer> columns = StatLabels.instance.columnIdsByView.get(res);
                if (columns != null) {
                    for (Integer columnId : columns) {
                        if (teamIdValue == columnId) {
                            return res;
                        }
                    }
                }
            }
        }
        return R.drawable.bg_gray_football;
    }

    private void loadTeamData(final String teamId) {
        FootballRequestLoader.getInstance().loadFootballTeamInfo(teamId, new TeamRequestFactory.ResponseListener<TeamInfo>() {
            @Override
            public void onResponse(TeamInfo info) {
                // A response that arrives after the view is destroyed is dropped, so a dead view
                // is never updated.
                if (AppUtils3.isDestroyed(FootBallTeamPresenter.this.view)) return;
                teamInfo = info;
                int nextPageExpRank = info.getExpRank();
                // A nonzero exp rank is passed to setPageLoadedStatus, and the team adapter data
                // and base info are skipped. A zero rank runs the full display, including
                // checkHostSignIn.
                if (nextPageExpRank != 0) {
                    view.setPageLoadedStatus(nextPageExpRank);
                } else {
                    view.setPageLoaded();
                    view.setTeamAdapterData(teamInfo.getTeamName(), teamId, teamInfo.getCoverUrl(), teamInfo.getShortName(), teamInfo.getLogoUrl());
                    checkHostSignIn();
                    view.displayBaseInfo(teamInfo);
                }
                // This runs in both branches and uses the teamId field rather than the parameter;
                // the two match when the call comes through loadData.
                loadChaohuaInfo("football", FootBallTeamPresenter.this.teamId);
            }
        });
    }

    @Override
    public void loadData() {
        loadTeamData(teamId);
    }

    @Override
    public void bindTeam(String teamId, String leagueType) {
        this.teamId = teamId;
        this.leagueType = leagueType;
        if (TextUtils.isEmpty(leagueType)) {
            this.leagueType = TeamOfLeagueTable.getTeamNameByLeague(teamId, "football");
        }
    }
}
