/*
 * Builds request URLs for three team data endpoints. Each method puts the team id in a "team"
 * parameter and hands the base address and that parameter list to formatWithDpc, inherited from
 * SportsUrls. Only the endpoint path differs between the three.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.teamdata;

import cn.com.galvevio.sports.request.SportsUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamDataApi extends SportsUrls {
    /**
     * This is the URL LineUpPresenter loads for a team's lineup.
     */
    public static String getCortexUrl(String tid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("team", tid));
        return formatWithDpc("https://data-api.example/api/data/team_cortex", params);
    }

    public static String getPeonyUrl(String tid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("team", tid));
        return formatWithDpc("https://data-api.example/api/data/team_peony", params);
    }

    public static String getMoutanUrl(String tid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("team", tid));
        return formatWithDpc("https://data-api.example/api/data/team_moutan", params);
    }
}
