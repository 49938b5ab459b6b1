/*
 * Records a schedule-card click and opens the match screen for the liveCastId sent by the page.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 *Action for click match.
 */
public class ActionMatchClick extends BaseJSAction {

    private String match_id = "";

    @Override
    protected void decodeJson(JSONObject json) {
        match_id = json.optString("liveCastId");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {

        // The click event is sent before the intent is built, so it is recorded even when no match
        // screen opens.
        SimaManager.getInstance().sendEventWithAttribute("CL_newspage_schedule", "custom", "click", "",
                                "", "sinasports", "", "");

        Intent intent = JumpUtils.getMatchIntent(con, match_id);
        if(intent != null){
            // IS_FROM_BROWER carries the inherited flag; launches from the browser use a new task
            // and clear the activities above the target.
            intent.putExtra("IS_FROM_BROWER", isFromBrower);
            if(isFromBrower){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            con.startActivity(intent);
        }
    }
}
