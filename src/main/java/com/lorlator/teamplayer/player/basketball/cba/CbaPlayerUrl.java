/*
 * Static helper that puts a player id as the only parameter of a fixed endpoint and returns the
 * formatted URL string rather than a request object.
 */
package com.lorlator.teamplayer.player.basketball.cba;

import com.base.bean.NameValuePair;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The CBA player page URL: the player id goes under "player".
 */
public class CbaPlayerUrl {
    private static final String URL_PLAYER = "https://api.sports.example/api/data/player_litse";

    public static String getCbaUrl(String playerId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("player", playerId));
        return HttpUtil.formatWithDpc(URL_PLAYER, params);
    }
}
