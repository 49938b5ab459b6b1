/*
 * Builds an HttpGet for one page of a player's weibo timeline.
 */
package cn.com.galvevio.sports.request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import app.res.Logger2;

public class WeiboRequests extends SportsUrls {

    /**
     * The player id is sent as "player_id". The int page becomes text under "_page", so 3 is sent
     * as "3".
     */
    public static HttpUriRequest weiboTimelineRequest(String id, String type, int page) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("player_id", id));
        parms.add(new BasicNameValuePair("_page", page + ""));

        String url = SportsUrls.format("http://api.sports.example/api/weibo/timeline?", parms);
        // This logs the url with a "URL = " prefix, unlike the other builders, which log it bare.
        Logger2.debug("URL = " + url);
        HttpUriRequest httpUriRequest = new HttpGet(url);
        return httpUriRequest;
    }
}
