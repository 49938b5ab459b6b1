/*
 * Builds the HTTP GET requests and table parsers behind a player's stats page. getParsers picks a
 * league branch from datafrom. Each branch pairs four requests (information, current season,
 * recent games, history) with Table objects through parser, which wraps one request and any number
 * of tables into a BasicTableParser. Every URL starts from sportParams, which sets the three sport
 * parameters; per-request parameters are appended and the result is formatted by
 * HttpUtil.formatWithDpc. The public overloads reuse the same URL builders to make Volley requests
 * instead of raw HttpGet objects, so both paths reach identical endpoints.
 */
package com.lorlator.teamplayer.old.player.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.base.bean.NameValuePair;
import com.lorlator.BasicTableParser;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.old.table.PlayerCurrent;
import com.lorlator.teamplayer.old.table.PlayerHistory;
import com.lorlator.teamplayer.old.table.PlayerInformation;
import com.lorlator.teamplayer.old.table.PlayerRecent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Requests and table parsers of the (old) player page. datafrom is "nba", "cba" or "opta"
 * (football); each league gets four blocks: information, current season, recent games, history.
 */
public class RequestPlayerDataUrl {

    /**
     * Base for the information, recent-game and history requests; only the current-season request
     * uses the base below.
     */
    private static final String URL_CLIENT_API = "http://platform.galvevio.com.cn/sports_all/client_api";
    private static final String URL_PLAYER_DATA = "http://platform.galvevio.com.cn/sports_client/player_data";

    /**
     * One parser per data block. An empty array when id, type or datafrom is missing or the source
     * is unknown; position is read for football only.
     */
    public static BasicTableParser[] getParsers(String id, String type, String datafrom, String position) {
        // Any empty argument yields an empty array rather than null. position is not checked here,
        // even though the football branch parses it.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type) || TextUtils.isEmpty(datafrom)) {
            return new BasicTableParser[0];
        }
        List<BasicTableParser> parsers;
        if ("nba".equals(datafrom)) {
            parsers = getBasketball(id, datafrom, "nba");
        } else if ("cba".equals(datafrom)) {
            // CBA sends "cba_1" as the current-season type while the source stays "cba", so every
            // table still matches on "cba".
            parsers = getBasketball(id, datafrom, "cba_1");
        } else if ("opta".equals(datafrom)) {
            // The football branch uses the caller's type for the current-season request. It parses
            // position with Integer.parseInt, so a non-numeric position throws
            // NumberFormatException out of getParsers.
            parsers = getFootball(id, type, position, datafrom);
        } else {
            return new BasicTableParser[0];
        }
        // The array keeps the branch's insertion order: information, current season, recent games,
        // history.
        return parsers.toArray(new BasicTableParser[0]);
    }

    /**
     * seasonType is the current-season "type": "nba" for NBA, "cba_1" for CBA.
     */
    private static List<BasicTableParser> getBasketball(String id, String datafrom, String seasonType) {
        List<BasicTableParser> parsers = new ArrayList<>();
        // For basketball the data source doubles as the source parameter, so "nba" or "cba" is
        // sent as given.
        parsers.add(parser(getPlayerInformation("basketball", datafrom, id), new PlayerInformation(datafrom)));
        // Both current-season tables read the same response; one is the per-game table, the other
        // the totals.
        parsers.add(parser(getPlayerCurrentSeason("basketball", datafrom, id, seasonType),
                new PlayerCurrent(datafrom, -1, false), new PlayerCurrent(datafrom, -1, true)));
        // Recent and history tables get position -1 and the false flag, which selects
        // PlayerHistory's compact layout.
        parsers.add(parser(getPlayerRecentPerformance("basketball", datafrom, id), new PlayerRecent(id, datafrom, -1, false)));
        parsers.add(parser(getPlayerHistoryData("basketball", datafrom, id), new PlayerHistory(id, datafrom, -1, false)));
        return parsers;
    }

    /**
     * position must be a number (1 goalkeeper ... 4 forward); a goalkeeper only gets the totals
     * table of the current season.
     */
    private static List<BasicTableParser> getFootball(String id, String type, String position, String datafrom) {
        // The parsed position is passed to the tables, which match it against their codes 1 to 4.
        int pos = Integer.parseInt(position);
        List<BasicTableParser> parsers = new ArrayList<>();
        parsers.add(parser(getPlayerInformation("football", "opta", id), new PlayerInformation(datafrom)));
        // This parser starts with no tables so that the per-game table can be added conditionally.
        BasicTableParser current = parser(getPlayerCurrentSeason("football", "opta", id, type));
        // A goalkeeper has no per-game header in PlayerCurrent, so that table is skipped. For
        // other positions the per-game table comes before the totals table.
        if (pos != 1) {
            current.addTable(new PlayerCurrent(datafrom, pos, false));
        }
        current.addTable(new PlayerCurrent(datafrom, pos, true));
        parsers.add(current);
        parsers.add(parser(getPlayerRecentPerformance("football", "opta", id), new PlayerRecent(id, datafrom, pos, false)));
        parsers.add(parser(getPlayerHistoryData("football", "opta", id), new PlayerHistory(id, datafrom, pos, false)));
        return parsers;
    }

    /**
     * Tables are added in argument order and all read the one response of request.
     */
    private static BasicTableParser parser(HttpUriRequest request, com.lorlator.Table... tables) {
        BasicTableParser parser = new BasicTableParser();
        parser.setHttpUriRequest(request);
        for (com.lorlator.Table table : tables) {
            parser.addTable(table);
        }
        return parser;
    }

    /**
     * The list is mutable; callers append their own parameters after these three.
     */
    private static List<NameValuePair> sportParams(String sportT, String sportS, String action) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("_sport_t_", sportT));
        params.add(new NameValuePair("_sport_s_", sportS));
        params.add(new NameValuePair("_sport_a_", action));
        return params;
    }

    private static HttpUriRequest getPlayerInformation(String sportT, String sportS, String id) {
        List<NameValuePair> params = sportParams(sportT, sportS, "getPlayer");
        params.add(new NameValuePair("id", id));
        return new HttpGet(HttpUtil.formatWithDpc(URL_CLIENT_API, params));
    }

    /**
     * The type parameter goes in before id, and only this request uses the player-data base.
     */
    private static HttpUriRequest getPlayerCurrentSeason(String sportT, String sportS, String id, String type) {
        List<NameValuePair> params = sportParams(sportT, sportS, "playerStatics");
        params.add(new NameValuePair("type", type));
        params.add(new NameValuePair("id", id));
        return new HttpGet(HttpUtil.formatWithDpc(URL_PLAYER_DATA, params));
    }

    private static String recentUrl(String sportT, String sportS, String id) {
        List<NameValuePair> params = sportParams(sportT, sportS, "playerLogStatics");
        params.add(new NameValuePair("id", id));
        return HttpUtil.formatWithDpc(URL_CLIENT_API, params);
    }

    /**
     * Football ("opta") asks for all competitions, basketball for the league.
     */
    private static String historyUrl(String sportT, String sportS, String id) {
        // Basketball history uses the same action name as the current season, but against the
        // client API base.
        List<NameValuePair> params = sportParams(sportT, sportS, "opta".equals(sportS) ? "playerAllStatics" : "playerStatics");
        params.add(new NameValuePair("id", id));
        return HttpUtil.formatWithDpc(URL_CLIENT_API, params);
    }

    private static HttpUriRequest getPlayerRecentPerformance(String sportT, String sportS, String id) {
        return new HttpGet(recentUrl(sportT, sportS, id));
    }

    private static HttpUriRequest getPlayerHistoryData(String sportT, String sportS, String id) {
        return new HttpGet(historyUrl(sportT, sportS, id));
    }

    /**
     * Volley variant with the same URL as the private overload; the given parser and listener go
     * to SDKSportRequest.
     */
    public static Request<BaseParser> getPlayerRecentPerformance(String sportT, String sportS, String id, BasicTableParser parser, OnProtocolTaskListener listener) {
        return new SDKSportRequest(recentUrl(sportT, sportS, id), parser, listener);
    }

    /**
     * Volley variant of the history request, built on historyUrl just like the private HttpGet
     * overload.
     */
    public static Request<BaseParser> getPlayerHistoryData(String sportT, String sportS, String id, BasicTableParser parser, OnProtocolTaskListener listener) {
        return new SDKSportRequest(historyUrl(sportT, sportS, id), parser, listener);
    }

    /**
     * The player's information page URL; league "opta" is football, any other basketball.
     */
    public static String getPlayerInformationURL(String league, String id) {
        // league is sent unchanged as the source, so "cba" goes out as "cba" here, not as "cba_1".
        List<NameValuePair> params = sportParams("opta".equals(league) ? "football" : "basketball", league, "getPlayer");
        params.add(new NameValuePair("id", id));
        return HttpUtil.formatWithDpc(URL_CLIENT_API, params);
    }
}
