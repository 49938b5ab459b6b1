/*
 * Gathers the sections of a player page in one batch, with the same queue, filter, sort and
 * deliver flow as the team loader. load queues four requests keyed by the player id plus one
 * team-info request keyed by the team id. onProgressUpdate filters or expands each parsed result
 * into results, and onBatchFinished adds a spacer, sorts by sortNum and passes the list to the
 * callback. Page order is radar 0, radar grid 1, matches 2, season best 3, history 4, spacer 5 and
 * team info 9.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.request.api;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.logo.DataCallback;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarGridParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarParser;
import cn.com.galvevio.sports.teamplayer.player.parser.PlayerHistoryParser;
import cn.com.galvevio.sports.teamplayer.player.parser.PlayerOfSeasonParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamInfoParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerHistoryBean;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamPlayerStatsLoader implements ParserCallback {
    /**
     * Optional; onBatchFinished skips delivery when it is null.
     */
    DataCallback callback;

    List<BaseParser> results = new ArrayList<>();

    List<Request> requests = new ArrayList<>();

    /**
     * Queue order does not affect the page, since results are sorted by sortNum before delivery.
     */
    public TeamPlayerStatsLoader load(String tid, String pid) {
        addRadarRequest(pid);
        addMatchRequest(pid);
        addSeasonRequest(pid);
        addHistoryRequest(pid);
        addInfoRequest(tid);
        return this;
    }

    public TeamPlayerStatsLoader setCallback(DataCallback callback) {
        this.callback = callback;
        return this;
    }

    TeamPlayerStatsLoader addRadarRequest(String pid) {
        requests.add(TeamApi.getPlayerRank(pid, new TeamPlayerRadarParser(false).setSortNum(0), this));
        return this;
    }

    TeamPlayerStatsLoader addHistoryRequest(String pid) {
        requests.add(TeamApi.getPlayerStats(pid, new PlayerHistoryParser().setSortNum(4), this));
        return this;
    }

    TeamPlayerStatsLoader addMatchRequest(String pid) {
        requests.add(TeamApi.getPlayerSummary(pid, new TeamPlayerMatchParser().setSortNum(2), this));
        return this;
    }

    TeamPlayerStatsLoader addSeasonRequest(String pid) {
        requests.add(TeamApi.getPlayerSummaryBest(pid, new PlayerOfSeasonParser().setSortNum(3), this));
        return this;
    }

    TeamPlayerStatsLoader addInfoRequest(String tid) {
        // Tag 9 is above every other tag used in this class, so the team info sorts last, after
        // the spacer.
        requests.add(TeamApi.getTeamInfo(tid, new TeamInfoParser().setSortNum(9), this));
        return this;
    }

    @Override
    public void onProgressUpdate(BaseParser parser) {
        if (parser.sortNum == 0 && parser instanceof TeamPlayerRadarParser) {
            final TeamPlayerRadarParser data = (TeamPlayerRadarParser) parser;
            if (!data.nameList.isEmpty() && !data.rankList.isEmpty()) {
                results.add(data);
                final TeamPlayerRadarGridParser radar = new TeamPlayerRadarGridParser();
                if (!data.items.isEmpty()) {
                    // The derived grid takes sortNum 1 to sit right after the radar; isTeam is
                    // false here, where the team loader sets it true.
                    radar.sortNum = 1;
                    radar.items.addAll(data.items);
                    radar.isTeam = false;
                    results.add(radar);
                }
            }
        } else if (parser.sortNum == 2 && parser instanceof TeamPlayerMatchParser) {
            TeamPlayerMatchParser data = (TeamPlayerMatchParser) parser;
            if (!data.matchs.isEmpty())
                results.add(data);
        } else if (parser.sortNum == 4 && parser instanceof PlayerHistoryParser) {
            PlayerHistoryParser data = (PlayerHistoryParser) parser;
            // Each season type with at least one season becomes its own PlayerHistoryBean tagged
            // 4; the history parser itself is never added, so an empty stats list contributes
            // nothing.
            for (PlayerHistoryParser.SeasonTypeStats s : data.stats) {
                List<PlayerHistoryParser.SeasonTypeStats.SeasonStat> list = s.seasons;
                if (list == null || list.isEmpty()) {
                    continue;
                }
                PlayerHistoryBean playerHistoryBean = new PlayerHistoryBean();
                playerHistoryBean.sortNum = 4;
                playerHistoryBean.parseList(s.seasons);
                // Only "reg" gets the regular-season title; every other season type gets the
                // playoff title.
                if ("reg".equals(s.seasonType)) {
                    playerHistoryBean.historyTitle = "历史数据-常规赛";
                    results.add(playerHistoryBean);
                } else {
                    playerHistoryBean.historyTitle = "历史数据-季后赛";
                    results.add(playerHistoryBean);
                }
            }
        } else if (parser.sortNum == 9 && parser instanceof TeamInfoParser) {
            TeamInfoParser data = (TeamInfoParser) parser;
            if (data.standings != null && data.standings.rank != null)
                results.add(data);
        } else if (parser.sortNum == 3 && parser instanceof PlayerOfSeasonParser) {
            PlayerOfSeasonParser data = (PlayerOfSeasonParser) parser;
            if (data.items == null || data.items.isEmpty())
                return;
            results.add(data);
        } else {
            // A parser whose sortNum and type pair matches none of the branches above is kept
            // unfiltered.
            results.add(parser);
        }
    }


    public void execute() {
        RequestBatch batch = RequestBatch.create();
        batch.addRequests(requests);
        batch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                // The spacer is added only when some section survived, so an empty page stays
                // empty; sorting then places it between the history rows and the team info.
                // Example: [info 9, radar 0, matches 2] becomes [radar 0, matches 2, spacer 5,
                // info 9].
                if (!results.isEmpty()) {
                    BaseParser space = new BaseParser();
                    space.sortNum = 5;
                    results.add(space);
                }
                // Ties return 0 and Collections.sort is stable, so the history beans keep the
                // order of data.stats.
                Collections.sort(results, new Comparator<BaseParser>() {
                    @Override
                    public int compare(BaseParser o1, BaseParser o2) {
                        if (o1.sortNum > o2.sortNum) {
                            return 1;
                        } else if (o1.sortNum == o2.sortNum) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                if (callback != null) {
                    callback.onDataLoaded(results);
                }
            }

            @Override
            public void onRequestFinished(Request request) {

            }
        });
        batch.execute();
    }
}
