/*
 * Handles a banner click from page script by recording a click statistic and opening the link from
 * the request's data object in a web detail view.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservedadActivityClick")
public class ActionReservedAdActivityClick extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject dataJson = jsonObject.optJSONObject("data");
        // Without a data object nothing is logged or opened; a missing link still goes through, as
        // the empty string from optString.
        if (dataJson == null) {
            return false;
        }
        LogReporter.reportClick("CL_entrance_newspage_banner");
        AppNavigator.openWebDetailEncoded(context, dataJson.optString("link"));
        return true;
    }
}
