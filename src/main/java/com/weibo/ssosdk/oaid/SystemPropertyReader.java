/*
 * Reads an Android system property through reflection on the hidden SystemProperties class.
 */
package com.weibo.ssosdk.oaid;

import java.lang.reflect.Method;

public final class SystemPropertyReader {

    public static String getSystemProperty(String key, String defaultValue) {
        String ret = null;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", new Class[]{String.class, String.class});
            ret = (String) get.invoke(cls, new Object[]{key, defaultValue});
        } catch (Exception ignore) {
        }
        // Never returns null: reflection failure yields an empty string rather than defaultValue.
        return ret == null ? "" : ret;
    }
}
