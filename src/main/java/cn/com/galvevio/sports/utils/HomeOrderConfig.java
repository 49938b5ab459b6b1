/*
 * Keeps the home column order as a string in the "home_order" preferences through a shared
 * instance, next to two push token strings; every getter falls back to the empty string, and every
 * setter writes with apply.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * The user's own order of the home columns, and the vendor push tokens, kept in preferences.
 */
public class HomeOrderConfig {

    private static final HomeOrderConfig INSTANCE = new HomeOrderConfig();

    public static HomeOrderConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SportsApp.getContext().getSharedPreferences("home_order", Context.MODE_PRIVATE);
    }

    /** The checked column ids, comma separated; empty when the user never chose. */
    public String getHomeOrder() {
        return prefs().getString("home_order", "");
    }

    public void setHomeOrder(String ids) {
        prefs().edit().putString("home_order", ids).apply();
    }

    public boolean isHomeOrderCustomized() {
        // Customized means any non-empty stored order, so storing the empty string makes this
        // false again.
        return !TextUtils.isEmpty(getHomeOrder());
    }

    public void setXiaomiToken(String token) {
        prefs().edit().putString("xiaomi_token", token).apply();
    }

    public String getXiaomiToken() {
        return prefs().getString("xiaomi_token", "");
    }

    public void setHuaweiToken(String token) {
        prefs().edit().putString("huawei_token", token).apply();
    }

    public String getHuaweiToken() {
        return prefs().getString("huawei_token", "");
    }
}
