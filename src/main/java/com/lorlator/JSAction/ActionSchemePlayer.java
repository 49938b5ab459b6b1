/*
 * Picks the player id field by __dataType and calls the matching JumpUtil method. It returns true
 * only after a jump call, and false for missing data, a missing id or an unmatched type.
 */
package com.lorlator.JSAction;

import android.content.Context;
import android.text.TextUtils;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.lorlator.util.JumpUtil;

import org.json.JSONObject;

/**
 * 页面请求打开球员（scheme, __dataType player / cbaPlayer / footballPlayer）。
 * NBA 球员（player）用 player_nid，CBA 和足球球员用 player_id。
 */
public class ActionSchemePlayer extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        String dataType = dataJson.optString("__dataType");
        // The player type is checked before player_id is read, so this type needs only player_nid.
        if (SDKJSActionProvider.DATATYPE_PLAYER.equals(dataType)) {
            String playerNewId = dataJson.optString("player_nid");
            if (TextUtils.isEmpty(playerNewId)) {
                return false;
            }
            JumpUtil.jumpToNbaPlayer(context, playerNewId);
            return true;
        }
        // A missing player_id fails here before the type is even compared.
        String playerId = dataJson.optString("player_id");
        if (TextUtils.isEmpty(playerId)) {
            return false;
        }
        if (SDKJSActionProvider.DATATYPE_CBA_PLAYER.equals(dataType)) {
            JumpUtil.jumpToCbaPlayer(context, playerId, "cba_1");
            return true;
        } else if (SDKJSActionProvider.DATATYPE_FOOTBALL_PLAYER.equals(dataType)) {
            JumpUtil.jumpToFootBallPlayer(context, playerId, "");
            return true;
        }
        // A present player_id with any other __dataType opens nothing.
        return false;
    }
}
