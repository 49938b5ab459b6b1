/*
 * Records a click statistic and passes the script's callback name to the listener under the
 * newspage_firstcomment data type.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.stat.LogReporter;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONObject;

@JSAction(action = "requestCallbackreservednewspage_firstcomment")
public class ActionReservedFirstComment extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        // No data object is required here. With a null listener the click statistic is skipped too
        // and false is returned.
        if (listener != null) {
            LogReporter.reportClick("CL_newspage_firstcomment");
            Bundle bundle = new Bundle();
            bundle.putString("callback", data.optString("callback"));
            bundle.putString("__dataType", "newspage_firstcomment");
            listener.jsActionCallback(bundle);
            return true;
        }
        return false;
    }
}
