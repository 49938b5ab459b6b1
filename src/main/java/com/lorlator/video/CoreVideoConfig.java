/*
 * Exposes typed static getters and setters over the video SDK's string-keyed property store, so
 * callers use named methods instead of raw keys. Each getter passes its key and a fallback value
 * to the VDVideoConfig obtainProperty call for its type. The setter for the same setting writes to
 * that identical key, so a value set here is what the paired getter reads back. The class keeps no
 * state of its own; all values live in VDVideoConfig, and AVideo.playerSDKInit uses it during
 * setup.
 */
package com.lorlator.video;

import android.util.Log;

import com.sina.sinavideo.sdk.VDVideoConfig;

/**
 * Every member is static, so it is used through the class name.
 */
public class CoreVideoConfig {

	/**
	 * Description: 获取控制栏隐藏时间-单位MS
	 */
	public static int getControllerBarHideDelayMs() {

		// The key must match the one in setControllerBarHideDelayMs exactly; 3000 is the fallback,
		// in milliseconds per the method's own description.
		return VDVideoConfig.obtainPropertyInt(
				"ControllerBarHideDelayMs",
				3000);
	}

	/**
	 * Description: 获取设备ID
	 */
	public static String getDeviceId() {

		// The fallback is the four-character string "null", not a Java null, so code testing for
		// an unset device ID must compare against that text.
		return VDVideoConfig.obtainPropertyString(
				"DID",
				"null");
	}

	/**
	 * Description: 获取FullScreenHideNavigationBarEnable
	 */
	public static boolean getFullScreenHideNavigationBarEnable() {

		// Fallback true; setFullScreenHideNavigationBarEnable writes the same key.
		return VDVideoConfig.obtainPropertyBoolean(
				"FullScreenHideNavigationBarEnable",
				true);
	}

	/**
	 * Description: 获取FullScreenStatusBarModel
	 */
	public static int getFullScreenStatusBarModel() {

		// Returns an int model code with fallback 0; no range is checked here, and the paired
		// setter accepts any int.
		return VDVideoConfig.obtainPropertyInt(
				"FullScreenStatusBarModel",
				0);
	}

	/**
	 * Description: 获取Http_TimeOutMs
	 */
	public static int getHttpTimeOutMs() {

		// Fallback 5000; this key contains an underscore, unlike most keys here, so it must be
		// copied exactly when used elsewhere.
		return VDVideoConfig.obtainPropertyInt(
				"Http_TimeOutMs",
				5000);
	}

	/**
	 * Description: 获取IPVersionPolicy
	 */
	public static String getIPVersionPolicy() {

		// Fallback is the string "v4first"; setIPVersionPolicy stores any string without checking
		// it.
		return VDVideoConfig.obtainPropertyString(
				"IPVersionPolicy",
				"v4first");
	}

	/**
	 * Description: 获取IsDebug
	 */
	public static boolean getIsDebug() {

		// Fallback false, so debug stays off unless setIsDebug(true) has been called.
		return VDVideoConfig.obtainPropertyBoolean(
				"IsDebug",
				false);
	}

	/**
	 * Description: 获取IsFmp4
	 */
	public static boolean getIsFmp4() {

		return VDVideoConfig.obtainPropertyBoolean(
				"IsFmp4",
				false);
	}

	/**
	 * Description: 获取IsMultiWindowMode
	 */
	public static boolean getIsMultiWindowMode() {

		return VDVideoConfig.obtainPropertyBoolean(
				"IsMultiWindowMode",
				false);
	}

	/**
	 * Description: 获取缓存目录
	 */
	public static String getMediaLoaderCacheDir() {

		// Fallback "VDMediaLoader"; the value comes back as stored, with no check that the
		// directory exists.
		return VDVideoConfig.obtainPropertyString(
				"MediaLoader_CacheDir",
				"VDMediaLoader");
	}

	/**
	 * Description: 获取缓存下载每次最大的线程数
	 */
	public static int getMediaLoaderCacheDownloadThreadPoolSize() {

		// Fallback 3; the setter does not reject zero or negative counts.
		return VDVideoConfig.obtainPropertyInt(
				"MediaLoader_CacheDownloadThreadPoolSize",
				3);
	}

	/**
	 * Description: 获取缓存下载线程优先级
	 */
	public static int getMediaLoaderCacheDownloadThreadPriority() {

		// Fallback 5; any int is accepted by the setter, with no range check here.
		return VDVideoConfig.obtainPropertyInt(
				"MediaLoader_CacheDownloadThreadPriority",
				5);
	}

	/**
	 * Description: 获取缓存文件上限
	 */
	public static int getMediaLoaderMaxCacheFileCount() {

		// Fallback 100 files.
		return VDVideoConfig.obtainPropertyInt(
				"MediaLoader_MaxCacheFileCount",
				100);
	}

	/**
	 * Description: 获取缓存文件过期时间
	 */
	public static int getMediaLoaderMaxCacheFileTimeLimit() {

		// Fallback 86400, returned as stored with no unit conversion.
		return VDVideoConfig.obtainPropertyInt(
				"MediaLoader_MaxCacheFileTimeLimit",
				86400);
	}

	/**
	 * Description: 获取缓存文件上限大小
	 */
	public static int getMediaLoaderMaxCacheFilesSize() {

		// Fallback 209715200, which equals 200 × 1024 × 1024; the int return type caps any stored
		// size at Integer.MAX_VALUE.
		return VDVideoConfig.obtainPropertyInt(
				"MediaLoader_MaxCacheFilesSize",
				209715200);
	}

	/**
	 * Description: 获取MobileNetWorkDialog
	 */
	public static boolean getMobileNetWorkDialog() {

		// The dialog and toast flags both default to true and use separate keys, so either can be
		// switched off alone.
		return VDVideoConfig.obtainPropertyBoolean(
				"MobileNetWorkDialog",
				true);
	}

	/**
	 * Description: 获取MobileNetWorkToast
	 */
	public static boolean getMobileNetWorkToast() {

		return VDVideoConfig.obtainPropertyBoolean(
				"MobileNetWorkToast",
				true);
	}

	/**
	 * Description: 获取OnStopStopPlayDelayMs
	 */
	public static int getOnStopStopPlayDelayMs() {

		// Fallback 300000, read back as an int.
		return VDVideoConfig.obtainPropertyInt(
				"OnStopStopPlayDelayMs",
				300000);
	}

	/**
	 * Description: 获取默认播放器player
	 */
	public static String getPlayerType() {

		// Fallback "LQPlayer"; getPreCacheType uses its own key, so player type and pre-cache type
		// are set independently.
		return VDVideoConfig.obtainPropertyString(
				"Player_type",
				"LQPlayer");
	}

	/**
	 * Description: 获取默认预缓存player
	 */
	public static String getPreCacheType() {

		return VDVideoConfig.obtainPropertyString(
				"PreCache_type",
				"LQCache");
	}

	/**
	 * Description: 获取播放器日志目录
	 * 
	 * @param defValue
	 *            默认值
	 */
	public static String getSplayerLogDir(String defValue) {

		// Unlike most getters here, the caller supplies the fallback through defValue.
		return VDVideoConfig.obtainPropertyString(
				"Splayer_LogDir", defValue);
	}

	/**
	 * Description: 获取日志等级
	 */
	public static int getSplayerLogLevel() {

		// Fallback 16.
		return VDVideoConfig.obtainPropertyInt(
				"Splayer_LogLevel",
				16);
	}

	/**
	 * Description: 获取StreamSDK日志Dir
	 * 
	 * @param defValue
	 *            默认值
	 */
	public static String getStreamSDKLogDir(String defValue) {

		// Same caller-supplied fallback as getSplayerLogDir, but under its own key.
		return VDVideoConfig.obtainPropertyString(
				"StreamSDK_LogDir", defValue);
	}

	/**
	 * Description: 获取UserAgent
	 */
	public static String getUserAgent() {

		// The fallback is a fixed user-agent string; setUserAgent replaces it under the same key.
		return VDVideoConfig.obtainPropertyString(
				"UserAgent",
				"Sina_Android_Player");
	}

	/**
	 * Description: 获取UID
	 */
	public static String getUserId() {

		// Like getDeviceId, falls back to the literal text "null" rather than a Java null.
		return VDVideoConfig.obtainPropertyString(
				"UID",
				"null");
	}

	/**
	 * Description: 获取是否竖屏全屏
	 */
	public static boolean getVerticalFullScreen() {

		// Fallback false; AVideo.playerSDKInit also writes false here during setup.
		return VDVideoConfig.obtainPropertyBoolean(
				"VerticalFullScreen",
				false);
	}

	/**
	 * Description: 获取VideoViewType
	 */
	public static int getVideoViewType() {

		// Fallback 0.
		return VDVideoConfig.obtainPropertyInt(
				"VideoViewType",
				0);
	}

	/**
	 * Description: 获取InfoViewEnable
	 */
	public static boolean getWidgetInfoViewEnable() {

		// The key is InfoViewEnable, without the Widget prefix in the method name;
		// setWidgetInfoViewEnable writes the same key.
		return VDVideoConfig.obtainPropertyBoolean(
				"InfoViewEnable",
				false);
	}

	/**
	 * Description: 设置控制栏隐藏时间-单位MS
	 */
	public static void setControllerBarHideDelayMs(int value) {

		// Writes the key read by getControllerBarHideDelayMs; any int, including zero or negative,
		// is passed through unchanged.
		VDVideoConfig.setProperty(
				"ControllerBarHideDelayMs", value);
	}

	/**
	 * Description: 设置设备ID
	 */
	public static void setDeviceId(String value) {

		// Stored under DID, the key getDeviceId reads.
		VDVideoConfig.setProperty("DID", value);
	}

	/**
	 * Description: 设置FullScreenHideNavigationBarEnable
	 */
	public static void setFullScreenHideNavigationBarEnable(boolean value) {

		VDVideoConfig.setProperty(
				"FullScreenHideNavigationBarEnable", value);
	}

	/**
	 * Description: 设置FullScreenStatusBarModel
	 */
	public static void setFullScreenStatusBarModel(int value) {

		VDVideoConfig.setProperty(
				"FullScreenStatusBarModel", value);
	}

	/**
	 * Description: 设置Http_TimeOutMs
	 */
	public static void setHttpTimeOutMs(int value) {

		VDVideoConfig.setProperty("Http_TimeOutMs", value);
	}

	/**
	 * Description: 设置IPVersionPolicy
	 */
	public static void setIPVersionPolicy(String value) {

		VDVideoConfig
				.setProperty("IPVersionPolicy", value);
	}

	/**
	 * Description: 设置IsDebug
	 */
	public static void setIsDebug(boolean value) {

		VDVideoConfig.setProperty("IsDebug", value);
	}

	/**
	 * Description: 设置IsFmp4
	 */
	public static void setIsFmp4(boolean value) {

		VDVideoConfig.setProperty("IsFmp4", value);
	}

	/**
	 * Description: 设置IsMultiWindowMode
	 */
	public static void setIsMultiWindowMode(boolean value) {

		VDVideoConfig.setProperty("IsMultiWindowMode",
				value);
	}

	/**
	 * Description: 设置缓存目录
	 */
	public static void setMediaLoaderCacheDir(String value) {

		// Only the stored string changes; no directory is created here.
		VDVideoConfig.setProperty("MediaLoader_CacheDir",
				value);
	}

	/**
	 * Description: 设置缓存下载每次最大的线程数
	 */
	public static void setMediaLoaderCacheDownloadThreadPoolSize(int value) {

		VDVideoConfig.setProperty(
				"MediaLoader_CacheDownloadThreadPoolSize",
				value);
	}

	/**
	 * Description: 设置缓存下载线程优先级
	 */
	public static void setMediaLoaderCacheDownloadThreadPriority(int value) {

		VDVideoConfig.setProperty(
				"MediaLoader_CacheDownloadThreadPriority",
				value);
	}

	/**
	 * Description: 设置缓存文件上限
	 */
	public static void setMediaLoaderMaxCacheFileCount(int value) {

		VDVideoConfig.setProperty(
				"MediaLoader_MaxCacheFileCount", value);
	}

	/**
	 * Description: 设置缓存文件过期时间
	 */
	public static void setMediaLoaderMaxCacheFileTimeLimit(int value) {

		VDVideoConfig.setProperty(
				"MediaLoader_MaxCacheFileTimeLimit", value);
	}

	/**
	 * Description: 设置缓存文件上限大小
	 */
	public static void setMediaLoaderMaxCacheFilesSize(int value) {

		// A size above Integer.MAX_VALUE cannot be expressed through this int parameter.
		VDVideoConfig.setProperty(
				"MediaLoader_MaxCacheFilesSize", value);
	}

	/**
	 * Description: 设置MobileNetWorkDialog
	 */
	public static void setMobileNetWorkDialog(boolean value) {

		VDVideoConfig.setProperty(
				"MobileNetWorkDialog", value);
	}

	/**
	 * Description: 设置MobileNetWorkToast
	 */
	public static void setMobileNetWorkToast(boolean value) {

		VDVideoConfig.setProperty(
				"MobileNetWorkToast", value);
	}

	/**
	 * Description: 设置OnStopStopPlayDelayMs
	 */
	public static void setOnStopStopPlayDelayMs(int value) {

		VDVideoConfig.setProperty(
				"OnStopStopPlayDelayMs", value);
	}

	/**
	 * Description: 设置默认播放器Player
	 */
	public static void setPlayerType(String value) {

		// Any string is stored; nothing here checks it against known player types.
		VDVideoConfig.setProperty("Player_type", value);
	}

	/**
	 * Description: 设置默认预缓存Player
	 */
	public static void setPreCacheType(String value) {

		VDVideoConfig.setProperty("PreCache_type", value);
	}

	/**
	 * Description: 设置播放器日志目录
	 */
	public static void setSplayerLogDir(String value) {

		VDVideoConfig.setProperty("Splayer_LogDir", value);
	}

	/**
	 * Description: 设置日志等级
	 */
	public static void setSplayerLogLevel(int value) {

		try {
			// This is the only setter that catches failures: any Throwable is logged as a warning
			// with the line number of its first stack frame and is not rethrown.
			VDVideoConfig.setProperty("Splayer_LogLevel",
					value);
		} catch (Throwable throwable) {
			Log.w("CoreVideoConfig",
					String.format("line:%d,%s",
							throwable.getStackTrace()[0].getLineNumber(),
							throwable.toString()));
		}
	}

	/**
	 * Description: 设置StreamSDKLogDir
	 */
	public static void setStreamSDKLogDir(String value) {

		VDVideoConfig
				.setProperty("StreamSDK_LogDir", value);
	}

	/**
	 * Description: 设置UserAgent
	 */
	public static void setUserAgent(String value) {

		VDVideoConfig.setProperty("UserAgent", value);
	}

	/**
	 * Description: 设置UID
	 */
	public static void setUserId(String value) {

		VDVideoConfig.setProperty("UID", value);
	}

	/**
	 * Description: 设置VerticalFullScreen
	 */
	public static void setVerticalFullScreen(boolean value) {

		// AVideo.playerSDKInit calls this with false in every process where its setup does not
		// throw.
		VDVideoConfig.setProperty("VerticalFullScreen",
				value);
	}

	/**
	 * Description: 设置VideoViewType
	 */
	public static void setVideoViewType(int value) {

		VDVideoConfig.setProperty("VideoViewType", value);
	}

	/**
	 * Description: 设置InfoViewEnable
	 */
	public static void setWidgetInfoViewEnable(boolean value) {

		VDVideoConfig.setProperty("InfoViewEnable", value);
	}

}
