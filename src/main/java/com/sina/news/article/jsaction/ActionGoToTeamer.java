/*
 * Opens a player page at a path that CommentBundleUtils builds from player_id, sport_s and type.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.CommentBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToTeamer extends BaseJSAction {
    private String player_id = "";
    private String type = "";
    private String sport_s = "";

    @Override
    protected void decodeJson(JSONObject json) {
        type = json.optString("type");
        player_id = json.optString("player_id");
        sport_s = json.optString("sport_s");
    }

    /**
     * All three values are passed as they were read, empty strings included, because optString
     * returns an empty string for a missing key.
     */
    @Override
    protected void executeAction(Context context, Object obj, OnJSActionCallbackListener callback) {
        // 球员页面
        JumpUtils.openTeamer(context, CommentBundleUtils.buildTeamerPath(player_id, sport_s, type));

    }
}
