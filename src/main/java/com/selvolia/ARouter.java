/*
 * Static facade over ARouterProvider.INSTANCE. It loads each named config file once, delegates
 * route jumps, and builds a Fragment for a path. init must run before fetch, which needs the
 * stored Application's context; no other method reads it.
 */
package com.selvolia;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obneren.Logger;

import java.util.ArrayList;
import java.util.List;

public class ARouter {
    public static final String URI_FRAGMENT = "uri_fragment";
    public static final String FRAGMENT_CLASSNAME_KEY = "fragment_classname";
    /**
     * Request code value exposed to callers.
     */
    public static final int REQUEST_CODE = 38383;

    /**
     * Names of config files already handed to the provider. It only grows, so a second call with
     * the same name is ignored.
     */
    private static final List<String> moduleList = new ArrayList<>();
    private static Application myApplication;

    /**
     * 在使用前，初始化一下
     *
     * @param application Application
     */
    public static void init(Application application) {
        myApplication = application;
    }

    /**
     * 读取配置文件，同一个文件只读取一次
     *
     * @param jsonFileName 配置文件名
     */
    public static void readConfigFile(String jsonFileName) {
        // The name is recorded before the provider reads it, so a failed read is not retried by a
        // later call.
        if (jsonFileName == null) {
            return;
        }
        if (moduleList.contains(jsonFileName)) {
            return;
        }
        moduleList.add(jsonFileName);
        ARouterProvider.INSTANCE.readConfigFile(jsonFileName);
    }

    /**
     * 路由跳转
     *
     * @param path ARouter的路由参数
     */
    public static boolean jump(Object obj, String path) {
        // Uses ARouterOverrideMethod.NORMAL as the default.
        return jump(obj, ARouterOverrideMethod.NORMAL, path);
    }

    /**
     * 路由跳转
     *
     * @param path ARouter的路由参数
     */
    public static boolean jump(Object obj, ARouterOverrideMethod overrideMethod, String path) {
        return ARouterProvider.INSTANCE.jump(obj, overrideMethod, path);
    }

    /**
     * 获取path对应的Fragment
     *
     * @param path ARouter的路由参数
     * @return 未调用init时返回null
     */
    public static Fragment fetch(String path) {
        // Returns null until init has stored an Application.
        return myApplication == null ? null : ARouterProvider.INSTANCE.fetch(myApplication.getApplicationContext(), path);
    }

    /**
     * 获取bundle
     *
     * @return bundle
     */
    public static Bundle getArguments(String fragmentName) {
        return ARouterProvider.INSTANCE.getArguments(fragmentName);
    }

    /**
     * @param listener 设置ARouter的监听器
     */
    public static void setOnARouterListener(OnARouterListener listener) {
        ARouterProvider.INSTANCE.setOnARouterListener(listener);
    }

    /**
     * 设置debug_mode
     *
     * @param isEnable true表示debug模式
     */
    public static void setLogEnable(boolean isEnable) {
        Logger.setIsDebug(isEnable);
    }
}
