/*
 * Opens the match screen for match_id and marks the intent with whether the action came from the
 * browser.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 *Action for js to match.
 */
public class ActionGoToMatch extends BaseJSAction {
    private String match_id = "";

    @Override
    protected void decodeJson(JSONObject json) {
        match_id = json.optString("match_id");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        // An empty match_id is passed to getMatchIntent as it is; only a null intent stops the
        // start.
        Intent intent = JumpUtils.getMatchIntent(con, match_id);
        if(intent != null){
            intent.putExtra("IS_FROM_BROWER", isFromBrower);
            // From the browser, the screen opens in a new task and the activities above it are
            // cleared.
            if(isFromBrower){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            con.startActivity(intent);
        }
    }

}
