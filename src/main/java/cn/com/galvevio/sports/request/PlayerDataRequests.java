/*
 * Builds player-data endpoints and the lists of BasicTableParser that a player page loads.
 * parsersFor picks a set by data source ("nba", "cba" or "opta"). Each set holds four parsers in a
 * fixed order: basic info, season stats, recent game log and history stats. Each parser is bound
 * to an HttpGet and to the table objects that receive its response. The public builders return a
 * bare URL, an HttpGet, or a ParserRequest carrying the caller's parser and callback. Every
 * address is formatted by SportsUrls.format with _sport_t_, _sport_s_ and _sport_a_ routing pairs.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import app.res.Logger2;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.table.BasicInfoTable;
import cn.com.galvevio.sports.model.table.HistoryStatsTable;
import cn.com.galvevio.sports.model.table.PlayerStatsItem;
import cn.com.galvevio.sports.model.table.RecentPerformanceTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.utils.AppSettings;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class PlayerDataRequests extends SportsUrls {

    /**
     * Builds the four basketball parsers for the "cba" source. The stats call sends type "cba_1"
     * and an empty year. Each table gets -1 as its numeric argument.
     */
    private static List<BasicTableParser> cbaParsers(String id, String dataFrom){
        List<BasicTableParser> basicTableParsers = new ArrayList<BasicTableParser>();
        BasicTableParser basicTableParser = new BasicTableParser();
        basicTableParser.setHttpUriRequest(playerRequest("basketball", "cba", id));
        BasicInfoTable basicInfoTable = new BasicInfoTable(dataFrom);
        basicTableParser.addTable(basicInfoTable);
        basicTableParsers.add(basicTableParser);

        BasicTableParser regularStatTableParser = new BasicTableParser();
        regularStatTableParser.setHttpUriRequest(playerStaticsRequest("basketball", "cba", id, "cba_1", ""));
        // The two stats tables differ only in the final flag. Both sit on one parser, so a single
        // response fills both tables.
        PlayerStatsItem regularItem1 = new PlayerStatsItem(dataFrom, -1, false);
        PlayerStatsItem regularItem2 = new PlayerStatsItem(dataFrom, -1, true);
        regularStatTableParser.addTable(regularItem1);
        regularStatTableParser.addTable(regularItem2);
        basicTableParsers.add(regularStatTableParser);

        BasicTableParser logStatTableParser = new BasicTableParser();
        logStatTableParser.setHttpUriRequest(playerLogStaticsRequest("basketball", "cba", id));
        RecentPerformanceTable recentPerformanceTable = new RecentPerformanceTable(id, dataFrom, -1, false);
        logStatTableParser.addTable(recentPerformanceTable);
        basicTableParsers.add(logStatTableParser);

        BasicTableParser historyStatTableParser = new BasicTableParser();
        historyStatTableParser.setHttpUriRequest(playerStatsUrlRequest("basketball", "cba", id));
        HistoryStatsTable historyStatsTable = new HistoryStatsTable(id, dataFrom, -1, false);
        historyStatTableParser.addTable(historyStatsTable);
        basicTableParsers.add(historyStatTableParser);
        return basicTableParsers;
    }

    /**
     * Never returns null. An empty id, off_type or datafrom gives an empty array, and so does an
     * unknown source, for example "xyz", which leaves the list null. off_type and subType are only
     * used for "opta". For example, ("123", "x", "nba", null) yields four parsers.
     */
    public static BasicTableParser[] parsersFor(String id, String off_type, String datafrom, String subType) {
        Logger2.debug("id:"+ id);
        Logger2.debug("type:"+off_type);
        Logger2.debug("datafrom:"+datafrom);
        Logger2.debug("position:"+subType);

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(off_type) || TextUtils.isEmpty(datafrom)) {
            return new BasicTableParser[0];
        }

        List<BasicTableParser> basicTableParsers = null;
        if ("nba".equals(datafrom)) {
            basicTableParsers = nbaParsers(id, datafrom);
        } else if (datafrom.equals("cba")) {
            basicTableParsers = cbaParsers(id, datafrom);
        } else if (datafrom.equals("opta")) {
            basicTableParsers = optaParsers(id, off_type, subType, datafrom);
        }

        if (basicTableParsers == null) {
            return new BasicTableParser[0];
        }
        // Copies the list into an array in the same order, so callers see basic, stats, log and
        // history at indexes 0 to 3.
        int len = basicTableParsers.size();
        BasicTableParser[] ret = new BasicTableParser[len];
        for (int i = 0; i < len; i++) {
            ret[i] = basicTableParsers.get(i);
        }

        return ret;
    }

    /**
     * Builds the same getPlayer pairs as playerRequest but returns the string instead of an
     * HttpGet.
     */
    public static String playerUrl(String type, String name, String id) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("_sport_t_", type));
        parms.add(new BasicNameValuePair("_sport_s_", name));
        parms.add(new BasicNameValuePair("_sport_a_", "getPlayer"));
        parms.add(new BasicNameValuePair("id", id));

        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", parms);
        Logger2.debug(url);

        return url;
    }

    /**
     * Same routing as the log parser's request. The HttpGet is created here, so the URL is fixed
     * at build time.
     */
    public static HttpUriRequest playerLogStaticsRequest(String type, String name, String id) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("_sport_t_", type));
        parms.add(new BasicNameValuePair("_sport_s_", name));
        parms.add(new BasicNameValuePair("_sport_a_", "playerLogStatics"));
        parms.add(new BasicNameValuePair("id", id));
        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", parms);
        Logger2.debug(url);
        HttpUriRequest httpUriRequest = new HttpGet(url);
        return httpUriRequest;
    }

    /**
     * Mirrors cbaParsers except that the stats call sends type "nba" and all routing uses "nba".
     */
    private static List<BasicTableParser> nbaParsers(String id, String dataFrom){
        List<BasicTableParser> basicTableParsers = new ArrayList<BasicTableParser>();
        BasicTableParser basicTableParser = new BasicTableParser();
        basicTableParser.setHttpUriRequest(playerRequest("basketball", "nba", id));
        BasicInfoTable basicInfoTable = new BasicInfoTable(dataFrom);
        basicTableParser.addTable(basicInfoTable);
        basicTableParsers.add(basicTableParser);

        BasicTableParser regularStatTableParser = new BasicTableParser();
        regularStatTableParser.setHttpUriRequest(playerStaticsRequest("basketball", "nba", id, "nba", ""));
        PlayerStatsItem regularItem1 = new PlayerStatsItem(dataFrom, -1, false);
        PlayerStatsItem regularItem2 = new PlayerStatsItem(dataFrom, -1, true);
        regularStatTableParser.addTable(regularItem1);
        regularStatTableParser.addTable(regularItem2);
        basicTableParsers.add(regularStatTableParser);

        BasicTableParser logStatTableParser = new BasicTableParser();
        logStatTableParser.setHttpUriRequest(playerLogStaticsRequest("basketball", "nba", id));
        RecentPerformanceTable recentPerformanceTable = new RecentPerformanceTable(id, dataFrom, -1, false);
        logStatTableParser.addTable(recentPerformanceTable);
        basicTableParsers.add(logStatTableParser);

        BasicTableParser historyStatTableParser = new BasicTableParser();
        historyStatTableParser.setHttpUriRequest(playerStatsUrlRequest("basketball", "nba", id));
        HistoryStatsTable historyStatsTable = new HistoryStatsTable(id, dataFrom, -1, false);
        historyStatTableParser.addTable(historyStatsTable);
        basicTableParsers.add(historyStatTableParser);
        return basicTableParsers;
    }

    /**
     * Targets client.sports.example rather than the transfer endpoint. position is sent as "type".
     * The device uuid from AppSettings is always added, and the weibo uid only when AccountUtils
     * reports a login.
     */
    public static HttpUriRequest playerStaticsRequest(String type, String name, String id, String position, String year) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("_sport_t_", type));
        parms.add(new BasicNameValuePair("_sport_s_", name));
        parms.add(new BasicNameValuePair("_sport_a_", "playerStatics"));
        parms.add(new BasicNameValuePair("type", position));
        parms.add(new BasicNameValuePair("id", id));
        parms.add(new BasicNameValuePair("client_deviceid", AppSettings.getInstance().getUuid()));
        if (AccountUtils.isLogin()) {
            parms.add(new BasicNameValuePair("client_weibouid", AccountUtils.getUid()));
        }

        String url = SportsUrls.format("http://client.sports.example/api/player/get_data?", parms);
        Logger2.debug(url);
        HttpUriRequest httpUriRequest = new HttpGet(url);
        return httpUriRequest;
    }

    /**
     * name must be non-null because name.equals is called on it. "opta" selects playerAllStatics,
     * and every other name selects playerStatics.
     */
    public static HttpUriRequest playerStatsUrlRequest(String type, String name, String id) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("_sport_t_", type));
        parms.add(new BasicNameValuePair("_sport_s_", name));
        if(name.equals("opta")){
            parms.add(new BasicNameValuePair("_sport_a_", "playerAllStatics"));
        } else{
            parms.add(new BasicNameValuePair("_sport_a_", "playerStatics"));
        }
        parms.add(new BasicNameValuePair("id", id));
        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", parms);
        Logger2.debug(url);
        HttpUriRequest httpUriRequest = new HttpGet(url);
        return httpUriRequest;
    }

    /**
     * Requests the basic player profile through the getPlayer action.
     */
    public static HttpUriRequest playerRequest(String type, String name, String playerId){
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("_sport_t_", type));
        parms.add(new BasicNameValuePair("_sport_s_", name));
        parms.add(new BasicNameValuePair("_sport_a_", "getPlayer"));
        parms.add(new BasicNameValuePair("id", playerId));
        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", parms);
        Logger2.debug(url);
        HttpUriRequest httpUriRequest = new HttpGet(url);
        return httpUriRequest;
    }

    /**
     * Same pairs as playerLogStaticsRequest, but the URL goes into a ParserRequest for the
     * caller's parser and callback.
     */
    public static Request<BaseParser> playerLogStaticsAsyncRequest(String type, String name, String id, BasicTableParser parser, ParserCallback pc) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", type));
        params.add(new BasicNameValuePair("_sport_s_", name));
        params.add(new BasicNameValuePair("_sport_a_", "playerLogStatics"));
        params.add(new BasicNameValuePair("id", id));
        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", params);
        Logger2.debug(url);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }

    /**
     * Starts from the list SportsUrls.getBaseParms returns, so those base pairs precede the
     * routing pairs. The opta or other action choice matches playerStatsUrlRequest.
     */
    public static Request<BaseParser> playerStaticsAsyncRequest(String type, String name, String id, BasicTableParser parser, ParserCallback pc) {
        List<NameValuePair> parms = SportsUrls.getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", type));
        parms.add(new BasicNameValuePair("_sport_s_", name));
        if(name.equals("opta")){
            parms.add(new BasicNameValuePair("_sport_a_", "playerAllStatics"));
        } else{
            parms.add(new BasicNameValuePair("_sport_a_", "playerStatics"));
        }
        parms.add(new BasicNameValuePair("id", id));
        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", parms);
        Logger2.debug(url);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }

    /**
     * Builds the football parsers. subType must be a decimal integer string, because it is parsed
     * with Integer.parseInt in several places and non-numeric text throws NumberFormatException.
     * off_type is passed as the stats type, and "2014" as the year.
     */
    private static List<BasicTableParser> optaParsers(String id, String off_type, String subType, String dataFrom) {
        List<BasicTableParser> basicTableParsers = new ArrayList<BasicTableParser>();
        BasicTableParser basicTableParser = new BasicTableParser();
        basicTableParser.setHttpUriRequest(playerRequest("football", "opta", id));
        BasicInfoTable basicInfoTable = new BasicInfoTable(dataFrom);
        basicTableParser.addTable(basicInfoTable);
        basicTableParsers.add(basicTableParser);

        BasicTableParser regularStatTableParser = new BasicTableParser();
        regularStatTableParser.setHttpUriRequest(playerStaticsRequest("football", "opta", id, off_type, "2014"));
        // A subType of 1 skips the table with the false flag, so the stats parser carries one
        // table. Any other value, for example "2", gives two tables built with 2.
        if(Integer.parseInt(subType) !=1){
            PlayerStatsItem regularItem1 = new PlayerStatsItem(dataFrom, Integer.parseInt(subType), false);
            regularStatTableParser.addTable(regularItem1);
        }
        PlayerStatsItem regularItem2 = new PlayerStatsItem(dataFrom, Integer.parseInt(subType), true);
        regularStatTableParser.addTable(regularItem2);
        basicTableParsers.add(regularStatTableParser);

        BasicTableParser logStatTableParser = new BasicTableParser();
        logStatTableParser.setHttpUriRequest(playerLogStaticsRequest("football", "opta", id));
        RecentPerformanceTable recentPerformanceTable = new RecentPerformanceTable(id, dataFrom, Integer.parseInt(subType), false);
        logStatTableParser.addTable(recentPerformanceTable);
        basicTableParsers.add(logStatTableParser);

        BasicTableParser historyStatTableParser = new BasicTableParser();
        historyStatTableParser.setHttpUriRequest(playerStatsUrlRequest("football", "opta", id));
        HistoryStatsTable historyStatsTable = new HistoryStatsTable(id, dataFrom, Integer.parseInt(subType), false);
        historyStatTableParser.addTable(historyStatsTable);
        basicTableParsers.add(historyStatTableParser);
        return basicTableParsers;
    }

}
