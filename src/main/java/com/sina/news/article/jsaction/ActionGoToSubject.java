/*
 * Handles a page JS action that opens a topic page. The JSON "id" value is stored as the topic
 * URL. On execution, JumpUtil builds an Intent titled "专题", which is started from the given
 * context.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.JumpUtil;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 * @ClassName ActionGoToSubject.java
 * @Description 跳转专题页
 */
public class ActionGoToSubject extends BaseJSAction {
    private String lunbo_url = "";

    @Override
    protected void decodeJson(JSONObject jsonObject) {
        lunbo_url = jsonObject.optString("id");

    }

    @Override
    protected void executeAction(Context context, Object mWebViewTag, OnJSActionCallbackListener onJSActionCallbackListener) {
        Intent intent = null;
        // An empty id skips building the Intent, leaving it null.
        if (!TextUtils.isEmpty(lunbo_url))
            intent = JumpUtil.getNewsSubject(context, "专题", lunbo_url);
        // When no Intent is built, or JumpUtil returns null, nothing is started.
        if (intent != null)
            context.startActivity(intent);
    }
}
