/*
 * Makes sure the user is logged in, then posts a vote to a news API and passes the server's reply
 * to the page's JS callback. decodeJson pulls the method, and the action, vote, poll and form data
 * from the JSON's data object. executeAction runs a login flow, and only once it completes does
 * doSendRequest build a signed URL, add cookies and the vote parameters, and send the request. The
 * reply is patched with the voteId and the user's uid before it reaches the listener.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Response;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;
import com.base.encode.StringEncoder;
import com.sina.news.article.OnJSActionCallbackListener;

import java.net.HttpCookie;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明: 登录后发起投票请求，并把结果透传给js
 */

public class ActionVoteRequest extends BaseJSAction {
	private String action;
	private String pollId;
	private String formdata;
	private String voteId;
	private String method;

	public static final String VOTE_REQUEST_RESULT = "vote_request_result";

	/**
	 * Overrides the one-argument hook, so the base class still reads isFromBrower afterwards.
	 * Without a data object only method is filled and the other fields stay null.
	 */
	@Override
	protected void decodeJson(JSONObject jo) {
		if (jo != null) {
			method = jo.optString("method");
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				action = data.optString("action");
				voteId = data.optString("voteId");
				pollId = data.optString("pollId");
				formdata = data.optString("formdata");
			}
		}
	}

	@Override
	protected void executeAction(Context context, Object info, OnJSActionCallbackListener listener) {
		AccountUtils.login(context, new LoginListener() {
			@Override
			public void onComplete() {
				doSendRequest(context, listener);
			}

			@Override
			public void onCancel() {
				//取消
			}
		});
	}

	/**
	 * Appends each map entry as key=value, in insertion order and without encoding. A "?" is added
	 * when the URL has none, and the first pair skips the "&" only when the URL ends with "?" or
	 * one was just added. For a base ending in "?resource=vote/post" with entries from=a and
	 * userUid=b, the result ends "?resource=vote/post&from=a&userUid=b". An empty URL, a URL not
	 * starting with "http", or an empty map comes back unchanged.
	 */
	private static String dealGetURL(String url, LinkedHashMap<String, String> map) {
		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			if (map != null && map.size() > 0) {
				StringBuilder sb = new StringBuilder();
				sb.append(url);
				boolean hasAppended = false;
				if (!url.contains("?")) {
					hasAppended = true;
					sb.append("?");
				}
				boolean isFirst = url.endsWith("?") || hasAppended;
				for (Map.Entry<String, String> entry : map.entrySet()) {
					if (isFirst) {
						isFirst = false;
						sb.append(entry.getKey());
						sb.append("=");
						sb.append(entry.getValue());
					} else {
						sb.append("&");
						sb.append(entry.getKey());
						sb.append("=");
						sb.append(entry.getValue());
					}
				}
				return sb.toString();
			}
		}
		return url;
	}

	private void doSendRequest(Context context, OnJSActionCallbackListener listener) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("from", AppUtils.getFromCode(context));
		map.put("weiboUid", AccountUtils.getUid());
		map.put("userUid", AccountUtils.getUid());
		StringBuilder sb = new StringBuilder(dealGetURL("http://test.newsapi.example/?resource=vote/post", map));
		// The signature is the query URL plus a fixed suffix, encoded and lowercased, then
		// rearranged as its last five characters followed by its first five, since the second
		// substring's end works out to 5. For a 12-character value "abcdefghijkl" this gives
		// "hijklabcde".
		String sign = sb.append("_59_SIGN_SALT_PLACEHOLDER").toString();
		sign = StringEncoder.encode(sign);
		sign = sign.toLowerCase();
		String tmp = sign;
		sign = sign.substring(sign.length() - 5, sign.length()) +
				tmp.substring(0, tmp.length() - (sign.length() - 5));
		// urlSign and rand are added after signing, so the final URL carries the three signed
		// entries followed by these two.
		map.put("urlSign", sign);
		map.put("rand", "59");
		String url = dealGetURL("http://test.newsapi.example/?resource=vote/post", map);
		RequestBuilder requestBuilder = ObnerenUtils.newBatch();
		requestBuilder.setUrl(url);
		requestBuilder.addHeader("Referer", "http://saga.sports.example");
		List<HttpCookie> cookie = SportsUserInfo.getInstance().getCookies(".sina.cn");
		requestBuilder.addCookies(cookie);
		requestBuilder.addParam("pollId", pollId);
		requestBuilder.addParam("voteId", voteId);
		requestBuilder.addParam("formData", formdata);
		requestBuilder.setResponseParser(new StringParser());
		requestBuilder.setListener(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (listener != null && !TextUtils.isEmpty(response)) {
					// The search starts at position 1, so a brace at the very start is skipped,
					// and voteId and uid are inserted right after the first brace found after it.
					// For x({"a":1}) the result is x({"voteId":"v", "uid":"u","a":1}). With no
					// such brace the reply passes through unchanged.
					int index = response.indexOf("{", 1);
					if (index > 0) {
						response = response.substring(0, index + 1) + "\"voteId\":\""
								+ voteId + "\", " + "\"uid\":\"" + AccountUtils.getUid() + "\"," +
								response.substring(index + 1);
					}
					Bundle bd = new Bundle();
					bd.putInt("action", 281);
					bd.putString("callback", callbackMethodName);
					bd.putString(VOTE_REQUEST_RESULT, response);
					listener.jsActionCallback(bd);
				} else {
					// An empty reply or a missing listener shows a toast saying the user has
					// already voted, instead of calling back.
					SportsToast.showToast("您已参与过投票");
				}
			}
		});
		requestBuilder.sendRequest();
	}
}
