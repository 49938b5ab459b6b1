/*
 * Routes the optional "act" object from a network response to one globally registered handler.
 */
package com.sina.wbsupergroup.action;

import android.text.TextUtils;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.IResponse;

import org.json.JSONObject;

/**
 * 将接口返回中的 "act" 信息分发给已注册的处理器
 */
public class ActionHolder {

    /**
     * This is a single slot, so each call to register replaces the previous handler.
     */
    private static ActionHandler handler;

    public static void handleAction(IResponse response, WeiboContext context) {
        if (response == null) {
            return;
        }
        JSONObject root;
        try {
            String responseStr = response.getString();
            if (TextUtils.isEmpty(responseStr)) {
                return;
            }
            root = new JSONObject(responseStr);
        } catch (Exception ignored) {
            return;
        }
        JSONObject errorJson = root.optJSONObject("act");
        // The handler is read once into a local, so the null check and the call use the same
        // instance even if register runs meanwhile.
        ActionHandler actionHandler = handler;
        if (actionHandler != null && errorJson != null) {
            actionHandler.handleAction(errorJson, context);
        }
    }

    public static void register(ActionHandler actionHandler) {
        handler = actionHandler;
    }
}
