/*
 * Builds the GET request for a league's team list on the shared transfer endpoint. Sport, league
 * and type go into the query with the getteams action, and the URL is logged before it is wrapped
 * in an HttpGet. No argument is checked before it is added.
 */
package cn.com.galvevio.sports.request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import app.res.log.Logger;

public class TeamListRequests extends SportsUrls {

    /**
     * 获取球队列表
     */
    public static HttpUriRequest getTeamsRequest(String sport, String league, String type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", sport));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "getteams"));
        params.add(new BasicNameValuePair("type", type));
        String url = format("http://data.sports.example/api/apitrans/transfer?", params);
        Logger.info(url);
        return new HttpGet(url);
    }
}
