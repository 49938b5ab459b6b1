/*
 * Keeps the device id, key type, update flag, shortcut flag and notice flag in one private
 * preferences file, reached through a single shared instance. The auto-play choice and the
 * local-config switch come from other preference stores instead. The id and key type are kept in
 * fields after the first read, so later calls skip the lookup. The pause flag and the pending
 * share live only in memory and start over with each process. Every write uses apply, so it is
 * queued and its result is not reported.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;

import java.util.UUID;

/**
 * The device's id and the app's version, update and notice state, kept in the "device_info"
 * preferences.
 */
public class DeviceInfoHelper {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

    /** A share that waits for the Weibo client's answer. */
    public Object pendingShare;

    private String deviceId;
    private String appKeyType;
    private boolean paused;

    public static DeviceInfoHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SportsApp.getContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    /** A random id made on the first call and kept from then on. */
    public synchronized String getDeviceId() {
        // Synchronized so two threads cannot each make a different id on the first call; the id is
        // 32 hex characters, a UUID with its dashes removed.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = prefs().getString("device_id", null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }

    public void initAppId() {
        getDeviceId();
    }

    public String getUserIdentifier() {
        return getDeviceId();
    }

    public String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public String getVersionName() {
        Context context = SportsApp.getContext();
        try {
            // A failed package lookup gives the empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public String getAppKeyType() {
        // Read once and kept in the field; an unset key reads as the empty string.
        if (appKeyType == null) {
            appKeyType = prefs().getString("app_key_type", "");
        }
        return appKeyType;
    }

    public void setAppKeyType(String type) {
        appKeyType = type;
        prefs().edit().putString("app_key_type", type).apply();
    }

    /** The developer option that makes the config come from the bundled file. */
    public boolean isUseLocalConfig() {
        return PreferenceManager.getDefaultSharedPreferences(SportsApp.getContext()).getBoolean("use_local_config", false);
    }

    public void setNeedUpdate(boolean needUpdate) {
        prefs().edit().putBoolean("has_new_version", needUpdate).apply();
    }

    public boolean hasNewVersion() {
        return prefs().getBoolean("has_new_version", false);
    }

    /** The config asks for a forced update. */
    public boolean isForceUpdate() {
        // A missing config counts as no forced update; only the exact value "force" turns it on.
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        return info != null && "force".equals(info.get_new_version);
    }

    public boolean shouldCreateShortcut() {
        // True until markShortcutCreated has run once, since the stored flag defaults to false.
        return !prefs().getBoolean("shortcut_created", false);
    }

    public void markShortcutCreated() {
        prefs().edit().putBoolean("shortcut_created", true).apply();
    }

    /** The short-video notice is shown until it is turned off once. */
    public boolean isNoticeEnabled() {
        return prefs().getBoolean("video_notice", true);
    }

    public void disableNotice() {
        prefs().edit().putBoolean("video_notice", false).apply();
    }

    /** Playing on is on unless the auto-play setting ("all", "wifi", "never") is "never". */
    public boolean isAutoPlayEnabled() {
        // With no stored choice the default "wifi" applies, so this is true; only "never" turns it
        // off, whatever the network.
        return !"never".equals(PreferenceUtils.getString(SportsApp.getContext(), "key_auto_play_mode", "wifi"));
    }

    public boolean isStorageAvailable() {
        // True only when external storage is mounted read-write; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }
}
