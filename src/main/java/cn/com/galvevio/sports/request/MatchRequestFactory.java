/*
 * Builds the network requests and table parsers behind a match's detail screens, choosing which
 * data tables to fetch from the match's sport type and its state (ongoing, finished or future).
 * getParsers and createParsers are the public entry points: each dispatches to a sport- or
 * tab-specific private builder that returns an ordered list of BasicTableParser objects, then
 * copies that list into an array. Each parser pairs one HttpUriRequest, built by a buildXxxRequest
 * helper from name/value parameters and a base URL, with one or more table objects. The parser
 * order is the order the tables are created in. Separate public builders return Volley requests
 * that wrap a caller-supplied BaseParser and ParserCallback.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.model.table.EventTimelineTable;
import cn.com.galvevio.sports.model.table.HeadToHeadTable;
import cn.com.galvevio.sports.model.table.KnockoutTable;
import cn.com.galvevio.sports.model.table.LeagueRankTable3;
import cn.com.galvevio.sports.model.table.MatchStatsTable;
import cn.com.galvevio.sports.model.table.MatchStatsTable2;
import cn.com.galvevio.sports.model.table.NextOpponentTable;
import cn.com.galvevio.sports.model.table.OddsTable;
import cn.com.galvevio.sports.model.table.PeriodScoreTable;
import cn.com.galvevio.sports.model.table.PlayerBoxScoreBasicTable;
import cn.com.galvevio.sports.model.table.PlayerBoxScoreTable;
import com.lorlator.PlayerOrderItem;
import cn.com.galvevio.sports.model.table.QuarterScoreTable;
import cn.com.galvevio.sports.model.table.RecentFormTable;
import cn.com.galvevio.sports.model.table.RecentMatchTable;
import cn.com.galvevio.sports.model.table.SnookerRoundStatsItem;
import cn.com.galvevio.sports.model.table.StandingsTable2;
import cn.com.galvevio.sports.model.table.StartingLineupTable;
import cn.com.galvevio.sports.model.table.TeamScheduleTable;
import cn.com.galvevio.sports.model.table.TeamStandingsTable;
import cn.com.galvevio.sports.model.table.WinDrawLoseTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchItem.Type;
import cn.com.galvevio.sports.utils.AppSettings;

import app.res.log.Logger;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only static factory methods; URL assembly is delegated to format and formatWithDpc,
 * inherited from SportsUrls.
 */
public class MatchRequestFactory extends SportsUrls {

	/**
	 * Returns the parsers for one detail tab selected by index; only indices 0, 6, 25, 17 and 16
	 * are handled, and any other index yields an empty array because the switch adds nothing.
	 */
	public static BasicTableParser[] createParsers(MatchItem item, int index) {
		// A null item returns an empty array rather than null, so callers can iterate the result
		// without a check.
		if (item == null)
			return new BasicTableParser[0];
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        switch (index) {
            case 0:
                parsers.addAll(getCommonDetailParsers(item));
                break;
            // Indices 6 and 25 both fetch the same player statistics request but build the table
            // for a different team.
            case 6://篮球详细数据
			{
				BasicTableParser vParser = new BasicTableParser();
				vParser.setHttpUriRequest(buildPlayerStaticsRequest(
						item.getDiscipline(), item.getData_from(),
						item.getLivecast_id()));
				// The first boolean is true for every type except NBA, while index 25 passes the
				// opposite; for an NBA match this tab gets false for team 1, and for a CBA match
				// it gets true.
				vParser.addTable(new PlayerBoxScoreBasicTable(item.getType()!= Type.NBA,
						item.getTeam1(), item.getFlag1(), item.getLeagueType(),item.getData_from()));
				parsers.add(vParser);
			}
			break;
			// Same request as index 6, but the table is built from team 2's name and flag with the
			// NBA test inverted.
			case 25://篮球详细数据
			{
				BasicTableParser vParser = new BasicTableParser();
				vParser.setHttpUriRequest(buildPlayerStaticsRequest(
						item.getDiscipline(), item.getData_from(),
						item.getLivecast_id()));
				vParser.addTable(new PlayerBoxScoreBasicTable(item.getType() == Type.NBA, item.getTeam2(),item.getFlag2(),item.getLeagueType(),item.getData_from()));
				parsers.add(vParser);
			}
			break;
			// This case declares vParser without a block, so the index 16 case below reuses that
			// variable by plain assignment.
			case 17:
                BasicTableParser vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildTeamStaticsRequest(
                        item.getDiscipline(), item.getData_from(),
                        item.getLivecast_id()));
                // The trailing true differs from the football builder, which passes false for the
                // same table type.
                vParser.addTable(new MatchStatsTable(
                        item.getTeam1Id(), item.getTeam2Id(),
                        item.getFlag1(), item.getFlag2(), true));
                parsers.add(vParser);
                break;
            case 16://过程实况
                vParser = new BasicTableParser();
                // Passing false omits the event_codes filter, so this tab asks for the unfiltered
                // event list, unlike the football builder.
                vParser.setHttpUriRequest(buildMatchEventRequest(item.getLivecast_id(), false));
                vParser.addTable(new EventTimelineTable(item.getTeam1Id(), item.getTeam2Id(), true));
                parsers.add(vParser);
                break;
        }
        // Copies the list element by element into a fixed-size array; an empty list gives a
        // zero-length array.
        int size = parsers.size();
        BasicTableParser[] results = new BasicTableParser[size];
        for (int i = 0; i < size; i++) {
            results[i] = parsers.get(i);
        }
        return results;
    }
	
	/**
	 * Builds the transfer-endpoint query for the getEuroAvgo action, keyed only by the odds id
	 * passed in.
	 */
	private static HttpUriRequest buildEuroAvgoRequest(String matchId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getEuroAvgo"));
		params.add(new BasicNameValuePair("id", matchId));
		String url = format("http://api.sportsdata.example/api/apitrans/transfer?", params);
		Logger.log(url);
		return new HttpGet(url);
	}

    /**
     * 获取足球比赛
     */
    private static List<BasicTableParser> getFootballParsers(MatchItem item) {
        // The list is empty for any state value other than ONGOING, FINISH and FUTURE, since those
        // are the only cases that add parsers.
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        // One PlayerOrderItem is built up front and attached to every standings table below,
        // carrying type 2, a title and a ranking URL derived from discipline, data source and
        // league type.
        PlayerOrderItem playerOrderItem = new PlayerOrderItem();
        playerOrderItem.setType(2);
        playerOrderItem.setTitle("积分榜");
        playerOrderItem.setUrl(RankingRequests.teamRankUrl(item.getDiscipline(), item.getData_from(), item.getLeagueType()));

        // Each state adds its parsers in a different order: ongoing leads with the event timeline
        // and stats, finished puts odds after standings, and future starts with odds and has no
        // timeline or stats.
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
                BasicTableParser vOddsParser0 = new BasicTableParser();
                // True adds the event_codes filter, so the football timeline requests only the
                // listed event codes.
                vOddsParser0.setHttpUriRequest(buildMatchEventRequest(item.getLivecast_id(), true));
                vOddsParser0.addTable(new EventTimelineTable(item.getTeam1Id(), item.getTeam2Id(), false));
                parsers.add(vOddsParser0);
                BasicTableParser vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildTeamStaticsRequest(
                        item.getDiscipline(), item.getData_from(),
                        item.getLivecast_id()));
                vParser.addTable(new MatchStatsTable(
                        item.getTeam1Id(), item.getTeam2Id(),
                        item.getFlag1(), item.getFlag2(), false));
                parsers.add(vParser);
                vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildLineupRequest(item.getDiscipline(), item.getData_from(),
                        item.getLivecast_id()));
                vParser.addTable(new StartingLineupTable(
                        item.getTeam1Id(), item.getTeam2Id(),
                        item.getTeam1(), item.getTeam2(), item.getFlag1(),
                        item.getFlag2(), item.getData_from(),item.getLeagueType()));
                parsers.add(vParser);
                BasicTableParser vOddsParser = new BasicTableParser();
                vOddsParser.setHttpUriRequest(buildMacauRequest(item
                        .getOdds_id()));
                // The same OddsTable instance is added to both odds parsers, the Macau one here
                // and the Euro-average one next.
                OddsTable oddsTable = new OddsTable();
				vOddsParser.addTable(oddsTable);
				parsers.add(vOddsParser);

				vOddsParser = new BasicTableParser();
				vOddsParser.setHttpUriRequest(buildEuroAvgoRequest(item.getOdds_id()));
				// setColumns(2) is called on the shared OddsTable after the first parser already
				// holds it, so both parsers reference that one object.
				oddsTable.setColumns(2);
				vOddsParser.addTable(oddsTable);
				parsers.add(vOddsParser);

				// The five common parsers (head-to-head, two recent-form, two next-match) are
				// inserted between the odds and the standings for an ongoing match.
				parsers.addAll(getCommonParsers(item));

                BasicTableParser vPlayerParser = new BasicTableParser();
                vPlayerParser
                        .setHttpUriRequest(buildTeamsIntegralRequest(item
                                .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
				// The standings table gets the shared PlayerOrderItem as its extra value.
				BaseTable integralTable = new TeamStandingsTable();
                integralTable.setExtra(playerOrderItem);
                vPlayerParser.addTable(integralTable);
                parsers.add(vPlayerParser);
                // 淘汰赛
                if ("10".equals(item.getLeagueType()) || "328".equals(item.getLeagueType())) {
                    // Only the two league type codes tested above get a knockout bracket parser;
                    // its request adds livecast_id only when that id is non-empty.
                    BasicTableParser BasicTableParser1 = new BasicTableParser();
                    KnockoutTable knockoutTable = new KnockoutTable(item.getLeagueType());
                    BasicTableParser1.setHttpUriRequest(buildAgainstFigureRequest(item.getLeagueType(), item.getLivecast_id()));
                    BasicTableParser1.addTable(knockoutTable);
                    parsers.add(BasicTableParser1);
                }
                break;
            case FINISH:
                // vOddsParser0, vParser and vPlayerParser are declared in the ONGOING case and
                // reused here, since all switch cases share one scope.
                vOddsParser0 = new BasicTableParser();
                vOddsParser0.setHttpUriRequest(buildMatchEventRequest(item.getLivecast_id(), true));
                vOddsParser0.addTable(new EventTimelineTable(item.getTeam1Id(), item.getTeam2Id(), false));
                parsers.add(vOddsParser0);

                vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildTeamStaticsRequest(
                        item.getDiscipline(), item.getData_from(),
                        item.getLivecast_id()));
                vParser.addTable(new MatchStatsTable(
                        item.getTeam1Id(), item.getTeam2Id(), item
                        .getFlag1(), item.getFlag2(), false));
                parsers.add(vParser);
                vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildLineupRequest(item.getDiscipline(), item
                        .getData_from(), item.getLivecast_id()));
                vParser.addTable(new StartingLineupTable(
                        item.getTeam1Id(), item.getTeam2Id(),
                        item.getTeam1(), item.getTeam2(), item.getFlag1(),
                        item.getFlag2(), item.getData_from(),item.getLeagueType()));
                parsers.add(vParser);
                vPlayerParser = new BasicTableParser();
                vPlayerParser
                        .setHttpUriRequest(buildTeamsIntegralRequest(item
                                .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
				integralTable = new TeamStandingsTable();
                integralTable.setExtra(playerOrderItem);
                vPlayerParser.addTable(integralTable);
                parsers.add(vPlayerParser);
                // 淘汰赛
                if ("10".equals(item.getLeagueType()) || "328".equals(item.getLeagueType())) {
                    BasicTableParser BasicTableParser1 = new BasicTableParser();
                    KnockoutTable knockoutTable = new KnockoutTable(item.getLeagueType());
                    BasicTableParser1.setHttpUriRequest(buildAgainstFigureRequest(item.getLeagueType(), item.getLivecast_id()));
                    BasicTableParser1.addTable(knockoutTable);
                    parsers.add(BasicTableParser1);
                }
                // For a finished match the odds parsers come after the standings and knockout
                // parsers.
                BasicTableParser vOddsParser1 = new BasicTableParser();
                vOddsParser1
                        .setHttpUriRequest(buildMacauRequest(item.getOdds_id()));
                // A fresh OddsTable is made for this case, then shared by both odds parsers
                // exactly as in the ongoing case.
                oddsTable = new OddsTable();
                vOddsParser1.addTable(oddsTable);
                parsers.add(vOddsParser1);
				vOddsParser1 = new BasicTableParser();
				vOddsParser1
						.setHttpUriRequest(buildEuroAvgoRequest(item.getOdds_id()));
				oddsTable.setColumns(2);
				vOddsParser1.addTable(oddsTable);
				parsers.add(vOddsParser1);
                parsers.addAll(getCommonParsers(item));
                break;
            // A future match has no event timeline or match statistics; it begins with the odds
            // pair, then the common parsers, lineup and standings.
            case FUTURE:
            	BasicTableParser vOddsParser2 = new BasicTableParser();
            	vOddsParser2.setHttpUriRequest(buildMacauRequest(item
            			.getOdds_id()));
            	oddsTable = new OddsTable();
				vOddsParser2.addTable(oddsTable);
            	parsers.add(vOddsParser2);

				vOddsParser2 = new BasicTableParser();
				vOddsParser2.setHttpUriRequest(buildEuroAvgoRequest(item.getOdds_id()));
				oddsTable.setColumns(2);
				vOddsParser2.addTable(oddsTable);
				parsers.add(vOddsParser2);

                // The common parsers come before the lineup here, unlike the ongoing and finished
                // cases.
                parsers.addAll(getCommonParsers(item));
                vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildLineupRequest(item.getDiscipline(), item
                        .getData_from(), item.getLivecast_id()));
                vParser.addTable(new StartingLineupTable(
                        item.getTeam1Id(), item.getTeam2Id(),
                        item.getTeam1(), item.getTeam2(), item.getFlag1(),
                        item.getFlag2(), item.getData_from(),item.getLeagueType()));
                parsers.add(vParser);
                vPlayerParser = new BasicTableParser();
                vPlayerParser
                        .setHttpUriRequest(buildTeamsIntegralRequest(item
                                .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
				integralTable = new TeamStandingsTable();
                integralTable.setExtra(playerOrderItem);
                vPlayerParser.addTable(integralTable);
                parsers.add(vPlayerParser);
                // 淘汰赛
                if ("10".equals(item.getLeagueType()) || "328".equals(item.getLeagueType())) {
                    BasicTableParser BasicTableParser1 = new BasicTableParser();
                    KnockoutTable knockoutTable = new KnockoutTable(item.getLeagueType());
                    BasicTableParser1.setHttpUriRequest(buildAgainstFigureRequest(item.getLeagueType(), item.getLivecast_id()));
                    BasicTableParser1.addTable(knockoutTable);
                    parsers.add(BasicTableParser1);
                }
                break;
        }
        return parsers;
    }

    /**
     * Team statistics request on the transfer endpoint: discipline and data source select the
     * backend, and the match id goes in id.
     */
    private static HttpUriRequest buildTeamStaticsRequest(String discipline,
                                                          String datafrom, String match_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", datafrom));
        params.add(new BasicNameValuePair("_sport_a_", "matchteamstatics"));
        params.add(new BasicNameValuePair("id", match_id));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?", params);
        Logger.log(url);
        return new HttpGet(url);
    }

    // team_id1比赛球队1的id，team_id2比赛球队2的id，league_type联赛id
    private static HttpUriRequest buildTeamsIntegralRequest(String id1,
                                                            String id2, String leagueId) {
        // Unlike most requests here, this one uses a dedicated path on the match API rather than
        // the transfer endpoint.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("team_id1", id1));
        params.add(new BasicNameValuePair("team_id2", id2));
        params.add(new BasicNameValuePair("league_type", leagueId));
        String url = format(
                "http://api.sportsdata.example/api/match/get_teams_integral",
                params);
        Logger.log(url);
        return new HttpGet(url);
    }

	/**
	 * Main entry point for a match's overview parsers; dispatches on sport type, with NBA and CBA
	 * sharing the basketball builder.
	 */
	public static BasicTableParser[] getParsers(MatchItem mItem) {
        if (mItem == null)
			return new BasicTableParser[0];
		List<BasicTableParser> parsers = null;
		// Any type not listed leaves parsers null.
		switch (mItem.getType()) {
			case FOOTBALL:
				parsers = getFootballParsers(mItem);
				break;
			case NBA:
			case CBA:
				parsers = getBasketballParsers(mItem);
				break;
            case TENNIS:
                parsers = getTennisParsers(mItem);
                break;
            case VTBN:
                parsers = getVtbnParsers(mItem);
                break;
            case BILLIARD:
                parsers = getBilliardParsers(mItem);
                break;
        }
        // A null list, from an unhandled type, becomes an empty array so callers never receive
        // null.
        if (parsers == null)
			return new BasicTableParser[0];
        int size = parsers.size();
        BasicTableParser[] results = new BasicTableParser[size];
        for (int i = 0; i < size; i++) {
            results[i] = parsers.get(i);
        }
        return results;
    }

    /**
     * Tennis adds one match statistics parser when the match is ongoing or finished, then always
     * appends the common parsers.
     */
    private static List<BasicTableParser> getTennisParsers(MatchItem item) {
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        // ONGOING and FINISH fall through to the same branch, so both states get identical
        // parsers.
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
            case FINISH:
                BasicTableParser vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildMatchRequest(item.getDiscipline(),
                        item.getData_from(), item.getLivecast_id()));
                vParser.addTable(new MatchStatsTable2());
                parsers.add(vParser);
                break;
            // A future tennis match gets only the common parsers.
            case FUTURE:
                break;
        }
        parsers.addAll(getCommonParsers(item));
        return parsers;
    }

	/**
	 * Same shape as the tennis builder, but fetches a per-period score table from the
	 * getMatchHighSpeed action.
	 */
	private static List<BasicTableParser> getVtbnParsers(MatchItem item) {
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
            case FINISH:
                BasicTableParser vParser = new BasicTableParser();
                // Only the match id is passed; this request has no discipline or data source
                // parameters.
                vParser.setHttpUriRequest(buildHighSpeedRequest(item.getLivecast_id()));
                vParser.addTable(new PeriodScoreTable());
                parsers.add(vParser);
                break;
            case FUTURE:
                break;
        }
        parsers.addAll(getCommonParsers(item));
        return parsers;
    }

    /**
     * Requests a team's matches from the given date; limit is fixed at 5 and max_date is sent as
     * the begin parameter.
     */
    public static HttpUriRequest buildTeamPreMatchesRequest(String teamId, String max_date) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", "getTeamPreMatches"));
        params.add(new BasicNameValuePair("id", teamId));
        params.add(new BasicNameValuePair("limit", "5"));
        params.add(new BasicNameValuePair("begin", max_date));
        String url = format(
                "http://api.sportsdata.example/api/apitrans/transfer?", params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Returns five parsers in a fixed order: head-to-head results, then recent form for team 1 and
     * team 2, then upcoming matches for team 1 and team 2.
     */
    private static List<BasicTableParser> getCommonParsers(MatchItem item) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

        BasicTableParser vParser = new BasicTableParser();
        // The match date is passed as max_date to bound the head-to-head history.
        vParser.setHttpUriRequest(buildTeamVsTeamRequest(
                item.getTeam1Id(), item.getTeam2Id(),
                item.getDiscipline(), item.getDate()));
        vParser.addTable(new WinDrawLoseTable(item.getFlag1(),
                item.getFlag2()));
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamRecentMatchesRequest(item
                .getTeam1Id()));
        // One RecentFormTable is created and shared by both recent-matches parsers.
        RecentFormTable t = new RecentFormTable();
        t.setTeams(item.getTeam1Id(), item.getFlag1());
        vParser.addTable(t);
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamRecentMatchesRequest(item
                .getTeam2Id()));
        // setColumns(2) and a second setTeams call with team 2's id and flag are made on the same
        // object the first parser already holds.
        t.setColumns(2);
        t.setTeams(item.getTeam2Id(), item.getFlag2());
        vParser.addTable(t);
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamPreMatchesRequest(
                item.getTeam1Id(), item.getDate()));
		// As with the recent form table, one NextOpponentTable instance serves both team requests,
		// with setColumns(2) applied before the second add.
		BaseTable teamTable = new NextOpponentTable();
		vParser.addTable(teamTable);
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamPreMatchesRequest(
                item.getTeam2Id(), item.getDate()));
		teamTable.setColumns(2);
		vParser.addTable(teamTable);
        parsers.add(vParser);
        return parsers;
    }

    /**
     * Builds the five-parser list used by the detail tab at index 0; it mirrors getCommonParsers
     * but gives each parser its own table object.
     */
    private static List<BasicTableParser> getCommonDetailParsers(MatchItem item) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

        BasicTableParser vParser = new BasicTableParser();
        // isFootball is passed to the recent-match and schedule tables, so the same builder serves
        // football and basketball matches.
        boolean isFootball = MatchItem.Type.FOOTBALL == item.getType();
        vParser.setHttpUriRequest(buildTeamVsTeamRequest(item
                .getTeam1Id(), item.getTeam2Id(), item.getDiscipline(), item
                .getDate()));
        vParser.addTable(new HeadToHeadTable(item.getTeam1Id(), item.getTeam1(), item.getTeam2(), item.getFlag1(), item.getFlag2(), item.getType()));
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamRecentMatchesRequest(item
                .getTeam1Id()));
        vParser.addTable(new RecentMatchTable(item.getTeam1(), item.getFlag1(), isFootball));
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamRecentMatchesRequest(item
                .getTeam2Id()));
		// The second team's recent table hides its title; only the first one shows it.
		RecentMatchTable recentMatchTable = new RecentMatchTable(item.getTeam2(), item.getFlag2(), isFootball);
		recentMatchTable.setShowTitle(false);
		vParser.addTable(recentMatchTable);
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamPreMatchesRequest(
                item.getTeam1Id(), item.getDate()));
        // Schedule requests use the match date as the begin parameter, so each team's list starts
        // from this match's date.
        vParser.addTable(new TeamScheduleTable(item.getTeam1(), item.getFlag1(), isFootball));
        parsers.add(vParser);

        vParser = new BasicTableParser();
        vParser.setHttpUriRequest(buildTeamPreMatchesRequest(
                item.getTeam2Id(), item.getDate()));
        vParser.addTable(new TeamScheduleTable(item.getTeam2(), item.getFlag2(), isFootball));
        parsers.add(vParser);
        return parsers;
    }

    /**
     * Generic match request for the getmatch action, shared by tennis, billiards and basketball
     * quarter scores.
     */
    private static HttpUriRequest buildMatchRequest(String discipline,
                                                    String datafrom, String match_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", datafrom));
        params.add(new BasicNameValuePair("_sport_a_", "getmatch"));
        params.add(new BasicNameValuePair("id", match_id));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?", params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Billiards has no FUTURE case, so only ongoing and finished matches get the round statistics
     * parser; every state still gets the common parsers.
     */
    private static List<BasicTableParser> getBilliardParsers(MatchItem item) {
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

        switch (item.getZbjztEnumValue()) {
            case ONGOING:
            case FINISH:
				BasicTableParser vParser = new BasicTableParser();
				vParser.setHttpUriRequest(buildMatchRequest(item.getDiscipline(), item
						.getData_from(), item.getLivecast_id()));
				// Adds four round statistics tables numbered 1 through 4 to one parser, so a
				// single response fills all four.
				for (int i = 1;i <= 4; i++) {
					vParser.addTable(new SnookerRoundStatsItem(i));
				}
                parsers.add(vParser);
				break;
        }
        parsers.addAll(getCommonParsers(item));
        return parsers;
    }

    /**
     * Returns a Volley request rather than an HttpUriRequest; the caller's parser and callback are
     * handed straight to ParserRequest.
     */
    public static Request<BaseParser> buildSummaryRequest(String mid, String team, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("mid", mid));
        params.add(new BasicNameValuePair("pid", team));
        // Uses formatWithDpc, as only buildGameCloudRequest also does; the other builders use
        // format.
        final String url = formatWithDpc("http://api.sportsdata.example/as/api/summary/yard", params);
        Logger.log(url);
        return new ParserRequest<>(url, parser, callback);
    }

    /**
     * Odds request for the getMacau action, keyed by the odds id.
     */
    private static HttpUriRequest buildMacauRequest(String id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", "getMacau"));
        params.add(new BasicNameValuePair("id", id));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?", params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Knockout bracket request; unlike the other builders it does not log its URL.
     */
    public static HttpUriRequest buildAgainstFigureRequest(String leagueId, String livecastId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("league_type", leagueId));
        // TextUtils.isEmpty is true for null or empty, so in either case livecast_id is left out
        // of the query.
        if (!TextUtils.isEmpty(livecastId))
            params.add(new BasicNameValuePair("livecast_id", livecastId));
        // The device id from the settings singleton is always sent.
        params.add(new BasicNameValuePair("client_deviceid",
                AppSettings.getInstance().getUuid()));
        // The account uid is added only for a logged-in user; anonymous requests carry only the
        // device id.
        if (AccountUtils.isLogin())
            params.add(new BasicNameValuePair("client_weibouid", AccountUtils
                    .getUid()));
        String url = format("http://client.sportsdata.example/api/against/figure", params);
        return new HttpGet(url);
    }

    /**
     * Period score request for the common getMatchHighSpeed action.
     */
    private static HttpUriRequest buildHighSpeedRequest(String matchId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", "common"));
        params.add(new BasicNameValuePair("_sport_a_", "getMatchHighSpeed"));
        params.add(new BasicNameValuePair("id", matchId));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?",
                params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * The boolean decides whether the event_codes filter is added; callers pass true for football
     * summaries and false for the detail tab.
     */
    private static HttpUriRequest buildMatchEventRequest(String matchId, boolean onlyZhuboEvent) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", "matchEvent"));
        params.add(new BasicNameValuePair("id", matchId));
        if (onlyZhuboEvent)
            params.add(new BasicNameValuePair("event_codes", "1,2,4,5,6,7"));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?", params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Head-to-head request; max_date bounds which past meetings are returned, and discipline comes
     * from the match item.
     */
    public static HttpUriRequest buildTeamVsTeamRequest(String id1, String id2, String discipline, String max_date) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", "getTeamVSTeamMatches"));
        params.add(new BasicNameValuePair("id1", id1));
        params.add(new BasicNameValuePair("id2", id2));
        params.add(new BasicNameValuePair("discipline", discipline));
        params.add(new BasicNameValuePair("max_date", max_date));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?",
                params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Basketball parsers differ by state in order: ongoing puts the common parsers before
     * standings, finished puts them after, and future has only common parsers and standings.
     */
    private static List<BasicTableParser> getBasketballParsers(MatchItem item) {
        List<BasicTableParser> parsers = new ArrayList<>();
        PlayerOrderItem playerOrderItem = new PlayerOrderItem();
        // The ordering type is 1 for CBA and 4 for NBA; the default branch also sends any other
        // type to 4.
        switch (item.getType()) {
            case CBA:
                playerOrderItem.setType(1);
                break;
            case NBA:
            default:
                playerOrderItem.setType(4);
                break;
        }
        playerOrderItem.setTitle("联赛排名");
        // The ranking URL uses discipline and data source only, without the league type used by
        // the football ranking URL.
        playerOrderItem.setUrl(RankingRequests.teamOrderUrl(item.getDiscipline(), item.getData_from()));

        // Any state other than the three handled returns an empty list.
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
                BasicTableParser vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildMatchRequest(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                vParser.addTable(new QuarterScoreTable());
                parsers.add(vParser);

                vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildPlayerStaticsRequest(
                        item.getDiscipline(), item.getData_from(),
                        item.getLivecast_id()));
                // One player statistics parser holds both teams' tables; the second argument is
                // true for team 1 and false for team 2.
                vParser.addTable(new PlayerBoxScoreTable(item.getType() != Type.NBA,
                        true, item.getTeam1(), item.getFlag1(), item.getLeagueType(),
                        item.getData_from()));
                // The first argument is inverted from team 1's, so for NBA team 1 gets false and
                // team 2 gets true.
                vParser.addTable(new PlayerBoxScoreTable(item.getType() == Type.NBA,
                        false, item.getTeam2(), item.getFlag2(), item.getLeagueType(),
                        item.getData_from()));
                parsers.add(vParser);

                // For an ongoing game the common parsers sit between the player statistics and the
                // standings.
                parsers.addAll(getCommonParsers(item));

                vParser = new BasicTableParser();
                vParser
                        .setHttpUriRequest(buildTeamsIntegralRequest(item
                                .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
				// NBA gets StandingsTable2; every other basketball type gets LeagueRankTable3,
				// both carrying the shared PlayerOrderItem.
				BaseTable rankTable ;
				if (item.getType() == Type.NBA) {
					rankTable = new StandingsTable2();
				} else {
					rankTable = new LeagueRankTable3();
				}
				rankTable.setExtra(playerOrderItem);
                vParser.addTable(rankTable);
                parsers.add(vParser);
                break;
            // Finished games fetch the same quarter, player and standings data as ongoing ones,
            // but append the common parsers last.
            case FINISH:
                vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildMatchRequest(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                vParser.addTable(new QuarterScoreTable());
                parsers.add(vParser);

                vParser = new BasicTableParser();
                vParser.setHttpUriRequest(buildPlayerStaticsRequest(
                        item.getDiscipline(), item.getData_from(),
                        item.getLivecast_id()));
                vParser.addTable(new PlayerBoxScoreTable(item.getType() != Type.NBA,
                        true, item.getTeam1(), item.getFlag1(), item.getLeagueType(),
                        item.getData_from()));
                vParser.addTable(new PlayerBoxScoreTable(item.getType() == Type.NBA,
                        false, item.getTeam2(), item.getFlag2(), item.getLeagueType(),
                        item.getData_from()));
                parsers.add(vParser);
                vParser = new BasicTableParser();
                vParser
                        .setHttpUriRequest(buildTeamsIntegralRequest(item
                                .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
				if (item.getType() == Type.NBA) {
					rankTable = new StandingsTable2();
				} else {
					rankTable = new LeagueRankTable3();
				}
				rankTable.setExtra(playerOrderItem);
                vParser.addTable(rankTable);
                parsers.add(vParser);
                parsers.addAll(getCommonParsers(item));
                break;
            // A future game has no quarter or player data; the common parsers come first, then
            // standings.
            case FUTURE:
                parsers.addAll(getCommonParsers(item));
                vParser = new BasicTableParser();
                vParser
                        .setHttpUriRequest(buildTeamsIntegralRequest(item
                                .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
				if (item.getType() == Type.NBA) {
					rankTable = new StandingsTable2();
				} else {
					rankTable = new LeagueRankTable3();
				}
				rankTable.setExtra(playerOrderItem);
				vParser.addTable(rankTable);
                parsers.add(vParser);
                break;
        }
        return parsers;

    }

    /**
     * Player statistics request for the matchplayerstatics action, used by basketball box scores
     * and the player detail tabs.
     */
    private static HttpUriRequest buildPlayerStaticsRequest(String discipline, String datafrom, String match_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", datafrom));
        params.add(new BasicNameValuePair("_sport_a_", "matchplayerstatics"));
        params.add(new BasicNameValuePair("id", match_id));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?", params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Lineup request for the matchlineup action, used in all three football states.
     */
    private static HttpUriRequest buildLineupRequest(String discipline, String datafrom, String match_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", datafrom));
        params.add(new BasicNameValuePair("_sport_a_", "matchlineup"));
        params.add(new BasicNameValuePair("id", match_id));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?", params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Volley request for one match on the events host, identified only by mid.
     */
    public static Request<BaseParser> buildBeitaiMatchRequest(String game, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new BasicNameValuePair("mid", game));
        String url = format("https://events.sportsdata.example/bkwc/api/beitai/match", params);
        Logger.log(url);
        return new ParserRequest<>(url, parser, callback);
    }

    /**
     * Recent-matches request keyed by team id alone, with no date or limit parameters.
     */
    public static HttpUriRequest buildTeamRecentMatchesRequest(String teamId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", "getTeamRecentMatches"));
        params.add(new BasicNameValuePair("id", teamId));
        String url = format("http://api.sportsdata.example/api/apitrans/transfer?",
                params);
        Logger.log(url);
        return new HttpGet(url);
    }

    /**
     * Shot coordinate request taking match, team and player ids; the caller's parser and callback
     * receive the response.
     */
    public static Request<BaseParser> buildShotCoordRequest(String mid, String tid, String pid, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>(3);
        params.add(new BasicNameValuePair("mid", mid));
        params.add(new BasicNameValuePair("tid", tid));
        params.add(new BasicNameValuePair("pid", pid));
        String url = format("https://events.sportsdata.example/bkwc/api/beitai/shotcoord", params);
        Logger.log(url);
        return new ParserRequest<>(url, parser, callback);
    }

    /**
     * Per-quarter player request, keyed by match and player ids.
     */
    public static Request<BaseParser> buildPlayerQuarterRequest(String mid, String pid, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("mid", mid));
        params.add(new BasicNameValuePair("pid", pid));
        String url = format("https://events.sportsdata.example/bkwc/api/beitai/playermatchquarter", params);
        Logger.log(url);
        return new ParserRequest<>(url, parser, callback);
    }

    /**
     * Request sent with game and player parameters, using formatWithDpc like buildSummaryRequest.
     */
    public static Request<BaseParser> buildGameCloudRequest(String game, String player, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("game", game));
        params.add(new BasicNameValuePair("player", player));
        String url = formatWithDpc("https://api.sportsdata.example/api/data/game_clou", params);
        Logger.log(url);
        return new ParserRequest<>(url, parser, callback);
    }
}
