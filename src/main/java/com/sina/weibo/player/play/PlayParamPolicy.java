/*
 * Stores the quality a user picked, one int per network type (wifi or mobile), in the default
 * shared preferences, and builds the PlayParams a playback starts with. create finds its
 * QualityConfig by trying the uiCode lookup first, then the scene lookup, and last a default built
 * from both. PlayTrackSelector later reads both the stored pick and that config.
 */
package com.sina.weibo.player.play;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.weibo.player.model.PlayParams;
import com.sina.weibo.player.model.QualityConfig;
import com.sina.weibo.player.utils.SPHelper;

public final class PlayParamPolicy {

    public static final String SCENE_FULLSCREEN = "fullscreen";
    public static final String SCENE_VIDEO_STREAM = "stream";
    public static final String SCENE_DEFAULT = "default";
    public static final String SCENE_PIP = "pip";
    public static final String SCENE_CASTING = "casting";

    private static String makeQualitySelectionKey(boolean isWifi) {
        return "video_selected_quality_" + (isWifi ? "wifi" : "mobile");
    }

    /**
     * An index of 0 or below removes the key instead of storing it, so getUserSelection then
     * returns -1, which the selector reads as no user pick.
     */
    public static void recordUserSelection(boolean isWifi, int qualityIndex) {
        SharedPreferences sp = SPHelper.getDefaultPreference();
        String key = makeQualitySelectionKey(isWifi);
        if (qualityIndex > 0) {
            sp.edit().putInt(key, qualityIndex).apply();
        } else {
            sp.edit().remove(key).apply();
        }
    }

    public static int getUserSelection(boolean isWifi) {
        SharedPreferences sp = SPHelper.getDefaultPreference();
        String key = makeQualitySelectionKey(isWifi);
        return sp.getInt(key, -1);
    }

    public static PlayParams create(String scene) {
        return create(scene, null);
    }

    /**
     * The config lookups get the raw scene, which may be null or empty, while the params store
     * SCENE_DEFAULT in that case; create("", null) looks configs up by "" but records scene
     * "default".
     */
    public static PlayParams create(@Nullable String scene, @Nullable String uiCode) {
        QualityConfig qualityConfig = VideoQualityConfig.getByUicode(uiCode);
        if (qualityConfig == null) {
            qualityConfig = VideoQualityConfig.getByScene(scene);
            if (qualityConfig == null) {
                qualityConfig = VideoQualityConfig.defaultConfig(scene, uiCode);
            }
        }

        PlayParams playParams = new PlayParams();
        playParams.scene = TextUtils.isEmpty(scene) ? SCENE_DEFAULT : scene;
        playParams.qualityConfig = qualityConfig;
        return playParams;
    }
}
