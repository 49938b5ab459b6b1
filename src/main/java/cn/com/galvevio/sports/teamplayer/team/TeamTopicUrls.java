/*
 * Builds the team-topic request URL from the fixed category "team", the discipline as type and the
 * team id, with the final formatting left to SportsUrls.format.
 */
package cn.com.galvevio.sports.teamplayer.team;

import cn.com.galvevio.sports.request.SportsUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamTopicUrls extends SportsUrls {
    /**
     * The three pairs are added in a fixed order, and the arguments are not checked first.
     */
    public static String buildTeamTopicUrl(String discipline, String teamId) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("category", "team"));
        pairs.add(new BasicNameValuePair("type", discipline));
        pairs.add(new BasicNameValuePair("id", teamId));
        final String s = SportsUrls.format("http://saga.sports.galvevio.com.cn/api/content/team_topic", pairs);
        return s;
    }
}
