/*
 * Obtains an OAID by reflectively instantiating a system ID provider class and calling its
 * getOAID(Context) method, then passes the result to OaidSaver before returning it. Every step
 * swallows exceptions, so callers receive an empty string when the class, method or value is
 * unavailable.
 */
package com.weibo.ssosdk.oaid.vendor;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.ssosdk.OaidSaver;

import java.lang.reflect.Method;

public final class OaidReflector {
    private Context context;
    private Method oaidMethod;
    private Object provider;
    private Class providerClass;

    public OaidReflector(Context context) {
        this.context = context;
        try {
            // If the class is absent, providerClass stays null and each later lookup throws a
            // caught NullPointerException, leaving oaidMethod null.
            Class cls = Class.forName("com.android.id.impl.IdProviderImpl");
            this.providerClass = cls;
            this.provider = cls.newInstance();
        } catch (Exception ignore) {
        }

        try {
            this.providerClass.getMethod("getDefaultUDID", new Class[]{Context.class});
        } catch (Exception ignore) {
        }
        try {
            this.oaidMethod = this.providerClass.getMethod("getOAID", new Class[]{Context.class});
        } catch (Exception ignore) {
        }
        try {
            this.providerClass.getMethod("getVAID", new Class[]{Context.class});
        } catch (Exception ignore) {
        }
        try {
            this.providerClass.getMethod("getAAID", new Class[]{Context.class});
        } catch (Exception ignore) {
        }
    }

    private String invokeOaidMethod(Context context,
                                    Method getOaidMethod) {
        Object obj = this.provider;
        // Either reflection step having failed leaves a null here, so an empty string is returned
        // without invoking.
        if (obj == null || getOaidMethod == null) {
            return "";
        }
        try {
            String ret = (String) getOaidMethod.invoke(obj, new Object[]{context});
            // Null and empty results are both normalized to an empty string.
            String result = !TextUtils.isEmpty(ret) ? ret : "";
            return result;
        } catch (Exception ignore) {
            return "";
        }
    }

    public final String getOaid() {
        try {
            String oaid = invokeOaidMethod(this.context, this.oaidMethod);
            OaidSaver.save(this.context, "XIAOMI", "oaid", oaid);
            return oaid;
        } catch (Exception e) {
            return "";
        }
    }
}
