/*
 * Reads the preferred APN row from the telephony content provider. When that row names a proxy, it
 * sets the proxy host and port as process-wide HTTP system properties and builds a Basic
 * authorization value from the row's user and password. Any failure yields null.
 */
package com.sina.push.spns.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sina.push.utils.Base64Util;

import java.util.Properties;

/**
 * Apn工具类,用于从系统首选APN中读取代理设置
 */
public class ApnUtil {
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 读取首选APN的代理，设置为系统http代理属性，并生成代理认证信息
     * 
     * @param context
     * @return " Basic " + Base64(user:password)，无代理或出错时为null
     */
    public static String userProxy(Context context) {
        Cursor c = null;
        String authHeaderValue = null;
        try {
            final ContentResolver resolver = context.getContentResolver();
            // A null projection returns every column. A null or empty cursor ends the call with
            // null, before any system property is touched.
            c = resolver.query(PREFERRED_APN_URI, null, null, null, null);
            if (c == null || c.getCount() == 0) {
                return authHeaderValue;
            }
            c.moveToFirst();
            String proxy = c.getString(c.getColumnIndex("proxy"));
            if ("".equals(proxy) || proxy == null) {
                return authHeaderValue;
            }
            // System properties are shared by the whole process, so these settings stay in place
            // after this method returns.
            Properties prop = System.getProperties();
            System.getProperties().put("proxySet", "true");
            prop.setProperty("http.proxyHost", c.getString(c.getColumnIndex("proxy")));
            prop.setProperty("http.proxyPort", c.getString(c.getColumnIndex("port")));
            // String concatenation turns a null user or password into the text "null". The bytes
            // use the platform default charset.
            String authentication = c.getString(c.getColumnIndex("user")) + ":"
                    + c.getString(c.getColumnIndex("password"));
            String basicAuth = new String(Base64Util.encode(authentication.getBytes()));
            authHeaderValue = " Basic " + basicAuth;
        } catch (Exception e) {
            // ignore
        } finally {
            // Runs on every path, including the early returns, so the cursor is always closed.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return authHeaderValue;
    }
}
