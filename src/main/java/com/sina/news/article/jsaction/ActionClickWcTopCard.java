/*
 * Handles a top-card click from the page: decodeJson stores type, liveCastId, url and title, and
 * executeAction picks a destination from type. Type "1" opens the match screen for liveCastId.
 * Type "2" opens url as a web page, or falls back to the match screen when url is empty.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionClickWcTopCard extends BaseJSAction {
    private String type;
    private String liveCastId;
    private String url;
    private String title;

    @Override
    protected void decodeJson(JSONObject json) {
        // The base decoding runs first; the null check after it keeps a missing payload from
        // throwing, and then all four fields stay null.
        super.decodeJson(json);
        if (json != null){
            type = json.optString("type");
            liveCastId = json.optString("liveCastId");
            url = json.optString("url");
            title = json.optString("title");
        }
    }

    @Override
    protected void executeAction(Context context, Object obj, OnJSActionCallbackListener mCallBack) {

        // Any type other than "1" or "2", including null or empty, does nothing.
        if("1".equals(type)){
            // getMatchIntent may return null, and then no activity is started.
            Intent intent = JumpUtils.getMatchIntent(context, liveCastId);
            if(intent != null){
                context.startActivity(intent);
            }
        }else if("2".equals(type)){
            if(TextUtils.isEmpty(url)){
                // With both url and liveCastId empty, the type "2" branch opens nothing.
                if(!TextUtils.isEmpty(liveCastId)){
                    Intent intent = JumpUtils.getMatchIntent(context, liveCastId);
                    if(intent != null){
                        context.startActivity(intent);
                    }
                }
                return;
            }
            JumpUtils.openWebUrl(context, url, title);
        }

    }
}
