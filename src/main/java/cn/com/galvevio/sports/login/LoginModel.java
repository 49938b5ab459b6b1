/*
 * Builds each login-service request from a URL, parameters from RequestLoginUrl, a parser and the
 * caller's listener, then queues it. JSON answers go through SportRequest with a parser and an
 * OnProtocolTaskListener, while the phone and third-party login calls use LoginStringRequest with
 * a string listener and their own queue method. The two add helpers give every request the page
 * tag and the referer header; only the WeChat token call skips them and carries just the tag.
 */
package cn.com.galvevio.sports.login;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The requests of the login page (LoginPresenter) against the login service RequestLoginUrl names.
 * Every request carries the presenter's tag, so unBind cancels what is still in flight.
 */
class LoginModel {

    private final String mTag;

    LoginModel(String tag) {
        mTag = tag;
    }

    private void add(SportRequest<BaseParser> request) {
        request.setTag(mTag);
        request.setHeader(RequestLoginUrl.REFERER_HEADER);
        HttpUtil.addRequest(request);
    }

    /**
     * Same tag and referer as the JSON form, but queued through addStringMapRequest for string
     * answers.
     */
    private void add(LoginStringRequest request) {
        request.setTag(mTag);
        request.setHeader(RequestLoginUrl.REFERER_HEADER);
        HttpUtil.addStringMapRequest(request);
    }

    void requestchkIsRegistThree(String site, String openId, String token, String code, OnProtocolTaskListener listener) {
        // Sends site, open id, token and code to URL_IS_THREE_REGIST; a plain BaseParser reads the
        // answer for the listener.
        add(new SportRequest<BaseParser>(RequestLoginUrl.URL_IS_THREE_REGIST,
                RequestLoginUrl.chkIsRegistThreeParam(site, openId, token, code), new BaseParser(), listener));
    }

    /**
     * WeChat's code-for-token exchange (GET with the query RequestLoginUrl.getWxTokenByCode builds).
     */
    void requestWxToken(String code, OnProtocolTaskListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appid", ""));
        params.add(new BasicNameValuePair("secret", ""));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("grant_type", "authorization_code"));
        // WeChat answers flat JSON (access_token, openid, ... or errcode), with no result.status:
        // an answer that parses is no network error, and the presenter reads it whole.
        SportRequest<BaseParser> request = new SportRequest<BaseParser>(
                RequestLoginUrl.format("https://api.weixin.qq.com/sns/oauth2/access_token?", params), new BaseParser() {
            @Override
            protected void tryParse(String json) {
                // super.tryParse fills obj. Any answer that is a JSON object becomes SUCCESS,
                // including one that carries errcode, so the listener has to check the fields.
                super.tryParse(json);
                if (obj != null) {
                    setCode(SUCCESS);
                }
            }
        }, listener);
        // Built outside add, so it carries the tag that cancelling needs but no referer header.
        request.setTag(mTag);
        HttpUtil.addRequest(request);
    }

    void requestPhoneRegistLogin(String phone, String authCode, String scene, OnProtocolTaskStringListener listener) {
        add(new LoginStringRequest(RequestLoginUrl.URL_PHONE_REGIST,
                RequestLoginUrl.getPhoneRegistLoginParam(phone, authCode, scene), listener));
    }

    void requestPhoneLogin(String phone, String authCode, String scene, OnProtocolTaskStringListener listener) {
        // Shares URL_AUTH_LOGIN with requestThreeLogin; only the parameters differ.
        add(new LoginStringRequest(RequestLoginUrl.URL_AUTH_LOGIN,
                RequestLoginUrl.getPhoneLoginParam(phone, authCode, scene), listener));
    }

    void requestThreeLogin(String oId, OnProtocolTaskStringListener listener) {
        add(new LoginStringRequest(RequestLoginUrl.URL_AUTH_LOGIN, RequestLoginUrl.getThreeLoginParam(oId), listener));
    }

    void requestToken2Cookie(OnProtocolTaskListener listener) {
        // Takes no caller input; all parameters come from RequestLoginUrl.token2Cookie.
        add(new SportRequest<BaseParser>(RequestLoginUrl.URL_TOKEN2COOKIE, RequestLoginUrl.token2Cookie(),
                new BaseParser(), listener));
    }

    void requestPhoneReportUserInfo(String sub, String phone, String scene, OnProtocolTaskListener listener) {
        // Phone form: the phone goes in the slot where the third-party form puts the open id, and
        // no token is sent.
        add(new SportRequest<BaseParser>(RequestLoginUrl.URL_REPORT_USERINFO_V2,
                RequestLoginUrl.reportUserInfoToServerParam(sub, SportsUserInfo.From.PHONE, null, phone, scene, null, null),
                new UserInfoParser(), listener));
    }

    void requestSMS(String phone, OnProtocolTaskListener listener) {
        add(new SportRequest<BaseParser>(RequestLoginUrl.URL_SMS_SEND_v2, RequestLoginUrl.getSMSParam(phone),
                new BaseParser(), listener));
    }

    void requestThreeReportUserInfo(String sub, SportsUserInfo.From from, String token, String openId,
                                    OnProtocolTaskListener listener) {
        // Third-party form: token and open id are sent and the scene slot stays null;
        // UserInfoParser reads the answer, as in the phone form.
        add(new SportRequest<BaseParser>(RequestLoginUrl.URL_REPORT_USERINFO_V2,
                RequestLoginUrl.reportUserInfoToServerParam(sub, from, token, openId, null, null, null),
                new UserInfoParser(), listener));
    }
}
