/*
 * Stores and reads the SPNS client's values in one private SharedPreferences file through a
 * process-wide singleton; every string getter falls back to an empty string, and every setter
 * writes with apply.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.push.utils.Md5Util;

import java.util.UUID;

/**
 * The SPNS client's settings (PushSystemMethod), kept in the "spns_push_config" preferences:
 * what the app hands to PushSystemMethod.initialize, the ids the push service hands back, and the
 * switches the app sets.
 */
public class PushConfig {

    /**
     * Created once; later calls return it whatever context they pass.
     */
    private static PushConfig instance;

    private final SharedPreferences prefs;

    private PushConfig(Context context) {
        prefs = context.getSharedPreferences("spns_push_config", Context.MODE_PRIVATE);
    }

    public static synchronized PushConfig getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one, so the singleton does not hold on
            // to an Activity or Service.
            instance = new PushConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * In the order PushSystemMethod.initialize receives them from the app (PushModel,
     * StartPushService): app id, package name, the device id, client UA, the push service action,
     * the message receiver action, wm and from.
     */
    public void setAll(String appId, String packageName, String deviceId, String clientUa, String serviceAction,
                       String msgRecvAction, String wm, String from) {
        // One editor for all eight values, so they are stored together; apply updates memory at
        // once and writes to disk in the background.
        prefs.edit().putString("key.appid", appId).putString("key.package", packageName)
                .putString("key.device.id", deviceId).putString("key.client.ua", clientUa)
                .putString("key.service.action", serviceAction).putString("key.msgrecv.action", msgRecvAction)
                .putString("key.wm", wm).putString("key.from", from).apply();
    }

    public String getAppId() {
        return prefs.getString("key.appid", "");
    }

    public String getServiceAction() {
        return prefs.getString("key.service.action", "");
    }

    /** The device id given at initialize. */
    public String getDeviceSerialV1() {
        return prefs.getString("key.device.id", "");
    }

    /** A serial made once for this installation and kept; the client registers it as gdid. */
    public String getDeviceSerialV2() {
        // Made on the first call and reused afterwards: an MD5 of a random UUID, kept in the
        // preferences so later calls return the same value.
        String serial = prefs.getString("key.device.serial.v2", "");
        if (TextUtils.isEmpty(serial)) {
            serial = Md5Util.md5(UUID.randomUUID().toString());
            prefs.edit().putString("key.device.serial.v2", serial).apply();
        }
        return serial;
    }

    public String getGdid() {
        return prefs.getString("key.gdid", "");
    }

    public void setGdid(String gdid) {
        prefs.edit().putString("key.gdid", gdid).apply();
    }

    public String getAid() {
        return prefs.getString("key.aid", "");
    }

    public boolean isAidExist() {
        // A missing aid and an empty one both count as not existing.
        return !TextUtils.isEmpty(getAid());
    }

    public void setCanPush(String canPush) {
        // Kept as the string given, not as a boolean.
        prefs.edit().putString("key.can_push", canPush).apply();
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean("key.push.enable", enabled).apply();
    }

    public void setGsid(String gsid) {
        prefs.edit().putString("key.gsid", gsid).apply();
    }

    public void setUid(String uid) {
        prefs.edit().putString("key.uid", uid).apply();
    }

    public void setLoggable(boolean loggable) {
        prefs.edit().putBoolean("key.loggable", loggable).apply();
    }

    /**
     * Writes any key, so it can also overwrite one of the keys above.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
