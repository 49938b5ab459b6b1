/*
 * Gathers the sections of a team page in one batch. load queues requests, each with a parser
 * tagged by a sortNum, and execute runs them together. As each request finishes, onProgressUpdate
 * keeps only parsers with usable data in the shared results list. When the whole batch is done the
 * list is sorted by sortNum and handed to the callback, so load must run before execute, and
 * setCallback before the batch finishes, or nothing is delivered.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.request.api;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.logo.DataCallback;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarGridParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataKingParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataSingleKingParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamInfoParser;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamDataLoader implements ParserCallback {
    /**
     * May stay null; both uses are guarded, so the results are then simply not delivered.
     */
    DataCallback callback;

    /**
     * Holds kept parsers in arrival order until onBatchFinished sorts them; sortNum sets the
     * order: 0 info, 1 radar, 2 radar grid, 3 matches, 4 king stats, 5 single king.
     */
    List<BaseParser> results = new ArrayList<>();

    List<Request> requests = new ArrayList<>();

    public TeamDataLoader setCallback(DataCallback callback) {
        this.callback = callback;
        return this;
    }

    TeamDataLoader addRadarRequest(String tid, String type) {
        requests.add(TeamApi.getTeamRank(tid, type, new TeamPlayerRadarParser(true).setSortNum(1), this));
        return this;
    }

    /**
     * Queues five kinds of request, six requests in all since king stats take two; the call order
     * here does not matter because results are sorted by sortNum later.
     */
    public TeamDataLoader load(String id, String type) {
        addInfoRequest(id);
        addRadarRequest(id, type);
        addMatchRequest(id, "5");
        addKingRequests(id);
        addSingleKingRequest(id);
        return this;
    }

    @Override
    public void onProgressUpdate(BaseParser parser) {
        // Each branch needs both the sortNum and the parser type to match; a parser matching no
        // branch is ignored.
        if (parser.sortNum == 0 && parser instanceof TeamInfoParser) {
            TeamInfoParser data = (TeamInfoParser) parser;
            if (data.standings != null && data.standings.rank != null)
                results.add(data);
        } else if (1 == parser.sortNum && parser instanceof TeamPlayerRadarParser) {
            final TeamPlayerRadarParser data = (TeamPlayerRadarParser) parser;
            if (!data.nameList.isEmpty() && !data.rankList.isEmpty()) {
                results.add(data);
                // The grid is derived from the radar items and tagged 2, so it sorts right after
                // its radar; it is added only when there are items, while the radar itself is kept
                // even without them.
                final TeamPlayerRadarGridParser radar = new TeamPlayerRadarGridParser();
                if (!data.items.isEmpty()) {
                    radar.sortNum = 2;
                    radar.items.addAll(data.items);
                    radar.isTeam = true;
                    results.add(radar);
                }
            }
        } else if (3 == parser.sortNum && parser instanceof TeamPlayerMatchParser) {
            TeamPlayerMatchParser data = (TeamPlayerMatchParser) parser;
            if (!data.matchs.isEmpty())
                results.add(data);
        } else if (4 == parser.sortNum && parser instanceof TeamDataKingParser) {
            TeamDataKingParser data = (TeamDataKingParser) parser;
            // The reg and pst requests both carry sortNum 4; the king parser is collected only
            // when getParserList() holds exactly two entries after this add.
            data.getParserList().add(data);
            if (data.getParserList().size() == 2) {
                results.add(data);
            }
        } else if (5 == parser.sortNum && parser instanceof TeamDataSingleKingParser) {
            TeamDataSingleKingParser data = (TeamDataSingleKingParser) parser;
            if (!data.items.isEmpty()) {
                results.add(data);
            }
        }
    }

    public void execute() {
        RequestBatch batch = RequestBatch.create();
        batch.addRequests(requests);
        batch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                if (results == null) {
                    if (callback != null) {
                        callback.onDataCount(-1);
                    }
                    return;
                }
                // Ties return 0 and Collections.sort is stable, so parsers sharing a sortNum keep
                // the order in which they arrived.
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

    TeamDataLoader addInfoRequest(String tid) {
        requests.add(TeamApi.getTeamInfo(tid, new TeamInfoParser().setSortNum(0), this));
        return this;
    }

    TeamDataLoader addKingRequests(String tid) {
        // One parser per season type, both tagged 4 so they sort together.
        requests.add(TeamApi.getTeamStatsKing(tid, "reg", new TeamDataKingParser("reg").setSortNum(4), this));
        requests.add(TeamApi.getTeamStatsKing(tid, "pst", new TeamDataKingParser("pst").setSortNum(4), this));
        return this;
    }

    TeamDataLoader addSingleKingRequest(String tid) {
        requests.add(TeamApi.getTeamSummaryKing(tid, new TeamDataSingleKingParser().setSortNum(5), this));
        return this;
    }


    TeamDataLoader addMatchRequest(String tid, String type) {
        requests.add(TeamApi.getTeamSummary(tid, type, new TeamPlayerMatchParser().setSortNum(3), this));
        return this;
    }
}
