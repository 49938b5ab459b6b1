/*
 * Wraps SharedPreferences in five files: one settings file for counters, flags and ad JSON, and
 * four cache files for H5, image, video and top-view entries keyed by the caller. Every write uses
 * commit, which finishes writing before it returns and blocks the calling thread in the meantime.
 * A null context, or an empty key where one is taken, makes each public method return early or
 * give a fallback. Higher-level helpers build on getString and setString: the daily request date,
 * the last shown ad id, the cached ad JSON, and download-timing entries whose keys combine a
 * prefix, a material kind and an ad id.
 */
package cn.com.galvevio.sax.mob.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

/**
 * 功能：SharedPrefences的辅助类
 */
@SuppressLint("CommitPrefEdits")
public class SPHelper {
	private final static String PREFERENCE_NAME = "SaxMob_Settings";// 现在是写数据的sp
	
	private final static String PREFERENCE_IMAGE_CACHE_NAME =
			"SaxMob_Splash_ImageCache";
	private final static String PREFERENCE_VIDEO_CACHE_NAME =
			"SaxMob_Splash_VideoCache";
	private final static String PREFERENCE_TOP_VIEW_CACHE_NAME = "SaxMob_Splash_TopViewCache";
	private final static String PREFERENCE_H5_CACHE_NAME = "SaxMob_Splash_H5Cache";
	
	public static final String KEY_AD_UUID = "sax_uuid";
	public static final String KEY_AD_ROTATE_COUNT = "ad_rotate_count";// 深层行为化的刷新次数
	public static final String KEY_PRE_TIME = "pre_time";// 广告预加载时间
	public static final String KEY_AD_CACHE_DATE = "ad_cache_date";// 广告缓存数据
	public static final String KEY_AD_POLICY_TIMEOUT = "sax_policy_timeout";// 接口的policy字段
	public static final String KEY_AD_JSON = "ad_json";
	public static final String KEY_AD_JSON_CACHE_TIME = "ad_json_cache_time";
	public static final String KEY_AD_JSON_CACHE_DATE = "ad_json_cache_date";
	public static final String KEY_AD_SRC = "ad_src_data";
	public static final String KEY_AD_TYPES = "ad_types_data";// 区分视频广告或者静态图片广告里的链接
	public static final String SHOW_BANNER = "ad_show_banner";// 是否展示bar
	public static final String BAR_TEXT = "bartext";
	public static final String NEED_BAR = "needbar";
	public static final String BANNER_TEXT = "ad_banner_text";

	public final static String KEY_AD_H5_URL = "ad_h5_url";// 这个也是H5广告文件缓存的url
	public final static String KEY_AD_LINK_URL = "ad_link_url";// 点击跳转url
	public final static String KEY_AD_IMAGE_URL = "ad_image_url";// 图片缓存url
	public final static String KEY_AD_MP4_URL = "ad_mp4_url";// MP4缓存url
	public static final String KEY_AD_SPLASH_MP4_URL = "ad_splash_mp4_url";//开屏广告usesmp4广告的缓存的key
	public static final String KEY_AD_TOP_VIEW_VIDEO_URL = "topview_video_url";//直接对视频和图片进行缓存用这个key
	public static final String KEY_AD_IMPRESSION_URLS = "ad_impression_urls";//曝光监测地址的列表
	public static final String KEY_AD_CLICK_URLS = "ad_click_urls";//点击监测地址的列表
	public final static String KEY_AD_ADID = "adid";// 取到原来返回的adId
	public static final String KEY_AD_ERROR_IMPRESSION = "ad_error_impression";//曝光错误上报的key
	public static final String KEY_AD_ERROR_CLICK = "ad_error_click";//点击错误上报的key
	public static final String EVOKES_INFO = "evokesInfo";//导流按钮的key
	public static final String LINE_ITEM_ID = "lineitem_id";//广告ID的key
	public static final String NEED_LOGO = "needlogo";//是否显示Logo的key
	public static final String KEY_AD_OPEN_TYPE = "open_type";//是否是下载类广告的key
	public static final String KEY_AD_JUMP_OVER = "ad_jump_over";//是否跳过的key
	public static final String KEY_AD_REQUEST_DATE = "ad_request_date";// 最近一次请求广告的日期
	public static final String KEY_SHOW_SUCCESS_AD_ID = "show_success_adid";// 最近一次展示成功的广告id
	private static final String KEY_DOWNLOAD_OPPTY_PREFIX = "oppty_";// 素材下载时机, 按类型和广告id存

	/**
	 * An empty value is ignored here and any old entry stays in place; unlike setString, this does
	 * not clear the key. The other three cache writers behave the same way.
	 */
	public static void cacheH5(Context context, String key, String value) {
		if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_H5_CACHE_NAME);
		sp.edit().putString(key, value).commit();
	}
	
	public static void cacheImage(Context context, String key, String value) {
		if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_IMAGE_CACHE_NAME);
		sp.edit().putString(key, value).commit();
	}
	
	public static void cacheTopView(Context context, String key, String value) {
		if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_TOP_VIEW_CACHE_NAME);
		sp.edit().putString(key, value).commit();
	}

	public static void cacheVideo(Context context, String key, String value) {
		if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_VIDEO_CACHE_NAME);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Shared remover for all five files; a null context or an empty key makes it a no-op.
	 */
	private static void clear(Context context, String preferenceName, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, preferenceName);
		sp.edit().remove(key).commit();
	}
	
	public static void clearH5Cache(Context context, String key) {
		clear(context, PREFERENCE_H5_CACHE_NAME, key);
	}
	
	public static void clearImageCache(Context context, String key) {
		clear(context, PREFERENCE_IMAGE_CACHE_NAME, key);
	}

	/**
	 * Removal ignores the stored type, so clearInt and clearString behave identically on the
	 * settings file.
	 */
	public static void clearInt(Context context, String key) {
		clear(context, PREFERENCE_NAME, key);
	}

	public static void clearString(Context context, String key) {
		clear(context, PREFERENCE_NAME, key);
	}
	
	public static void clearTopViewCache(Context context, String key) {
		clear(context, PREFERENCE_TOP_VIEW_CACHE_NAME, key);
	}
	
	public static void clearVideoCache(Context context, String key) {
		clear(context, PREFERENCE_VIDEO_CACHE_NAME, key);
	}

	/**
	 * Returns every entry of the H5 cache file, or null when the context is null, so callers must
	 * check before iterating. The other three getAll methods follow the same rule.
	 */
	public static Map<String, ?> getAllH5Cache(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_H5_CACHE_NAME);
		return sp.getAll();
	}

	public static Map<String, ?> getAllImageCache(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_IMAGE_CACHE_NAME);
		return sp.getAll();
	}
	
	public static Map<String, ?> getAllTopViewCache(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_TOP_VIEW_CACHE_NAME);
		return sp.getAll();
	}

	public static Map<String, ?> getAllVideoCache(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_VIDEO_CACHE_NAME);
		return sp.getAll();
	}

	/**
	 * A missing entry, a null context and an empty key all give null.
	 */
	public static String getH5Cache(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_H5_CACHE_NAME);
		return sp.getString(key, null);
	}

	public static String getImageCache(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_IMAGE_CACHE_NAME);
		return sp.getString(key, null);
	}

	/**
	 * Reads only the settings file. If the key holds a value of another type, SharedPreferences
	 * throws ClassCastException.
	 */
	public static int getInt(Context context, String key, int defaultV) {
		if (context == null || TextUtils.isEmpty(key)) {
			return defaultV;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_NAME);
		return sp.getInt(key, defaultV);
	}

	/**
	 * The int default is widened to long and is returned as such when the key is missing.
	 */
	public static long getLong(Context context, String key, int defaultV) {
		if (context == null || TextUtils.isEmpty(key)) {
			return defaultV;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_NAME);
		return sp.getLong(key, defaultV);
	}

	private static SharedPreferences getSharedPrefs(Context context,
													String preferenceName) {
		// MODE_PRIVATE makes the file readable only by this app; every call looks the file up by
		// name.
		return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_NAME);
		return sp.getString(key, null);
	}

	public static String getVideoCache(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_VIDEO_CACHE_NAME);
		return sp.getString(key, null);
	}

	public static void setInt(Context context, String key, int value) {
		if (context == null || TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_NAME);
		sp.edit().putInt(key, value).commit();
	}

	public static void setLong(Context context, String key, long value) {
		if (context == null || TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_NAME);
		sp.edit().putLong(key, value).commit();
	}

	/**
	 * A null or empty value removes the key instead of storing an empty string, so a later
	 * getString returns null either way.
	 */
	public static void setString(Context context, String key, String value) {
		if (context == null || TextUtils.isEmpty(key)) {
			return;
		}
		if (TextUtils.isEmpty(value)) {
			clear(context, PREFERENCE_NAME, key);
			return;
		}
		SharedPreferences sp = getSharedPrefs(context, PREFERENCE_NAME);
		sp.edit().putString(key, value).commit();
	}
	
	/**
	 * Same as cacheH5: writing a key again overwrites the old value. The other two update methods
	 * likewise just call their cache writers.
	 */
	public static void updateCacheH5Date(Context context, String key, String value) {
		cacheH5(context, key, value);
	}
	
	public static void updateCacheImageDate(Context context, String key, String value) {
		cacheImage(context, key, value);
	}
	
	public static void updateCacheVideoDate(Context context, String key, String value) {
		cacheVideo(context, key, value);
	}

	/**
	 * 广告接口返回的全部数据(KEY_AD_JSON); null或空串时清除
	 */
	public static String getCacheData(Context context) {
		// Reads the whole saved ad response JSON from the settings file; returns null when nothing
		// was saved.
		return getString(context, KEY_AD_JSON);
	}

	public static void saveCacheData(Context context, String data) {
		setString(context, KEY_AD_JSON, data);
	}

	/**
	 * 记下预加载广告数据的时间
	 */
	public static void saveCacheTime(Context context) {
		// Stores epoch milliseconds from System.currentTimeMillis under KEY_PRE_TIME.
		setLong(context, KEY_PRE_TIME, System.currentTimeMillis());
	}

	/**
	 * 今天还没有请求过广告
	 */
	public static boolean isFirstRequest(Context context) {
		// Compares today's yyyyMMdd string with the stored date. If no date was saved, getString
		// yields null and the result is true, and a date from any earlier day also gives true.
		// Only a saveRequestTime run today makes it false.
		return !today().equals(getString(context, KEY_AD_REQUEST_DATE));
	}

	/**
	 * After this runs, isFirstRequest returns false until the local date changes.
	 */
	public static void saveRequestTime(Context context) {
		setString(context, KEY_AD_REQUEST_DATE, today());
	}

	/**
	 * Formats the current date in the device's default time zone, so the day boundary follows
	 * local time.
	 */
	private static String today() {
		return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new java.util.Date());
	}

	public static String getShowSuccessAdId(Context context) {
		return getString(context, KEY_SHOW_SUCCESS_AD_ID);
	}

	/**
	 * A null or empty id clears the entry through setString.
	 */
	public static void saveShowSuccessAdId(Context context, String adId) {
		setString(context, KEY_SHOW_SUCCESS_AD_ID, adId);
	}

	/**
	 * 记下广告素材的下载时机(如"splash"), 按素材类型和广告id存
	 */
	public static void cacheDownloadOppty(Context context, String type, String adId, String oppty) {
		if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(oppty)) {
			return;
		}
		String kind = "topview".equals(type) || "app_splash_h5".equals(type) || "image".equals(type) ? type : "mp4";
		setString(context, KEY_DOWNLOAD_OPPTY_PREFIX + kind + "_" + adId, oppty);
	}

	/**
	 * Reads the key that cacheDownloadOppty writes for app_splash_h5. The next three getters build
	 * the image, topview and mp4 keys the same way, so the prefix and kind spellings must match in
	 * both places.
	 */
	public static String getH5DownloadOpptyCache(Context context, String adId) {
		return getString(context, KEY_DOWNLOAD_OPPTY_PREFIX + "app_splash_h5_" + adId);
	}

	public static String getImageDownloadOpptyCache(Context context, String adId) {
		return getString(context, KEY_DOWNLOAD_OPPTY_PREFIX + "image_" + adId);
	}

	public static String getTopViewDownloadOpptyCache(Context context, String adId) {
		return getString(context, KEY_DOWNLOAD_OPPTY_PREFIX + "topview_" + adId);
	}

	public static String getVideoDownloadOpptyCache(Context context, String adId) {
		return getString(context, KEY_DOWNLOAD_OPPTY_PREFIX + "mp4_" + adId);
	}
}
