/*
 * Typed accessors over VDVideoConfig's property store: each getter reads one key with a default,
 * and each setter writes the same key. Getters and setters pair up by key, so a value set here is
 * what the matching getter returns. The two log-directory getters take their default from the
 * caller. setSplayerLogLevel is the only accessor that catches errors.
 */
package com.sina.sinavideo.coreplayer;

import android.util.Log;

import com.sina.sinavideo.sdk.VDVideoConfig;

public class CoreVideoConfig {
    /**
     * Defaults to 0 when adCountdown has never been set.
     */
    public static int getCloseADCountdownSec() {
        return VDVideoConfig.obtainPropertyInt("adCountdown", 0);
    }

    public static int getControllerBarHideDelayMs() {
        return VDVideoConfig.obtainPropertyInt("ControllerBarHideDelayMs", 3000);
    }

    /**
     * The default is the four-character string "null", not a Java null. Callers can pass it on
     * without a null check, but must compare against that text to detect an unset ID.
     */
    public static String getDeviceId() {
        return VDVideoConfig.obtainPropertyString("DID", "null");
    }

    public static boolean getFullScreenHideNavigationBarEnable() {
        return VDVideoConfig.obtainPropertyBoolean("FullScreenHideNavigationBarEnable", true);
    }

    public static int getFullScreenStatusBarModel() {
        return VDVideoConfig.obtainPropertyInt("FullScreenStatusBarModel", 0);
    }

    /**
     * Default timeout is 5000 when Http_TimeOutMs is unset.
     */
    public static int getHttpTimeOutMs() {
        return VDVideoConfig.obtainPropertyInt("Http_TimeOutMs", 5000);
    }

    /**
     * The default policy string is v4first.
     */
    public static String getIPVersionPolicy() {
        return VDVideoConfig.obtainPropertyString("IPVersionPolicy", "v4first");
    }

    public static boolean getIsDebug() {
        return VDVideoConfig.obtainPropertyBoolean("IsDebug", false);
    }

    public static boolean getIsFmp4() {
        return VDVideoConfig.obtainPropertyBoolean("IsFmp4", false);
    }

    public static boolean getIsMultiWindowMode() {
        return VDVideoConfig.obtainPropertyBoolean("IsMultiWindowMode", false);
    }

    public static boolean getIsReloadForLive() {
        return VDVideoConfig.obtainPropertyBoolean("ReloadForLive", true);
    }

    /**
     * The default VDMediaLoader is a bare directory name, not an absolute path.
     */
    public static String getMediaLoaderCacheDir() {
        return VDVideoConfig.obtainPropertyString("MediaLoader_CacheDir", "VDMediaLoader");
    }

    /**
     * Defaults to a pool of 3 threads.
     */
    public static int getMediaLoaderCacheDownloadThreadPoolSize() {
        return VDVideoConfig.obtainPropertyInt("MediaLoader_CacheDownloadThreadPoolSize", 3);
    }

    public static int getMediaLoaderCacheDownloadThreadPriority() {
        return VDVideoConfig.obtainPropertyInt("MediaLoader_CacheDownloadThreadPriority", 5);
    }

    /**
     * Defaults to at most 100 cached files.
     */
    public static int getMediaLoaderMaxCacheFileCount() {
        return VDVideoConfig.obtainPropertyInt("MediaLoader_MaxCacheFileCount", 100);
    }

    public static int getMediaLoaderMaxCacheFileTimeLimit() {
        // The default is 24 * 60 * 60 = 86400, which is one day when counted in seconds.
        return VDVideoConfig.obtainPropertyInt("MediaLoader_MaxCacheFileTimeLimit", 24 * 60 * 60);
    }

    public static int getMediaLoaderMaxCacheFilesSize() {
        // The default is 200 * 1024 * 1024 = 209715200, which is 200 MiB if the value is in bytes.
        return VDVideoConfig.obtainPropertyInt("MediaLoader_MaxCacheFilesSize", 200 * 1024 * 1024);
    }

    public static boolean getMobileNetWorkDialog() {
        return VDVideoConfig.obtainPropertyBoolean("MobileNetWorkDialog", true);
    }

    public static boolean getMobileNetWorkToast() {
        return VDVideoConfig.obtainPropertyBoolean("MobileNetWorkToast", true);
    }
    
    /**
     * The default is 300000, which is five minutes when read as milliseconds, as the key name
     * suggests.
     */
    public static int getOnStopStopPlayDelayMs() {
        return VDVideoConfig.obtainPropertyInt("OnStopStopPlayDelayMs", 300000);
    }

    /**
     * Player and pre-cache types default to LQPlayer and LQCache.
     */
    public static String getPlayerType() {
        return VDVideoConfig.obtainPropertyString("Player_type", "LQPlayer");
    }

    public static String getPreCacheType() {
        return VDVideoConfig.obtainPropertyString("PreCache_type", "LQCache");
    }

    /**
     * Has no built-in default; the caller supplies it, and CoreApplication passes its cache
     * directory path.
     */
    public static String getSplayerLogDir(String defaultPath) {
        return VDVideoConfig.obtainPropertyString("Splayer_LogDir", defaultPath);
    }

    /**
     * The default log level is 16.
     */
    public static int getSplayerLogLevel() {
        return VDVideoConfig.obtainPropertyInt("Splayer_LogLevel", 16);
    }

    public static String getStreamSDKLogDir(String defaultPath) {
        return VDVideoConfig.obtainPropertyString("StreamSDK_LogDir", defaultPath);
    }

    public static String getUserAgent() {
        return VDVideoConfig.obtainPropertyString("UserAgent", "Video_Android_Player");
    }

    /**
     * Like the device ID, an unset user ID comes back as the text "null";
     * CoreApplication.setWeiboID writes this key.
     */
    public static String getUserId() {
        return VDVideoConfig.obtainPropertyString("UID", "null");
    }

    public static boolean getVerticalFullScreen() {
        return VDVideoConfig.obtainPropertyBoolean("VerticalFullScreen", true);
    }

    public static int getVideoViewType() {
        return VDVideoConfig.obtainPropertyInt("VideoViewType", 0);
    }

    /**
     * The key is InfoViewEnable, not the method's name; setWidgetInfoViewEnable writes the same
     * key.
     */
    public static boolean getWidgetInfoViewEnable() {
        return VDVideoConfig.obtainPropertyBoolean("InfoViewEnable", false);
    }

    public static void setCloseADCountdownSec(int value) {
        VDVideoConfig.setProperty("adCountdown", value);
    }

    public static void setControllerBarHideDelayMs(int value) {
        VDVideoConfig.setProperty("ControllerBarHideDelayMs", value);
    }

    /**
     * CoreApplication.setDeviceID writes through this setter.
     */
    public static void setDeviceId(String value) {
        VDVideoConfig.setProperty("DID", value);
    }

    public static void setFullScreenHideNavigationBarEnable(boolean value) {
        VDVideoConfig.setProperty("FullScreenHideNavigationBarEnable", value);
    }

    public static void setFullScreenStatusBarModel(int value) {
        VDVideoConfig.setProperty("FullScreenStatusBarModel", value);
    }

    public static void setHttpTimeOutMs(int value) {
        VDVideoConfig.setProperty("Http_TimeOutMs", value);
    }

    public static void setIPVersionPolicy(String value) {
        VDVideoConfig.setProperty("IPVersionPolicy", value);
    }

    /**
     * CoreApplication.setDebug calls this setter and then VDLog.onLogSwitchChanged, so the new
     * flag is in place before logging re-reads it.
     */
    public static void setIsDebug(boolean value) {
        VDVideoConfig.setProperty("IsDebug", value);
    }

    public static void setIsFmp4(boolean value) {
        VDVideoConfig.setProperty("IsFmp4", value);
    }

    public static void setIsMultiWindowMode(boolean value) {
        VDVideoConfig.setProperty("IsMultiWindowMode", value);
    }

    public static void setIsReloadForLive(boolean value) {
        VDVideoConfig.setProperty("ReloadForLive", value);
    }

    public static void setMediaLoaderCacheDir(String value) {
        VDVideoConfig.setProperty("MediaLoader_CacheDir", value);
    }

    public static void setMediaLoaderCacheDownloadThreadPoolSize(int value) {
        VDVideoConfig.setProperty("MediaLoader_CacheDownloadThreadPoolSize", value);
    }

    public static void setMediaLoaderCacheDownloadThreadPriority(int value) {
        VDVideoConfig.setProperty("MediaLoader_CacheDownloadThreadPriority", value);
    }

    public static void setMediaLoaderMaxCacheFileCount(int value) {
        VDVideoConfig.setProperty("MediaLoader_MaxCacheFileCount", value);
    }

    public static void setMediaLoaderMaxCacheFileTimeLimit(int value) {
        VDVideoConfig.setProperty("MediaLoader_MaxCacheFileTimeLimit", value);
    }

    public static void setMediaLoaderMaxCacheFilesSize(int value) {
        VDVideoConfig.setProperty("MediaLoader_MaxCacheFilesSize", value);
    }

    public static void setMobileNetWorkDialog(boolean value) {
        VDVideoConfig.setProperty("MobileNetWorkDialog", value);
    }

    public static void setMobileNetWorkToast(boolean value) {
        VDVideoConfig.setProperty("MobileNetWorkToast", value);
    }
    
    public static void setOnStopStopPlayDelayMs(int value) {
        VDVideoConfig.setProperty("OnStopStopPlayDelayMs", value);
    }

    public static void setPlayerType(String value) {
        VDVideoConfig.setProperty("Player_type", value);
    }

    public static void setPreCacheType(String value) {
        VDVideoConfig.setProperty("PreCache_type", value);
    }

    public static void setSplayerLogDir(String value) {
        VDVideoConfig.setProperty("Splayer_LogDir", value);
    }

    /**
     * Catches Throwable: a failure is logged with the line number of the top stack frame and the
     * value is dropped. Callers such as CoreApplication.setLogLevel therefore never see the error.
     */
    public static void setSplayerLogLevel(int value) {
        try {
            VDVideoConfig.setProperty("Splayer_LogLevel", value);
        } catch (Throwable e) {
            Log.w("CoreVideoConfig", String.format("line:%d,%s", e.getStackTrace()[0].getLineNumber(), e.toString()));
        }
    }

    public static void setStreamSDKLogDir(String value) {
        VDVideoConfig.setProperty("StreamSDK_LogDir", value);
    }

    public static void setUserAgent(String value) {
        VDVideoConfig.setProperty("UserAgent", value);
    }

    public static void setUserId(String value) {
        VDVideoConfig.setProperty("UID", value);
    }

    public static void setVerticalFullScreen(boolean value) {
        VDVideoConfig.setProperty("VerticalFullScreen", value);
    }

    /**
     * getVideoViewType reads the same key, with a default of 0.
     */
    public static void setVideoViewType(int value) {
        VDVideoConfig.setProperty("VideoViewType", value);
    }

    public static void setWidgetInfoViewEnable(boolean value) {
        VDVideoConfig.setProperty("InfoViewEnable", value);
    }
}
