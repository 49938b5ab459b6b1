/*
 * Builds the signed network requests for the points service. Each method takes scope, kn and
 * secret from its caller, reads the user id and access token from the WeiboModel token, and fills
 * an address template with the scope and the user id. Parameters are collected in order, and then
 * getSignature adds an MD5 digest over them plus scope, user id and secret, so anything added
 * after that call is sent unsigned. Point reports carry the encoded body from getIntegrationBody.
 * Reads go through generateGetRequest, which puts the parameters into the address and sets the
 * shared headers and retry policy.
 */
package cn.com.galvevio.sports.integation;

import com.lorlator.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.request.RequestUrl;
import com.lorlator.SportRequest;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import custom.android.util.Config;
import custom.android.util.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

class IntegrationRequestHelper {
    /**
     * Each template takes the scope first and the user id second, and String.format fills them in
     * that order.
     */
    private static final String POINT_URL = "https://api.rewards.example/v1/scopes/%s/points/%s";
    private static final String STATUS_URL = "https://api.rewards.example/v1/scopes/%s/status/%s";
    private static final String EVENTS_URL = "https://api.rewards.example/v1/scopes/%s/events/%s";
    /** The badge grade address; no file of the tree gives it, so it takes the points service's form. */
    private static final String BADGE_URL = "https://api.rewards.example/v1/scopes/%s/badges/%s";

    /**
     * Posts a points report on the com.lorlator request layer. The address and the body both use
     * the current token's user id, and the request gets a 2000 ms timeout with one retry.
     */
    static Request<BaseParser> postIntegrationData(String scope, String kn, String secret, String ek, String msg, String point, BaseParser parser, OnProtocolTaskListener callBack) {
        String unique_id = WeiboModel.getInstance().getWeiboToken().getUid();
        String url = String.format(POINT_URL, scope, unique_id);
        SportRequest request = new SportRequest(url, getIntegrationBody(scope, kn, secret, ek, msg, point), parser, callBack);
        request.setHeader(getPointHeaders());
        request.setRetryPolicy(new DefaultRetryPolicy(
                2000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }

    /**
     * The same points report on the app's own request layer, for callers whose parser and listener
     * are of that layer.
     */
    static Request<cn.com.galvevio.sports.parser.BaseParser> postIntegrationData(String scope, String kn, String secret, String ek, String msg, String point,
            cn.com.galvevio.sports.parser.BaseParser parser, cn.com.galvevio.sports.inter.OnProtocolTaskListener callBack) {
        String url = String.format(POINT_URL, scope, WeiboModel.getInstance().getWeiboToken().getUid());
        cn.com.galvevio.sports.request.SportRequest request = new cn.com.galvevio.sports.request.SportRequest(url,
                getIntegrationBody(scope, kn, secret, ek, msg, point), parser, callBack);
        // Only the headers are set here; unlike the other overload, no retry policy is applied.
        request.setHeader(getPointHeaders());
        return request;
    }

    /**
     * The signed keys are added in alphabetical order. Inserting scope at index 5 and appending
     * unique_id then keeps the digest input sorted: access_token, device_id, ek, kn, point, scope,
     * timestamp, unique_id.
     */
    private static String getIntegrationBody(String scope, String kn, String secret, String ek, String msg, String point) {
        String unique_id = WeiboModel.getInstance().getWeiboToken().getUid();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));

        parameters.add(new BasicNameValuePair("device_id", Variable.getInstance().getDeviceId()));
        parameters.add(new BasicNameValuePair("ek", ek));
        parameters.add(new BasicNameValuePair("kn", kn));
        parameters.add(new BasicNameValuePair("point", point));
        // Seconds since the epoch, so 1700000123456 ms becomes 1700000123.
        parameters.add(new BasicNameValuePair("timestamp", String.valueOf((int) (System.currentTimeMillis() / 1000))));

        parameters.add(new BasicNameValuePair("signature", getSignature(parameters, 5, scope, unique_id, secret)));
        // msg is added after the signature is computed, so it is sent but not covered by the
        // digest.
        parameters.add(new BasicNameValuePair("msg", msg));
        // The pairs are URL-encoded as UTF-8 in list order, so the body keeps the signing order
        // with msg at the end.
        String requestBody = URLEncodedUtils.format(parameters, "UTF-8");
        return requestBody;
    }

    private static Map<String, String> getPointHeaders() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("referer", "http://api.rewards.example");
        // The device's http.agent property with Mobile appended directly, with no separator.
        header.put("User-Agent", System.getProperty("http.agent") + "Mobile");
        return header;
    }


    /**
     * 体力
     */
    static Request<BaseParser> getIntegrationData(String scope, String kn, String secret, BaseParser parser, OnProtocolTaskListener callBack) {
        return getIntegrationData(POINT_URL, scope, kn, secret, parser, callBack);
    }

    /**
     * A signed request for the user's data at the address that urlFormat gives for the scope and the user.
     */
    private static Request<BaseParser> getIntegrationData(String urlFormat, String scope, String kn, String secret, BaseParser parser, OnProtocolTaskListener callBack) {
        // Signs access_token, kn, scope, timestamp and unique_id; index 2 puts scope between kn
        // and timestamp. The user id is read once here and used for both the address and the
        // signature, so the two match within one call.
        String unique_id = WeiboModel.getInstance().getWeiboToken().getUid();
        String url = String.format(urlFormat, scope, unique_id);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        parameters.add(new BasicNameValuePair("kn", kn));
        parameters.add(new BasicNameValuePair("timestamp", String.valueOf((int) (System.currentTimeMillis() / 1000))));
        parameters.add(new BasicNameValuePair("signature", getSignature(parameters, 2, scope, unique_id, secret)));
        return generateGetRequest(url, parameters, parser, callBack);
    }

    /**
     * The badge grade the user's points have reached.
     */
    static Request<BaseParser> getBadgeData(String scope, String kn, String secret, BaseParser parser, OnProtocolTaskListener callBack) {
        return getIntegrationData(BADGE_URL, scope, kn, secret, parser, callBack);
    }

    /**
     * 体力获取记录接口。
     */
    static Request<BaseParser> getIntegrationRecordData(String scope, String kn, String secret, String timeOffset, BaseParser parser, OnProtocolTaskListener callBack) {
        // Same signed set as getIntegrationData, sent to the events address instead.
        String unique_id = WeiboModel.getInstance().getWeiboToken().getUid();
        String url = String.format(EVENTS_URL, scope, unique_id);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        parameters.add(new BasicNameValuePair("kn", kn));
        parameters.add(new BasicNameValuePair("timestamp", String.valueOf((int) (System.currentTimeMillis() / 1000))));
        parameters.add(new BasicNameValuePair("signature", getSignature(parameters, 2, scope, unique_id, secret)));
        // timeoffset is added after signing, so it is not part of the digest.
        parameters.add(new BasicNameValuePair("timeoffset", timeOffset));
        return generateGetRequest(url, parameters, parser, callBack);
    }

    /**
     * 签到记录接口。
     */
    static Request<BaseParser> getCheckInRecordData(String scope, String kn, String secret, String ek, String timeOffset, IntegrationRecordParser parser, OnProtocolTaskListener callBack) {
        String unique_id = WeiboModel.getInstance().getWeiboToken().getUid();
        String url = String.format(EVENTS_URL, scope, unique_id);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        parameters.add(new BasicNameValuePair("kn", kn));
        parameters.add(new BasicNameValuePair("timestamp", String.valueOf((int) (System.currentTimeMillis() / 1000))));
        parameters.add(new BasicNameValuePair("signature", getSignature(parameters, 2, scope, unique_id, secret)));
        parameters.add(new BasicNameValuePair("timeoffset", timeOffset));
        // Here ek also comes after the signature and goes unsigned, while getCheckInStateData
        // signs it.
        parameters.add(new BasicNameValuePair("ek", ek));
        return generateGetRequest(url, parameters, parser, callBack);
    }

    /**
     * 签到状态接口。
     */
    static Request<BaseParser> getCheckInStateData(String scope, String kn, String secret, String ek, BaseParser parser, OnProtocolTaskListener callBack) {
        String unique_id = WeiboModel.getInstance().getWeiboToken().getUid();
        String url = String.format(STATUS_URL, scope, unique_id);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        parameters.add(new BasicNameValuePair("ek", ek));
        parameters.add(new BasicNameValuePair("kn", kn));
        parameters.add(new BasicNameValuePair("timestamp", String.valueOf((int) (System.currentTimeMillis() / 1000))));
        // With ek in the list, scope is inserted at index 3 so that it follows kn: access_token,
        // ek, kn, scope, timestamp, unique_id.
        parameters.add(new BasicNameValuePair("signature", getSignature(parameters, 3, scope, unique_id, secret)));
        return generateGetRequest(url, parameters, parser, callBack);
    }


    /**
     * 体力，经验模块中通用的签名方法
     */
    private static String getSignature(List<NameValuePair> params, int scopeIndex, String scope, String unique_id, String secret) {
        // Works on a copy so that the caller's list keeps only the parameters that are sent. scope
        // and unique_id enter only the digest, since both already appear in the address.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.addAll(params);
        // scopeIndex must match the caller's list. Adding a parameter before signing shifts the
        // index needed, and a wrong index reorders the digest input and changes the signature.
        parameters.add(scopeIndex, new BasicNameValuePair("scope", scope));
        parameters.add(parameters.size(), new BasicNameValuePair("unique_id", unique_id));
        StringBuffer sb = new StringBuffer();

        // The formatted parameter text is followed directly by the secret, and the MD5 of that
        // whole string is the signature.
        String contents = RequestUrl.formatParams(parameters, false);
        sb.append(contents);
        sb.append(secret);
        Config.d("md5:" + MD5.EncoderByMD5(sb.toString()));
        return MD5.EncoderByMD5(sb.toString());
    }

    private static SportRequest generateGetRequest(String url, List<NameValuePair> parameters, BaseParser parser, OnProtocolTaskListener callBack) {
        // RequestUrl.originFormat combines the address and the parameters into the request URI; no
        // body is attached.
        String uri = RequestUrl.originFormat(url, parameters);
        Map<String, String> header = new HashMap<String, String>();
        // Same headers as getPointHeaders, built here separately.
        header.put("referer", "http://api.rewards.example");
        header.put("User-Agent", System.getProperty("http.agent") + "Mobile");

        SportRequest request = new SportRequest(uri, parser, callBack);
        request.setHeader(header);
        request.setRetryPolicy(new DefaultRetryPolicy(
                2000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }


}
