/*
 * Loads the Huawei push implementation by class name the first time this class is used and hands
 * it out through getProxy. The static block calls the class's getInstance by reflection. If the
 * class or method is missing, the error is only printed and huaweiPush stays null, so callers of
 * getProxy must check for null.
 */
package com.sina.weibo.unifypushsdk;

import com.sina.weibo.unifypushsdk.syschannel.huaweipush.IHuaweiPush;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HuaweiPushProxy {

    public static final String IMPL_CLASS_NAME = "com.sina.weibo.unifypushsdk.huaweipush.IHuaweiPushImpl";

    /**
     * Set only by the static block, and null when loading failed.
     */
    public static IHuaweiPush huaweiPush;

    static {
        try {
            PushLogUtil.i("HuaweiPushDecouple", "HuaweiPush.proxy: init start");
            Class<?> implClass = Class.forName(IMPL_CLASS_NAME);
            Method method = implClass.getDeclaredMethod("getInstance");
            huaweiPush = (IHuaweiPush) method.invoke(null);
            PushLogUtil.i("HuaweiPushDecouple", "HuaweiPush.proxy: init success");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static IHuaweiPush getProxy() {
        return huaweiPush;
    }
}
