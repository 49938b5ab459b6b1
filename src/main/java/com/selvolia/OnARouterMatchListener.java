package com.selvolia;

import android.content.Context;

/**
 * Router callbacks. matchUri runs for every received URI, matchNone runs when the URI matches
 * nothing, and openApp launches the app.
 */
public interface OnARouterMatchListener {
    /*
     * 当收到 Uri 时，回调此函数
     * @param uri 收到的ARouter的 Uri
     * */
    boolean matchUri(Object source, String uri);
    /*
     * 当 Uri 匹配无效时，回调此函数
     * @param source 原触发Uri的源
     * @param uri 触发router的uri
     * */
    void matchNone(Object source, String uri);

    /**
     * 打开应用
     *
     * **/
    void openApp(Context context);
}
