/*
 * Reacts to three custom broadcasts that switch the app to day, dark or follow-system mode, but
 * only when the external theme manager enables both dark mode and forced dark mode. Each branch
 * returns early if the requested mode is already current, and otherwise applies it as the default
 * night mode. It then compares the previous mode with the night bits of the configuration and
 * posts a UIModeChangeEvent only when the visible theme is expected to change.
 */
package com.sina.weibo.wcff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalThemeManager;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.Utils;

public class UIModeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ExternalThemeManager threeManager = ExternalManagerHub.getInstance().getThemeManager();
        if (threeManager == null || !threeManager.enableDarkMode()) {
            return;
        }
        if (!threeManager.enableForceDarkMode()) {
            return;
        }
        String action = intent.getAction();
        // Read before any setDefaultNightMode call, so it holds the mode that was in force before
        // this broadcast.
        int currentMode = DisplayUtils.CURRENT_MODE;
        boolean isChange = false;
        int uiMode = 0;
        try {
            // Keeps only the night bits; if reading fails it stays 0, which matches neither
            // UI_MODE_NIGHT_NO nor UI_MODE_NIGHT_YES and so counts as a change below.
            uiMode = Utils.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        } catch (Exception e) {
        }
        if (TextUtils.equals(action, "com.sina.wbsupergroup.action.UI_MODE_CHANGE_DAY")) {
            if (currentMode == AppCompatDelegate.MODE_NIGHT_NO) {
                return;
            } else {
                DisplayUtils.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            // Example: previous mode follow-system with a configuration that is already day gives
            // no event, because none of the three tests holds.
            if (currentMode == AppCompatDelegate.MODE_NIGHT_YES
                    || currentMode == AppCompatDelegate.MODE_NIGHT_NO
                    || uiMode != Configuration.UI_MODE_NIGHT_NO) {
                isChange = true;
            }
        } else if (TextUtils.equals(action, "com.sina.wbsupergroup.action.UI_MODE_CHANGE_DARK")) {
            if (currentMode == AppCompatDelegate.MODE_NIGHT_YES) {
                return;
            } else {
                DisplayUtils.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            if (currentMode == AppCompatDelegate.MODE_NIGHT_YES
                    || currentMode == AppCompatDelegate.MODE_NIGHT_NO
                    || uiMode != Configuration.UI_MODE_NIGHT_YES) {
                isChange = true;
            }
        } else if (TextUtils.equals(action, "com.sina.wbsupergroup.action.UI_MODE_CHANGE_AUTO")) {
            if (currentMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                return;
            } else {
                DisplayUtils.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
            // Switching to follow-system is silent only when the forced mode already matched the
            // system night setting, e.g. forced dark with a dark configuration; any other case
            // posts the event.
            if ((currentMode == AppCompatDelegate.MODE_NIGHT_YES && uiMode == Configuration.UI_MODE_NIGHT_YES)
                    || (currentMode == AppCompatDelegate.MODE_NIGHT_NO && uiMode == Configuration.UI_MODE_NIGHT_NO)) {
            } else {
                isChange = true;
            }
        }
        if (isChange) {
            BusSaferUtil.safePost(new UIModeChangeEvent());
        }
    }

    /**
     * Carries no data; it only signals that the mode changed.
     */
    public static class UIModeChangeEvent {

    }
}
