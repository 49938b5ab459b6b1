/*
 * Handles a tap on a player card. It logs the click, then opens the screen built by
 * AppNavigator.newDataIntent for the id sent as "matchId". The "IS_FROM_BROWER" flag is copied
 * onto the intent and, when set, adds the new-task and clear-top flags. The result is true
 * whenever "data" exists, even if no screen opened.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "playerCardClick")
public class MethodPlayerCardClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if(data == null)return false;

        boolean isBrowser = data.optBoolean("IS_FROM_BROWER");
        String id = data.optString("matchId");

        LogReporter.reportClick("CL_newspage_playercard");

        Intent intent = AppNavigator.newDataIntent(context, id, true);
        if (intent != null) {
            intent.putExtra("IS_FROM_BROWER", isBrowser);
            if (isBrowser) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
        return true;
    }
}
