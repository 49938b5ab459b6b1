/*
 * Opens the game-trace screen for the league_type_id sent by the page.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionGoToGameTrace extends BaseJSAction {
    private String mID;

    @Override
    protected void decodeJson(JSONObject json) {
        mID = json.optString("league_type_id");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        // The id is passed without a check, so an empty string reaches openGameTrace when the key
        // is absent.
        JumpUtils.openGameTrace(con, mID);
    }

}
