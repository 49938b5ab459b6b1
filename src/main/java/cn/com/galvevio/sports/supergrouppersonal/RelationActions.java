/*
 * Static helpers that follow, unfollow, block or unblock a user by uid and report the outcome
 * through a per-operation callback that carries a success flag and a message. Each method checks
 * its arguments, then calls AccountUtils.login, and only when login completes does it build and
 * send a POST with the uid as a parameter plus session cookies and a Referer header. The string
 * response is parsed into an ApiResponse, and a success text, the server's message or a generic
 * failure text goes to the callback. Follow and unfollow also post a FollowChangedEvent on the
 * default EventBus for any subscribers.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiResponse;
import cn.com.galvevio.sports.event.FollowChangedEvent;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields; each call builds its own request and listeners, so nothing is shared between
 * calls here.
 */
public class RelationActions {
    /**
     * A null context or callback returns at once without calling anything. A null or empty uid
     * fails synchronously with the generic failure text, before any login or network work.
     */
    public static void follow(final Context context, final String uid, final FollowCallback callback) {
        if (context == null || callback == null) return;
        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return;
        }

        // The request is built inside onComplete, so it goes out only after login has finished.
        AccountUtils.login(
                context,
                new LoginListener() {
                    @Override
                    public void onComplete() {
                        RequestBuilder builder = ObnerenUtils.newBatch();
                        builder.setUrl(DevelopOptionsFragment.httpDomainPrefix + "api.example/api/weibo/firend");
                        builder.setMethod(Request.Method.POST);
                        // Follow takes its SUB cookie from AccountUtils; the other three
                        // operations read SUB and SUBP from SportsCookiesUtil and add sso_domain.
                        builder.addCookie("SUB", AccountUtils.getSubToken());
                        builder.addHeader("Referer", "http://api.example");
                        builder.addParam("uid", uid);
                        builder.setResponseParser(new StringParser());
                        // Any network or HTTP error maps to the same generic failure text; the
                        // error's details are not passed on.
                        builder.setErrorListener(
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        callback.onResult(false, "操作失败");
                                    }
                                }
                        );
                        builder.setListener(
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // A body that fails to parse, or parses without a result,
                                        // counts as failure before isSuccess is ever checked.
                                        ApiResponse apiResponse = ApiResponse.parseJson(response);
                                        if (apiResponse == null || apiResponse.result == null) {
                                            callback.onResult(false, "操作失败");
                                            return;
                                        }
                                        if (apiResponse.isSuccess()) {
                                            // The callback is told first, and the
                                            // FollowChangedEvent is posted only after it returns,
                                            // and only on success.
                                            callback.onResult(true, "关注成功");
                                            FollowChangedEvent event = new FollowChangedEvent();
                                            EventBus.getDefault().post(event);
                                        } else {
                                            // The server's message is preferred; a null or empty
                                            // msg falls back to the generic failure text. With
                                            // this fallback, msg is never empty on any path.
                                            if (TextUtils.isEmpty(apiResponse.msg)) callback.onResult(false, "操作失败");
                                            else callback.onResult(false, apiResponse.msg);
                                        }
                                    }
                                }
                        );
                        builder.sendRequest();
                    }

                    // Cancelling login does nothing here, so the callback is never called and a
                    // caller waiting on it for cleanup will not get it.
                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * Same guards and login-then-request flow as follow, against the unfollow endpoint; success
     * also posts FollowChangedEvent.
     */
    public static void unfollow(final Context context, final String uid, final UnfollowCallback callback) {
        if (context == null || callback == null) return;
        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return;
        }

        AccountUtils.login(
                context,
                new LoginListener() {
                    @Override
                    public void onComplete() {
                        RequestBuilder builder = ObnerenUtils.newBatch();
                        builder.setUrl(DevelopOptionsFragment.httpDomainPrefix + "api.example/api/weibo/fs_destroy");
                        builder.setMethod(Request.Method.POST);
                        // SUB and SUBP come from the stored cookies for the app's domain, and
                        // sso_domain is added as a third cookie.
                        builder.addCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn"));
                        builder.addCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn"));
                        builder.addCookie("sso_domain", ".example");
                        builder.addHeader("Referer", "http://api.example");
                        builder.addParam("uid", uid);
                        builder.setResponseParser(new StringParser());
                        builder.setErrorListener(
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        callback.onResult(false, "操作失败");
                                    }
                                }
                        );
                        builder.setListener(
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        ApiResponse apiResponse = ApiResponse.parseJson(response);
                                        // An empty or unparsable body gives the generic failure
                                        // even when the HTTP call itself succeeded.
                                        if (apiResponse == null || apiResponse.result == null) {
                                            callback.onResult(false, "操作失败");
                                            return;
                                        }
                                        // Success reports its own text and then posts the same
                                        // event type as follow, so subscribers cannot tell the two
                                        // apart from the event alone.
                                        if (apiResponse.isSuccess()) {
                                            callback.onResult(true, "取关成功");
                                            FollowChangedEvent event = new FollowChangedEvent();
                                            EventBus.getDefault().post(event);
                                        } else {
                                            if (TextUtils.isEmpty(apiResponse.msg)) callback.onResult(false, "操作失败");
                                            else callback.onResult(false, apiResponse.msg);
                                        }
                                    }
                                }
                        );
                        builder.sendRequest();
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * Same guards and flow as follow, against the unblock endpoint. A successful unblock reports
     * success but posts no event, so FollowChangedEvent subscribers are not told.
     */
    public static void unblock(final Context context, final String uid, final UnblockCallback callback) {
        if (context == null || callback == null) return;
        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return;
        }

        AccountUtils.login(
                context,
                new LoginListener() {
                    @Override
                    public void onComplete() {
                        RequestBuilder builder = ObnerenUtils.newBatch();
                        builder.setUrl(DevelopOptionsFragment.httpDomainPrefix + "api.example/api/weibo/unblock");
                        builder.setMethod(Request.Method.POST);
                        builder.addCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn"));
                        builder.addCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn"));
                        builder.addCookie("sso_domain", ".example");
                        builder.addHeader("Referer", "http://api.example");
                        builder.addParam("uid", uid);
                        builder.setResponseParser(new StringParser());
                        builder.setErrorListener(
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        callback.onResult(false, "操作失败");
                                    }
                                }
                        );
                        builder.setListener(
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        ApiResponse apiResponse = ApiResponse.parseJson(response);
                                        if (apiResponse == null || apiResponse.result == null) {
                                            callback.onResult(false, "操作失败");
                                            return;
                                        }
                                        // No event is posted here, unlike follow and unfollow.
                                        if (apiResponse.isSuccess()) {
                                            callback.onResult(true, "已解除");
                                        } else {
                                            if (TextUtils.isEmpty(apiResponse.msg)) callback.onResult(false, "操作失败");
                                            else callback.onResult(false, apiResponse.msg);
                                        }
                                    }
                                }
                        );
                        builder.sendRequest();
                    }

                    // A cancelled login leaves the callback uncalled.
                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * Mirrors unblock against the block endpoint, with the same cookies and failure handling and
     * no event on success.
     */
    public static void block(final Context context, final String uid, final BlockCallback callback) {
        if (context == null || callback == null) return;
        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return;
        }

        AccountUtils.login(
                context,
                new LoginListener() {
                    @Override
                    public void onComplete() {
                        RequestBuilder builder = ObnerenUtils.newBatch();
                        builder.setUrl(DevelopOptionsFragment.httpDomainPrefix + "api.example/api/weibo/block");
                        builder.setMethod(Request.Method.POST);
                        builder.addCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn"));
                        builder.addCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn"));
                        builder.addCookie("sso_domain", ".example");
                        builder.addHeader("Referer", "http://api.example");
                        builder.addParam("uid", uid);
                        builder.setResponseParser(new StringParser());
                        builder.setErrorListener(
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        callback.onResult(false, "操作失败");
                                    }
                                }
                        );
                        builder.setListener(
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        ApiResponse apiResponse = ApiResponse.parseJson(response);
                                        // A null parse result or null result field gives the
                                        // generic failure text.
                                        if (apiResponse == null || apiResponse.result == null) {
                                            callback.onResult(false, "操作失败");
                                            return;
                                        }
                                        // Only the success text differs from unblock; a failure
                                        // uses the server message when it has one.
                                        if (apiResponse.isSuccess()) {
                                            callback.onResult(true, "已拉黑");
                                        } else {
                                            if (TextUtils.isEmpty(apiResponse.msg)) callback.onResult(false, "操作失败");
                                            else callback.onResult(false, apiResponse.msg);
                                        }
                                    }
                                }
                        );
                        builder.sendRequest();
                    }

                    // A cancelled login leaves the callback uncalled here as well.
                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * Four callbacks of the same single-method shape, one per operation, so each call site names
     * the operation it handles. success is true only when the parsed response reported success,
     * and msg is never null or empty on any path shown.
     */
    public interface FollowCallback {
        void onResult(boolean success, String msg);
    }

    public interface UnfollowCallback {
        void onResult(boolean success, String msg);
    }

    public interface UnblockCallback {
        void onResult(boolean success, String msg);
    }

    public interface BlockCallback {
        void onResult(boolean success, String msg);
    }
}
