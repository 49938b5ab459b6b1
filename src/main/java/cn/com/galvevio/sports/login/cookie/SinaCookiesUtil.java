/*
 * Manages two kinds of login cookies: a community cookie fetched with the current token and kept
 * in shared preferences, and per-domain cookies fetched for four hosts and written into the
 * WebView cookie store. reqCookies is the entry point: with a valid session it calls httpReqCookie
 * and then httpReqAllWebCookie. On success, httpReqCookie queues a formhash request, stores the
 * cookie, broadcasts cookieok and notifies the CookieCallback. httpReqAllWebCookie submits the
 * four host requests to the thread pool, and their results go to the given ISinaCookieCallback or,
 * when that is null, to defautCookieCallback, which calls synCookies. Clearing the stored cookie
 * broadcasts cookieout so listeners can react.
 */
package cn.com.galvevio.sports.login.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AndroidException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.SinaLoginDataUtil;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.login.weibo.WeiboToken;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.LoginCookieParse;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaCookiesUtil {

	/**
	 * Each host constant serves twice: as the key looked up under "data" in the host responses,
	 * and as the url passed to CookieManager.setCookie.
	 */
	public static final String HOST_SINA_COM_CN = ".galvevio.com.cn";

	public static final String HOST_WEIBO_COM = ".weibo.com";

	public static final String HOST_WEIBO_CN = ".weibo.cn";

	public static final String HOST_SINA_CN = ".sina.cn";

	/**
	 * Shared-preferences key holding the community cookie; an empty value means none is stored.
	 */
	private static final String SP_COOKIE_KEY = "sp_cookie_key";

	/**
	 * Result hooks for the community cookie: cookieIsOk fires after a non-empty cookie is stored,
	 * and goodBye fires after the bye request answers.
	 */
	public interface CookieCallback {
		public void cookieIsOk();

		public void goodBye();
	}

	/**
	 * Returns true only when a stored cookie exists and the session is still valid; a stored
	 * cookie with an invalid session is cleared here as a side effect, which also broadcasts
	 * cookieout.
	 */
	public static boolean isCookieExist() {
		boolean isExist = false;
		if (!TextUtils.isEmpty(getCookie())) {
			if (!WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
				removeCommunityCookie();
			} else {
				isExist = true;
			}
		}
		return isExist;
	}

	public static void reqCookies(Context context, CookieCallback cookieCallback) {
		reqCookies(context, WeiboModel.getInstance().getWeiboToken(), cookieCallback);
	}

	public static void reqCookies(Context context, WeiboToken token, CookieCallback cookieCallback) {
		// A null context skips the session check and goes straight to the requests, but
		// httpReqAllWebCookie then does nothing because it needs a context. An invalid session
		// starts login instead, and cookieCallback is not called.
		if (context == null || WeiboModel.getInstance().isSessionValid(context)) {
			httpReqCookie(context, token, cookieCallback);
			httpReqAllWebCookie(context);
		} else {
			WeiboLogin.login(context, null);
		}
	}

	public static void httpReqCookie(final Context context, WeiboToken token, final CookieCallback cookieCallback) {
		Map<String, String> head = new HashMap<String, String>(1);
		head.put("Referer", "http://fans.sports.galvevio.com.cn");

		// The query is form-encoded in insertion order, e.g. token "abc" and uid "42" give
		// token=abc&uid=42&uri=2.
		List<NameValuePair> querys = new ArrayList<NameValuePair>(3);
		querys.add(new BasicNameValuePair("token", token.getAccessToken()));
		querys.add(new BasicNameValuePair("uid", token.getUid()));// sina uid
		querys.add(new BasicNameValuePair("uri", "2"));
		String request = URLEncodedUtils.format(querys, "UTF-8");

		// LoginCookieParse extracts the cookie from the response; an empty result is handled as a
		// server failure below.
		SportRequest sportRequestMain = new SportRequest("http://login.fans.sports.galvevio.com.cn/auth/api/app/weibo/", request, new LoginCookieParse(), new OnProtocolTaskListener() {
			@Override
			public void onProgressUpdate(BaseParser object) {
				String cookie = ((LoginCookieParse) object).obtainCookie();
				if (!TextUtils.isEmpty(cookie)) {
					// The formhash result is stored only when code is 0 and data.formhash is a
					// non-empty string; any other outcome is only logged.
					HttpUtil.addRequest(RequestCommunityUrl.getFormHash(new BaseParser(), new OnProtocolTaskListener() {
						@Override
						public void onProgressUpdate(BaseParser object) {
							if (object != null && object.getCode() == 0) {
								if (object.getObj().has("data")) {
									if (object.getObj().optJSONObject("data") != null) {
										String fromhash = object.getObj().optJSONObject("data").optString("formhash");
										if (!TextUtils.isEmpty(fromhash)) {
											Variable.saveFormHash(fromhash);
										} else {
											Config.e("社区登录，formhash 为空");
										}
									}
								}
							} else if (object != null) {
								Config.e(object.getCode() + "---" + object.getMsg());
							}
						}
					}));
					// Saving happens before the broadcast and the callback, so both fire only
					// after the cookie has been handed to saveCookie.
					saveCookie(cookie);
					sendCookieOkBroadCast();
					if (cookieCallback != null) {
						cookieCallback.cookieIsOk();
					}
				} else {
					Config.e("服务器挂了");
					// The toast is shown only for an Activity context; a null or application
					// context gets nothing but the log line.
					if (context != null && context instanceof Activity) {
						ToastUtil.showToast("服务暂时异常，请稍后");
					}
				}
			}
		}, true);
		sportRequestMain.setHeader(head);
		HttpUtil.addRequest(sportRequestMain);
	}

	/**
	 * goodBye runs whenever the listener is called, whatever the response contains; the stored
	 * community cookie is not cleared here.
	 */
	public static void bye(final CookieCallback cb) {
		HttpUtil.addRequest(new SportRequest("http://login.fans.sports.galvevio.com.cn/auth/api/app/bye/", new BaseParser(),
				new OnProtocolTaskListener() {
					@Override
					public void onProgressUpdate(BaseParser object) {
						if (cb != null) {
							cb.goodBye();
						}
					}
				}, true));
	}

	public static void saveCookie(String cookie) {
		// Empty values and the literal text "null" are ignored, so such a response never
		// overwrites a stored cookie.
		if (!TextUtils.isEmpty(cookie) && !"null".equals(cookie)) {
			SharedPrefUtil.getInstance().putString(SportsApp.getContext(), SP_COOKIE_KEY, cookie);
		}
	}

	public static String getCookie() {
		// Reads the stored value with "" as the default and maps the literal "null" to "", so
		// callers only need an emptiness check.
		String cookie = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), SP_COOKIE_KEY, "");
		if ("null".equals(cookie)) {
			cookie = "";
		}
		return cookie;
	}

	public static void removeCommunityCookie() {
		// Clears and broadcasts only when something is stored, so repeated calls send cookieout at
		// most once per stored cookie.
		if (!TextUtils.isEmpty(getCookie())) {
			SharedPrefUtil.getInstance().putString(SportsApp.getContext(), SP_COOKIE_KEY, "");
			sendCookieOutBroadCast();
		}
	}

	/**
	 * This is a local broadcast; receivers must register through LocalBroadcastManager for this
	 * action.
	 */
	public static void sendCookieOkBroadCast() {
		LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.community.cookieok"));
	}

	private static void sendCookieOutBroadCast() {
		LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.community.cookieout"));
	}

	/*=======================================================下面是请求登录系主站 cookie 对应的接口方法===============================================================*/

	/**
	 * 请求 sina 系各主站的 cookie
	 *
	 * @param context
	 */
	public static void httpReqAllWebCookie(Context context) {
		// 1.先检查 是否已经登录
		if (context != null && 2 == SinaLoginDataUtil.checkLoginState(context)) {
			// The four host requests are submitted one after another without waiting for each
			// other, all using the default callback.
			httpReqSinaCnCookie(context, null);
			httpReqSinaComCnCookie(context, null);
			httpReqWeiboCnCookie(context, null);
			httpReqWeiboComCookie(context, null);
		}
	}

	/**
	 * Shared fallback used whenever a host request gets a null callback: received cookies go
	 * straight into the WebView store, and needLoginFirst is ignored. Exceptions are never routed
	 * here; with a null callback, JSON errors are only printed and empty responses are dropped.
	 */
	public static ISinaCookieCallback defautCookieCallback = new ISinaCookieCallback() {

		@Override
		public void onCookieRecevied(Context context, String domain, String[] cookies) {
			synCookies(context, domain, cookies);
		}

		@Override
		public void needLoginFirst() {
		}

		@Override
		public void cookieReqException(Exception e) {
		}
	};

	public static void httpReqSinaCnCookie(final Context context, final ISinaCookieCallback callback) {
		// 1.先检查 是否已经登录
		if (context != null) {
			// Login state must equal 2; otherwise needLoginFirst is reported synchronously and no
			// request is sent. A null context does nothing at all, not even a callback.
			if (2 != SinaLoginDataUtil.checkLoginState(context)) {
				if (callback != null) {
					callback.needLoginFirst();
				} else {
					defautCookieCallback.needLoginFirst();
				}
				return;
			}

			HttpUriRequest request = RequestUrl.getSinaCnCookie();
			// receive gets the raw body text; only JSONException is caught here.
			ProtocolRunnable runable = new ProtocolRunnable(request, new ProtocolParser() {

				@Override
				public void receive(String jsonStr) {
					if (!TextUtils.isEmpty(jsonStr)) {
						try {
							JSONObject json = new JSONObject(jsonStr);
							// Expected shape is
							// {"data":{HOST_SINA_CN:{"SUB":..,"SUBP":..,"gsid_CTandWM":..}}}.
							// Missing fields become "" through optString, giving entries like
							// "SUB=". If the host key is absent, the three slots stay null and the
							// array is still delivered.
							String[] cookies = new String[3];
							if (json.has("data")) {
								json = json.optJSONObject("data");
								if (json.has(HOST_SINA_CN)) {
									json = json.optJSONObject(HOST_SINA_CN);

									String SUB = json.optString("SUB");
									String SUBP = json.optString("SUBP");
									String gsid_CTandWM = json.optString("gsid_CTandWM");

									// The order is fixed as SUB, gsid_CTandWM, SUBP; each entry is
									// a name=value string ready for CookieManager.setCookie.
									cookies[0] = "SUB=" + SUB;
									cookies[1] = "gsid_CTandWM=" + gsid_CTandWM;
									cookies[2] = "SUBP=" + SUBP;
								}
							}

							// Cookies are reported under HOST_SINA_CN, so the default callback
							// sets them for that domain.
							if (callback != null) {
								callback.onCookieRecevied(context, HOST_SINA_CN, cookies);
							} else {
								defautCookieCallback.onCookieRecevied(context, HOST_SINA_CN, cookies);
							}

						} catch (JSONException e) {
							e.printStackTrace();

							if (callback != null) {
								callback.cookieReqException(e);
							}
						}
					} else {
						if (callback != null) {
							callback.cookieReqException(new AndroidException("json is empty"));
						}
					}
				}
			});
			CommonThreadPoolFactory.getDefaultExecutor().execute(runable);
		}
	}

	public static void httpReqSinaComCnCookie(final Context context, final ISinaCookieCallback callback) {
		// 1.先检查 是否已经登录
		if (context != null) {
			// Uses the same login gate and the same callback fallback as httpReqSinaCnCookie.
			if (2 != SinaLoginDataUtil.checkLoginState(context)) {
				if (callback != null) {
					callback.needLoginFirst();
				} else {
					defautCookieCallback.needLoginFirst();
				}
				return;
			}

			HttpUriRequest request = RequestUrl.getSinaComCnCookie();
			ProtocolRunnable runable = new ProtocolRunnable(request, new ProtocolParser() {

				@Override
				public void receive(String jsonStr) {
					if (!TextUtils.isEmpty(jsonStr)) {
						try {
							JSONObject json = new JSONObject(jsonStr);
							// Uses the same three-entry layout as the HOST_SINA_CN request, read
							// from the HOST_SINA_COM_CN object instead.
							String[] cookies = new String[3];
							if (json.has("data")) {
								json = json.optJSONObject("data");
								if (json.has(HOST_SINA_COM_CN)) {
									json = json.optJSONObject(HOST_SINA_COM_CN);

									String SUB = json.optString("SUB");
									String SUBP = json.optString("SUBP");
									String gsid_CTandWM = json.optString("gsid_CTandWM");

									cookies[0] = "SUB=" + SUB;
									cookies[1] = "gsid_CTandWM=" + gsid_CTandWM;
									cookies[2] = "SUBP=" + SUBP;
								}
							}

							if (callback != null) {
								callback.onCookieRecevied(context, HOST_SINA_COM_CN, cookies);
							} else {
								defautCookieCallback.onCookieRecevied(context, HOST_SINA_COM_CN, cookies);
							}

						} catch (JSONException e) {
							e.printStackTrace();

							if (callback != null) {
								callback.cookieReqException(e);
							}
						}
					} else {
						if (callback != null) {
							callback.cookieReqException(new AndroidException("json is empty"));
						}
					}
				}
			});
			CommonThreadPoolFactory.getDefaultExecutor().execute(runable);
		}
	}

	public static void httpReqWeiboCnCookie(final Context context, final ISinaCookieCallback callback) {
		// 1.先检查 是否已经登录
		if (context != null) {
			if (2 != SinaLoginDataUtil.checkLoginState(context)) {
				if (callback != null) {
					callback.needLoginFirst();
				} else {
					defautCookieCallback.needLoginFirst();
				}
				return;
			}

			HttpUriRequest request = RequestUrl.getWeiboCnCookie();
			ProtocolRunnable runable = new ProtocolRunnable(request, new ProtocolParser() {

				@Override
				public void receive(String jsonStr) {
					if (!TextUtils.isEmpty(jsonStr)) {
						try {
							JSONObject json = new JSONObject(jsonStr);
							// Four slots here, filled as SUE, SUP, SUB, gsid_CTandWM in that order
							// from the HOST_WEIBO_CN object; no SUBP is sent for this host.
							String[] cookies = new String[4];
							if (json.has("data")) {
								json = json.optJSONObject("data");
								if (json.has(HOST_WEIBO_CN)) {
									json = json.optJSONObject(HOST_WEIBO_CN);

									String SUP = json.optString("SUP");
									String SUE = json.optString("SUE");
									String SUB = json.optString("SUB");
									String gsid_CTandWM = json.optString("gsid_CTandWM");

									cookies[0] = "SUE=" + SUE;
									cookies[1] = "SUP=" + SUP;
									cookies[2] = "SUB=" + SUB;
									cookies[3] = "gsid_CTandWM=" + gsid_CTandWM;
								}
							}

							if (callback != null) {
								callback.onCookieRecevied(context, HOST_WEIBO_CN, cookies);
							} else {
								defautCookieCallback.onCookieRecevied(context, HOST_WEIBO_CN, cookies);
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (callback != null) {
								callback.cookieReqException(e);
							}
						}
					} else {
						if (callback != null) {
							callback.cookieReqException(new AndroidException("json is empty"));
						}
					}
				}
			});
			CommonThreadPoolFactory.getDefaultExecutor().execute(runable);
		}
	}

	public static void httpReqWeiboComCookie(final Context context, final ISinaCookieCallback callback) {
		// 1.先检查 是否已经登录
		if (context != null) {
			if (2 != SinaLoginDataUtil.checkLoginState(context)) {
				if (callback != null) {
					callback.needLoginFirst();
				} else {
					defautCookieCallback.needLoginFirst();
				}
				return;
			}

			HttpUriRequest request = RequestUrl.getWeiboComCookie();
			ProtocolRunnable runable = new ProtocolRunnable(request, new ProtocolParser() {

				@Override
				public void receive(String jsonStr) {
					if (!TextUtils.isEmpty(jsonStr)) {
						try {
							JSONObject json = new JSONObject(jsonStr);
							// Uses the same four-entry layout as httpReqWeiboCnCookie, taken from
							// the HOST_WEIBO_COM object.
							String[] cookies = new String[4];
							if (json.has("data")) {
								json = json.optJSONObject("data");
								if (json.has(HOST_WEIBO_COM)) {
									json = json.optJSONObject(HOST_WEIBO_COM);

									String SUP = json.optString("SUP");
									String SUE = json.optString("SUE");
									String SUB = json.optString("SUB");
									String gsid_CTandWM = json.optString("gsid_CTandWM");

									cookies[0] = "SUE=" + SUE;
									cookies[1] = "SUP=" + SUP;
									cookies[2] = "SUB=" + SUB;
									cookies[3] = "gsid_CTandWM=" + gsid_CTandWM;
								}
							}

							if (callback != null) {
								callback.onCookieRecevied(context, HOST_WEIBO_COM, cookies);
							} else {
								defautCookieCallback.onCookieRecevied(context, HOST_WEIBO_COM, cookies);
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (callback != null) {
								callback.cookieReqException(e);
							}
						}
					} else {
						if (callback != null) {
							callback.cookieReqException(new AndroidException("json is empty"));
						}
					}
				}
			});
			CommonThreadPoolFactory.getDefaultExecutor().execute(runable);
		}
	}

	/**
	 * 同步cookie
	 * 
	 * @param url
	 * @param cookies
	 */
	public static void synCookies(Context contex, String url, String[] cookies) {
		// With a null context or a null array, nothing is written.
		if (contex == null || cookies == null) {
			return;
		}
		// CookieSyncManager.getInstance below throws unless createInstance has been called, so
		// this call must come first.
		CookieSyncManager.createInstance(contex);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// Every entry is set against the same url, one call each; sync then pushes them to
		// persistent storage.
		for (int i = 0; i < cookies.length; i++) {
			cookieManager.setCookie(url, cookies[i]);
		}

		CookieSyncManager.getInstance().sync();
	}

	public static boolean isCookiesEmpty(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		// CookieManager returns null when no cookie matches; TextUtils.isEmpty treats that as
		// empty.
		String session = cookieManager.getCookie(url);
		return TextUtils.isEmpty(session);
	}

	/**
	 * 获取此 url 中的所有 cookies
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getCookie(Context context, String url) {
		// Unlike the no-argument getCookie, this reads the WebView store, not shared preferences;
		// a null context gives "", while a url with no cookies can still give null.
		if (context == null) {
			return "";
		}
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		return cookieManager.getCookie(url);
	}

	public static void removeWebCookies(Context context) {
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();

		// Only the WebView store is cleared, session cookies first and then all cookies; the
		// shared-preferences community cookie is untouched and needs removeCommunityCookie
		// separately.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();

		syncManager.startSync();
	}

}
