package com.qualevex;

import android.content.Context;

import org.json.JSONObject;

/**
 * JSActionFile 中登记的 JS 事件处理类的基类，由 JSActionProvider 按 action 实例化
 */
public abstract class BaseAction {
    /**
     * @return true 表示已在本地处理
     */
    public abstract boolean doAction(Context context, JSONObject data, OnJSActionCallbackListener listener);
}
