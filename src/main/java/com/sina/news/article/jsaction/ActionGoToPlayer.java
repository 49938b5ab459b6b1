/*
 * Opens a player page and picks the target from __dataType: "player" uses player_nid, while
 * "footballPlayer" and "cbaPlayer" use player_id.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToPlayer extends BaseJSAction {
    private String playerId;
    private String playerNewId;
    private String dataType;

    @Override
    protected void decodeJson(JSONObject json) {
        playerId = json.optString("player_id");
        playerNewId = json.optString("player_nid");
        dataType = json.optString("__dataType");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        // An empty or missing __dataType opens nothing, like any value not matched below.
        if(TextUtils.isEmpty(dataType)){
            return;
        }

        if(dataType.equals("player")){
            JumpUtils.openPlayer(con, playerNewId);
        }else if(dataType.equals("footballPlayer")){
            JumpUtils.openFootballPlayer(con, playerId, "");
        }else if(dataType.equals("cbaPlayer")){
            // CBA players are opened with the fixed "cba_1" argument and football players with an
            // empty one.
            JumpUtils.openCbaPlayer(con, playerId, "cba_1");
        }
    }
}
