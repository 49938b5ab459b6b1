/*
 * Routes JSON messages from web-page script to native handler classes. The enum constant's
 * constructor loads a map from dispatch keys to class names by reflection, and addAction can
 * extend it. The key comes from the message's method, plus data.action and data.__dataType for
 * callback requests. The mapped class is instantiated and run with a callback listener looked up
 * by sdkVer. Messages with no mapped class, or whose handler returns false, are forwarded
 * unchanged to the outside listener when one is set.
 */
package com.qualevex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分发JS事件到本地处理
 */
public enum JSActionProvider {
    // Enum单例模式
    INSTANCE;

    public static final String ACTION_SCHEME = "scheme";
    public static final String ACTION_RESERVED = "reserved";
    public static final String ACTION_SHARE = "share";
    public static final String METHOD_REQUEST_CALLBACK = "requestCallback";
    public static final String METHOD_HORIZONTAL_SCROLL = "horizontalScroll";
    public static final String DATATYPE_LOADING = "loading";
    public static final String DATATYPE_SIMA = "SIMA";
    public static final String DATATYPE_NEW_SIMA = "NEWSIMA";
    public static final String DATATYPE_HORIZONTAL_SCROLL = "horizontalScroll";
    public static final String DATATYPE_PLAYER_CARD = "commom_data_player";
    public static final String DATATYPE_PLAYER_CARD_CBA = "cba_player_card";
    public static final String DATATYPE_PLAYER_CARD_NBA = "bknba_player";
    public static final String DATATYPE_PLAYER_CARD_WC = "bkwc_player";


    /**
     * Maps a dispatch key to the fully qualified name of a BaseAction subclass.
     */
    private Map<String, String> actionMap;
    private Map<String, OnJSActionCallbackListener> callbackListenerMap;

    private JSActionListener outsideListener;

    /**
     * If loading the class, creating it or invoking actionInit throws, the exception is only
     * printed and neither map is assigned.
     */
    JSActionProvider() {
        try {
            Class<?> cls = Class.forName("com.dravenix.JSActionFile_BaseWebView");
            Object instance = cls.newInstance();
            Method method = cls.getDeclaredMethod("actionInit");
            method.setAccessible(true);
            actionMap = (Map<String, String>) method.invoke(instance);
            if (actionMap == null) {
                actionMap = new HashMap<>();
            }
            callbackListenerMap = new HashMap<>();
            // 占个位, 当Callback模块未注册回调监听器的时候这里还有个保底
            callbackListenerMap.put(ACTION_RESERVED, new OnJSActionCallbackListener() {
                @Override
                public void jsActionCallback(Bundle params) {
                    Log.e("JSActionProvider", "Reserved OnJSActionCallbackListener");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAction(Map<String, String> actionMap) {
        // Incoming entries replace existing class names that have the same key.
        this.actionMap.putAll(actionMap);
        Log.e("JSActionProvider", "Add Actions");
    }

    public void addCallBackListener(String action, OnJSActionCallbackListener listener) {
        // The first listener registered for a key is kept, and later calls for that key are
        // ignored. The null check covers a constructor that failed before creating the map.
        if (callbackListenerMap != null && !callbackListenerMap.containsKey(action)) {
            callbackListenerMap.put(action, listener);
        }
    }

    public boolean doAction(Context context, String sdkVer, String action_json) {
        if (!TextUtils.isEmpty(action_json)) {
            try {
                JSONObject rootJson = new JSONObject(action_json);
                JSONObject dataJson = rootJson.optJSONObject("data");
                String method = rootJson.optString("method");
                // The listener is chosen by sdkVer rather than by action, and is null when none is
                // registered under that key.
                OnJSActionCallbackListener callbackListener = callbackListenerMap.get(sdkVer);


                if (METHOD_REQUEST_CALLBACK.equals(method)) {
                    // Callback形式的Scheme
                    String action = dataJson.optString("action");
                    // Method "requestCallback" with action "share" gives key
                    // "requestCallbackshare". With action "scheme" and __dataType "loading", the
                    // key is "requestCallbackschemeloading". Any other method is used as the key
                    // unchanged.
                    method += action;
                    if (ACTION_RESERVED.equals(action) || ACTION_SCHEME.equals(action)) {
                        // Callback 的 reserved 或 scheme 扩展
                        String dt = dataJson.optString("__dataType");
                        method += dt;
                    }
                }
                boolean hasAction = actionMap.containsKey(method);
                if (hasAction) {
                    Log.i("JSActionProvider", "MATCH! " + method + " Json: " + action_json);
                    Class cls = Class.forName(actionMap.get(method));
                    // A new handler instance is created for every matching message through its
                    // no-argument constructor.
                    BaseAction action = (BaseAction) cls.newInstance();
                    hasAction = action.doAction(context, rootJson, callbackListener);

                    Log.i("JSActionProvider", "Result: " + hasAction);
                } else {
                    Log.i("JSActionProvider", "MISS! " + method + " Json: " + action_json);
                }

                // The handler's result replaces hasAction, so a mapped handler that returns false
                // also falls through to the outside listener.
                if (!hasAction) {
                    // 未匹配或本地处理失败时交给外部监听器处理
                    Log.i("JSActionProvider", "JSON Send To Outside");
                    if (outsideListener != null)
                        outsideListener.doAction(context, sdkVer, action_json);
                }
            } catch (Exception e) {
                // An exception thrown before this point skips forwarding to the outside listener.
                Log.e("JSActionProvider", e.getMessage());
            }
        }
        // The method returns false on every path, whether or not the message was handled.
        return false;
    }

    public void removeCallBackListener(String action) {
        if (callbackListenerMap != null) {
            callbackListenerMap.remove(action);
        }
    }

    public void setJSActionListener(JSActionListener listener) {
        outsideListener = listener;
    }
}
