/*
 * Reads night mode and compact mode from the default shared preferences on every call, so a change
 * there shows at once. It also keeps the feed's match page in memory on the single instance.
 */
package cn.com.galvevio.sports.utils;

import android.preference.PreferenceManager;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * Display settings (night mode, compact mode), the device id and the feed's match page.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Held only in memory: it starts at 0 and is lost when the process ends.
     */
    private int matchPosition;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        // False when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(SportsApp.getContext()).getBoolean("night_mode", false);
    }

    public boolean isCompactMode() {
        return PreferenceManager.getDefaultSharedPreferences(SportsApp.getContext()).getBoolean("compact_mode", false);
    }

    public String getDeviceId() {
        return DeviceInfoHelper.getInstance().getDeviceId();
    }

    public int getMatchPosition() {
        return matchPosition;
    }

    public void setMatchPosition(int matchPosition) {
        this.matchPosition = matchPosition;
    }
}
