/*
 * Shared static helpers for an ad SDK: device and environment probes (Android ID hash, carrier,
 * network type, audio mode, screen metrics, user agent), HTTP connections chosen by network type,
 * stream and file I/O, and setup of a private common asset directory that is downloaded as a zip
 * and unpacked. Most probes cache their first answer in static fields, so later calls ignore the
 * Context they are given. The common assets follow one path: getCommonDir picks a writable
 * directory, downloadCommon fetches a zip through downloadFileTo and unpacks it with extractZip,
 * and checkCommonVersion compares the local version.txt with a remote copy. Every download goes
 * through a StreamDownloader subclass whose handleStream receives the response stream, and each
 * one passes requestHeaders. Only getCommonDir is synchronized; the other static state has no
 * locking.
 */
package cn.dx.mobileads.news.util;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/** 
 * 广告SDK的共用工具方法
 *
 */
public final class AdUtil {

	/**
	 * 回调的执行方式
	 * 
	 */
	public enum CallbackThread{
		/**不用切换线程，直接在当前线程执行*/
		Direct,
		/**通过handler在主线程中回调*/
		Handler,
		/**放到一个线程中*/
		Thread
	}
	/**
	 * 网络类型 GSM CDMA1X WCDMA3G CDMA2000 TDCDMA WIFI UNKNOW 联通的CMWAP UNIWAP
	 * 电信的CTWAP
	 */
	public enum NetworkType {
		/**
		 * Of these values, openConnectionForNetwork only handles WIFI, GSM, CMWAP, UNIWAP and
		 * CTWAP; getNetworkType returns WIFI, GSM, the three WAP values or UNKNOW.
		 */
		GSM, CDMA1X, WCDMA3G, CDMA2000, TDCDMA, WIFI, UNKNOW, CMWAP, UNIWAP,CTWAP
	}

	/**
	 * 当前是否是输出到音响
	 * 
	 */
	public enum AudioOutput {
		/**判断无效*/
		INVALID,
		/**外部音响输出*/
		SPEAKER, 
		/**头戴功放输出*/
		HEADPHONES, 
		/**震动*/
		VIBRATE, 
		/**模拟器*/
		EMULATOR, 
		/** 其他 */
		OTHER 
	}

	/**
	 * checkCommonVersion reports NOEXIST when the local version.txt is missing, OK when versions
	 * match or were already checked, NEWVERSION when they differ, and NETERROR when the remote
	 * check fails.
	 */
	public enum CommonVersionStatus {
		OK, NEWVERSION, NOEXIST, NETERROR, CHECKING
	}

	/**
	 * 显示时间格式
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Only read by isEnabled; nothing in this class assigns it after initialization, so it stays
	 * true.
	 */
	private static boolean enabled = true;
	/**
	 * Null until hasPackageManager first runs, then holds the cached answer.
	 */
	private static Boolean cachedPackageCheck;
	/**
	 * Set once registerUserActivityReceiver has registered, so neither it nor getNetworkType
	 * registers a second receiver.
	 */
	private static boolean receiverRegistered;
	/**
	 * Built once by getUserAgent, including the SDK suffix, and reused for every later call and
	 * request header.
	 */
	private static String userAgent;
	/**
	 * Cached upper-case MD5 hex of the Android ID, or of "emulator" on emulators and devices
	 * without an ID.
	 */
	private static String androidIdHash;
	private static String cachedDeviceId;
	/**
	 * Filled only when getDisplayMetrics is given an Activity; stays null if the earlier callers
	 * passed other kinds of Context.
	 */
	private static DisplayMetrics displayMetrics;
	/**
	 * Returned by getNetworkType whenever it is non-null; UserActivityReceiver resets it to null
	 * on a connectivity broadcast.
	 */
	private static NetworkType cachedNetworkType;
	private static AudioManager audioManager;
	/**
	 * Decoded once by getCloseButton; later calls return this bitmap whatever width they ask for.
	 */
	private static Bitmap closeButtonBitmap = null;
	/**
	 * Filled as a side effect of getCarrierName.
	 */
	private static String subscriberId = null;
	private static String carrierName = null;
	/**
	 * Comma-separated codes of the view handlers that are missing, built once by getAvailableApps;
	 * an empty string means all were found.
	 */
	private static String availableApps;
	/**
	 * Device headers built by applyDeviceHeaders and also passed to every
	 * StreamDownloader.download call, so a download started before the first applyDeviceHeaders
	 * call passes null.
	 */
	private static Map<String, String> requestHeaders;
	/**
	 * downloadCommon moves this from 0 to 1 when it starts, to 2 after a successful download, and
	 * back to 0 when the download fails; any value other than 0 makes downloadCommon return false
	 * without doing anything.
	 */
	private static int commonDownloadState = 0;// 0 none 1 download 2 complete
	/**
	 * Set by the version check's stream handler as soon as a remote stream arrives, even if
	 * parsing then fails; after that checkCommonVersion answers OK without going to the network.
	 */
	private static boolean commonVersionChecked = false;
	/**
	 * Keyed by destination directory name; extractZip only removes entries from it.
	 */
	private static Hashtable<String, Map<String, Integer>> fileSizeRecords = new Hashtable<String, Map<String, Integer>>();

	/**
	 * getCommonDir returns this when set, but only setCommonDir assigns it, so until then every
	 * getCommonDir call scans the directories again.
	 */
	private static File commonDirectory = null;

	static {
		// 预先加载回调方式枚举
		CallbackThread callbackThread = CallbackThread.Direct;
	}

	/**
	 * 是否允许广告展示。广告服务器会控制广告是否允许展示，也可以在此变量上做本地控制。默认为启动。
	 * @return 是否允许
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * 检查是接受PackageManager对象
	 * @param ctx
	 * @return true
	 */
	public static boolean hasPackageManager(Context ctx) {
		// Once the flag is cached, ctx is not touched again.
		if (null != cachedPackageCheck) {
			return cachedPackageCheck;
		}
		
		// The flag is set to true before the call and the call's result is discarded, so this
		// method only ever returns true.
		cachedPackageCheck = true;
		ctx.getPackageManager();
		return cachedPackageCheck;
	}

	/**
	 * 如果广告SDK所需的权限未在AndroidManifest.xml中配置，在日志中书写提示信息
	 * @param context
	 * @return 权限齐全返回true
	 */
	public static boolean checkPermissions(Context context) {
		// The checks stop at the first missing permission, in the order internet, network state,
		// external storage, so each call logs at most one error.
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();

		if (packageManager.checkPermission(
				Manifest.permission.INTERNET, packageName) == PackageManager.PERMISSION_DENIED){
			AdLog.error("INTERNET permissions must be enabled in AndroidManifest.xml.");
			return false;
		}

		if (packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, packageName) == PackageManager.PERMISSION_DENIED){
			AdLog.error("ACCESS_NETWORK_STATE permissions must be enabled in AndroidManifest.xml.");
			return false;
		}
		
		if (packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_DENIED){
			AdLog.error("WRITE_EXTERNAL_STORAGE permissions must be enabled in AndroidManifest.xml.");
			return false;
		}
		return true;
	}

	/**
	 * 检测系统SDK版本是否不低于4
	 * @return 不低于返回true
	 */
	public static boolean isSdkSupported() {
		// Build.VERSION.SDK is the API level as a string: "8" parses to 8 and passes, while a
		// non-numeric string would throw NumberFormatException.
		if (Integer.parseInt(Build.VERSION.SDK) >= 4) {
			return true;
		}
		return false;
	}

	/**
	 * 通过Android_ID生成一个哈希值
	 * @param context
	 * @return 失败则返回null
	 */
	public static String getAndroidIdHash(Context context) {
		// The hash is computed once; if it comes back null nothing is cached, so the next call
		// tries again.
		if (androidIdHash == null) {
			String hash = null;
			String aid = Settings.Secure.getString(context
					.getContentResolver(), Settings.Secure.ANDROID_ID);
			if ((aid == null) || isEmulator()) {
				hash = md5Hex("emulator");
			} else {
				hash = md5Hex(aid);
			}

			if (hash == null) {
				return null;
			}

			// A successful digest is already upper-case hex, so this only changes strings that
			// md5Hex returned unchanged.
			androidIdHash = hash.toUpperCase();
		}

		return androidIdHash;
	}

	/**
	 * 当前声音是否打开，如果是嘈杂的环境，那么用户可能无法观察广告展示。
	 * @param context
	 * @return 音频输出方式，出错时为INVALID
	 */
	public static AudioOutput getAudioOutput(Context context) {
		try {
			// The AudioManager from the first context is kept for all later calls.
			if (audioManager == null) {
				audioManager = (AudioManager)  context.getSystemService(Context.AUDIO_SERVICE);
			}
			int mode = audioManager.getMode();
			// On an emulator EMULATOR wins over every mode read above or below.
			if (isEmulator()) {
				return AudioOutput.EMULATOR;
			}
			int ringerMode = audioManager.getRingerMode();
			// Music playing, speakerphone on, an active call or ringing all give VIBRATE, the same
			// value as a silent or vibrating ringer. SPEAKER therefore means a normal ringer with
			// nothing else playing; HEADPHONES and OTHER are never returned here.
			if (audioManager.isMusicActive() || audioManager.isSpeakerphoneOn() || mode==AudioManager.MODE_IN_CALL || mode==AudioManager.MODE_RINGTONE) {
				return AudioOutput.VIBRATE;
			}
			if (ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_SILENT) {
				return AudioOutput.VIBRATE;
			}
			return AudioOutput.SPEAKER;
		} catch (Exception e) {

		}
		// Reached only when a call above threw, for example if the audio service is unavailable.
		return AudioOutput.INVALID;
	}

	/**
	 * 
	 * @param context
	 * @return 缺少的常见服务，如地图、市场、电话，如：m,a
	 */
	public static String getAvailableApps(Context context) {
		// Built once. For example, a device with no map handler and no phone handler gets "m,t",
		// and a device that has all three handlers gets "".
		if (availableApps == null) {

			PackageManager packageManager = context.getPackageManager();
			StringBuilder apps = new StringBuilder();

			// A geo URI tests whether any activity can show a map location; an empty result adds
			// "m".
			List<ResolveInfo> list = packageManager
					.queryIntentActivities(new Intent(Intent.ACTION_VIEW,
							Uri.parse("geo:0,0?q=donuts")),
							PackageManager.MATCH_DEFAULT_ONLY);

			if ((list == null) || (list.size() == 0)) {
				apps.append("m");
			}

			// Check for Android Market
			list = packageManager.queryIntentActivities(new Intent(
					Intent.ACTION_VIEW, Uri
							.parse("market://search?q=pname:com.google")),
					PackageManager.MATCH_DEFAULT_ONLY);

			if ((list == null) || (list.size() == 0)) {
				// A comma is added only when an earlier code is present, so the string never
				// starts with a comma.
				if (apps.length() > 0) {
					apps.append(",");
				}

				apps.append("a");
			}

			// Check for Telephony
			list = packageManager.queryIntentActivities(new Intent(
					Intent.ACTION_VIEW, Uri.parse("tel://5550100")),
					PackageManager.MATCH_DEFAULT_ONLY);

			if ((list == null) || (list.size() == 0)) {
				if (apps.length() > 0) {
					apps.append(",");
				}

				apps.append("t");
			}

			availableApps = apps.toString();
		}

		return availableApps;
	}

	/**
	 * 运营商的编码
	 * @param context
	 * @return cm-中国移动，cu-中国联通，ct-中国电信，ot-未知
	 */
	public static String getCarrierName(Context context) {
		// "ot" is stored before the lookup. If anything throws, such as startsWith on a null
		// subscriber ID or a SecurityException without phone-state permission, "ot" stays cached
		// and the lookup is never retried.
		if (carrierName == null) {
			carrierName = "ot";
			try {
				TelephonyManager iPhoneManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// The subscriber ID is kept in a static field as a side effect; its leading digits
				// choose the code below.
				subscriberId = iPhoneManager.getSubscriberId();
				if (subscriberId.startsWith("46000")
						|| subscriberId.startsWith("46002")) {
					carrierName = "cm";
				} else if (subscriberId.startsWith("46001")) {
					carrierName = "cu";
				} else if (subscriberId.startsWith("46003")) {
					carrierName = "ct";
				}
			} catch (Exception e) {

			}
		}
		return carrierName;
	}

	/**
	 * 返回公共目录。从广告服务器上下载的公共文件会存于此目录
	 * @param context
	 * @return 第一个可用的公共目录
	 */
	public static synchronized File getCommonDir(Context context) {
		if (commonDirectory != null) {
			return commonDirectory;
		}

		// Tries directories named adcommon, adcommon1, adcommon2 and so on, in that order, through
		// context.getDir, which creates missing ones in the app's private data. The loop has no
		// upper bound and ends only by returning a directory.
		int index = 0;
		while (true) {
			try {
				File dir;
				dir = context.getDir("adcommon" + (index == 0 ? "" : index),
						Context.MODE_PRIVATE);
				AdLog.info("commonDir:" + (dir.getAbsolutePath()));
				if (dir.exists() && dir.isDirectory()) {
					// 目录存在
					File[] files = dir.listFiles();
					// A directory counts as empty when it has no files, or only one writable file
					// whose name starts with ".zip"; an empty directory skips the completeness
					// check below.
					boolean hasFiles = true;
					if (files == null || files.length == 0
							|| files.length == 1
							&& files[0].getName().startsWith(".zip")
							&& files[0].canWrite()) {

						hasFiles = false;
					}

					// 不可写，或者里面有文件但文件不完整
					if (!dir.canWrite() || hasFiles && !verifyCommonDir(dir)) {
						// Thrown so that the catch below logs it and the loop moves on to the next
						// index, instead of returning a directory that cannot be written or is
						// only partly filled.
						throw new SecurityException("commondir not permission");
					}
					return dir;
				} else {
					// getDir normally creates the directory; if it is missing and mkdirs fails,
					// control falls through and the index advances.
					if (dir.mkdirs()) {
						return dir;
					}
				}
			} catch (SecurityException e) {
				AdLog.info("access error." + e.getMessage());
			}
			index++;
		}
	}

	/**
	 * 设置公共目录
	 * @param dir
	 */
	public static void setCommonDir(File dir) {
		// Every later getCommonDir call returns this directory without scanning.
		commonDirectory = dir;
	}

	/**
	 * 获得deviceId
	 * @param context
	 * @return 如果获得失败，返回null
	 */
	public static String getDeviceId2(Context context) {
		// cachedDeviceId is never assigned in this class, so each call with a non-null context
		// queries TelephonyManager again; a null context returns the field's value, null.
		if ((cachedDeviceId == null) && (context != null)) {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return manager.getDeviceId();
		}
		return cachedDeviceId;
	}

	/**
	 * 获得activity的显示元素
	 * @param context
	 * @return
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		// Only an Activity can fill the cache. Other contexts get the cached value or null, and
		// getCloseButton and extractZip dereference the result without a null check.
		if (displayMetrics == null && (context instanceof Activity)) {
			displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
		}
		return displayMetrics;
	}

	/**
	 * 获取当前网络类型
	 * @param context
	 * @return 网络类型，手机网络无法判断wap时默认GSM
	 */
	public static NetworkType getNetworkType(Context context) {
		// The first call registers the broadcast receiver with whatever context it was given.
		if (!receiverRegistered) {
			registerUserActivityReceiver(context);
		}
		if (cachedNetworkType != null) {
			return cachedNetworkType;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network, or one that is not available, gives UNKNOW before the type is
		// examined.
		if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
			return NetworkType.UNKNOW;
		}
		int param = activeNetworkInfo.getType();
		switch (param) {
		case ConnectivityManager.TYPE_WIFI:
			return NetworkType.WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			// On mobile, the APN name from getExtraInfo is lower-cased and matched exactly against
			// the WAP names first.
			String extraInfo = activeNetworkInfo.getExtraInfo();
			if (extraInfo != null) {
				extraInfo = extraInfo.toLowerCase();
				if (extraInfo.equals("cmwap")) {
					return NetworkType.CMWAP;
				}
				if (extraInfo.equals("3gwap")||extraInfo.equals("uniwap")) {
					return NetworkType.UNIWAP;
				}
			}

			// Otherwise the preferred APN row is read from the telephony carriers provider: one
			// fixed proxy address maps to CMWAP, another to CTWAP, and a user name starting with
			// "ctwap" also maps to CTWAP. Any exception, such as denied access or a missing
			// column, is swallowed and the result is GSM.
			Cursor cur =null;
			try {
				cur = context
						.getContentResolver()
						.query(Uri
								.parse("content://telephony/carriers/preferapn"),
								null, null, null, null);
				if (cur != null) {
					// moveToFirst's result is not checked; on an empty cursor getString throws,
					// and the catch leads to GSM.
					cur.moveToFirst();
					String proxyStr = cur.getString(cur.getColumnIndex("proxy"));
					if (proxyStr != null) {
						if (proxyStr.equals("10.0.0.172"))
							return NetworkType.CMWAP;
						else if (proxyStr.equals("10.0.0.200")) {
							return NetworkType.CTWAP;
						}
					}
					// 通过用户名来判断电信的wap
					String proxyUserName = cur.getString(cur
							.getColumnIndex("user"));
					// A null user name becomes "", which the isEmpty test then skips.
					proxyUserName =proxyUserName==null?"":proxyUserName.toLowerCase();
					if (!TextUtils.isEmpty(proxyUserName) && proxyUserName.startsWith("ctwap"))
						return NetworkType.CTWAP;
				}
			} catch (Exception ex) {
			} finally {
				// The finally block closes the cursor on the early returns inside the try as well.
				if (cur != null)
					cur.close();
			}
			// Any mobile connection not recognized as WAP is reported as GSM, which
			// openConnectionForNetwork connects directly.
			return NetworkType.GSM;

		default:
			// Other connection types give UNKNOW, for which openConnectionForNetwork returns null.
			return NetworkType.UNKNOW;

		}
	}

	/**
	 * 获得屏幕方向
	 * @param context
	 * @return l横屏，p竖屏
	 */
	public static String getOrientation2(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// getOrientation returns the display rotation; only the value 1 (90 degrees) reports "l",
		// so rotations 0, 180 and 270 all report "p".
		int orientation = windowManager.getDefaultDisplay().getOrientation();
		return (orientation == 1) ? "l" : "p";
	}

	/**
	 * 获得userAgent
	 * @param context
	 * @return 
	 */
	public static String getUserAgent(Context context) {
		if (null == userAgent) {
			WebView webView = new WebView(context);
			WebSettings settings = webView.getSettings();
			userAgent = settings.getUserAgentString();
			// An empty string or "Java0" from the WebView is treated as no user agent, and an
			// equivalent string is built from system properties.
			if (userAgent == null || userAgent.length() == 0
					|| userAgent.equals("Java0")) {
				// WebView did not give us the UserAgent, lets construct it
				// ourselves
				String os = System.getProperty("os.name", "Linux");
				String androidReleaseVersion = "Android "
						+ android.os.Build.VERSION.RELEASE;
				// The locale is written as country-language, lower case: en_US gives "us-en", a
				// locale with no country gives just the language, and an empty language falls back
				// to "en".
				Locale clientLocale = Locale.getDefault();
				String clientLanguage = clientLocale.getLanguage()
						.toLowerCase();
				if (clientLanguage.length() == 0)
					clientLanguage = "en";

				String clientCountry = clientLocale.getCountry().toLowerCase();
				StringBuilder clientLocaleSb = new StringBuilder();
				if (clientCountry.length() > 0)
					clientLocaleSb.append(clientCountry).append("-");
				clientLocaleSb.append(clientLanguage);
				String fullClientLocaleString = clientLocaleSb.toString();
				String deviceModel = Build.MODEL;
				String deviceType = androidReleaseVersion;

				// The result looks like "Mozilla/5.0 (Linux; U; Android <release>; us-en; <model>
				// Build/<id>) AppleWebKit/0.0 ...", with placeholder engine versions.
				userAgent = "Mozilla/5.0 (" + os + "; U; " + deviceType + "; "
						+ fullClientLocaleString + "; " + deviceModel
						+ " Build/" + Build.ID + ") "
						+ "AppleWebKit/0.0 (KHTML, like Gecko) Version/0.0 Mobile Safari/0.0";
			}

			// The SDK suffix is appended on both paths, including the one that uses the WebView's
			// own string.
			userAgent += " (Mobile; afma-sdk-onShow-v" + "4.1.0" + ")";
		}

		return userAgent;
	}

	/**
	 * 判断是否存在version.txt文件
	 * @param context
	 * @return 如果存在，则返回true，否则false
	 */
	public static boolean hasVersionFile(Context context) {
		// Goes through getCommonDir, which may scan or create directories before the file is
		// checked.
		File dir = AdUtil.getCommonDir(context);
		File file = new File(dir, "version.txt");
		return file.exists();
	}

	/**
	 * 注册解锁和灭屏广播的接收器
	 * @param context
	 */
	public static void registerUserActivityReceiver(Context context) {
		if (receiverRegistered) {
			return;
		}

		IntentFilter filter = new IntentFilter();
		// Only these two actions are in the filter.
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(new UserActivityReceiver(), filter);
		receiverRegistered = true;
	}

	/**
	 * 获取str的MD5
	 * @param str
	 * @return
	 */
	public static String md5Hex(String str) {
		// Null and empty strings are returned unchanged instead of being hashed.
		if ((str != null) && (str.length() > 0)) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				// Hashes the first str.length() bytes of the default-charset encoding, which
				// covers the whole string for ASCII input.
				md.update(str.getBytes(), 0, str.length());
				BigInteger bigint = new BigInteger(1, md.digest());
				// Signum 1 keeps the digest positive, and %032X left-pads with zeros, so a digest
				// whose first byte is zero still gives 32 upper-case hex digits.
				return String.format("%032X", bigint);
			} catch (NoSuchAlgorithmException e) {
				return str.substring(0, 32);
			}
		}

		return str;
	}

	/**
	 * 根据设备宽度显示不同关闭按钮大小
	 * @param ctx
	 * @param biggerThan 参考宽度，-1表示使用屏幕宽度
	 * @return
	 */
	public static Bitmap getCloseButton(Activity ctx,int biggerThan) {
		// The activity's class is used to load the image from the classpath.
		Class<? extends Activity> cls = ctx.getClass();
		DisplayMetrics dm;
		try {
			// Only the first successful decode counts; later calls ignore biggerThan.
			if (closeButtonBitmap == null) {
				dm = getDisplayMetrics(ctx);
				int width = dm.widthPixels;
				int height = dm.heightPixels;

				// Example: -1 on a 480-pixel-wide screen uses 480, which falls under 600 and picks
				// "480x80.png". A width of 1000 or more matches no bucket, leaves the bitmap null
				// and returns null, so the next call tries again.
				if (biggerThan == -1) {
					biggerThan = width;
				}
				String sizeString = null;
				if (biggerThan < 280) {
					sizeString = "240x40.png";
				} else if (biggerThan < 400) {
					sizeString = "320x50.png";
				} else if (biggerThan < 600) {
					sizeString = "480x80.png";
				} else if (biggerThan < 680) {
					sizeString = "640x100.png";
				} else if (biggerThan < 1000) {
					sizeString = "720x120.png";
				}
				if (sizeString != null) {
					String file = "/cn/dx/mobileads/news/res/adclosebutton_" + sizeString;
					// The path starts with "/", so getResourceAsStream resolves it from the
					// classpath root.
					InputStream is = cls.getResourceAsStream(file);
					closeButtonBitmap = BitmapFactory.decodeStream(is);
				}
			}
		} catch (Exception e) {
			// Any failure, such as null metrics or a missing resource, is only printed, and the
			// cached value, possibly null, is returned.
			e.printStackTrace();
		}

		return closeButtonBitmap;
	}

	/**
	 * 是否使用HTTP协议
	 * @param uri
	 * @return 如果是返回true
	 */
	public static boolean isHttpUri(Uri uri) {
		// "file" counts as well; a null scheme gives false because equalsIgnoreCase(null) is
		// false.
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme)
				|| "file".equalsIgnoreCase(scheme);
	}

	/**
	 * The path is appended to a fixed gateway host and the real host goes in the X-Online-Host
	 * header, the same routing as openCmwapConnection, so url must start with "/". Returns null on
	 * an IOException.
	 */
	private static HttpURLConnection openUniwapConnection(String host,
			String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://10.0.0.172" + url).openConnection();
			conn.setRequestProperty("X-Online-Host", host);
			return conn;
		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * 获取本地文件的存储为普通字符串
	 * @param filepath 文件绝对路径
	 * @return 字符创
	 */
	public static String readFileToString(String filepath) {
		// Returns null on any failure, such as a missing file; the stream is closed by
		// readStreamToBuilder.
		String ret = null;

		try {
			StringBuilder sb = readStreamToBuilder(new FileInputStream(filepath));
			ret = sb.toString();
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * 是否是模拟器
	 * @return 是返回true，不是返回false
	 */
	public static boolean isEmulator() {
		// All three build values must match; a device with only some of them set counts as real
		// hardware.
		return ("unknown".equals(Build.BOARD)) && ("generic".equals(Build.DEVICE))
				&& ("generic".equals(Build.BRAND));
	}

	private static HttpURLConnection openCmwapConnection(String host, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://10.0.0.172" + url).openConnection();
			conn.setRequestProperty("X-Online-Host", host);
			return conn;
		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * The real host stays in the URL and the request goes through an HTTP proxy on port 80;
	 * failures are logged and give null.
	 */
	private static HttpURLConnection openCtwapConnection(String host,
			String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://"+ host+url).openConnection(
					new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200",80)));
			return conn;
		} catch (Exception e) {
			AdLog.error("ctwap error", e);
		}

		return null;
	}

	/**
	 * Plain http to host plus path, with no proxy; returns null on failure.
	 */
	private static HttpURLConnection openDirectConnection(String host,String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://"+host+url).openConnection();
			return conn;
		} catch (Exception e) {
			AdLog.error("getDirectConnection Error.url:" + "http://" + host + url, e);
		}

		return null;
	}

	/**
	 * 根据网络类型打开连接
	 */
	public static HttpURLConnection openConnectionForNetwork(String host, String path, NetworkType networkType) {
		// UNKNOW and the other enum values match no case and give null, so callers must check the
		// result. The path is appended directly to the host, so it should begin with "/".
		HttpURLConnection connection = null;
		switch (networkType) {
		case WIFI:
		case GSM:
			connection =openDirectConnection(host, path);
			break;
		case CMWAP:
			connection = openCmwapConnection(host, path);
			break;
		case UNIWAP:
			connection = openUniwapConnection(host, path);
			break;
		case CTWAP:
			connection = openCtwapConnection(host, path);
			break;
		}
		return connection;
	}

	/**
	 * 删除目录及文件
	 * @param f 文件或目录
	 * @return 成功返回true
	 */
	public static boolean deleteRecursively(File f) {
		// Children are deleted depth-first before their parent; the first failure stops the walk
		// and leaves the remaining entries in place.
		if (f.isDirectory()) {
			String[] files = f.list();
			for (int i = 0; i < files.length; i++) {
				boolean success = deleteRecursively(new File(f, files[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return f.delete();
	}

	/**
	 * Reads to the end of the stream in 1 KB chunks and always closes it. A read error returns
	 * null, so partial data is discarded.
	 */
	public static byte[] readAllBytes(InputStream is) {
		byte[] result = null;
		ByteArrayOutputStream output = null;
		try {
			byte[] buffer = new byte[1024];
			int n = 0;
			output = new ByteArrayOutputStream();
			while ((n = is.read(buffer)) > -1) {
				output.write(buffer, 0, n);
			}
			result = output.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
			try {
				if (output != null)
					output.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * 读取流中数据到StringBuilder中
	 * @param is 输入流
	 * @return StringBuilder
	 */
	public static StringBuilder readStreamToBuilder(InputStream is) {
		// Decodes with the platform default charset. It always returns a builder, which may hold
		// partial text after an IOException, and it closes both the reader and the stream.
		StringBuilder result = new StringBuilder();
		InputStreamReader reader = null;
		try {

			int n = 0;
			char[] buffer = new char[1024];
			reader = new InputStreamReader(is);
			while ((n = reader.read(buffer)) > -1) {
				result.append(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 比较本地common 版本
	 * @param context
	 * @return 枚举值
	 */
	public static CommonVersionStatus checkCommonVersion(final Context context) {
		// The local version.txt is checked before the cached flag, so a missing file always gives
		// NOEXIST.
		File directory = getCommonDir(context);
		final File versionFile = new File(directory, "version.txt");
		if (!versionFile.exists()) {
			return CommonVersionStatus.NOEXIST;
		}

		if (commonVersionChecked) {
			return CommonVersionStatus.OK;
		}

		AdLog.info("check common net version");
		// A one-element array lets the anonymous handler record its result. The value is read as
		// soon as download returns, so it reflects the handler only if download ran it before
		// returning; otherwise NETERROR is reported.
		final CommonVersionStatus status[] = { CommonVersionStatus.NETERROR };
		StreamDownloader downloader = new StreamDownloader() {
			@Override
			public boolean handleStream(InputStream is) {
				commonVersionChecked = true;
				Properties properties = new Properties();
				try {
					// The remote properties are loaded first, then the same object is cleared and
					// reloaded from the local file.
					properties.load(is);
					String newVersion = properties.getProperty("version");
					properties.clear();
					properties.load(new FileInputStream(versionFile));
					String oldVersion = properties.getProperty("version");
					// A local file without a version key throws NullPointerException here, which
					// the catch reports as NETERROR. Different strings, for example "3" locally
					// and "4" remotely, give NEWVERSION.
					if (!oldVersion.equals(newVersion)) {
						AdLog.info("发现新版本:" + newVersion + ",当前版本是:"+ oldVersion);
						status[0] = CommonVersionStatus.NEWVERSION;
						return false;
					} else {
						status[0] = CommonVersionStatus.OK;
					}
				} catch (Exception e) {
					AdLog.info("比较版本时，网络发生错误");
					status[0] = CommonVersionStatus.NETERROR;
					return false;
				} finally {
					try {
						if (is != null)
							is.close();
					} catch (Exception e) {
					}
				}
				return true;
			}
		};
		// requestHeaders may still be null here if applyDeviceHeaders has not run yet.
		downloader.download("adimg.example//public/files/common/version.txt", context, requestHeaders);

		return status[0];
	}

	/**
	 * 判断特定应用是否存在，存在则启动
	 * @param context 当前上下文
	 * @param appPackageName 特定应用的包名
	 * @param appAction 启动时使用的Uri，为空则直接启动应用
	 * @param versionCode 特定应用的最低版本号，0表示不限
	 * @return 启动成功返回true
	 */
	public static boolean launchAppIfInstalled(Context context,String appPackageName, String appAction, int versionCode) {
		try {
			PackageManager pm = context.getPackageManager();
			// getPackageInfo throws for an app that is not installed; the catch below turns that
			// into false.
			PackageInfo appInfo = pm.getPackageInfo(appPackageName, 0);
			// A versionCode of 0 skips the check; with 20 required and 15 installed the method
			// returns false without launching.
			if (versionCode != 0 && appInfo.versionCode < versionCode) {
				return false;
			}
			if (TextUtils.isEmpty(appAction)) {
				// If the package has no launch intent, startActivity throws and the catch returns
				// false.
				Intent intent = pm
						.getLaunchIntentForPackage(appPackageName);
				context.startActivity(intent);
				return true;
			} else {
				// The intent carries only the data URI and no action; a service is tried first and
				// an activity is started if no service was started.
				Intent intent = new Intent();
				intent.setData(Uri.parse(appAction));
				boolean serviceStarted = false;
				try {
					// startService returns the started component or null; an exception from it
					// also counts as not started.
					serviceStarted = context.startService(intent) != null;
				} catch (Exception e) {
				}
				if (!serviceStarted) {
					context.startActivity(intent);
				}
				return true;
			}
		} catch (Exception ex) {
			AdLog.error("checkPackageAndRun", ex);
		}

		return false;
	}

	/**
	 * 解压zip文件到指定目录，html和js文件按需替换内容
	 * @param context 当前上下文
	 * @param zip zip文件
	 * @param destination 目标目录
	 * @param mapper html文件中需要替换的内容，可为null
	 * @throws Exception
	 */
	public static void extractZip(Context context, File zip, File destination, Map<String, String> mapper) throws Exception {
		// Records each entry's byte count, but only the verbatim-copy branch counts bytes, so
		// other entries are recorded as 0. It is only used to decide whether to drop the
		// fileSizeRecords entry.
		JSONObject sizes = new JSONObject();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zip);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				File target = new File(destination, name);
				// 防止条目名称跳出目标目录
				if (!target.getCanonicalPath().startsWith(destination.getCanonicalPath() + File.separator)) {
					// One bad entry aborts the whole extraction; files already written stay on
					// disk.
					throw new IOException("illegal zip entry:" + name);
				}
				InputStream in = null;
				FileOutputStream out = null;
				try {
					int size = 0;
					// Directory entry names end with a separator, so the last character is removed
					// before mkdirs.
					if (entry.isDirectory()) {
						new File(destination, name.substring(0, name.length() - 1)).mkdirs();
						continue;
					}
					// Parent directories are created for both "\\" and "/" separators, since
					// entries may use either.
					int index = name.lastIndexOf("\\");
					if (index != -1) {
						new File(destination, name.substring(0, index)).mkdirs();
					}
					index = name.lastIndexOf("/");
					if (index != -1) {
						new File(destination, name.substring(0, index)).mkdirs();
					}
					out = new FileOutputStream(target);
					in = zipFile.getInputStream(entry);
					// For HTML with a mapper, the keys are regular expressions passed to
					// replaceAll and "$" or "\\" in the values are special. An empty file leaves
					// an empty output file.
					if (mapper != null && (name.endsWith(".html") || name.endsWith(".htm"))) {
						String content = readStreamToBuilder(in).toString();
						if (content != null && content.length() > 0) {
							for (Map.Entry<String, String> replacement : mapper.entrySet()) {
								content = content.replaceAll(replacement.getKey(), replacement.getValue());
							}
							out.write(content.getBytes("utf-8"));
						}
					} else if (name.contains("dxsdk-") && name.endsWith(".js")) {
						StringBuilder builder = readStreamToBuilder(in);
						if (builder != null && builder.length() > 0) {
							builder.append("\n").append("isAndroid=true;\n");
							DisplayMetrics metrics = getDisplayMetrics(context);
							JSONObject device = new JSONObject();
							device.put("density", metrics.density);
							device.put("heightPixels", metrics.heightPixels);
							device.put("widthPixels", metrics.widthPixels);
							device.put("densityDpi", metrics.densityDpi);
							device.put("scaledDensity", metrics.scaledDensity);
							device.put("xdpi", metrics.xdpi);
							device.put("ydpi", metrics.ydpi);
							builder.append("var DX_Device=" + device.toString() + ";\n");
							out.write(builder.toString().getBytes("utf-8"));
						}
					} else if (!name.contains("imageinterstitial.html") && !name.contains("imageflash.html")) {
						byte[] buffer = new byte[1024];
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							size += read;
						}
					} else {
						// In the two image templates the full-size CSS is replaced by pixel sizes;
						// a 480x800 screen gives "width:480px;height:800px".
						StringBuilder builder = readStreamToBuilder(in);
						if (builder != null && builder.length() > 0) {
							DisplayMetrics metrics = getDisplayMetrics(context);
							out.write(builder.toString()
									.replace("width:100%;height:100%",
											"width:" + metrics.widthPixels + "px;height:" + metrics.heightPixels + "px")
									.getBytes("utf-8"));
						}
					}
					out.flush();
					sizes.put(name, size);
				} finally {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				}
			}
			// If any entry was extracted and the destination is not named "common", the size
			// record cached for that directory name is removed.
			if (sizes.length() > 0 && !"common".equals(destination.getName())) {
				fileSizeRecords.remove(destination.getName());
			}
		} finally {
			// The zip is closed even when an entry fails.
			if (zipFile != null) {
				zipFile.close();
			}
		}
	}

	/**
	 * 如果公用的资源文件没有，则下载并解压
	 * @param context 
	 * @return 成功为true，失败为false
	 */
	public static boolean downloadCommon(final Context context) {
		// Only a caller that finds the state at 0 does any work; every other call, including one
		// after a completed download, returns false. The check and update are not synchronized.
		if (commonDownloadState == 0) {
			commonDownloadState = 1;
			File dir = getCommonDir(context);
			// A random 32-hex-digit name plus ".zip" keeps the download from clashing with files
			// already in the directory.
			String tmpCommonName = UUID.randomUUID().toString().replaceAll("\\-", "") + ".zip";
			if (downloadFileTo(context,"adimg.example//public/files/common/common.zip",dir, tmpCommonName)) {
				// The state becomes 2 as soon as the download succeeds, even if extraction later
				// fails, so the download is not retried in this process.
				commonDownloadState = 2;
				AdLog.info("下载common.zip文件成功.common.zip实际名称:"+ tmpCommonName);
				File commonFile = new File(dir, tmpCommonName);
				if (commonFile.exists()) {
					try {
						extractZip(context, commonFile, dir, null);
						AdLog.info("解压common.zip文件成功");
						// Success means version.txt exists after extraction, not just that the zip
						// unpacked.
						return hasVersionFile(context);
					} catch (Exception ex) {
						AdLog.error("解压common.zip文件失败", ex);
						try {
							commonFile.delete();
							// On extraction failure the whole common directory, including the
							// directory itself, is deleted.
							deleteRecursively(dir);
						} catch (Exception e) {
						}
						return false;
					}
				}
			} else {
				// A failed download resets the state so a later call can try again.
				commonDownloadState = 0;
			}
		}
		// Also reached when the downloaded file cannot be found.
		return false;
	}

	/**
	 * 下载文件到指定目录
	 * @param uri
	 * @param dir
	 * @param filename
	 * @return
	 */
	public static boolean downloadFileTo(final Context context,
			final String uri, final File dir, final String filename) {
		StreamDownloader downloader = new StreamDownloader() {
			@Override
			public boolean handleStream(InputStream is) {
				// The target directory is created only once a stream arrives.
				if (!dir.exists() || !dir.isDirectory()) {
					dir.mkdirs();
				}
				FileOutputStream fos = null;
				try {
					File file = new File(dir, filename);
					// Any existing file of that name is deleted before the new body is written.
					if (file.exists() && file.isFile()) {
						file.delete();
						AdLog.info("目标文件存在。删除");
					}
					fos = new FileOutputStream(file);
					byte[] buf = new byte[1024 * 4];
					int read = 0;
					while ((read = is.read(buf)) > -1) {
						fos.write(buf, 0, read);
					}

					// True only after the whole stream has been copied; any exception returns
					// false and may leave a partial file.
					return true;
				} catch (Exception e) {
					AdLog.error("save file error," + uri, e);
				} finally {
					if (fos != null)
						try {
							fos.close();
						} catch (Exception e) {
						}
				}
				return false;
			}
		};
		return downloader.download(uri, context, requestHeaders);
	}

	public static boolean downloadValidImage(final Context context,String url, final File target) {
		StreamDownloader downloader = new StreamDownloader() {
			@Override
			public boolean handleStream(InputStream is) {
				// The whole body is buffered in memory so it can be checked to decode as a bitmap
				// before anything is written; a non-image response leaves no file.
				byte[] bs = AdUtil.readAllBytes(is);
				if (bs != null && bs.length > 0) {
					Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0,bs.length);
					if (bmp == null) {
						return false;
					}
					// The decoded bitmap is only used for that check and is recycled at once.
					bmp.recycle();
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(target);
						fos.write(bs);
						return true;
					} catch (Exception e) {
					} finally {
						try {
							if (fos != null)
								fos.close();
						} catch (Exception e) {
						}
					}
				}
				return false;
			}
		};
		return downloader.download(url, context, requestHeaders);
	}

	/**
	 * 获取广告缓存根目录
	 * @return
	 */
	public static File getAdCacheDir() {
		// A hidden directory on external storage; the mkdirs result is not checked, so the
		// returned directory may not exist.
		File dir = new File(Environment.getExternalStorageDirectory(),	".dxadcache");
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}

		return dir;
	}

	/**
	 * 获取广告缓存子目录
	 * @param subDir 广告类型编号
	 * @return /.dxadcache/子目录/
	 */
	public static File getSubDir(String subDir) {
		// Nested under getAdCacheDir, which creates the cache root first.
		File adCacheDir = getAdCacheDir();
		File dir = new File(adCacheDir, subDir);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 检查公共目录中的子目录和文件是否齐全且可写
	 * @param dir 公共目录
	 * @return 齐全返回true
	 */
	public static boolean verifyCommonDir(File dir) {
		// Four subdirectories and then ten files must all exist and be writable; the first failure
		// is logged and returns false.
		File[] subDirs = { new File(dir, "css"), new File(dir, "images"), new File(dir, "js"),
				new File(dir, "template") };
		for (File subDir : subDirs) {
			if (!subDir.exists() || !subDir.isDirectory() || !subDir.canWrite()) {
				AdLog.info("dir:" + subDir.getAbsolutePath() + " has not permission.exist:" + subDir.exists()
						+ ",isDirectory:" + subDir.isDirectory() + ",canWrite:" + subDir.canWrite());
				return false;
			}
		}
		File[] requiredFiles = { new File(dir, "version.txt"), new File(subDirs[0], "jquery.mobile-1.0.min.css"),
				new File(subDirs[1], "loading-m.gif"), new File(subDirs[2], "dxsdk-1.0.0.js"),
				new File(subDirs[2], "weibo-1.0.0.js"), new File(subDirs[3], "adenv.js"),
				new File(subDirs[3], "imagebanner.html"), new File(subDirs[3], "imageflash.html"),
				new File(subDirs[3], "imageinterstitial.html"), new File(subDirs[3], "weiboimagebanner.html") };
		for (File file : requiredFiles) {
			if (!file.exists() || !file.isFile() || !file.canWrite()) {
				AdLog.info("file:" + file.getAbsolutePath() + " has not permission.exist:" + file.exists()
						+ ",isDirectory:" + file.isDirectory() + ",canWrite:" + file.canWrite());
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断common目录是否已经下载
	 * @param entryName 广告类型编号/common
	 * @param fileVersion 子目录名称
	 * @return 存在需要的文件返回true
	 */
	public static boolean hasCommonAssets(Context ctx, String entryName,String fileVersion) {
		// Looks under getSubDir(entryName)/fileVersion, and getSubDir creates the entryName
		// directory as a side effect. Only adenv.js and banner.html are required.
		File dir = new File(getSubDir(entryName), fileVersion);
		File envFile = new File(dir, "adenv.js");
		File assetsFile = new File(dir, "banner.html");
		return dir.exists() && dir.isDirectory() && envFile.exists()&& assetsFile.exists();
	}

	/**
	 * 把位置信息格式化为请求参数
	 * @param location
	 * @return location为null时返回null
	 */
	public static String formatLocation(Location location) {
		if (location == null) {
			return null;
		}
		// Time in milliseconds times 1000 gives microseconds, latitude and longitude are scaled by
		// 1e7 and truncated (39.9 becomes 399000000), and accuracy in meters times 1000 gives
		// millimeters.
		return "e1+"
				+ String.format("role: 6 producer: 24 historical_role: 1 historical_producer: 12 timestamp: %d latlng < latitude_e7: %d longitude_e7: %d> radius: %d",
						location.getTime() * 1000L, (long) (location.getLatitude() * 1E07),
						(long) (location.getLongitude() * 1E07), (long) (location.getAccuracy() * 1000.0F));
	}

	public static HashMap<String, String> parseQuery(Uri uri) {
		// A null uri gives null, a uri without a query gives an empty map, and any pair without
		// "=" gives null for the whole query.
		if (uri==null) {
			return null;
		}
		HashMap<String, String> query = new HashMap<String, String>();

		String encodedQuery = uri.getEncodedQuery();

		if (encodedQuery == null) {
			return query;
		}

		// For example, "a=1&b=x%20y" gives {a=1, b=x y}. "a=1&&b=2" gives null because its empty
		// part has no "=", and a repeated key keeps its last value.
		String[] parts = encodedQuery.split("&");

		for (int i = 0; i < parts.length; i++) {
			int indexOfEqual = parts[i].indexOf('=');
			if (indexOfEqual == -1) {
				// if any of the pairs does not contain an '=' sign,
				// parsing will be terminated
				return null;
			}

			String key = parts[i].substring(0, indexOfEqual);
			// Only the first "=" splits, so "k=a=b" maps k to "a=b".
			String value = parts[i].substring(indexOfEqual + 1);

			// The one-argument decode uses the platform default charset and also turns "+" into a
			// space.
			key = URLDecoder.decode(key);
			value = URLDecoder.decode(value);

			query.put(key, value);
		}

		return query;
	}

	public static void applyUserAgent(WebView view) {

		// The application context is passed, and getUserAgent builds its WebView from it on the
		// first call.
		String userAgent = getUserAgent(view.getContext().getApplicationContext());
		view.getSettings().setUserAgentString(userAgent);

	}

	/**
	 * 获取今天零点和明天零点的时间
	 * @return 失败返回null
	 */
	public static long[] getTodayRange() {
		Calendar cal = Calendar.getInstance();
		long startTime, endTime;
		// 年月日
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try {

			// Formatting to a date-only string and parsing it back drops the time of day, giving
			// local midnight. At 15:30 the result is today 00:00 and tomorrow 00:00, which spans
			// 23 or 25 hours on daylight-saving change days.
			Date d = sdf.parse(sdf.format(cal.getTime()));
			// 本天零点
			startTime = d.getTime();
			// 明天零点
			cal.add(Calendar.DAY_OF_MONTH, 1);
			d = sdf.parse(sdf.format(cal.getTime()));
			endTime = d.getTime();
			return new long[] { startTime, endTime };

		} catch (ParseException e) {

			e.printStackTrace();
		}
		return null;
	}

	public static void applyRequestHeaders(HttpURLConnection httpUrlConnection,Context context) {
		// The user agent is set first, then every device header.
		httpUrlConnection.setRequestProperty("User-Agent", AdUtil.getUserAgent(context));
		applyDeviceHeaders(httpUrlConnection);
	}

	public static void applyDeviceHeaders(HttpURLConnection httpUrlConnection) {
		// Built once from Build fields, with null fields sent as empty strings.
		if (requestHeaders == null) {
			requestHeaders = new HashMap<String, String>();
			requestHeaders.put("ANDROID_BOARD", nullToEmpty(Build.BOARD));
			requestHeaders.put("ANDROID_BRAND", nullToEmpty(Build.BRAND));
			requestHeaders.put("ANDROID_CPU_ABI", nullToEmpty(Build.CPU_ABI));
			requestHeaders.put("ANDROID_DEVICE", nullToEmpty(Build.DEVICE));
			requestHeaders.put("ANDROID_DISPLAY", nullToEmpty(Build.DISPLAY));
			requestHeaders.put("ANDROID_FINGERPRINT",nullToEmpty(Build.FINGERPRINT));
			requestHeaders.put("ANDROID_HOST", nullToEmpty(Build.HOST));
			requestHeaders.put("ANDROID_ID", nullToEmpty(Build.ID));
			requestHeaders.put("ANDROID_MANUFACTURER",nullToEmpty(Build.MANUFACTURER));
			requestHeaders.put("ANDROID_MODEL", nullToEmpty(Build.MODEL));
			requestHeaders.put("ANDROID_PRODUCT", nullToEmpty(Build.PRODUCT));
			requestHeaders.put("ANDROID_TAGS", nullToEmpty(Build.TAGS));
			requestHeaders.put("ANDROID_TYPE", nullToEmpty(Build.TYPE));
			requestHeaders.put("ANDROID_USER", nullToEmpty(Build.USER));
			requestHeaders.put("ANDROID_CODENAME",nullToEmpty(Build.VERSION.CODENAME));
			requestHeaders.put("ANDROID_INCREMENTAL",nullToEmpty(Build.VERSION.INCREMENTAL));
			requestHeaders.put("ANDROID_VERSION_SDK",nullToEmpty(Build.VERSION.SDK));
			requestHeaders.put("ANDROID_VERSION_SDK_INT", "" + Build.VERSION.SDK_INT);
		}

		// The cached headers are copied onto every connection passed in.
		for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
			httpUrlConnection.setRequestProperty(e.getKey(), e.getValue());
		}
	}

	private static String nullToEmpty(String value) {
		return (value == null) ? "" : value;
	}

	/**
	 * User-present and screen-off broadcasts fall into the empty branch and do nothing. A
	 * connectivity broadcast clears cachedNetworkType so the next getNetworkType call queries the
	 * network again.
	 */
	public static class UserActivityReceiver extends BroadcastReceiver {
		public UserActivityReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(Intent.ACTION_USER_PRESENT)
						|| action.equals(Intent.ACTION_SCREEN_OFF)) {
				} else if (action
						.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					// 网络类型改变了，清除缓存的网络类型
					cachedNetworkType = null;
				}
			}
		}

	}

	
}
