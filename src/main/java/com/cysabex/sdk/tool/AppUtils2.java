/*
 * Static helpers shared by the SDK's screens and requests, working on process-wide state rather
 * than instances. AppGlobals.appContext is set by initApp, which also fills Constants' screen
 * metrics. It must exist before dpToPx, recordPlayType and onTimeout can work. Request text passes
 * through processUrl or buildUrl, which add Constants.clientInfo, and then through sign. Every
 * screen launch funnels into intent, whose arguments are value-then-key pairs. Login state is read
 * from UserSession.accountInfo and cleared when the session is lost, after which control goes to
 * the host app's login activity.
 */
package com.cysabex.sdk.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.sdk.app.AppGlobals;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.bet.bjdc.BjdcCenterUI;
import com.cysabex.sdk.ui.bet.dcsf.DcsfCenterUI;
import com.cysabex.sdk.ui.bet.jclq.JclqCenterUI;
import com.cysabex.sdk.ui.bet.jczq.JczqCenterUI;
import com.cysabex.sdk.ui.bet.sfc.SfcCenterUI;
import com.cysabex.sdk.ui.kj.KJListUI;
import com.cysabex.sdk.ui.main.AicaisdkMainUI;
import com.cysabex.sdk.ui.query.AccountTransUI;
import com.cysabex.sdk.ui.query.UserQueryUI;
import com.cysabex.sdk.ui.user.AicaisdkUserCenterUI;
import com.cysabex.sdk.ui.webview.WebviewUI;
import com.cysabex.sdk.userinterface.Config;
import com.cysabex.sdk.userinterface.UserPageType;
import com.lottery.constant.LotteryCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Helpers of the lottery SDK: text checks and formats, request URLs, views and styles, and the
 * way into the SDK's screens (bet centres, user pages, web pages, the host app's login).
 */
public class AppUtils2 {
	/**
	 * Tag of every line written through log, so all of the helpers' output can be filtered
	 * together.
	 */
	private static final String TAG = "AicaiSdk";
	/**
	 * Name of the private preferences file behind saveString and loadString; renaming it leaves
	 * values already stored, such as LAST_LOTTERY, behind in the old file.
	 */
	private static final String PREFS = "aicaisdk";
	/**
	 * One timestamp for the whole process, not one per view, so a tap on one button counts against
	 * the next tap on any other.
	 */
	private static long lastClickTime;

	/** World-cup team ids and icon ids by team name, for the team icons (aicaisdk_wc_b_t + id). */
	public static final HashMap<String, String> teamIdMap = new HashMap<String, String>();
	/**
	 * The same map object as teamIdMap, so an entry put through either name is seen through both.
	 */
	public static final HashMap<String, String> teamIconIds = teamIdMap;

	// ---- text ----

	public static boolean isNotEmpty(String s) {
		// The four-letter text "null" counts as empty, as does ""; whitespace such as " " counts
		// as not empty, unlike in isNotBlank.
		return s != null && s.length() > 0 && !"null".equals(s);
	}

	public static boolean isEmpty(String s) {
		return !isNotEmpty(s);
	}

	public static boolean isNotBlank(String s) {
		// Trims before measuring, so " " is blank; "null" passes here although isNotEmpty rejects
		// it.
		return s != null && s.trim().length() > 0;
	}

	public static boolean hasText(String s) {
		return isNotBlank(s);
	}

	public static boolean isValid(String s) {
		return isNotEmpty(s);
	}

	public static String textOrDefault(String s, String def) {
		// Because it goes through isNotEmpty, textOrDefault("null", "-") returns "-".
		return isNotEmpty(s) ? s : def;
	}

	public static String toText(String s) {
		// Maps only null to ""; any other text, including "null", comes back unchanged, so callers
		// can call length or replace without a null check.
		return s == null ? "" : s;
	}

	public static String safeText(String s) {
		return toText(s);
	}

	public static boolean matches(String regex, String s) {
		// Pattern.matches must match the whole text, not a part of it; a null text gives false
		// instead of an exception.
		return s != null && Pattern.matches(regex, s);
	}

	public static boolean isMatch(String regex, String s) {
		return matches(regex, s);
	}

	public static boolean isNumber(String s) {
		// Optional minus, digits, optional fraction: "-3" and "2.50" pass; "+3", ".5", "3.", "1e3"
		// and " 2" fail. formatValue and formatMoney rely on this so BigDecimal only sees text it
		// can parse.
		return matches("^-?\\d+(\\.\\d+)?$", s);
	}

	/** A score, or "-" while there is none. */
	public static String toScore(String s) {
		return textOrDefault(s, "-");
	}

	public static String[] copyArray(String[] source) {
		// A shallow copy of the array; a null source throws NullPointerException.
		return source.clone();
	}

	/** Odds with two decimals, or "--" when the value is missing. */
	public static String formatValue(String value) {
		if (!isNumber(value)) {
			return "--";
		}
		// BigDecimal built from the text is exact, so half-up rounding works on the written
		// digits: "1.955" gives "1.96", "2" gives "2.00". toPlainString keeps large or small
		// values out of exponent form.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatMoney(String money) {
		// A missing or non-numeric amount shows as "0.00", where formatValue shows "--".
		if (!isNumber(money)) {
			return "0.00";
		}
		return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatTerm(String term) {
		return toText(term);
	}

	public static String toDisplayNumber(String term) {
		return toText(term);
	}

	/** Draw numbers: the separators of the server's list shown as spaces. */
	public static String formatText(String numbers) {
		// Each separator becomes one space, so "01,02|03#04" gives "01 02 03 04", while two
		// separators in a row leave two spaces.
		return toText(numbers).replace(',', ' ').replace('|', ' ').replace('#', ' ');
	}

	/** "yyyy-MM-dd HH:mm:ss" shortened to "MM-dd HH:mm". */
	public static String formatTime(String time) {
		String t = toText(time);
		// Characters 5 to 15 of "yyyy-MM-dd HH:mm:ss" are "MM-dd HH:mm"; anything shorter than 16
		// characters, including "", is returned whole.
		return t.length() >= 16 ? t.substring(5, 16) : t;
	}

	public static String formatMatchTime(String time) {
		return formatTime(time);
	}

	/** Re-formats a "yyyy-MM-dd HH:mm:ss" time with the given pattern; an unreadable time is kept. */
	public static String formatDate(String time, String pattern) {
		try {
			// New formatters on every call, since SimpleDateFormat is not thread-safe. A null time
			// or a bad pattern throws inside the try, so the method returns toText(time), which is
			// "" for null.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			return new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			return toText(time);
		}
	}

	/** The date part ("yyyy-MM-dd") of a time. */
	public static String toDateString(String time) {
		String t = toText(time);
		// Keeps the first 10 characters; a shorter text is returned whole.
		return t.length() >= 10 ? t.substring(0, 10) : t;
	}

	/** Today plus the given days, as "yyyy-MM-dd". */
	public static String getDateString(int days) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add carries over month and year ends, and a negative count goes back in time;
		// the date is in the device's default time zone.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	public static String dialogText(int code) {
		// 100 picks the first label, which showDialog puts on its positive button; every other
		// code gives the second label.
		return code == 100 ? "确定" : "取消";
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	// ---- games ----

	public static boolean isJjc(String lotteryId) {
		// The four match-based games, which are exactly the codes besides SFC and RX9 that
		// betCentre maps to a screen.
		return LotteryCodes.JCZQ.equals(lotteryId) || LotteryCodes.JCLQ.equals(lotteryId)
				|| LotteryCodes.BJDC.equals(lotteryId) || LotteryCodes.DCSF.equals(lotteryId);
	}

	public static boolean isSfcType(String lotteryId) {
		return LotteryCodes.SFC.equals(lotteryId) || LotteryCodes.RX9.equals(lotteryId);
	}

	/** Games whose bet contents are comma-separated sections. */
	public static boolean isSpecialLottery(String lotteryId) {
		return LotteryCodes.MULTI_SECTION_1.equals(lotteryId) || LotteryCodes.MULTI_SECTION_2.equals(lotteryId)
				|| LotteryCodes.MULTI_SECTION_3.equals(lotteryId);
	}

	/** Plans whose tickets are shown by the plan itself: 竞彩 fixed-odds plans. */
	public static boolean isFixedPlan(String playType) {
		// Checked with startsWith, so any play type beginning with the game code counts; null
		// gives false.
		return playType != null && (playType.startsWith(LotteryCodes.JCZQ) || playType.startsWith(LotteryCodes.JCLQ));
	}

	/** Plans of 北京单场, whose tickets are not itemised. */
	public static boolean isGroupPlan(String playType) {
		return playType != null && (playType.startsWith(LotteryCodes.BJDC) || playType.startsWith(LotteryCodes.DCSF));
	}

	/**
	 * prepare calls this, so teamIdMap is empty until screens add to it.
	 */
	public static void initTeamMap() {
		// teamIdMap is filled from the match data the screens load; nothing is preset.
	}

	/** A team name without its neutral-ground and bracketed parts. */
	public static String getTeamKey(String name) {
		String key = toText(name).trim();
		// The ASCII bracket is tried first, and the full-width one only when there is no ASCII
		// bracket.
		int bracket = key.indexOf('(');
		if (bracket < 0) {
			bracket = key.indexOf('（');
		}
		// bracket > 0 rather than >= 0, so a name that starts with a bracket is kept whole; "Name
		// (X)" gives "Name".
		return bracket > 0 ? key.substring(0, bracket).trim() : key;
	}

	public static void recordPlayType(String lotteryType) {
		// Writes through AppGlobals.appContext, so initApp must have run; the value is read back
		// with loadString under LAST_LOTTERY.
		saveString(AppGlobals.appContext, "LAST_LOTTERY", lotteryType);
	}

	// ---- session ----

	public static boolean isLoggedIn() {
		// Logged in means an account reply exists and its code equals RESP_SUCCESS;
		// handleSessionInvalid clears accountInfo, which makes this false.
		return UserSession.accountInfo != null
				&& Constants.RESP_SUCCESS.equals(UserSession.accountInfo.getRespCode());
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	/** Measures the screen and remembers the application context. */
	public static void initApp(Context context) {
		// Only the application context is kept, which lives as long as the process, so the static
		// field never holds an activity.
		AppGlobals.appContext = context.getApplicationContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Constants.screenWidth = dm.widthPixels;
		Constants.screenHeight = dm.heightPixels;
		Constants.densityDpi = dm.densityDpi;
		// The system status bar height is looked up by name; id 0 means it was not found, and
		// statusBarHeight then keeps its earlier value, 0 at start.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			Constants.statusBarHeight = context.getResources().getDimensionPixelSize(id);
		}
	}

	public static void initActivity(Activity activity) {
		initApp(activity);
	}

	/** After the process was recreated: logs the host user in again. */
	public static void restoreSession(BaseUI ui) {
		// Acts only when there is no valid account reply but a host user with an hz_userId is
		// still kept in Constants.currentUser.
		if (!isLoggedIn() && Constants.currentUser != null && isNotEmpty(Constants.currentUser.hz_userId)) {
			ui.setUserData(Constants.currentUser, 0);
		}
	}

	/** Asks the host app to sign the user in; the result comes back to onActivityResult. */
	public static void startThirdLogin(Activity activity) {
		Intent intent = new Intent(Config.ACTION_LOGIN);
		// Limiting the intent to this app's own package means only an activity of the host app can
		// answer ACTION_LOGIN.
		intent.setPackage(activity.getPackageName());
		// The result arrives in this activity's onActivityResult under Config.CODE_LOGIN.
		activity.startActivityForResult(intent, Config.CODE_LOGIN);
	}

	public static void toLogin(Activity activity) {
		startThirdLogin(activity);
	}

	public static void goLogin(Activity activity) {
		startThirdLogin(activity);
	}

	public static void goToLogin(Activity activity) {
		startThirdLogin(activity);
	}

	public static void handleLoginExpired(Activity activity) {
		handleSessionInvalid(activity);
	}

	public static void handleSessionInvalid(Activity activity) {
		// The account is cleared before the login screen opens, so isLoggedIn is already false
		// while it is shown.
		UserSession.accountInfo = null;
		showToast(activity, "登录超时, 请重新登录!");
		startThirdLogin(activity);
	}

	/** A web page closes: its cookies (the web session) are written out. */
	public static void onActivityFinish(Context context) {
		// Writes the cookies held in memory to storage, so the web session outlasts the page.
		CookieManager.getInstance().flush();
	}

	public static void onTimeout() {
		// Before initApp there is no context, and the message is then skipped.
		if (AppGlobals.appContext != null) {
			showToast(AppGlobals.appContext, "网络超时，请稍后查看投注记录");
		}
	}

	public static boolean isFastClick(long interval) {
		long now = System.currentTimeMillis();
		// Example with interval 500: taps at 1000 and 1300 ms give false, then true.
		boolean fast = now - lastClickTime < interval;
		// The time is updated even for a fast tap, so taps 300 ms apart keep returning true for an
		// interval of 500.
		lastClickTime = now;
		return fast;
	}

	// ---- messages ----

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showMessage(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showNetworkError(Context context) {
		showToast(context, "网络异常，请稍后再试");
	}

	public static void showDialog(Context context, String title, String msg) {
		showDialog(context, title, msg, dialogText(100));
	}

	public static void showDialog(Context context, String title, String msg, String button) {
		// A null listener on the positive button only closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(button, null).show();
	}

	/** A message dialog of the given width (px). */
	public static void showDialog(Context context, String title, String msg, int width) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(dialogText(100), null).show();
		// Called after show(), once the window has its default size, so the width given here takes
		// its place; the height wraps the content.
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static void notifyBetSuccess(Context context) {
		playSuccessSound(context);
	}

	public static void playSuccessSound(Context context) {
		try {
			// A tone at volume 80 on the notification stream for 200 ms; the generator's
			// constructor throws a RuntimeException when it cannot get audio, and that case is
			// only logged.
			new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_ACK, 200);
		} catch (RuntimeException e) {
			log("no tone: " + e);
		}
	}

	/** Closes the screens of a bet (centre, confirmation) after the order went through. */
	public static void dismissBetFlow(Activity current) {
		// Loops over a copy of UserSession.activities, so screens that leave that list while this
		// runs don't break the loop.
		for (Activity activity : new ArrayList<Activity>(UserSession.activities)) {
			// Every activity other than current whose class name contains ".ui.bet." is finished.
			if (activity != current && activity.getClass().getName().contains(".ui.bet.")) {
				activity.finish();
			}
		}
	}

	public static void logEvent(Context context, String event) {
		// The context is not read, which is why recordEvent(String) can pass null.
		log("event " + event);
	}

	public static void recordEvent(Context context, String event) {
		logEvent(context, event);
	}

	public static void recordEvent(String event) {
		logEvent(null, event);
	}

	// ---- preferences ----

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		// apply writes to disk in the background, but loadString sees the new value at once.
		prefs(context).edit().putString(key, value).apply();
	}

	public static String loadString(Context context, String key) {
		// A key never saved reads as "", not null.
		return prefs(context).getString(key, "");
	}

	public static String getPref(Context context, String key) {
		return loadString(context, key);
	}

	public static void putPref(Context context, String key, String value) {
		saveString(context, key, value);
	}

	// ---- URLs ----

	/** Adds the client's common parameters to a request URL. */
	public static String processUrl(String url) {
		// A URL that already contains the whole clientInfo text is returned as is, so processing a
		// URL twice does not add the parameters twice; a null url throws NullPointerException.
		if (url.contains(Constants.clientInfo)) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + Constants.clientInfo;
	}

	public static String encodeUrl(String url) {
		return processUrl(url);
	}

	public static String formatUrl(String url) {
		return processUrl(url);
	}

	public static String buildRequestUrl(String url) {
		return processUrl(url);
	}

	public static String normalizeUrl(String url) {
		return url == null ? null : url.trim();
	}

	public static String encode(String url) {
		return processUrl(url);
	}

	/** A request URL with the common parameters and its signature. */
	public static String signUrl(String url) {
		// The common parameters are added before signing, so the signature covers them as well.
		return sign(processUrl(url));
	}

	/** Appends the MD5 signature of the data. */
	public static String sign(String data) {
		// The MD5 of the whole text, taken as UTF-8 and written as 32 lowercase hex digits,
		// follows "&sign=". "a=1" becomes "a=1&sign=" plus that digest, and signing the result
		// again adds a second signature.
		return data + Constants.PARAM_SIGN + md5(data);
	}

	public static String encryptRequest(String data) {
		return sign(data);
	}

	/** A POST body: the parameters with the client's common ones. */
	public static String buildUrl(String params) {
		// Only one leading "?" is removed. "?a=1" gives "a=1&vt=5&client=android", and "" gives
		// "&vt=5&client=android". Unlike processUrl, there is no check for clientInfo already
		// being present.
		String body = params.startsWith("?") ? params.substring(1) : params;
		return body + "&" + Constants.clientInfo;
	}

	public static String encodeParams(String params) {
		return buildUrl(params);
	}

	public static String addUrlParam(String url, String key, String value) {
		// A plain substring test, so key "id" also counts as present in "x?userId=1", and the URL
		// comes back unchanged. The value is appended as given, not encoded.
		if (url.contains(key + "=")) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
	}

	public static String encodeForUrl(String value) {
		try {
			// Form encoding in UTF-8, so a space becomes "+". A null value throws inside the try
			// and comes back as null.
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	public static String encodeParam(String value) {
		return encodeForUrl(value);
	}

	public static String toHexString(String value) {
		StringBuilder sb = new StringBuilder();
		// getBytes() uses the platform's default charset. The & 0xff turns a negative byte into
		// two hex digits: -1 gives "ff".
		for (byte b : value.getBytes()) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static String md5(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(data.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions of the digest or the encoding are rethrown unchecked, so sign and
			// signUrl need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** The picture at url; throws when there is none, since the banner loader counts only the tries that throw. */
	public static Bitmap loadBitmap(String url) throws IOException {
		// try-with-resources closes the stream on every path, including the IOException below.
		try (InputStream in = new URL(url).openStream()) {
			// decodeStream returns null for data that is not a picture, which becomes the
			// IOException below.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("No picture at " + url);
			}
			return bitmap;
		}
	}

	public static void startDownload(Context context, String url) {
		// ACTION_VIEW lets the system pick an app for the URL; if no app can handle it,
		// startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	// ---- sizes ----

	public static int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 45 dp is 67.5
		// + 0.5 = 68.0, which gives 68. This needs AppGlobals.appContext.
		return (int) dip2pxFloat(dp);
	}

	public static float dip2pxFloat(double dp) {
		float density = AppGlobals.appContext.getResources().getDisplayMetrics().density;
		return (float) (dp * density + 0.5f);
	}

	public static int dip2px(int dp) {
		return dpToPx(dp);
	}

	public static int dipToPx(int dp) {
		return dpToPx(dp);
	}

	public static int dp(int dp) {
		return dpToPx(dp);
	}

	public static int dip(int dp) {
		return dpToPx(dp);
	}

	public static int toPx(int dp) {
		return dpToPx(dp);
	}

	// ---- views ----

	public static void setTextColor(TextView view, int colorRes, Context context) {
		// colorRes must be a colour resource id, which is resolved to a colour value here; the
		// background helpers below use only the view, not their context.
		view.setTextColor(context.getResources().getColor(colorRes));
	}

	public static void setTextColorRes(TextView view, int colorRes, Context context) {
		setTextColor(view, colorRes, context);
	}

	public static void applyTextColor(TextView view, int colorRes, Context context) {
		setTextColor(view, colorRes, context);
	}

	public static void applyColor(TextView view, int colorRes, Context context) {
		setTextColor(view, colorRes, context);
	}

	public static void setBackground(View view, int drawableRes, Context context) {
		view.setBackgroundResource(drawableRes);
	}

	public static void setBackgroundRes(View view, int drawableRes, Context context) {
		view.setBackgroundResource(drawableRes);
	}

	public static void setViewBackground(View view, int drawableRes, Context context) {
		view.setBackgroundResource(drawableRes);
	}

	public static void setDrawableBackground(View view, int drawableRes, Context context) {
		view.setBackgroundResource(drawableRes);
	}

	public static void setDrawable(View view, int drawableRes, Context context) {
		view.setBackgroundResource(drawableRes);
	}

	public static void setTabBackground(View view, int drawableRes, Context context) {
		view.setBackgroundResource(drawableRes);
	}

	public static void applyBackground(View view, int drawableRes, Context context) {
		view.setBackgroundResource(drawableRes);
	}

	public static void setBackgroundColorRes(View view, int colorRes, Context context) {
		view.setBackgroundColor(context.getResources().getColor(colorRes));
	}

	/** Background drawable and text colour together. */
	public static void setTabStyle(TextView view, int drawableRes, int colorRes, Context context) {
		// The background is set first, then the text colour; they are independent, so the order
		// only matters for views that react to either change.
		view.setBackgroundResource(drawableRes);
		setTextColor(view, colorRes, context);
	}

	public static void applyTextStyle(TextView view, int drawableRes, int colorRes, Context context) {
		setTabStyle(view, drawableRes, colorRes, context);
	}

	public static void setBackgroundAndTextColor(TextView view, int drawableRes, int colorRes, Context context) {
		setTabStyle(view, drawableRes, colorRes, context);
	}

	/** Background colour and, for a text view, text colour. */
	public static void setViewColors(View view, int bgColorRes, int textColorRes, Context context) {
		setBackgroundColorRes(view, bgColorRes, context);
		// The text colour is applied only when the view is a TextView; for any other view
		// textColorRes is ignored.
		if (view instanceof TextView) {
			setTextColor((TextView) view, textColorRes, context);
		}
	}

	public static void setFontBold(TextView view) {
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public static void setTextStyle(TextView view) {
		setFontBold(view);
	}

	/** Fills views[i] with the view of ids[i] under root. */
	public static void bindViews(int[] ids, View[] views, View root) {
		// Stops at the shorter array, so extra ids or extra slots are left untouched; an id not
		// found under root leaves null in its slot.
		for (int i = 0; i < ids.length && i < views.length; i++) {
			views[i] = root.findViewById(ids[i]);
		}
	}

	public static void findViews(int[] ids, View[] views, View root) {
		bindViews(ids, views, root);
	}

	public static void findLayouts(int[] ids, View[] views, View root) {
		bindViews(ids, views, root);
	}

	public static void bindRows(int[] ids, View[] views, View root) {
		bindViews(ids, views, root);
	}

	/** Gives a list inside a scroll view the given height. */
	public static void setListViewHeight(ListView listView, int height) {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The height is in pixels and replaces whatever the layout gave; the list must already
		// have layout params, or this throws NullPointerException.
		params.height = height;
		listView.setLayoutParams(params);
	}

	public static void hideSoftInput(Context context, View view) {
		// Either argument null means nothing happens. A view not attached to a window has no
		// token, and the keyboard then stays as it is.
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void setupSoftInput(View view) {
		view.setFocusableInTouchMode(true);
	}

	public static void setupTitleBar(View titleBar) {
		ViewGroup.LayoutParams params = titleBar.getLayoutParams();
		if (params != null) {
			// The bar is set to 45 dp in pixels; a bar with no layout params is left alone.
			params.height = toPx(45);
			titleBar.setLayoutParams(params);
		}
	}

	public static void setupScrollView(View view) {
		view.setVerticalScrollBarEnabled(false);
	}

	public static void initScrollLayout(View view) {
		setupScrollView(view);
	}

	public static void prepareView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void prepare() {
		initTeamMap();
	}

	// ---- screens ----

	private static Intent intent(Context context, Class<?> cls, Object... valueKeyPairs) {
		Intent intent = new Intent(context, cls);
		// Arguments come as value, key pairs, in that order; an odd last element is ignored.
		for (int i = 0; i + 1 < valueKeyPairs.length; i += 2) {
			Object value = valueKeyPairs[i];
			String key = (String) valueKeyPairs[i + 1];
			if (value instanceof Bundle) {
				intent.putExtra(key, (Bundle) value);
			} else if (value instanceof ArrayList) {
				intent.putStringArrayListExtra(key, (ArrayList<String>) value);
			} else if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else if (value instanceof Serializable) {
				intent.putExtra(key, (Serializable) value);
			} else {
				// Reached by null, which is stored as a null String, and by objects that are not
				// Serializable, which are stored as their String.valueOf text.
				intent.putExtra(key, value == null ? null : String.valueOf(value));
			}
		}
		return intent;
	}

	private static void start(Context context, Class<?> cls, Object... valueKeyPairs) {
		// FLAG_ACTIVITY_NEW_TASK is not added, and Android does not allow starting an activity
		// from a context other than an Activity without it, so context is expected to be an
		// Activity.
		context.startActivity(intent(context, cls, valueKeyPairs));
	}

	public static void openActivity(Context context, Class<?> cls) {
		start(context, cls);
	}

	public static void openActivity(Context context, Class<?> cls, String key, Bundle bundle) {
		// The public signature takes key then value, and start takes value then key, so the pair
		// is swapped here.
		start(context, cls, bundle, key);
	}

	public static void openActivity(Context context, Class<?> cls, String key, ArrayList<String> list) {
		start(context, cls, list, key);
	}

	public static void openActivityWithExtra(Context context, String value, String key, Class<?> cls) {
		start(context, cls, value, key);
	}

	public static void openActivityWithExtras(Context context, String v1, String k1, String v2, String k2, Class<?> cls) {
		start(context, cls, v1, k1, v2, k2);
	}

	public static void openPage(Context context, String value, String key, Class<?> cls) {
		start(context, cls, value, key);
	}

	public static void openPage(Activity activity, String value, String key, Class<?> cls, int requestCode) {
		// The result comes back to this activity's onActivityResult with requestCode.
		activity.startActivityForResult(intent(activity, cls, value, key), requestCode);
	}

	public static void openPage(Context context, String v1, String k1, String v2, String k2, Class<?> cls) {
		start(context, cls, v1, k1, v2, k2);
	}

	public static void openPage(Context context, String v1, String k1, String v2, String k2, String v3, String k3,
			Class<?> cls) {
		start(context, cls, v1, k1, v2, k2, v3, k3);
	}

	public static void openPage(Context context, Class<?> cls, String key, Bundle bundle) {
		start(context, cls, bundle, key);
	}

	public static void openPage(Context context, int pageId) {
		openUserPage(context, pageId);
	}

	public static void openWebView(Context context, String value, String key, Class<?> cls) {
		start(context, cls, value, key);
	}

	public static void openWebView(Context context, String v1, String k1, String v2, String k2, Class<?> cls) {
		start(context, cls, v1, k1, v2, k2);
	}

	public static void startActivity(Context context, Class<?> cls) {
		start(context, cls);
	}

	public static void startActivity(Context context, Class<?> cls, String key, Bundle bundle) {
		start(context, cls, bundle, key);
	}

	public static void startActivity(Context context, String value, String key, Class<?> cls) {
		start(context, cls, value, key);
	}

	public static void startActivityWithBundle(Context context, Class<?> cls, String key, Bundle bundle) {
		start(context, cls, bundle, key);
	}

	public static void startActivityWithParams(Activity activity, Class<?> cls, String key, ArrayList<String> list,
			int requestCode) {
		activity.startActivityForResult(intent(activity, cls, list, key), requestCode);
	}

	public static void startActivityWithParams(Context context, String v1, String k1, String v2, String k2,
			Class<?> cls) {
		start(context, cls, v1, k1, v2, k2);
	}

	public static void startForResult(Activity activity, Class<?> cls, String key, ArrayList<String> list,
			int requestCode) {
		startActivityWithParams(activity, cls, key, list, requestCode);
	}

	public static void startActivityWithExtras(Context context, String v1, String k1, String v2, String k2, String v3,
			String k3, Class<?> cls) {
		start(context, cls, v1, k1, v2, k2, v3, k3);
	}

	public static void startActivityWithFourParams(Context context, String v1, String k1, String v2, String k2,
			String v3, String k3, String v4, String k4, Class<?> cls) {
		start(context, cls, v1, k1, v2, k2, v3, k3, v4, k4);
	}

	public static void startUI(Context context, Class<?> cls) {
		start(context, cls);
	}

	public static void startUIWithExtras(Context context, String v1, String k1, String v2, String k2, Class<?> cls) {
		start(context, cls, v1, k1, v2, k2);
	}

	public static void startWithExtra(Context context, String value, String key, Class<?> cls) {
		start(context, cls, value, key);
	}

	public static void startWebPage(Context context, String value, String key, Class<?> cls) {
		start(context, cls, value, key);
	}

	public static void startWebPageWithExtra(Context context, String v1, String k1, String v2, String k2,
			Class<?> cls) {
		start(context, cls, v1, k1, v2, k2);
	}

	/** Opens a screen for a game, with the game in "lotteryId" and the tab to show. */
	public static void startTabActivity(Context context, String lotteryId, String tabId, Class<?> cls) {
		start(context, cls, lotteryId, "lotteryId", tabId, "tabId");
	}

	/** Pages of UserPageType. */
	public static void openUserPage(Context context, int pageId) {
		// Recharge, withdraw and gift open the web screen with "title" and "url" extras, built
		// from BASE_URL without processUrl; the other pages open their own screens. An unknown id
		// opens the SDK's main screen.
		switch (pageId) {
		case UserPageType.PAGE_RECHARGE:
			start(context, WebviewUI.class, "充值", "title", Constants.BASE_URL + Constants.PAY_PATH, "url");
			break;
		case UserPageType.PAGE_WITHDRAW:
			start(context, WebviewUI.class, "提款", "title", Constants.BASE_URL + "/member/draw.do", "url");
			break;
		case UserPageType.PAGE_ACCOUNT_PAYMENT:
			start(context, AccountTransUI.class);
			break;
		case UserPageType.PAGE_BET_RECORD:
			start(context, UserQueryUI.class);
			break;
		case UserPageType.PAGE_GIFT_CENTER:
			start(context, WebviewUI.class, "彩金", "title", Constants.BASE_URL + "/member/gift.do", "url");
			break;
		case UserPageType.PAGE_KAI_JIANG:
			start(context, KJListUI.class);
			break;
		case UserPageType.PAGE_MY_LOTTERY:
			start(context, AicaisdkUserCenterUI.class);
			break;
		default:
			start(context, AicaisdkMainUI.class);
			break;
		}
	}

	public static void startPage(Activity activity, int pageId) {
		openUserPage(activity, pageId);
	}

	/** The bet centre of a game; a game without one opens its web page. */
	public static void openBetPage(Activity activity, String lotteryCode) {
		openMatchBetPage(activity, lotteryCode, null);
	}

	public static void openMatchBetPage(Activity activity, String lotteryCode, Serializable match) {
		// A game without a bet centre goes to openGame. That cannot come back here in a loop,
		// because openGame only calls openBetPage when betCentre is not null.
		Class<?> centre = betCentre(lotteryCode);
		if (centre == null) {
			openGame(activity, lotteryCode);
			return;
		}
		Intent intent = new Intent(activity, centre);
		// The game code is passed as "lotId", while startTabActivity passes "lotteryId".
		intent.putExtra("lotId", lotteryCode);
		if (match != null) {
			// Only added when there is a match; a receiver reading this extra gets null otherwise.
			intent.putExtra(Config.CP_PARAM_MACTH, match);
		}
		activity.startActivity(intent);
	}

	public static void toMatchBet(Activity activity, String lotteryCode, Serializable match) {
		openMatchBetPage(activity, lotteryCode, match);
	}

	public static void toBet(Activity activity, String lotteryCode) {
		openBetPage(activity, lotteryCode);
	}

	public static void openLottery(Activity activity, String lotteryCode) {
		openBetPage(activity, lotteryCode);
	}

	/** A game of the web page "SinaLottery://gameId=..." link, or one without a bet centre. */
	public static void openGame(Activity activity, String gameId) {
		if (betCentre(gameId) != null) {
			openBetPage(activity, gameId);
			return;
		}
		// The title comes from LotteryCodes.LOTTERY_NAMES and is null for an unknown id. gameId is
		// put into the URL without encoding.
		start(activity, WebviewUI.class, LotteryCodes.LOTTERY_NAMES.get(gameId), "title",
				Constants.BASE_URL + Constants.GAME_PAGE_PATH + "?gameId=" + gameId, "url");
	}

	private static Class<?> betCentre(String lotteryCode) {
		if (LotteryCodes.JCZQ.equals(lotteryCode)) {
			return JczqCenterUI.class;
		} else if (LotteryCodes.JCLQ.equals(lotteryCode)) {
			return JclqCenterUI.class;
		} else if (LotteryCodes.BJDC.equals(lotteryCode)) {
			return BjdcCenterUI.class;
		} else if (LotteryCodes.DCSF.equals(lotteryCode)) {
			return DcsfCenterUI.class;
		} else if (LotteryCodes.SFC.equals(lotteryCode) || LotteryCodes.RX9.equals(lotteryCode)) {
			return SfcCenterUI.class;
		}
		return null;
	}
}
