/*
 * Starts a share from the page by reusing the article module's share action through a private
 * subclass. The callback name is set first, the data object is decoded next, and only then is the
 * action executed.
 */
package com.qualevex;

import android.content.Context;

import org.json.JSONObject;

/**
 * 页面调起分享：requestCallback share，交给文章模块的分享 Action 弹出分享框并回调页面
 */
public class ActionShare extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener) {
        JSONObject dataJson = data.optJSONObject("data");
        // Unlike the reserved actions, a null listener does not stop the share. It is passed
        // through as is.
        if (dataJson == null) {
            return false;
        }
        new ShareAction().share(context, data.optString("callback"), dataJson, listener);
        return true;
    }

    /**
     * Subclassing gives access to the inherited callbackMethodName, decodeJson and executeAction.
     */
    private static class ShareAction extends com.sina.news.article.jsaction.ActionShare {
        void share(Context context, String callback, JSONObject dataJson, OnJSActionCallbackListener listener) {
            callbackMethodName = callback;
            decodeJson(context, dataJson);
            executeAction(context, null, listener);
        }
    }
}
