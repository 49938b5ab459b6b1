package com.selvolia;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * ARouter 的监听器，由 ARouter.setOnARouterListener 设置
 */
public interface OnARouterListener {
    /**
     * 跳转或获取页面前改写 uri，返回空时沿用原 uri
     */
    String overrideUri(Context context, ARouterOverrideMethod method, String uri);

    /**
     * 特殊处理的 uri，返回 true 时不再继续跳转
     */
    boolean special(Object source, String uri);

    /**
     * 内部 scheme 白名单，直接以 ACTION_VIEW 打开
     */
    void insideSchemeWhiteList(Context context, List<String> schemeList);

    /**
     * 外部 scheme 白名单，打开其他应用
     */
    void outsideSchemeWhiteList(Context context, List<String> schemeList);

    /**
     * 唤起应用
     */
    void awakeApp(Activity activity);
}
