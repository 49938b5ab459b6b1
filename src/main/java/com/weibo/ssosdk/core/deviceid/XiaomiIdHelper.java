/*
 * Loads a system identifier provider class by reflection, creates one instance of it and looks up
 * four getters that take a Context. Each fetch method calls one getter through invokeString and
 * passes the result to AppPackageUtils.save under a vendor tag and its own key. Each lookup sits
 * in its own try block, so a missing class or method leaves only that field null. Calls that
 * depend on a null field then yield an empty string instead of failing.
 */
package com.weibo.ssosdk.core.deviceid;

import android.content.Context;

import com.weibo.ssosdk.AppPackageUtils;

import java.lang.reflect.Method;

public final class XiaomiIdHelper {
    private Context mContext;
    public XiaomiIdHelper(Context context) {
        mContext = context;
        try {
            // If the class is absent, idProviderClass stays null and every getMethod below throws;
            // those exceptions are swallowed, leaving all four method fields null.
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            idProvider = idProviderClass.newInstance();
        } catch (Exception e) {
        }

        try {
            udidMethod = idProviderClass.getMethod("getDefaultUDID", Context.class);
        } catch (Exception e) {
        }
        try {
            oaidMethod = idProviderClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
        }
        try {
            vaidMethod = idProviderClass.getMethod("getVAID", Context.class);
        } catch (Exception e) {
        }
        try {
            aaidMethod = idProviderClass.getMethod("getAAID", Context.class);
        } catch (Exception e) {
        }
    }


    private Class idProviderClass;
    private Object idProvider;
    private Method udidMethod;
    private Method oaidMethod;
    private Method vaidMethod;
    private Method aaidMethod;

    private String invokeString(Context context, Method method) {
        String result = "";
        // Needs both the instance and the method. A missing piece, a null return or an exception
        // all yield "", so callers never receive null.
        if (idProvider != null && method != null) {
            try {
                String v = (String) method.invoke(idProvider, context);
                if (v != null)
                    result = v;
            } catch (Exception e) {
            }
        }
        return result;
    }

    private String fetchUdid() {
        try {
            String udid = invokeString(mContext, udidMethod);
            // An empty string is saved as well when the getter is unavailable, which overwrites
            // any earlier value under that key.
            AppPackageUtils.save(mContext, "XIAOMI", "udid", udid);
            return udid;
        } catch (Exception e) {
            return "";
        }
    }

    private String fetchAaid() {
        try {
            String aaid = invokeString(mContext, aaidMethod);
            AppPackageUtils.save(mContext, "XIAOMI", "aaid", aaid);
            return aaid;
        } catch (Exception e) {
            return "";
        }
    }

    private String fetchVaid() {
        try {
            String vaid = invokeString(mContext, vaidMethod);
            AppPackageUtils.save(mContext, "XIAOMI", "vaid", vaid);
            return vaid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 系统定制商OAID获取
      */
    public String fetchOaid() {
        try {
            // The public entry point, called from OaidHelper; the other three fetch methods follow
            // the same pattern, each with its own key.
            String oaid = invokeString(mContext, oaidMethod);
            AppPackageUtils.save(mContext, "XIAOMI", "oaid", oaid);
            return oaid;

        } catch (Exception e) {
            return "";
        }
    }
}
