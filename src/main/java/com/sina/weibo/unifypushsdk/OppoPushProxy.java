/*
 * Loads the Oppo push implementation by class name once, when this class initializes, and exposes
 * it through getProxy. Its getInstance method is called through reflection. On a missing class or
 * method the stack trace is printed and oppoPush stays null, so getProxy can return null.
 */
package com.sina.weibo.unifypushsdk;

import com.sina.weibo.unifypushsdk.syschannel.oppopush.IOppoPush;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OppoPushProxy {

    public static final String IMPL_CLASS_NAME = "com.sina.weibo.unifypushsdk.oppopush.IOppoPushImpl";

    /**
     * Assigned only by the static block.
     */
    public static IOppoPush oppoPush;

    static {
        try {
            PushLogUtil.i("OppoPushDecouple", "OppoPush.proxy: init start");
            Class<?> implClass = Class.forName(IMPL_CLASS_NAME);
            Method method = implClass.getDeclaredMethod("getInstance");
            oppoPush = (IOppoPush) method.invoke(null);
            PushLogUtil.i("OppoPushDecouple", "OppoPush.proxy: init success");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static IOppoPush getProxy() {
        return oppoPush;
    }
}
