/*
 * Keeps the community login cookie in shared preferences and gets it by exchanging the Weibo token
 * at the login server. reqCookies checks the token and either calls httpReqCookie or starts Weibo
 * login. When the reply holds a cookie, a form-hash request is queued, the cookie is saved, a
 * local cookieok broadcast is sent and the callback is told. isCookieExist ties the stored cookie
 * to the Weibo session and removes it, with a cookieout broadcast, once the session is invalid.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.LoginCookieParse;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.weibo.WeiboLogin;
import cn.com.galvevio.sports.weibo.WeiboModel;
import cn.com.galvevio.sports.weibo.WeiboToken;

import custom.android.util.Config;
import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class CookiesUtil {

    private static final String SP_COOKIE_KEY = "sp_cookie_key";

    /**
     * cookieIsOk follows a newly stored cookie; goodBye follows the reply to the bye request.
     */
    public interface CookieCallback {
        void cookieIsOk();
        void goodBye();
    }

    /**
     * True only when a cookie is stored and the Weibo session is valid; a stored cookie with an
     * invalid session is removed as a side effect.
     */
    public static boolean isCookieExist() {
        boolean isCookieExist = false;
        if(!TextUtils.isEmpty(getCookie())) {
            if(!WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
                if(!TextUtils.isEmpty(getCookie())){
                    removeCookie();
                }
            } else {
                isCookieExist = true;
            }
        }
        return isCookieExist;
    }

    public static void reqCookies(Context context, CookieCallback cookieCallback) {
        reqCookies(context, WeiboModel.getInstance().getWeiboToken(), cookieCallback);
    }

    public static void reqCookies(Context context, final WeiboToken token, CookieCallback cookieCallback) {
        // Without both access token and uid no request is sent, Weibo login starts instead, and
        // the callback is never called.
        if (token != null && !TextUtils.isEmpty(token.getAccess_token()) && !TextUtils.isEmpty(token.getUid())) {
            httpReqCookie(context, token, cookieCallback);
        } else {
            if(context != null) {
                WeiboLogin.Login(context, null);
            }
        }
    }

    /**
     * token must be non-null, as its fields are read at once; the body is form-encoded UTF-8 with
     * token, uid and uri=2, sent with a Referer header.
     */
    public static void httpReqCookie(final Context context, WeiboToken token, final CookieCallback cookieCallback) {
        Map<String, String> header = new HashMap<String, String>(1);
        header.put("Referer","http://fans.sports.example");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        nameValuePairs.add(new BasicNameValuePair("token", token.getAccess_token()));
        nameValuePairs.add(new BasicNameValuePair("uid", token.getUid()));
        nameValuePairs.add(new BasicNameValuePair("uri", "2"));
        String requestBody = URLEncodedUtils.format(nameValuePairs, "UTF-8");
        SportRequest req = new SportRequest("https://login.fans.sports.example/auth/api/app/weibo/", requestBody, new LoginCookieParse(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                String cookie = ((LoginCookieParse) parser).obtainCookie();
                // An empty cookie counts as a server failure: nothing is stored and the callback
                // is not called.
                if (!TextUtils.isEmpty(cookie)) {
                    // The form-hash request has its own listener; saving the cookie and calling
                    // the callback below do not depend on its result, and a failed form-hash is
                    // only logged.
                    HttpUtil.addRequest(RequestCommunityUrl.getFormHash(new BaseParser(), new OnProtocolTaskListener() {
                        @Override
                        public void onProgressUpdate(BaseParser parser) {
                            if (parser != null && parser.getCode() == 0) {
                                // A reply without a data object is ignored silently, while an
                                // empty formhash is logged.
                                if (parser.getObj().has("data") && parser.getObj().optJSONObject("data") != null) {
                                    String formhash = parser.getObj().optJSONObject("data").optString("formhash");
                                    if (!TextUtils.isEmpty(formhash)) {
                                        Variable.saveFormHash(formhash);
                                    } else {
                                        Config.e("社区登录，formhash 为空");
                                    }
                                }
                            } else if (parser != null) {
                                Config.e(parser.getCode() + "---" + parser.getMsg());
                            }
                        }
                    }));

                    saveCookie(cookie);
                    sendCookieOkBroadCast();
                    if(cookieCallback != null) {
                        cookieCallback.cookieIsOk();
                    }
                } else {
                    Config.e("服务器挂了");
                    if(context != null) {
                        // The toast appears only for an Activity context; other contexts get no
                        // user feedback.
                        if(context instanceof Activity) {
                            ToastUtil.showToast("服务暂时异常，请稍后");
                        }
                    }
                }
            }
        }, true);
        req.setHeader(header);
        HttpUtil.addRequest(req);
    }

    public static void bye(final CookieCallback cb) {
        // The callback runs on any reply, as the parser's code is not checked.
        HttpUtil.addRequest(new SportRequest("https://login.fans.sports.example/auth/api/app/bye/", new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if(cb != null) {
                    cb.goodBye();
                }
            }
        }, true));
    }

    public static void saveCookie(String cookie) {
        // Empty values and the literal string null are not stored, so an earlier cookie stays in
        // place.
        if (!TextUtils.isEmpty(cookie) && !"null".equals(cookie)) {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), SP_COOKIE_KEY, cookie);
        }
    }

    public static String getCookie() {
        String cookie = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), SP_COOKIE_KEY, "");
        // A stored literal null reads as no cookie, matching saveCookie.
        if("null".equals(cookie)) {
            cookie = "";
        }
        return cookie;
    }

    public static void removeCookie() {
        // Only clearing a non-empty cookie sends cookieout, so repeated calls don't broadcast
        // again.
        if(!TextUtils.isEmpty(getCookie())) {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), SP_COOKIE_KEY, "");
            sendCookieOutBroadCast();
        }
    }

    public static void sendCookieOkBroadCast() {
        // LocalBroadcastManager delivers only within this app's process.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.community.cookieok"));
    }

    private static void sendCookieOutBroadCast() {
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("cn.com.galvevio.sports.community.cookieout"));
    }
}
