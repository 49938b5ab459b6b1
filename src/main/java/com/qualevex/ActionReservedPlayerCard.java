/*
 * Passes a player-card tap to the page listener. The Bundle holds the reserved/player-card tags,
 * the callback name and the player, team and match ids. The method returns false without a data
 * object or a listener.
 */
package com.qualevex;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 点击球员卡片：NBA、CBA、世界杯的球员卡片统一交给页面的 commom_data_player 处理
 */
public class ActionReservedPlayerCard extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null || listener == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", JSActionProvider.ACTION_RESERVED);
        bundle.putString("__dataType", JSActionProvider.DATATYPE_PLAYER_CARD);
        bundle.putString("callback", data.optString("callback"));
        // optString gives an empty string for a missing id, so the listener always receives all
        // three keys, never null.
        bundle.putString("player_id", dataJson.optString("player_id"));
        bundle.putString("team_id", dataJson.optString("team_id"));
        bundle.putString("match_id", dataJson.optString("match_id"));
        listener.jsActionCallback(bundle);
        return true;
    }
}
