/*
 * Sends like and unlike requests for a post or a comment, and all four methods follow one flow.
 * LorlaTor.gotoLogin is called first, and the request is built only inside loginCompleted, so
 * nothing is sent until login completes. An empty id reports failure without a network call.
 * Otherwise a POST goes through the SDKVolley builder with StringParser, Status.parse reads the
 * reply, and the outcome reaches OnWeiBoPraiseListener as a success flag plus a message.
 * Successful likes, but not unlikes, also trigger LorlaTor.doSDKExtraAction.
 */
package com.lorlator.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.parser.StringParser;
import com.lorlator.LorlaTor;
import com.lorlator.http.SDKVolley;
import com.lorlator.http.Status;
import com.lorlator.imp.OnLoginCompletedListener;

/**
 * <pre>
 *     desc  : 有关微博点赞的工具类
 * </pre>
 */
public class WeiBoPraiseTool {
	/**
	 * 点赞动作的回调
	 */
	public interface OnWeiBoPraiseListener {
		/**
		 * 回调点赞动作
		 *
		 * @param success 是否成功
		 * @param text 提示文本
         */
		void weiBoPraise(boolean success, String text);
	}

	/**
	 * @param wid         微博id
	 */
	public static void doWeiBoPraise(final Context mContext, final String wid, final OnWeiBoPraiseListener listener) {
		// All the work happens in the login callback, so the id check and the request run only
		// after login completes.
		LorlaTor.gotoLogin(new OnLoginCompletedListener() {
			@Override
			public void loginCompleted(Context mContext) {
				// An empty or null id ends here with a failure callback, and no request is sent.
				if (TextUtils.isEmpty(wid)) {
					if (listener != null) listener.weiBoPraise(false, "操作失败");
					return;
				}

				// The id is sent as the form parameter "id", and the response body reaches
				// onResponse as a raw String for Status.parse.
				SDKVolley.with()
					.method(Request.Method.POST)
					.url("http://api.example/api/weibo/attitudes")
					.param("id", wid)
					.parser(new StringParser())
					.success(new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// With a null listener the request still runs; only the reporting is
							// skipped.
							if (listener == null) return;
							Status status = Status.parse(response);
							// A reply that cannot be parsed, or that parses without a result, is
							// reported as a generic failure.
							if (status == null || status.result == null) {
								listener.weiBoPraise(false, "操作失败");
								return;
							}
							if (status.isSuccess()) {
								listener.weiBoPraise(true, "点赞成功");
								// Runs after the listener has been told of success, and only for a
								// like, not for the matching unlike.
								LorlaTor.doSDKExtraAction("INTEGRATION_FOR_WEIBO_PRAISE", null);
							} else {
								// When the server gives no message, a fixed failure text is used
								// instead.
								if (TextUtils.isEmpty(status.msg)) {
									listener.weiBoPraise(false, "操作失败");
								} else {
									listener.weiBoPraise(false, status.msg);
								}
							}
						}
					})
					.error(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (listener == null) return;
							// Network and transport errors pass the VolleyError message straight
							// to the listener with success false.
							listener.weiBoPraise(false, error.getMessage());
						}
					})
					.execute();
			}

			@Override
			public void loginFailed(Context mContext) {
			}
		});
	}

	/**
	 * @param wid         微博id
	 */
	public static void unWeiBoPraise(final Context mContext, final String wid, final OnWeiBoPraiseListener listener) {
		// Mirrors doWeiBoPraise step for step, but uses a different endpoint and does not fire
		// doSDKExtraAction on success.
		LorlaTor.gotoLogin(new OnLoginCompletedListener() {
			@Override
			public void loginCompleted(Context mContext) {
				if (TextUtils.isEmpty(wid)) {
					if (listener != null) listener.weiBoPraise(false, "操作失败");
					return;
				}

				SDKVolley.with()
					.method(Request.Method.POST)
					.url("http://api.example/api/weibo/attitudes_destroy")
					.param("id", wid)
					.parser(new StringParser())
					.success(new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							if (listener == null) return;
							Status status = Status.parse(response);
							if (status == null || status.result == null) {
								listener.weiBoPraise(false, "操作失败");
								return;
							}
							if (status.isSuccess()) {
								// The success text here differs from the one used when a post is
								// liked.
								listener.weiBoPraise(true, "操作成功");
							} else {
								if (TextUtils.isEmpty(status.msg)) {
									listener.weiBoPraise(false, "操作失败");
								} else {
									listener.weiBoPraise(false, status.msg);
								}
							}
						}
					})
					.error(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (listener == null) return;
							listener.weiBoPraise(false, error.getMessage());
						}
					})
					.execute();
			}

			@Override
			public void loginFailed(Context mContext) {
			}
		});
	}

	/**
	 * @param comment_id  评论id
	 */
	public static void doWeiBoCommentPraise(final Context mContext, final String comment_id, final OnWeiBoPraiseListener listener) {
		// Follows the same login-gated flow, but targets a comment instead of a post.
		LorlaTor.gotoLogin(new OnLoginCompletedListener() {
			@Override
			public void loginCompleted(Context mContext) {
				if (TextUtils.isEmpty(comment_id)) {
					if (listener != null) listener.weiBoPraise(false, "操作失败");
					return;
				}

				// Comments are addressed by object_id together with object_type "comment", whereas
				// the post calls send only id.
				SDKVolley.with()
					.method(Request.Method.POST)
					.url("http://api.example/api/weibo/likes_update")
					.param("object_id", comment_id)
					.param("object_type", "comment")
					.parser(new StringParser())
					.success(new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							if (listener == null) return;
							Status status = Status.parse(response);
							if (status == null || status.result == null) {
								listener.weiBoPraise(false, "操作失败");
								return;
							}
							if (status.isSuccess()) {
								listener.weiBoPraise(true, "操作成功");
								// As with a post like, the extra SDK action fires only on success.
								LorlaTor.doSDKExtraAction("INTEGRATION_FOR_WEIBO_PRAISE", null);
							} else {
								if (TextUtils.isEmpty(status.msg)) {
									listener.weiBoPraise(false, "操作失败");
								} else {
									listener.weiBoPraise(false, status.msg);
								}
							}
						}
					})
					.error(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (listener == null) return;
							listener.weiBoPraise(false, error.getMessage());
						}
					})
					.execute();
			}

			@Override
			public void loginFailed(Context mContext) {
			}
		});
	}

	/**
	 * @param comment_id  评论id
	 */
	public static void unWeiBoCommentPraise(final Context mContext, final String comment_id, final OnWeiBoPraiseListener listener) {
		// Reverses doWeiBoCommentPraise against a different endpoint with the same parameters, and
		// fires no extra SDK action.
		LorlaTor.gotoLogin(new OnLoginCompletedListener() {
			@Override
			public void loginCompleted(Context mContext) {
				if (TextUtils.isEmpty(comment_id)) {
					if (listener != null) listener.weiBoPraise(false, "操作失败");
					return;
				}

				SDKVolley.with()
					.method(Request.Method.POST)
					.url("http://api.example/api/weibo/likes_destroy")
					.param("object_id", comment_id)
					.param("object_type", "comment")
					.parser(new StringParser())
					.success(new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							if (listener == null) return;
							Status status = Status.parse(response);
							if (status == null || status.result == null) {
								listener.weiBoPraise(false, "操作失败");
								return;
							}
							if (status.isSuccess()) {
								listener.weiBoPraise(true, "操作成功");
							} else {
								if (TextUtils.isEmpty(status.msg)) {
									listener.weiBoPraise(false, "操作失败");
								} else {
									listener.weiBoPraise(false, status.msg);
								}
							}
						}
					})
					.error(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (listener == null) return;
							// Same error handling as the other three methods: the VolleyError
							// message is forwarded with success false.
							listener.weiBoPraise(false, error.getMessage());
						}
					})
					.execute();
			}

			@Override
			public void loginFailed(Context mContext) {
			}
		});
	}
}
