/*
 * Sends a new Weibo comment or a reply to one, each behind a login gate. The request is built only
 * inside the loginCompleted callback passed to LorlaTor.gotoLogin, after mid and comment have been
 * checked. Both methods POST form parameters through the SDKVolley builder with a StringParser,
 * parse the reply text into a Status, and report the outcome to an optional OnCommentSendListener.
 * Success needs a parsed Status that reports success and carries a result; every other outcome,
 * including a failed login, reaches the listener as false with a short message.
 */
package com.lorlator.comment;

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
 * 微博评论的发送工具：分别用于发送微博评论和回复微博评论
 */
public class CommentTool {

    /**
     * Receives the outcome of one send. result is true only for a successful server reply. message
     * is a fixed text for validation, server and login failures, or the Volley error message on a
     * transport error.
     */
    public interface OnCommentSendListener {
        void commentSendOver(boolean result, String message);
    }

    /**
     * 对微博评论的发送
     */
    public static void sendCommentForWeiBo(Context context,
                                           final String mid,
                                           final String comment,
                                           final OnCommentSendListener listener) {

        // The input checks run inside the callback, so the login step happens even when mid or
        // comment is empty. Those emptiness failures are reported only after login completes.
        LorlaTor.gotoLogin(new OnLoginCompletedListener() {
            @Override
            public void loginCompleted(Context context) {
                // TextUtils.isEmpty treats both null and "" as empty, so either gives a false
                // result with the "mid is null" message.
                if (TextUtils.isEmpty(mid)) {
                    if (null != listener) {
                        listener.commentSendOver(false, "mid is null");
                    }
                    return;
                }

                if (TextUtils.isEmpty(comment)) {
                    if (null != listener) {
                        listener.commentSendOver(false, "comment is null");
                    }
                    return;
                }

                final String url = "https://saga.sports.example/api/weibo/comments_create";
                // Sends comment, mid under the name id, and a fixed object_type of "comment". The
                // StringParser hands the raw reply to onResponse as a String.
                SDKVolley.with()
                        .parser(new StringParser())
                        .method(Request.Method.POST)
                        .url(url)
                        .param("comment", comment)
                        .param("id", mid)
                        .param("object_type", "comment")
                        .success(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Status status = Status.parse(response);
                                // All three conditions are needed: a null status, a non-success
                                // status, or a success without a result each count as failure.
                                if (null != status && status.isSuccess() && status.result != null) {
                                    if (null != listener) {
                                        listener.commentSendOver(true, "操作成功");
                                    }
                                } else {
                                    if (null != listener) {
                                        listener.commentSendOver(false, "操作失败");
                                    }
                                }
                            }
                        }).error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != listener) {
                            // A null error is reported as "unknown" rather than throwing a
                            // NullPointerException while building the message.
                            listener.commentSendOver(false, "操作失败：" + (error == null ? "unknown" : error.getMessage()));
                        }
                    }
                }).execute();
            }


            // When login fails, the listener is called with false.
            @Override
            public void loginFailed(Context context) {
                if (null != listener) {
                    listener.commentSendOver(false, "登录失败");
                }
            }
        });
    }

    /**
     * 对微博评论的回复发送
     */
    public static void sendCommentReplyForWeiBo(Context context,
                                                final String mid,
                                                final String cid,
                                                final String comment,
                                                final OnCommentSendListener listener) {
        // Same flow as sendCommentForWeiBo, but with a different endpoint and with cid sent
        // alongside mid. Only mid and comment are checked for emptiness, so cid goes out as
        // passed.
        LorlaTor.gotoLogin(new OnLoginCompletedListener() {

            @Override
            public void loginCompleted(Context context) {
                if (TextUtils.isEmpty(mid)) {
                    if (null != listener) {
                        listener.commentSendOver(false, "mid is null");
                    }
                    return;
                }

                if (TextUtils.isEmpty(comment)) {
                    if (null != listener) {
                        listener.commentSendOver(false, "comment is null");
                    }
                    return;
                }
                final String url = "https://saga.sports.example/api/weibo/comments_reply";

                // Parameter names here are id, cid and comment, with no object_type.
                SDKVolley.with()
                        .parser(new StringParser())
                        .method(Request.Method.POST)
                        .url(url)
                        .param("id", mid)
                        .param("cid", cid)
                        .param("comment", comment)
                        .success(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Status status = Status.parse(response);
                                if (null != status && status.isSuccess() && status.result != null) {
                                    if (null != listener) {
                                        listener.commentSendOver(true, "操作成功");
                                    }
                                } else {
                                    if (null != listener) {
                                        listener.commentSendOver(false, "操作失败");
                                    }
                                }
                            }
                        }).error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != listener) {
                            listener.commentSendOver(false, "操作失败：" + (error == null ? "unknown" : error.getMessage()));
                        }
                    }
                }).execute();
            }

            @Override
            public void loginFailed(Context context) {
                // A failed login is reported as false with the login-failed text, mirroring the
                // new-comment path.
                if (null != listener) {
                    listener.commentSendOver(false, "登录失败");
                }
            }
        });
    }
}
