/*
 * Reads and sets screen brightness and music volume. Window brightness goes through the Activity's
 * LayoutParams and affects only that window; system brightness and mode go through
 * Settings.System, and music volume through AudioManager. Brightness uses the 0–255 scale, divided
 * by 255 for the window's 0–1 float. The Settings readers fall back to defaults when a read fails,
 * and the writers catch exceptions, such as a SecurityException when write-settings permission is
 * not granted.
 */
package com.sina.wbsupergroup.video.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 文件描述：有关亮度设置以及音量设置的工具类
 */
public class SystemSettingUtils {
    private static final int DEFAULT_BRIGHTNESS = 255;

    /**
     * 修改应用的屏幕亮度，当亮度传入为-1的时候，代表恢复默认亮度
     *
     * @param activity 应用的活动页面
     * @param brightness 需要修改的亮度值
     */
    public static void changeAppBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 clears the override so the window follows system brightness. Values of 0 or less
        // become 5, so 0 gives about 0.02 and the screen never goes fully black; 128 gives about
        // 0.50.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // 亮度不大于0时，将亮度设为5
            if (brightness <= 0) {
                brightness = 5;
            }
            lp.screenBrightness = (brightness / 255f);
        }
        window.setAttributes(lp);

    }

    public static int getCurrentVoice(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return current;
    }

    public static int getMaxVoice(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max;
    }

    public static int getScreenBrightness(ContentResolver contentResolver) {
        // Falls back to full brightness, 255, if the setting can't be read.
        int screenBrightness = DEFAULT_BRIGHTNESS;
        try {
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return screenBrightness;
    }

    public static int getScreenMode(ContentResolver contentResolver) {
        // 0 is manual mode, which is also the fallback when reading fails.
        int screenMode = 0;
        try {
            screenMode = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        return screenMode;
    }

    public static void saveScreenBrightness(ContentResolver contentResolver, int brightness) {
        try {
            // Switches to manual mode first, since in automatic mode the system sets brightness
            // itself.
            if (getScreenMode(contentResolver) != 0) {
                setScreenMode(contentResolver, 0);
            }
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // There is no clamping here, unlike changeAppBrightness, so 0 gives a window brightness of
        // 0.0.
        float f = brightness / 255.0F;
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
    }

    public static void setScreenMode(ContentResolver contentResolver, int mode) {
        try {
            Settings.System.putInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVoice(Context mContext, int voice) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 show no volume UI and play no sound; voice is in the stream's own steps, from 0
        // to getMaxVoice.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, 0);
    }
}
