/*
 * Handles the page's "request" action, which posts a vote for the signed-in user and hands the
 * reply back to the page. doAction reads the callback name and the vote fields into instance
 * fields, then calls AccountUtils.login, and doSendRequest runs only from that listener's
 * onComplete. doSendRequest builds a signed query string with dealGetURL, sends pollId, voteId and
 * formData as parameters, and passes the reply to the listener inside a Bundle. The fields are
 * shared between doAction and the later asynchronous reply, so the reply's callback and voteId are
 * whatever the instance held when the response arrived.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.utils.AppUtils;

import com.android.volley.Response;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.base.encode.MD5;
import com.dravenix.annotation.JSAction;
import com.lorlator.toast.SportsToast;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发起请求
 */
@JSAction(action = "request")
public class MethodRequest extends BaseAction {

    /**
     * Name of the page callback. It is copied into the result Bundle so the listener can route the
     * vote result back to the page.
     */
    private String callback;

    /**
     * 投票的ID(配合pollId使用)
     */
    private String voteId;

    /**
     * 投票的ID(配合voteId使用)
     */
    private String pollId;

    /**
     * Sent as the "formData" parameter. If the nested object has no such key, optString leaves it
     * as an empty string.
     */
    private String formdata;

    @Override
    public boolean doAction(final Context context, JSONObject object, final OnJSActionCallbackListener listener) {
        // The outer "data" object is required: without it nothing is read and false tells the
        // caller the action was not handled.
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return false;
        }
        callback = object.optString("callback");
        JSONObject d = data.optJSONObject("data");
        // When the inner "data" object is missing, voteId, pollId and formdata keep whatever this
        // instance held before.
        if (d != null) {
            voteId = d.optString("voteId");
            pollId = d.optString("pollId");
            formdata = d.optString("formdata");
        }
        // With no listener there is nowhere to deliver the result, so login is not started and
        // false is returned.
        if (listener != null) {
            AccountUtils.login(context, new LoginListener() {
                @Override
                public void onComplete() {
                    doSendRequest(context, listener);
                }

                @Override
                public void onCancel() {
                }
            });
            // True only means the login flow was started. The request itself is sent later, and
            // only if login completes; a cancelled login sends nothing.
            return true;
        }
        return false;
    }

    private void doSendRequest(Context context, final OnJSActionCallbackListener listener) {
        // A LinkedHashMap keeps insertion order, so the query string lists from, weiboUid,
        // userUid, then urlSign and rand, in that order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("from", AppUtils.getFromCode(context));
        map.put("weiboUid", AccountUtils.getUid());
        map.put("userUid", AccountUtils.getUid());
        String url = "http://test.newsapi.portal.example/?resource=vote/post";
        String urlSign = "59";
        String finalUrl = dealGetURL(url, map);
        // The signed string is the URL carrying only the first three parameters, joined with the
        // fixed value and the key by underscores, then lowercased.
        urlSign = MD5.EncoderByMD5(finalUrl + "_" + urlSign + "_" + "YOUR_SIGN_KEY").toLowerCase();
        // The sign is the digest's last five characters followed by its first five. For a digest
        // starting "abcde" and ending "vwxyz" it is "vwxyzabcde". The digest must be at least five
        // characters long.
        map.put("urlSign", urlSign.substring(urlSign.length() - 5) + urlSign.substring(0, 5));
        map.put("rand", "59");
        // The URL is rebuilt from the base so the final query holds urlSign and rand, while the
        // signed string did not.
        finalUrl = dealGetURL("http://test.newsapi.portal.example/?resource=vote/post", map);
        ObneRen.with()
                .url(finalUrl)
                .header("Referer", "http://saga.sports.portal-cn.example")
                .cookies(SportsUserInfo.getInstance().getCookies(".portal.example"))
                .param("pollId", pollId)
                .param("voteId", voteId)
                .param("formData", formdata)
                .parser(new StringParser())
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty reply, or no listener, only shows the already-voted toast, and
                        // no Bundle is sent to the page.
                        if (listener == null || TextUtils.isEmpty(response)) {
                            SportsToast.showToast("您已参与过投票");
                        } else {
                            // 需要增加voteid 和 uid
                            int last = response.indexOf("{", 1);
                            // indexOf starts at 1, so the fields go after the second opening
                            // brace. For {"result":{"status":0}} the brace at index 10 is used,
                            // giving {"result":{"voteId":"v","uid":"u","status":0}}. With no such
                            // brace the reply is passed on unchanged.
                            if (last > 0) {
                                response = response.substring(0, last + 1) + "\"voteId\":\"" + voteId + "\", \"uid\":\""
                                        + AccountUtils.getUid() + "\"," + response.substring(last + 1);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "request");
                            bundle.putString("callback", callback);
                            bundle.putString("vote_request_result", response);
                            listener.jsActionCallback(bundle);
                        }
                    }
                })
                .execute();
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    private static String dealGetURL(String strURL, LinkedHashMap<String, String> param) {
        String res = strURL;
        // Returns the URL unchanged when it is empty, does not start with "http", or there are no
        // parameters.
        if (TextUtils.isEmpty(strURL) || !strURL.startsWith("http") || param == null || param.size() <= 0) {
            return res;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(strURL);
        // isFirst controls whether the first pair needs a leading "&". It is true only when the
        // URL had no "?" (one is added) or already ends with "?". A URL with a query, such as
        // ...?resource=vote/post, gets "&" before every pair.
        boolean isFirst = false;
        if (!strURL.contains("?")) {
            isFirst = true;
            builder.append("?");
        }

        if (strURL.endsWith("?")) {
            isFirst = true;
        }

        // Keys and values are appended exactly as given, in map order.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (isFirst) {
                isFirst = false;
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            } else {
                builder.append("&");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            }
        }
        res = builder.toString();
        return res;
    }
}
