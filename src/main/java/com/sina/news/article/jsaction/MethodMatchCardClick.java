/*
 * Handles a tap on a match card. It logs the click, then opens the match screen for the page's
 * "liveCastId" when AppNavigator can build an intent. The "IS_FROM_BROWER" flag is copied onto the
 * intent; when true, the activity starts in a new task with the activities above it cleared. True
 * is returned even if no screen opened.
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

@JSAction(action = "matchCardClick")
public class MethodMatchCardClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener listener) {
        JSONObject data = params.optJSONObject("data");
        if(data == null)return false;
        boolean isBrowser = data.optBoolean("IS_FROM_BROWER");
        String liveCastId = data.optString("liveCastId");

        LogReporter.reportClick("CL_newspage_schedule");

        Intent intent = AppNavigator.newMatchVideoIntent(context, liveCastId);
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
