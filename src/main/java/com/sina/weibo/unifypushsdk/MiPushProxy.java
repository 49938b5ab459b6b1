/*
 * Resolves the Mi push implementation by reflection when this class is first used and returns it
 * from getProxy. The implementation's static getInstance supplies the object. A missing class or
 * method is printed and leaves miPush null, which callers check.
 */
package com.sina.weibo.unifypushsdk;

import com.sina.weibo.unifypushsdk.syschannel.mipush.IMiPush;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MiPushProxy {

    public static final String IMPL_CLASS_NAME = "com.sina.weibo.unifypushsdk.mipush.IMiPushImpl";

    /**
     * Null unless the static block succeeded.
     */
    public static IMiPush miPush;

    static {
        try {
            PushLogUtil.i("MiPushDecouple", "MiPush.proxy: init start");
            Class<?> implClass = Class.forName(IMPL_CLASS_NAME);
            Method method = implClass.getDeclaredMethod("getInstance");
            miPush = (IMiPush) method.invoke(null);
            PushLogUtil.i("MiPushDecouple", "MiPush.proxy: init success");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static IMiPush getProxy() {
        return miPush;
    }
}
