/*
 * Stores one sign-in time per discipline in the "sign_time" preferences, keyed by the discipline
 * name itself, and forwards both id and token requests to DeviceInfoHelper, so those two return
 * the same value.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * The device token, the team sign-in days and the match page's ad picture.
 */
public class DeviceInfoUtils {

    private static final DeviceInfoUtils INSTANCE = new DeviceInfoUtils();

    /** The ad picture the match page shows. */
    public String adImageUrl;

    public static DeviceInfoUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SportsApp.getContext().getSharedPreferences("sign_time", Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        return DeviceInfoHelper.getInstance().getDeviceId();
    }

    public String getToken() {
        return DeviceInfoHelper.getInstance().getDeviceId();
    }

    /** Records the sign-in time of the host team of a discipline ("football", "basketball"). */
    public void setSignTime(String discipline, long time) {
        // An empty discipline would make an empty key, so it is ignored.
        if (!TextUtils.isEmpty(discipline)) {
            prefs().edit().putLong(discipline, time).apply();
        }
    }

    /** Whether the discipline's host team was signed in today. */
    public boolean isSigned(String discipline) {
        if (TextUtils.isEmpty(discipline)) {
            return false;
        }
        // The default 0 means never signed; isToday compares with the device's current day in its
        // own time zone, so a time from yesterday evening reads false after midnight.
        long time = prefs().getLong(discipline, 0);
        return time > 0 && DateUtils.isToday(time);
    }
}
