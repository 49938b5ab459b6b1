/*
 * Wraps four like and unlike actions for comments and attitudes behind one callback shape. Each
 * static method first runs AccountUtils.login. When login completes, it checks the id and then
 * posts a form request carrying the SUB and SUBP cookies and a Referer header. The raw response
 * body goes through ApiResponse.parseJson, and the outcome is handed to ActionCallback. Only the
 * two like actions report an integration reward after success. No state is kept between calls, so
 * any number of actions can be in flight at once.
 */
package cn.com.galvevio.sports.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiResponse;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObnerenUtils;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;

/**
 * 对微博评论、微博有态度的点赞、取消赞操作进行统一
 */

public class WeiboActionHelper {

    /**
     *
     * 对微博评论的点赞
     * @param context 上下文
     * @param objectId objectId commentId
     * @param callback 回调方法
     *
     */
    public static void likeComment(Context context,String objectId,ActionCallback callback) {
        // The request is built only inside onComplete, so the cookie tokens below are read after
        // login has finished, not when likeComment is called.
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                // An empty or null id reports (false, "") and sends no request.
                if (TextUtils.isEmpty(objectId)) {
                    if (callback != null) {
                        callback.onResult(false, "");
                    }
                    return;
                }
                RequestBuilder build = ObnerenUtils.newBatch();
                build.setMethod(Request.Method.POST);
                // The endpoint is DevelopOptionsFragment.httpDomainPrefix followed by a fixed
                // path, so the prefix in effect at send time decides the host.
                build.setUrl(DevelopOptionsFragment.httpDomainPrefix + "service.example/api/weibo/likes_update");
                build.addHeader("Referer", "http://portal.example");
                build.addCookie("SUB", SportsCookiesUtil.getSubToken(""));
                build.addCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
                // The comment is identified by object_id, with object_type fixed to comment.
                build.addParam("object_id", objectId);
                build.addParam("object_type", "comment");
                // StringParser hands the raw body to onResponse, where ApiResponse.parseJson
                // interprets it.
                build.setResponseParser(new StringParser());
                build.setListener(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // With no callback the response is ignored entirely, which also skips the
                        // reward report below; the request itself is still sent.
                        if (callback == null) {
                            return;
                        }
                        // Outcome mapping: a parsed body with result set and isSuccess gives
                        // (true, ""); a failed one gives (false, msg), or (false, "") when msg is
                        // empty; an unparsable body or a missing result gives (false, "").
                        ApiResponse result = ApiResponse.parseJson(response);
                        if (result != null && result.result != null) {
                            if (result.isSuccess()) {
                                // The reward report runs after the callback and only on success,
                                // so a failed like never reports.
                                callback.onResult(true, "");
                                //积分上报
                                IntegrationRewardHelper.reportAction(6, "", "积分上报失败");
                            } else {
                                if(TextUtils.isEmpty(result.msg)) {
                                    callback.onResult(false, "");
                                }else{
                                    callback.onResult(false,result.msg);
                                }
                            }
                        } else {
                            callback.onResult(false, "");
                        }
                    }
                });
                build.setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback == null) {
                            return;
                        }
                        // Network and HTTP failures pass VolleyError.getMessage(), which may be
                        // null.
                        callback.onResult(false, error.getMessage());
                    }
                });
                build.sendRequest();
            }

            // A cancelled login ends the action here, and the callback is not invoked.
            @Override
            public void onCancel() {

            }

        });
    }

    /**
     *
     * 微博（非评论）的点赞
     * @param context 上下文
     * @param objectId objectId commentId
     * @param callback 回调方法
     *
     */
    public static void likeAttitude(Context context, String objectId,ActionCallback callback)
    {
        // Same login, id check and result mapping as likeComment, sent to the attitudes endpoint.
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                if (TextUtils.isEmpty(objectId)) {
                    if (callback != null) {
                        callback.onResult(false, "");
                    }
                    return;
                }
                RequestBuilder build = ObnerenUtils.newBatch();
                build.setMethod(Request.Method.POST);
                // The attitude endpoint receives no object_type parameter, unlike the comment
                // endpoints.
                build.setUrl(DevelopOptionsFragment.httpDomainPrefix + "service.example/api/weibo/attitudes");
                build.addHeader("Referer", "http://portal.example");
                build.addCookie("SUB", SportsCookiesUtil.getSubToken(""));
                build.addCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
                build.addParam("", objectId);
                build.setResponseParser(new StringParser());
                build.setListener(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (callback == null) {
                            return;
                        }
                        ApiResponse result = ApiResponse.parseJson(response);
                        if (result != null && result.result != null) {
                            // Success reports the same integration reward action as a comment
                            // like, after the callback has run.
                            if (result.isSuccess()) {
                                callback.onResult(true, "");
                                //积分上报
                                IntegrationRewardHelper.reportAction(6, "", "积分上报失败");
                            } else {
                                if(TextUtils.isEmpty(result.msg)) {
                                    callback.onResult(false, "");
                                }else{
                                    callback.onResult(false,result.msg);
                                }
                            }
                        } else {
                            // A body that does not parse, or has no result, is treated as a
                            // failure with an empty message.
                            callback.onResult(false, "");
                        }
                    }
                });

                build.setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback == null) {
                            return;
                        }
                        // The same error path as likeComment: the callback gets false and the
                        // Volley message.
                        callback.onResult(false, error.getMessage());
                    }
                });
                build.sendRequest();

            }

            // As with likeComment, cancelling login leaves the caller without any result.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     *
     * 对微博评论的取消赞
     * @param context 上下文
     * @param objectId objectId commentId
     * @param callback 回调方法
     *
     */
    public static void unlikeComment(Context context, String objectId,ActionCallback callback)
    {

        // Same flow as likeComment, with the same object_id and object_type parameters, posted to
        // likes_destroy.
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                // The id is checked after login, so an empty id still triggers the login prompt
                // before failing.
                if (TextUtils.isEmpty(objectId)) {
                    if (callback != null) {
                        callback.onResult(false, "");
                    }
                    return;
                }
                RequestBuilder build = ObnerenUtils.newBatch();
                build.setMethod(Request.Method.POST);
                // The only request difference from likeComment is this endpoint path.
                build.setUrl(DevelopOptionsFragment.httpDomainPrefix + "service.example/api/weibo/likes_destroy");
                build.addHeader("Referer", "http://portal.example");
                build.addCookie("SUB", SportsCookiesUtil.getSubToken(""));
                build.addCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
                build.addParam("object_id", objectId);
                build.addParam("object_type", "comment");
                build.setResponseParser(new StringParser());
                build.setListener(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (callback == null) {
                            return;
                        }
                        ApiResponse result = ApiResponse.parseJson(response);
                        if (result != null && result.result != null) {
                            if (result.isSuccess()) {
                                // Removing a like reports success without any reward call.
                                callback.onResult(true, "");
                            } else {
                                if(TextUtils.isEmpty(result.msg)) {
                                    callback.onResult(false, "");
                                }else{
                                    callback.onResult(false,result.msg);
                                }
                            }
                        } else {
                            callback.onResult(false, "");
                        }
                    }
                });
                build.setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback == null) {
                            return;
                        }
                        // A null message is passed through unchanged.
                        callback.onResult(false, error.getMessage());
                    }
                });
                build.sendRequest();

            }

            // No result is delivered when login is cancelled.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     *
     * 微博（非评论）的取消点赞
     * @param context 上下文
     * @param objectId objectId commentId
     * @param callback 回调方法
     *
     */
    public static void unlikeAttitude(Context context,String objectId,ActionCallback callback)
    {
        // Same flow as likeAttitude, posted to attitudes_destroy.
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                if (TextUtils.isEmpty(objectId)) {
                    if (callback != null) {
                        callback.onResult(false, "");
                    }
                    return;
                }
                RequestBuilder build = ObnerenUtils.newBatch();
                build.setMethod(Request.Method.POST);
                // The only request difference from likeAttitude is this endpoint path.
                build.setUrl(DevelopOptionsFragment.httpDomainPrefix + "service.example/api/weibo/attitudes_destroy");
                build.addHeader("Referer", "http://portal.example");
                build.addCookie("SUB", SportsCookiesUtil.getSubToken(""));
                build.addCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
                build.addParam("", objectId);
                build.setResponseParser(new StringParser());
                build.setListener(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (callback == null) {
                            return;
                        }
                        ApiResponse result = ApiResponse.parseJson(response);
                        if (result != null && result.result != null) {
                            if (result.isSuccess()) {
                                // As in unlikeComment, success here makes no reward report.
                                callback.onResult(true, "");
                            } else {
                                if(TextUtils.isEmpty(result.msg)) {
                                    callback.onResult(false, "");
                                }else{
                                    callback.onResult(false,result.msg);
                                }
                            }
                        } else {
                            callback.onResult(false, "");
                        }
                    }
                });
                build.setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback == null) {
                            return;
                        }
                        // Error handling matches the other three actions.
                        callback.onResult(false, error.getMessage());
                    }
                });
                build.sendRequest();
            }

            // A cancelled login again produces no callback.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Receives every delivered outcome: true with an empty message, or false with the server's
     * msg, an empty string, or a VolleyError message that may be null.
     */
    public  interface ActionCallback{
        void onResult(boolean success, String msg);
    }
}
