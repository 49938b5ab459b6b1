package com.sina.weibo.wcff.spannableparse.emotion;

import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.storage.StorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotions on this device: the downloaded packages that EmotionHelper saved, loaded into
 * EmotionHelper's panel list and name map on first use and again after each download.
 */
public class EmotionLocalSource {
    private static final String STORAGE_MODULE = "wcffemotion";
    private static final String STORAGE_NAME = "remoteEmotion";
    private static boolean sInstalled;

    /**
     * Built-in emotions that ship with the app. The app ships none, so all emotions come from
     * downloaded packages.
     */
    public static List<Emotion> getLocalEmotion() {
        return new ArrayList<Emotion>();
    }

    /**
     * The emotion named name, with or without its brackets ("[name]"); null when unknown.
     */
    public static Emotion getEmotionByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        install();
        synchronized (EmotionLocalSource.class) {
            return EmotionHelper.EMOTION_ANALYSE_SOURCE.get(stripBrackets(name));
        }
    }

    public static synchronized void reInstall() {
        sInstalled = false;
        install();
    }

    private static synchronized void install() {
        StorageManager sm = AppCore.getInstance().getAppManager(StorageManager.class);
        // Before the framework is started there is no storage: try again on the next use.
        if (sInstalled || sm == null) {
            return;
        }
        sInstalled = true;
        EmotionHelper.EMOTION_PANEL_SERVICE_SOURCE.clear();
        EmotionHelper.EMOTION_ANALYSE_SOURCE.clear();
        List<EmotionPackage> packages = loadSavedPackages(sm);
        if (packages == null) {
            return;
        }
        for (EmotionPackage ep : packages) {
            if (ep == null || ep.getEmotions() == null) {
                continue;
            }
            EmotionHelper.EMOTION_PANEL_SERVICE_SOURCE.add(ep);
            for (Emotion emotion : ep.getEmotions()) {
                putName(emotion.getChsName(), emotion);
                putName(emotion.getChtName(), emotion);
                putName(emotion.getEnName(), emotion);
            }
        }
    }

    private static void putName(String name, Emotion emotion) {
        if (!TextUtils.isEmpty(name)) {
            EmotionHelper.EMOTION_ANALYSE_SOURCE.put(stripBrackets(name), emotion);
        }
    }

    private static String stripBrackets(String name) {
        String trimmed = name.trim();
        if (trimmed.length() >= 2 && trimmed.startsWith("[") && trimmed.endsWith("]")) {
            return trimmed.substring(1, trimmed.length() - 1);
        }
        return trimmed;
    }

    private static List<EmotionPackage> loadSavedPackages(StorageManager sm) {
        try {
            return sm.getObject(STORAGE_MODULE, STORAGE_NAME, StorageManager.STRATEGY.KEEP,
                    EmotionPackage.class.getClassLoader());
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
