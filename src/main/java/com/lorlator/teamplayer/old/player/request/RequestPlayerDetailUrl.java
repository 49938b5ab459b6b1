/*
 * Builds a paged GET request for a player's weibo post list. The player id and the page number are
 * sent as query parameters, formatted by HttpUtil.formatWithDpc against a fixed base.
 */
package com.lorlator.teamplayer.old.player.request;

import com.base.bean.NameValuePair;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Requests of the (old) player page's weibo tab.
 */
public class RequestPlayerDetailUrl {
    private static final String URL_WEIBO = "http://platform.galvevio.com.cn/sports_client/team_weibo";

    /**
     * One page of the player's weibo posts.
     */
    public static HttpUriRequest getWeiboList(String playerId, int page) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("player_id", playerId));
        // page is not range-checked; its decimal string is sent as given.
        params.add(new NameValuePair("_page", String.valueOf(page)));
        return new HttpGet(HttpUtil.formatWithDpc(URL_WEIBO, params));
    }
}
