/*
 * Finds the Vivo push implementation through reflection during class initialization and returns it
 * from getProxy. The class is loaded by name and its static getInstance is invoked. If the class
 * or method cannot be found, the error is printed and vivoPush stays null, so getProxy may return
 * null.
 */
package com.sina.weibo.unifypushsdk;

import com.sina.weibo.unifypushsdk.syschannel.vivopush.IVivoPush;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VivoPushProxy {

    public static final String IMPL_CLASS_NAME = "com.sina.weibo.unifypushsdk.vivopush.IVivoPushImpl";

    /**
     * Written only in the static block, and null when loading failed.
     */
    public static IVivoPush vivoPush;

    static {
        try {
            PushLogUtil.i("VivoPushDecouple", "VivoPush.proxy: init start");
            Class<?> implClass = Class.forName(IMPL_CLASS_NAME);
            Method method = implClass.getDeclaredMethod("getInstance");
            vivoPush = (IVivoPush) method.invoke(null);
            PushLogUtil.i("VivoPushDecouple", "VivoPush.proxy: init success");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static IVivoPush getProxy() {
        return vivoPush;
    }
}
