/*
 * Builds the player and team data URLs used by FootballRequestLoader; each carries the id plus a
 * fixed dpc=1 parameter, formatted by SportsUrls.format.
 */
package cn.com.galvevio.sports.teamplayer.request;

import cn.com.galvevio.sports.request.SportsUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlayerTeamUrls extends TeamRequestUrls {

    /**
     * For player "7" the parameters are pid=7 and dpc=1.
     */
    static String buildPlayerUrl(String playerId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pid", playerId));
        params.add(new BasicNameValuePair("dpc", "1"));
        return SportsUrls.format("https://data.example/op/api/player", params);
    }

    /**
     * 构造球队数据接口
     *
     * @param teamId 球队id
     */
    static String buildTeamUrl(String teamId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tid", teamId));
        params.add(new BasicNameValuePair("dpc", "1"));
        return SportsUrls.format("https://data.example/op/api/team", params);
    }
}
