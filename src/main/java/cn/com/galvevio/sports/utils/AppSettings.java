/*
 * Lazily built singleton that loads settings once from the private SharedPreferences file
 * DefaultSharedPrefName into fields. Setters then keep each field and its stored key in step,
 * persisting with commit. Two flags, the video-page switch and is_new_version, skip the field
 * cache and go through SharedPreferencesUtil on every call. The device id falls back from
 * DeviceUtils to a UuidUtils value held statically. Daily sign-in state for football and
 * basketball is stored as millisecond timestamps in strings and compared by calendar date.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.res.log.Logger;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.AppInfoUtils;
import com.base.util.DeviceUtils;
import com.base.util.SharedPreferencesUtil;
import com.base.util.UuidUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppSettings {
    /**
     * Static, unlike the other settings, and never persisted; pendingTags holds the caller's list
     * by reference.
     */
    private static String uuid;
    private static List<String> pendingTags;
    public String userToken;

    private static AppSettings instance;

    private SharedPreferences sharedPreferences;
    private String versionCode;
    private String deviceId;
    private String isFirstEntry;

    /**
     * Cached copy of is_has_new_version, read in the constructor and updated together with the
     * stored value by setHasNewVersion; is_new_version is a separate, uncached flag.
     */
    private boolean isNewVersion;
    private String channel = "";
    private String footballSignTime;
    private String basketballSignTime;

    public void setHasNewVersion(boolean hasNewVersion) {
        isNewVersion = hasNewVersion;
        saveValue("is_has_new_version",hasNewVersion);
    }

    public void setNewVersionFlag(boolean flag) {
        saveValue("is_new_version", flag);
    }

    public String getDeviceId() {
        // Empty when neither the stored value nor an earlier call produced an id; whatever is
        // found, including the uuid fallback, is written back so the constructor reads it on the
        // next launch.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceId(SportsApp.getAppContext());
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getUuid();
            }
            saveValue("0x000001111", deviceId);
        }
        return deviceId;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = AppInfoUtils.getChannel(SportsApp.getAppContext());
        }
        return channel;
    }

    public boolean isVideoPageEnabled(){
        return SharedPreferencesUtil.getInstance().getBoolean(SportsApp.getAppContext(),"VIDEO_PAGE_ENTER", true);
    }

    public boolean isHasNewVersion() {
        return isNewVersion;
    }

    public boolean isNewVersionFlag() {
        return SharedPreferencesUtil.getInstance().getBoolean(SportsApp.getAppContext(), "is_new_version", false);
    }

    /**
     * With a null context sharedPreferences stays null, every string field stays null and each
     * saveValue returns without writing. With a context, absent keys load as empty strings.
     */
    private AppSettings(Context context) {
        if (context == null)
            return;
        sharedPreferences = context.getSharedPreferences("DefaultSharedPrefName", Context.MODE_PRIVATE);
        versionCode = sharedPreferences.getString("0x000004", "");
        deviceId = sharedPreferences.getString("0x000001111", "");
        isFirstEntry = sharedPreferences.getString("0x000005", "");
        footballSignTime = sharedPreferences.getString("0x000008","");
        basketballSignTime = sharedPreferences.getString("0x000009","");
        // read but not kept
        sharedPreferences.getString("0x000014", "0");
        isNewVersion = sharedPreferences.getBoolean("is_has_new_version",false);
    }

    /**
     * Any non-empty stored value counts as shown; markGuideShown stores "1".
     */
    public boolean isGuideNeeded() {
        if (TextUtils.isEmpty(isFirstEntry))
            return true;
        return false;
    }

    public void saveVersionCode() {
        int versionCode = AppInfoUtils.getVersionCode(SportsApp.getAppContext());
        this.versionCode = String.valueOf(versionCode);
        saveValue("0x000004", String.valueOf(versionCode));
    }

    /**
     * On a fresh install versionCode is empty, which never equals a number, so this is true. With
     * "12" stored and current code 13 it stays true until saveVersionCode stores "13". Null only
     * occurs when there was no context.
     */
    public boolean isVersionChanged() {
        int currentCode = AppInfoUtils.getVersionCode(SportsApp.getAppContext());
        if(versionCode == null)
            return false;
        if (!versionCode.equals(String.valueOf(currentCode))) {
            return true;
        } else {
            return false;
        }
    }

    public void markGuideShown() {
        isFirstEntry = "1";
        saveValue("0x000005", isFirstEntry);
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(SportsApp.getAppContext());
        }
        return instance;
    }

    public void onAppStateChanged(boolean isBackgroud) {

    }

    public void disableVideoPageEnter(){
        SharedPreferencesUtil.getInstance().putBoolean(SportsApp.getAppContext(), "VIDEO_PAGE_ENTER", false);
    }

    public void setPendingTags(List<String> tags) {
        AppSettings.pendingTags = tags;
    }

    public List<String> getPendingTags() {
        return AppSettings.pendingTags;
    }

    public String getUuid() {
        if (TextUtils.isEmpty(uuid))
            uuid = UuidUtils.getDeviceId(SportsApp.getAppContext());
        Logger.print(uuid);
        return uuid;
    }

    /**
     * commit writes synchronously on the calling thread; without preferences nothing is stored.
     */
    private void saveValue(String key, String value) {
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    private void saveValue(String key, boolean value) {
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }



    /**
     * Formats the stored time and the current time as yyyy-MM-dd in the default time zone and
     * compares the strings, so a time from 23:50 yesterday gives false. Unknown or empty types and
     * missing times give false. A stored string that is not a number makes Long.parseLong throw
     * NumberFormatException.
     */
    public boolean isSignedToday(String type) {
        Logger.log("type:"+type);
        if(TextUtils.isEmpty(type))
            return false;
        Calendar calendar = Calendar.getInstance();
        if("football".equals(type)){
            Logger.log("hostFootSignTime:"+this.footballSignTime);
            if(TextUtils.isEmpty(this.footballSignTime))
                return false;
            calendar.setTimeInMillis(Long.parseLong(this.footballSignTime));
        }else if("basketball".equals(type)){
            Logger.log("hostBasketSignTime:"+this.basketballSignTime);
            if(TextUtils.isEmpty(this.basketballSignTime))
                return false;
            calendar.setTimeInMillis(Long.parseLong(this.basketballSignTime));
        }else
            return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String strTime = format.format(calendar.getTime());
        String curTime = format.format(new Date());
        Logger.log("strTime:"+strTime);
        Logger.log("curTime:"+curTime);
        if (curTime.equals(strTime))
            return true;
        else
            return false;
    }

    /**
     * Types other than football and basketball are ignored; the time is cached and persisted so
     * isSignedToday sees it at once and after a restart.
     */
    public void setSignTime(String type,long time){
        if(TextUtils.isEmpty(type))
            return;
        if("football".equals(type)){
            footballSignTime = String.valueOf(time);
            saveValue("0x000008", footballSignTime);
        }else if("basketball".equals(type)){
            basketballSignTime = String.valueOf(time);
            saveValue("0x000009", basketballSignTime);
        }
    }
}
