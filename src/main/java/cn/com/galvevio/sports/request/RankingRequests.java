/*
 * Builds query URLs and GET requests for a sports statistics service's ranking endpoints, and
 * assembles BasicTableParser lists in which each parser pairs one request with the table or tables
 * its response fills. getTableParsers is the entry point: it picks a builder by discipline and
 * league type, and each builder adds a team ranking parser and/or one parser per player leader
 * category. The player-order request builders fetch a short preview (5 or 10 rows), while their
 * URL twins ask for 20 rows and are stored in a PlayerOrderItem attached to each table. Query
 * strings are joined by the inherited format or formatWithDpc, and many builders log the final URI
 * through Logger2.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import app.res.util.Logger2;
import cn.com.galvevio.sports.model.table.EastRankTable;
import cn.com.galvevio.sports.model.table.LeagueRankTable2;
import com.lorlator.PlayerOrderItem;
import cn.com.galvevio.sports.model.table.PlayerStatsTable;
import cn.com.galvevio.sports.model.table.StandingsTable;
import cn.com.galvevio.sports.model.table.TeamTable;
import cn.com.galvevio.sports.model.table.TopScorersTable;
import cn.com.galvevio.sports.model.table.WestRankTable;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.TeamItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only static builders and no fields, so calls share no state and can run in any order.
 */
public class RankingRequests extends SportsUrls {
    /**
     * Sends the teamorder action without a type parameter; basketballTeamTables uses it for every
     * basketball league type other than "nba".
     */
    private static HttpUriRequest teamOrderRequest(String discipline, String league) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "teamorder"));
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        Logger2.log(uri);
        return new HttpGet(uri);
    }

    /**
     * Same query as teamOrderRequest plus type=seed; basketballLeaderTables uses it so that one
     * response can fill both conference tables.
     */
    private static HttpUriRequest seedTeamOrderRequest(String discipline, String league) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "teamorder"));
        params.add(new BasicNameValuePair("type", "seed"));
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        Logger2.log(uri);
        return new HttpGet(uri);
    }

    /**
     * Adds type=seed only when the league argument equals "nba". getTableParsers tests leagueType
     * instead, so this string matches the request a parser uses only when both values agree.
     * Example: ("basketball", "nba") gives a URL with _sport_t_=basketball, _sport_s_=nba,
     * _sport_a_=teamorder and type=seed.
     */
    public static String teamOrderUrl(String discipline, String league) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "teamorder"));
        if ("nba".equals(league)) {
            params.add(new BasicNameValuePair("type", "seed"));
        }
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        Logger2.log(uri);
        return uri;
    }

    /**
     * Asks for rows 0 to 5 of a "place" player order, the preview shown in each basketball leader
     * table. category carries the numeric leader item as a string.
     */
    private static HttpUriRequest placeOrderRequest(String discipline, String league, String category) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("start", "0"));
        params.add(new BasicNameValuePair("end", "5"));
        params.add(new BasicNameValuePair("type", "place"));
        params.add(new BasicNameValuePair("category", category));
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        Logger2.log(uri);
        return new HttpGet(uri);
    }

    /**
     * Same parameters as placeOrderRequest but with end=20 and no logging. The result is stored as
     * the PlayerOrderItem URL, so the preview and the longer list differ only in their row range.
     */
    private static String placeOrderUrl(String discipline, String league, String category) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("start", "0"));
        params.add(new BasicNameValuePair("end", "20"));
        params.add(new BasicNameValuePair("type", "place"));
        params.add(new BasicNameValuePair("category", category));
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        return uri;
    }

    /**
     * Targets the get_team_rank endpoint rather than the transfer endpoint. The query carries
     * discipline, leagueType and dpc=1, and the built string is logged before it is returned.
     */
    public static String teamRankUrl(String discipline, String league, String leagueType) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("league_type", leagueType));
        params.add(new BasicNameValuePair("dpc", "1"));
        String uri = format("http://stats.example/api/match/get_team_rank", params);
        Logger2.log(uri);
        return uri;
    }

    /**
     * Builds the same query as teamRankUrl but wraps it in an HttpGet; footballPlayerTables uses
     * it for the standings parser.
     */
    public static HttpUriRequest teamRankRequest(String discipline, String league, String leagueType) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("league_type", leagueType));
        params.add(new BasicNameValuePair("dpc", "1"));
        String uri = format("http://stats.example/api/match/get_team_rank", params);
        Logger2.log(uri);
        return new HttpGet(uri);
    }

    /**
     * Keys the standings endpoint only by lid, with dpc=1, and returns the string without wrapping
     * it in a request.
     */
    public static String standingsUrl(String lid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("lid", lid));
        params.add(new BasicNameValuePair("dpc", "1"));
        String uri = format("http://stats.example/api/data/dbzuqiu_ts_standings", params);
        Logger2.log(uri);
        return uri;
    }


    /**
     * type receives the caller's league type. Both branches send limit=5, so every football
     * category preview holds at most five rows whatever the item value.
     */
    private static HttpUriRequest playerOrderRequest(String discipline, String league, String type, int item) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("item", String.valueOf(item)));
        if (item == 13) {
            params.add(new BasicNameValuePair("limit", "5"));
        } else {
            params.add(new BasicNameValuePair("limit", "5"));
        }
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        Logger2.log(uri);
        return new HttpGet(uri);
    }


    /**
     * Requests rows 0 to 10 of a player order filtered by category and country. The country
     * parameter is added whatever value the caller passes.
     */
    private static HttpUriRequest countryOrderRequest(String discipline, String league, String category,
                                                      String country) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("start", "0"));
        params.add(new BasicNameValuePair("end", "10"));
        params.add(new BasicNameValuePair("category", category));
        params.add(new BasicNameValuePair("country", country));
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        Logger2.log(uri);
        return new HttpGet(uri);
    }


    /**
     * URL twin of playerOrderRequest with limit=20 and no logging; footballPlayerTables stores it
     * in each table's PlayerOrderItem.
     */
    private static String typeOrderUrl(String discipline, String league, String type, int item) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("item", String.valueOf(item)));
        if (item == 13) {
            params.add(new BasicNameValuePair("limit", "20"));
        } else {
            params.add(new BasicNameValuePair("limit", "20"));
        }
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        return uri;
    }

    /**
     * Public variant that takes item as a string and asks for 30 rows. It has no request
     * counterpart in this class.
     */
    public static String playerOrderUrl(String discipline, String league, String type, String item) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("item", item));
        params.add(new BasicNameValuePair("limit", "30"));
        return format("http://stats.example/api/apitrans/transfer?", params);
    }

    /**
     * URL twin of countryOrderRequest that widens the range to end=20, kept on each tennis table
     * for the longer list.
     */
    private static String countryOrderUrl(String discipline, String league, String category, String country) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", discipline));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("start", "0"));
        params.add(new BasicNameValuePair("end", "20"));
        params.add(new BasicNameValuePair("category", category));
        params.add(new BasicNameValuePair("country", country));
        String uri = format("http://stats.example/api/apitrans/transfer?", params);
        return uri;
    }

    /**
     * Regular-season ("reg") leaders by average over https; formatWithDpc is used here instead of
     * format.
     */
    public static String playerLeadersUrl(String item) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("item", item));
        params.add(new BasicNameValuePair("season_type", "reg"));
        params.add(new BasicNameValuePair("item_type", "average"));
        String uri = formatWithDpc("https://stats.example/as/api/leaders/players?", params);
        return uri;
    }

    /**
     * Postseason ("pst") leaders from the players2 path, with the item type chosen by the caller
     * rather than fixed to average.
     */
    public static String playerLeadersPstUrl(String item, String itemType) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("item", item));
        params.add(new BasicNameValuePair("season_type", "pst"));
        params.add(new BasicNameValuePair("item_type", itemType));
        String uri = formatWithDpc("http://stats.example/as/api/leaders/players2?", params);
        return uri;
    }

    /**
     * Fixed to basketball and cba with p, s and a routing parameters and limit=30, so only item
     * varies between calls.
     */
    public static String playerIndexUrl(String item) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("item", item));
        params.add(new BasicNameValuePair("p", "sports"));
        params.add(new BasicNameValuePair("s", "sport_client"));
        params.add(new BasicNameValuePair("a", "index"));
        params.add(new BasicNameValuePair("_sport_t_", "basketball"));
        params.add(new BasicNameValuePair("_sport_s_", "cba"));
        params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
        params.add(new BasicNameValuePair("limit", "30"));
        String uri = formatWithDpc("https://feed.example/?", params);
        return uri;
    }

    /**
     * Postseason single-game leaders capped at 25 rows, built with formatWithDpc.
     */
    public static String gameLeadersUrl(String item) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("item", item));
        params.add(new BasicNameValuePair("season_type", "pst"));
        params.add(new BasicNameValuePair("limit", "25"));
        String uri = formatWithDpc("http://stats.example/as/api/game_leaders/players?", params);
        return uri;
    }

    /**
     * Returns an empty array when any argument is null or empty, or when the discipline is not
     * basketball, football or tennis. Basketball branches on leagueType, not league. Example:
     * ("nba", "basketball", "nba") gives 1 seed ranking parser plus 9 leader parsers, 10 in all;
     * football gives 1 standings parser plus 10 category parsers; tennis gives 3.
     */
    public static BasicTableParser[] getTableParsers(String leagueType, String discipline, String league) {
        if (TextUtils.isEmpty(leagueType) || TextUtils.isEmpty(discipline) || TextUtils.isEmpty(league))
            return new BasicTableParser[0];
        List<BasicTableParser> ret = null;
        if ("basketball".equals(discipline)) {
            if (leagueType.equals("nba")) {
                ret = basketballLeaderTables(discipline, league, leagueType);
            } else {
                ret = basketballTeamTables(discipline, league, leagueType);
            }
        } else if ("football".equals(discipline)) {
            ret = footballPlayerTables(discipline, league, leagueType);
        } else if ("tennis".equals(discipline)) {
            ret = tennisTables(discipline, league);
        }
        // ret stays null only when no discipline branch matched.
        if (ret == null)
            return new BasicTableParser[0];

        // Copies the list into an array of the same size, keeping the builder's order so the
        // ranking parser stays first.
        int size = ret.size();
        BasicTableParser[] parsers = new BasicTableParser[size];
        for (int i = 0; i < size; i++) {
            parsers[i] = ret.get(i);
        }

        return parsers;
    }

    /**
     * The first parser fills the standings table from teamRankRequest. One parser per player
     * category follows, all sharing the TeamItem built here.
     */
    private static List<BasicTableParser> footballPlayerTables(String discipline, String league, String leagueType) {
        List<BasicTableParser> parsers;
        BasicTableParser parser;

        parsers = new ArrayList<BasicTableParser>();

        parser = new BasicTableParser();
        HttpUriRequest request = teamRankRequest(discipline, league, leagueType);
        parser.setHttpUriRequest(request);
        StandingsTable table = new StandingsTable(null);
        TeamItem item = new TeamItem();
        item.setDataFrom(league);
        item.setDiscipline(discipline);
        item.setLeague_type(leagueType);
        table.setTeamItem(item);
        parser.addTable(table);
        parsers.add(parser);

        // These three arrays are read in parallel by index and must keep the same length. For
        // example, i=0 pairs item 13 with the first title and the subtitle meaning goals.
        int[] orderItem = {13, 2, 11, 12, 4, 7, 10, 8, 9, 6};
        String[] legendTitle = {"射手榜", "助攻榜", "红黄榜", "出场时间", "传威胁球", "抢断", "解围", "犯规", "被侵犯", "扑救"};
        String[] legendSubTitle = {"进球", "助攻", "红黄牌", "分钟", "次数", "次数", "次数", "次数", "次数", "次数"};
        for (int i = 0; i < orderItem.length; i++) {
            parser = new BasicTableParser();
            // The same item drives both the 20-row URL kept in the extra and the 5-row request
            // fetched now.
            String url = typeOrderUrl(discipline, league, leagueType, orderItem[i]);
            parser.setHttpUriRequest(playerOrderRequest(discipline, league, leagueType, orderItem[i]));
            // The third argument is true only for item 11, the third entry.
            PlayerStatsTable topScorersTable = new PlayerStatsTable(legendTitle[i],
                    legendSubTitle[i], orderItem[i] == 11);

            // Type 3 marks these extras as football player lists; item, titles and context let the
            // longer list be rebuilt from the stored URL.
            PlayerOrderItem extra = new PlayerOrderItem();
            extra.setType(3);
            extra.setTitle(legendTitle[i]);
            extra.setItem(orderItem[i]);
            extra.setSubTitle(legendSubTitle[i]);
            extra.setUrl(url);
            extra.setDataFrom(league);
            extra.setDiscipline(discipline);
            extra.setLeagueType(leagueType);
            topScorersTable.setExtra(extra);
            topScorersTable.setTeamItem(item);
            parser.addTable(topScorersTable);
            parsers.add(parser);
        }
        return parsers;
    }

    /**
     * Produces a single parser whose unseeded team order response fills one LeagueRankTable2; no
     * player leader tables are added here.
     */
    private static List<BasicTableParser> basketballTeamTables(String discipline, String league, String leagueType) {
        List<BasicTableParser> parsers;
        BasicTableParser parser;

        parsers = new ArrayList<BasicTableParser>();

        parser = new BasicTableParser();
        HttpUriRequest request = teamOrderRequest(discipline, league);


        parser.setHttpUriRequest(request);
        LeagueRankTable2 leagueRankTable = new LeagueRankTable2(null);
        TeamItem item = new TeamItem();
        item.setDataFrom(league);
        item.setDiscipline(discipline);
        item.setLeague_type(leagueType);
        leagueRankTable.setTeamItem(item);

        parser.addTable(leagueRankTable);
        parsers.add(parser);

        return parsers;
    }

    /**
     * The seeded team order response fills the east and west tables through a single parser. Nine
     * basketball leader parsers follow, all sharing the one TeamItem.
     */
    private static List<BasicTableParser> basketballLeaderTables(String discipline, String league, String leagueType) {
        List<BasicTableParser> parsers;
        BasicTableParser parser;

        parsers = new ArrayList<>();

        parser = new BasicTableParser();
        HttpUriRequest request = seedTeamOrderRequest(discipline, league);


        // one request feeds both the eastern and the western ranking table
        parser.setHttpUriRequest(request);
        EastRankTable eastRankTable = new EastRankTable();
        TeamItem item = new TeamItem();
        item.setDataFrom(league);
        item.setDiscipline(discipline);
        item.setLeague_type(leagueType);
        eastRankTable.setTeamItem(item);
        parser.addTable(eastRankTable);

        WestRankTable westRankTable = new WestRankTable();
        westRankTable.setTeamItem(item);
        parser.addTable(westRankTable);

        parsers.add(parser);

        // Each item is sent as the category string. For example, i=0 sends category "1" with end=5
        // in the request and end=20 in the stored URL.
        int[] orderItem = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        String[] legendTitle = {"得分榜", "篮板榜", "助攻榜", "抢断榜", "盖帽榜", "失误榜", "神投榜", "三分榜", "罚球榜"};
        String[] legendSubTitle = {"场均得分", "场均篮板", "场均助攻", "场均抢断", "场均盖帽", "场均失误", "神投", "三分", "罚球"};
        for (int i = 0; i < orderItem.length; i++) {
            parser = new BasicTableParser();
            String url = placeOrderUrl(discipline, league, String.valueOf(orderItem[i]));
            parser.setHttpUriRequest(placeOrderRequest(discipline, league, String.valueOf(orderItem[i])));
            TeamTable topScorersTable = new TeamTable(legendTitle[i],
                    legendSubTitle[i]);

            PlayerOrderItem extra = new PlayerOrderItem();
            // Type 5 marks basketball leader extras, as opposed to 3 for football and 6 for
            // tennis.
            extra.setType(5);
            extra.setTitle(legendTitle[i]);
            extra.setItem(orderItem[i]);
            extra.setSubTitle(legendSubTitle[i]);
            extra.setUrl(url);
            extra.setDataFrom(league);
            extra.setDiscipline(discipline);
            extra.setLeagueType(leagueType);
            topScorersTable.setExtra(extra);
            topScorersTable.setTeamItem(item);
            parser.addTable(topScorersTable);
            parsers.add(parser);
        }
        return parsers;

    }

    /**
     * Builds three parsers from three parallel arrays; the third reuses the "wtas" type and adds a
     * country filter. Unlike the other builders, it sets no TeamItem on the tables.
     */
    private static List<BasicTableParser> tennisTables(String discipline, String league) {
        List<BasicTableParser> parsers;
        BasicTableParser parser;

        parsers = new ArrayList<>();

        String[] legendTitle = {"ATP", "WTA", "金花军团"};
        String[] playerType = {"atps", "wtas", "wtas"};
        String[] country = {"", "", "中国"};
        for (int i = 0; i < playerType.length; i++) {
            parser = new BasicTableParser();
            String url = countryOrderUrl(discipline, league, playerType[i], country[i]);
            parser.setHttpUriRequest(countryOrderRequest(discipline, league, playerType[i], country[i]));
            TopScorersTable topScorersTable = new TopScorersTable(legendTitle[i]);

            // Only type 6, title and URL are set on the tennis extras; item, subtitle and league
            // context stay unset.
            PlayerOrderItem extra = new PlayerOrderItem();
            extra.setType(6);
            extra.setTitle(legendTitle[i]);
            extra.setUrl(url);
            topScorersTable.setExtra(extra);
            parser.addTable(topScorersTable);
            parsers.add(parser);
        }
        return parsers;
    }


}
