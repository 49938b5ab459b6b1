/*
 * Static helpers that build stats API URLs: each method lists name-value pairs in a fixed order
 * and passes them with a base address to SportsUrls.format, which produces the final string. The
 * player, team and basketball-index builders are called from TeamPlayerRequestManager.
 */
package cn.com.galvevio.sports.teamplayer.request;

import cn.com.galvevio.sports.request.SportsUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TeamPlayerUrls extends TeamRequestUrls {

    /**
     * The player id goes into the "pid" parameter, followed by a constant value of 1.
     */
    public static String getPlayerUrl(String pId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pid", pId));
        params.add(new BasicNameValuePair("", "1"));
        return SportsUrls.format("https://stats.sports-data.example/as/api/player", params);
    }

    public static String getTeamUrl(String tId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("", tId));
        params.add(new BasicNameValuePair("", "1"));
        return SportsUrls.format("https://stats.sports-data.example/as/api/team", params);
    }

    /**
     * Besides the id, this adds fixed basketball parameters with the "newid" action; the request
     * manager uses the result to resolve a team id.
     */
    public static String getBasketballIndexUrl(String vsId) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("", "sports"));
        params.add(new BasicNameValuePair("", "sport_client"));
        params.add(new BasicNameValuePair("", "index"));
        params.add(new BasicNameValuePair("_sport_t_", "basketball"));
        params.add(new BasicNameValuePair("_sport_s_", ""));
        params.add(new BasicNameValuePair("_sport_a_", "newid"));
        params.add(new BasicNameValuePair("", vsId));
        params.add(new BasicNameValuePair("", "1"));

        return SportsUrls.format("https://api.sports-data.example", params);
    }

    /**
     * Same basketball parameters as the index URL, but with the "livecastid" action and the
     * transfer endpoint.
     */
    public static String getTransferUrl(String tId){
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_", "basketball"));
        params.add(new BasicNameValuePair("_sport_s_", ""));
        params.add(new BasicNameValuePair("_sport_a_", "livecastid"));
        params.add(new BasicNameValuePair("", tId));
        params.add(new BasicNameValuePair("", "1"));
        return SportsUrls.format("https://stats.sports-data.example/api/apitrans/transfer",params);
    }
}
