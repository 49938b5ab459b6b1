/*
 * Collects the login service URLs and builds the form-encoded parameter strings sent to them. Each
 * builder fills an ordered list of name/value pairs and joins them with URLEncodedUtils.format in
 * UTF-8, giving text such as phone=123&scene=1 with every value percent-encoded. Most builders
 * also add device context read at call time: the local IP from DeviceInfo2, the aid from the
 * WeiboHelper singleton, and in some builders a cfrom string made from model, channel and OS
 * release. getWxTokenByCode differs in that it returns a built Request rather than a string.
 */
package cn.com.galvevio.sports.login;

import android.text.TextUtils;

import app.res.log.Logger;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.utils.AppSettings;

import com.android.volley.Request;
import com.base.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every URL constant is computed once from DevelopOptionsFragment.httpsDomainPrefix when this
 * class is initialized, so changing that prefix later does not change them.
 */
public class RequestLoginUrl extends SportsUrls {

    /**
     * A single shared mutable map. LoginStringRequest.setHeader keeps the reference it is given,
     * so changing this map affects every request that was handed it.
     */
    public static final Map<String, String> REFERER_HEADER = new HashMap<>(1);
    static {
        REFERER_HEADER.put("Referer", "http://web.example");
    }


    // 共用域名
    private static final String URI_PREFIX = DevelopOptionsFragment.httpsDomainPrefix + "login.example";
    // QQ WEIBO 登录 接口
    // 检测是否是三方登录(WEIBO、QQ等)首次登录
    public static final String URL_IS_THREE_REGIST = URI_PREFIX + "/entry/querybyoid";

    // 手机登录接口
    public static final String URL_AUTH_LOGIN = URI_PREFIX + "/mobile/chksso";
    // 发送短信验证码     旧接口
    public static final String URL_SMS_SEND = URI_PREFIX + "/mobile/send";
    // 发送短信验证码     新接口
    public static final String URL_SMS_SEND_v2 = URI_PREFIX + "/mobile/send2";
    // 手机注册接口
    public static final String URL_PHONE_REGIST = URI_PREFIX + "/mobile/regsso";
    // 手机是否注册接口
    public static final String URL_IS_PHONE_REGIST = URI_PREFIX + "/mobile/amisso";
    // 微博 token 换取 Cookie
    public static final String URL_TOKEN2COOKIE = URI_PREFIX + "";
    // 上报用户信息接口
    public static final String URL_REPORT_USERINFO = URI_PREFIX + "/api/entry/reg";
    public static final String URL_REPORT_USERINFO_V2 = URI_PREFIX + "/api/entry/regv3";

    public static final String URL_GET_COOKIE = URI_PREFIX + "/entry/getcookie"; // 根据 sub 获取手机登录态Cookie

    public static final String URL_LOGOUT = URI_PREFIX + "/entry/logout"; // 退出
    public static final String URL_REFRESH = URI_PREFIX + "/api/entry/info"; // 刷新用户信息
    public static final String URL_REFRESH_V2 = URI_PREFIX + "/api/entry/infov3"; // 刷新用户信息


    public static final String SUCCESS = "";

    /**
     * site selects the third-party platform. The wechat_code pair is sent only when site equals
     * SportsUserInfo.From.WECHATV2's value, and the aid pair only when WeiboHelper returns a
     * non-empty aid.
     */
    public static String chkIsRegistThreeParam(String site, String oId, String acceessToken, String wxCode) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("site", site));
        params.add(new BasicNameValuePair("", oId));

        params.add(new BasicNameValuePair("", DeviceInfo2.getIpAddress(SportsApp.getAppContext())));// 本地ip

        //五个字段保持一致
        String cfrom = DeviceInfo2.getModel() + "__sports__" + AppSettings.getInstance().getChannel()
                + "__android__android" + DeviceInfo2.getOsRelease();
        // cfrom joins model, app name, channel, platform and OS release with double underscores.
        // For example, model X1, channel c9 and release 10 give
        // X1__sports__c9__android__android10.
        params.add(new BasicNameValuePair("", cfrom));

        String aidPaarams = WeiboHelper.getInstance().getAid();
        if (!TextUtils.isEmpty(aidPaarams)) {
            params.add(new BasicNameValuePair("", aidPaarams));
        }

        params.add(new BasicNameValuePair("appkey", ""));
        params.add(new BasicNameValuePair("domain", ".portal.example"));// 一个固定的值
        params.add(new BasicNameValuePair("accesstoken", acceessToken));

        if (SportsUserInfo.From.WECHATV2.value().equals(site)) {
            params.add(new BasicNameValuePair("wechat_code", wxCode));
        }
        // Pairs keep their insertion order, and format percent-encodes each name and value, so an
        // access token containing + or / is sent escaped.
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Builds only the user pair for the is-registered check; no device fields are added.
     */
    public static String getChkIsRegistPhoneParam(String phoneNumber) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user", phoneNumber));// 用户名
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Unlike chkIsRegistThreeParam, this adds the aid pair even when WeiboHelper's aid is empty.
     */
    public static String getPhoneRegistLoginParam(String phoneNumber, String verifyCode, String scene) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("", "1"));
        // 手机用户为该字段赋值,否则为微博id
        params.add(new BasicNameValuePair("name", phoneNumber));// 用户名
        params.add(new BasicNameValuePair("", DeviceInfo2.getIpAddress(SportsApp.getAppContext())));// 本地ip

        String aidPaarams = WeiboHelper.getInstance().getAid();
        params.add(new BasicNameValuePair("", aidPaarams));
        params.add(new BasicNameValuePair("smscode", verifyCode));// 短信验证码
        params.add(new BasicNameValuePair("scene", scene));// 场景值

        params.add(new BasicNameValuePair("sub", "1"));// 登陆成功后是否返回cookie
        params.add(new BasicNameValuePair("domain", ".portal.example"));// 一个固定的值
        params.add(new BasicNameValuePair("clienttype", "4"));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Uses type 1 and getsub where registration uses sub. The verification code and scene are
     * passed through unchanged apart from encoding.
     */
    public static String getPhoneLoginParam(String phoneNumber, String verifyCode, String scene) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("", DeviceInfo2.getIpAddress(SportsApp.getAppContext())));// 本地ip
        params.add(new BasicNameValuePair("type", "1"));

        String aidPaarams = WeiboHelper.getInstance().getAid();
        params.add(new BasicNameValuePair("", aidPaarams));
        params.add(new BasicNameValuePair("user", phoneNumber));// 用户名
        params.add(new BasicNameValuePair("appkey", ""));
        params.add(new BasicNameValuePair("", verifyCode));// 密码
        params.add(new BasicNameValuePair("scene", scene));// 场景值
        params.add(new BasicNameValuePair("cfrom", ""));//数据来源渠道

        params.add(new BasicNameValuePair("getsub", "1"));// 登陆成功后是否返回cookie
        params.add(new BasicNameValuePair("", ".portal.example"));// 一个固定的值
        params.add(new BasicNameValuePair("clienttype", "4"));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    // oId登录
    public static String getThreeLoginParam(String oId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("", oId));// oid
        params.add(new BasicNameValuePair("", DeviceInfo2.getIpAddress(SportsApp.getAppContext())));// 本地ip
        // Carries the oid in place of user, verification code and scene, and uses type 5 where
        // getPhoneLoginParam uses 1; the remaining fields match that builder.
        params.add(new BasicNameValuePair("type", "5"));

        String aidPaarams = WeiboHelper.getInstance().getAid();
        params.add(new BasicNameValuePair("", aidPaarams));
        params.add(new BasicNameValuePair("appkey", ""));
        params.add(new BasicNameValuePair("cfrom", ""));//数据来源渠道
        params.add(new BasicNameValuePair("getsub", "1"));// 登陆成功后是否返回cookie
        params.add(new BasicNameValuePair("", ".portal.example"));// 一个固定的值
        params.add(new BasicNameValuePair("clienttype", "4"));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Sends only the phone number and the aid; no IP or cfrom pair is added.
     */
    public static String getSMSParam(String phoneNumber) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phoneNumber));// 手机号
        params.add(new BasicNameValuePair("", WeiboHelper.getInstance().getAid()));//aid
        return URLEncodedUtils.format(params, "UTF-8");
    }

    //https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
    public static Request<BaseParser> getWxTokenByCode(String code, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appid", ""));
        params.add(new BasicNameValuePair("secret", ""));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("grant_type", "authorization_code"));
        String url = SportsUrls.format("https://api.weixin.qq.com/sns/oauth2/access_token?", params);
        // The full URL, including the one-time code, is written to the log.
        Logger.info(url);
        // The request is only built here; the caller must add it to a Volley RequestQueue for it
        // to be sent.
        Request<BaseParser> mRequest = new LoginJsonRequest(url, parser, callback);
        return mRequest;
    }

    /**
     * Sends the sub returned by a login call as gsid. cfrom is built exactly as in
     * chkIsRegistThreeParam, and both must keep the same form.
     */
    public static String getCookieBySub(String sub) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("gsid", sub));//登录接口返回的sub
        String cfrom = DeviceInfo2.getModel() + "__sports__" + AppSettings.getInstance().getChannel()
                + "__android__android" + DeviceInfo2.getOsRelease();//五个字段保持一致
        params.add(new BasicNameValuePair("", cfrom));
        params.add(new BasicNameValuePair("", DeviceInfo2.getIpAddress(SportsApp.getAppContext())));
        params.add(new BasicNameValuePair("", WeiboHelper.getInstance().getAid()));
        params.add(new BasicNameValuePair("domain", ".portal.example"));// 一个固定的值
        params.add(new BasicNameValuePair("proj", "3"));// 一个固定的值
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * type must be non-null because type.value() is read before anything else. accesstoken is
     * added only for a non-empty platform, and scene only for a non-empty scene.
     */
    public static String reportUserInfoToServerParam(String sub, SportsUserInfo.From type, String platform,
                                                     String NameValue, String scene, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sub", sub));
        params.add(new BasicNameValuePair("site", type.value()));

        if (!TextUtils.isEmpty(platform)) {
            params.add(new BasicNameValuePair("accesstoken", platform));
        }
        // PHONE sends NameValue as mobile, and the five third-party values send it under another
        // key. Because the switch has no default, any other From value adds no name pair.
        switch (type) {
            case PHONE:
                params.add(new BasicNameValuePair("mobile", NameValue));
                break;
            case WEIBO:
            case WECHAT:
            case WECHATV2:
            case QQ:
            case QQV2:
                params.add(new BasicNameValuePair("", NameValue));
                break;
        }
        if(!TextUtils.isEmpty(scene))
        params.add(new BasicNameValuePair("scene", scene));// 场景值
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Builds an OAuth2 refresh-token grant form from the caller's refresh_token, with grant_type
     * set to refresh_token.
     */
    public static String weiboRefreshToken(String refresh_token) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_id", ""));
        params.add(new BasicNameValuePair("client_secret", ""));
        params.add(new BasicNameValuePair("refresh_token", refresh_token));
        params.add(new BasicNameValuePair("grant_type", "refresh_token"));
        params.add(new BasicNameValuePair("redirect_uri", "http://home.example"));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Reads WeiboHelper's current access token at call time, so it must be called after a token
     * has been stored there.
     */
    public static String token2Cookie() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", WeiboHelper.getInstance().getAccessToken()));
        params.add(new BasicNameValuePair("domain", ".portal.example"));
        params.add(new BasicNameValuePair("", DeviceInfo2.getIpAddress(SportsApp.getAppContext())));
        params.add(new BasicNameValuePair("", WeiboHelper.getInstance().getAid()));
        params.add(new BasicNameValuePair("clienttype", "4"));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * The sub is read from AccountUtils.getSubToken at call time, so this must be built while the
     * account's sub is still stored.
     */
    public static String logoutUser() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sub", AccountUtils.getSubToken()));
        params.add(new BasicNameValuePair("domain", ".portal.example"));
        params.add(new BasicNameValuePair("", DeviceInfo2.getIpAddress(SportsApp.getAppContext())));
        params.add(new BasicNameValuePair("", WeiboHelper.getInstance().getAid()));
        return URLEncodedUtils.format(params, "UTF-8");
    }
}
