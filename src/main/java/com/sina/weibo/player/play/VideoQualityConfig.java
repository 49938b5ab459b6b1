/*
 * Decides which QualityConfig (resolution, frame-rate and view-size limits) applies to playback.
 * init fills three static slots from a JSON array: one global config, plus maps keyed by uicode
 * and by scene, where picture-in-picture is stored under the scene key "pip". defaultConfig
 * answers from the global config if init set one, then from the SDK's Policy, then from hard-coded
 * local rules. getByScene and getByUicode read only the maps that init filled, and return null
 * before init has filled them. All state is static.
 */
package com.sina.weibo.player.play;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.model.QualityConfig;
import com.sina.weibo.player.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoQualityConfig {

    /**
     * Values of an entry's "type" field in init; an entry with no "type" reads as 0 through optInt
     * and so becomes the global config.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_UICODE = 1;
    private static final int TYPE_PIP = 2;
    private static final int TYPE_SCENE = 3;

    /**
     * Set only by init; once non-null, defaultConfig returns it for every scene and uicode, ahead
     * of the Policy and the local rules.
     */
    private static QualityConfig sGlobalConfig;
    /**
     * Created by init on the first non-empty key, so it stays null, and the getters return null,
     * until such an entry arrives.
     */
    private static Map<String, QualityConfig> sUicodeConfig;
    private static Map<String, QualityConfig> sSceneConfig;

    /**
     * Built-in per-uicode fallbacks read by localConfig. The first config object is stored under
     * four keys, so changing a field on any returned instance changes it for all four and for
     * later callers.
     */
    private static Map<String, QualityConfig> LOCAL_CONFIG = new HashMap<>();

    static {
        QualityConfig config1 = new QualityConfig();
        config1.enableSceneLimitOnUserSelected = true;
        config1.enableViewSizeLimit = false;
        config1.forceSwitchQuality = true;
        config1.sceneLimitOnWifi = 480;
        config1.sceneLimitOnNoWifi = 480;
        config1.viewSizeThreshold = 0.2f;
        config1.fpsLimitOnWifi = 30;
        config1.fpsLimitOnNotWifi = 30;
        LOCAL_CONFIG.put("10000376", config1);
        LOCAL_CONFIG.put("10000410", config1);
        LOCAL_CONFIG.put("10000847", config1);
        LOCAL_CONFIG.put("10000687", config1);

        // Same as above, but with a 720 cap and without applying the scene limit to user-selected
        // quality.
        config1 = new QualityConfig();
        config1.enableSceneLimitOnUserSelected = false;
        config1.enableViewSizeLimit = false;
        config1.forceSwitchQuality = true;
        config1.sceneLimitOnWifi = 720;
        config1.sceneLimitOnNoWifi = 720;
        config1.viewSizeThreshold = 0.2f;
        config1.fpsLimitOnWifi = 30;
        config1.fpsLimitOnNotWifi = 30;
        LOCAL_CONFIG.put("10000352", config1);
    }

    /**
     * Consulted by defaultConfig only when init set no global config; returning null passes the
     * choice to localConfig.
     */
    public interface Policy {
        QualityConfig generateLocalConfig(@Nullable String scene, @Nullable String uicode);
    }

    /**
     * Never returns null, because the last step, localConfig, always finds or builds a config.
     */
    public static QualityConfig defaultConfig(@Nullable String scene, @Nullable String uicode) {
        if (sGlobalConfig != null) {
            return sGlobalConfig;
        }
        Policy policy = WBPlayerSDK.globalConfig().getQualityPolicy();
        if (policy != null) {
            QualityConfig config = policy.generateLocalConfig(scene, uicode);
            if (config != null) {
                return config;
            }
        }
        return localConfig(scene, uicode);
    }

    public static QualityConfig getByScene(String scene) {
        // An empty scene, or no scene entries loaded yet, yields null rather than a default; use
        // defaultConfig for a guaranteed value.
        return !TextUtils.isEmpty(scene) && sSceneConfig != null ? sSceneConfig.get(scene) : null;
    }

    public static QualityConfig getByUicode(String uicode) {
        return !TextUtils.isEmpty(uicode) && sUicodeConfig != null ? sUicodeConfig.get(uicode) : null;
    }

    /**
     * Entries apply in array order and the maps are never cleared, so a later entry overwrites an
     * earlier one for the same key, and of several type-0 entries the last wins. Non-object
     * elements and unknown types are skipped.
     */
    public static void init(JSONArray array) {
        if (array == null) {
            return;
        }

        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }

            QualityConfig config = createQualityConfig(item);
            if (config == null) {
                continue;
            }

            int type = item.optInt("type");
            switch (type) {
                case TYPE_DEFAULT:
                    sGlobalConfig = config;
                    break;
                case TYPE_UICODE:
                    // The one parsed config is shared by every listed uicode; empty strings in the
                    // list are ignored.
                    JSONArray uiCodes = item.optJSONArray("uicodes");
                    if (uiCodes != null) {
                        int size = uiCodes.length();
                        for (int j = 0; j < size; j++) {
                            String key = uiCodes.optString(j);
                            if (!TextUtils.isEmpty(key)) {
                                if (sUicodeConfig == null) {
                                    sUicodeConfig = new ConcurrentHashMap<>();
                                }
                                sUicodeConfig.put(key, config);
                            }
                        }
                    }
                    break;
                case TYPE_PIP:
                    if (sSceneConfig == null) {
                        sSceneConfig = new ConcurrentHashMap<>();
                    }
                    // A pip entry has no key list; it always lands under "pip", which
                    // getByScene("pip") reads back.
                    sSceneConfig.put("pip", config);
                    break;
                case TYPE_SCENE:
                    JSONArray scenes = item.optJSONArray("scene_keys");
                    if (scenes != null) {
                        int size = scenes.length();
                        for (int j = 0; j < size; j++) {
                            String key = scenes.optString(j);
                            if (!TextUtils.isEmpty(key)) {
                                if (sSceneConfig == null) {
                                    sSceneConfig = new ConcurrentHashMap<>();
                                }
                                sSceneConfig.put(key, config);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Scene is checked before uicode, so scene "pip" with uicode "10000352" yields the 360 cap,
     * not 720. Any other scene falls through to the uicode lookup, and an empty or unlisted uicode
     * gets a new 480 config.
     */
    private static QualityConfig localConfig(@Nullable String scene, @Nullable String uicode) {
        if (!TextUtils.isEmpty(scene)) {
            switch (scene) {
                case "pip":
                    QualityConfig config = new QualityConfig();
                    config.enableSceneLimitOnUserSelected = true;
                    config.enableViewSizeLimit = false;
                    config.forceSwitchQuality = true;
                    config.sceneLimitOnWifi = 360;
                    config.sceneLimitOnNoWifi = 360;
                    config.viewSizeThreshold = 0.2f;
                    config.fpsLimitOnWifi = 30;
                    config.fpsLimitOnNotWifi = 30;
                    return config;
            }
        }
        if (!TextUtils.isEmpty(uicode)) {
            QualityConfig config = LOCAL_CONFIG.get(uicode);
            if (config != null) {
                return config;
            }
        }
        QualityConfig config = new QualityConfig();
        config.enableSceneLimitOnUserSelected = true;
        config.enableViewSizeLimit = false;
        config.forceSwitchQuality = true;
        config.sceneLimitOnWifi = 480;
        config.sceneLimitOnNoWifi = 480;
        config.viewSizeThreshold = 0.2f;
        config.fpsLimitOnWifi = 30;
        config.fpsLimitOnNotWifi = 30;
        return config;
    }

    /**
     * Each key missing from the JSON takes the default given in its read; the two quality-index
     * limits default to 0.
     */
    private static QualityConfig createQualityConfig(JSONObject json) {
        if (json == null) {
            return null;
        }
        QualityConfig config = null;
        // getString can throw JSONException; the catch returns the partly filled config, so fields
        // after the failing read keep the values a new QualityConfig starts with.
        try {
            config = new QualityConfig();
            config.sceneLimitOnWifi = json.optInt("scene_limit_on_wifi", 480);
            config.sceneLimitOnNoWifi = json.optInt("scene_limit_on_not_wifi", 480);
            // A missing "view_size_threshold" gives 0, and the fields below are still read.
            config.viewSizeThreshold = json.has("view_size_threshold")
                    ? NumberUtils.safeParseFloat(json.getString("view_size_threshold"), 0) : 0;
            config.enableViewSizeLimit = json.optBoolean("enable_view_size_limit", false);
            config.enableSceneLimitOnUserSelected = json.optBoolean("enable_scene_limit_on_user_selected", true);
            config.forceSwitchQuality = json.optBoolean("force_switch_quality", false);
            config.fpsLimitOnWifi = json.optInt("fps_limit_on_wifi", 30);
            config.fpsLimitOnNotWifi = json.optInt("fps_limit_on_not_wifi", 30);
            config.qualityIndexLimitOnWifi = json.optInt("quality_index_limit_on_wifi");
            config.qualityIndexLimitOnNotWifi = json.optInt("quality_index_limit_on_not_wifi");
        } catch (JSONException e) {
        }
        return config;
    }
}
