/*
 * Stand-in for the WebView JavaScript bridge library (com.gzsll.jsbridge), which no registry
 * serves: a WebView whose page can call handlers registered by name from Java and get their
 * answer back.
 */
package com.gzsll.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page sends {"handlerName", "data", "callbackId"} as JSON to window.WVJBInterface.notice;
 * the handler registered under that name gets the data (a JSONObject, or the plain value) and
 * answers through its callback, which calls the page's
 * WebViewJavascriptBridge._handleMessageFromJava with {"responseId", "responseData"}.
 */
public class WVJBWebView extends WebView {

    /** Answers the page for one call. */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    /** Handles the calls the page makes under one name. */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback responseCallback);
    }

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(String message) {
                mainHandler.post(() -> dispatch(message));
            }
        }, "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    void dispatch(String message) {
        try {
            JSONObject json = new JSONObject(message);
            WVJBHandler handler = handlers.get(json.optString("handlerName"));
            if (handler == null) {
                return;
            }
            final String callbackId = json.optString("callbackId", null);
            Object data = json.opt("data");
            if (data instanceof String) {
                try {
                    data = new JSONObject((String) data);
                } catch (Exception ignored) {
                    // a plain string stays a string
                }
            }
            handler.request(data, new WVJBResponseCallback() {
                @Override
                public void callback(Object responseData) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + response + ");", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
