/*
 * Sends follow, unfollow, block and unblock requests for a user id and reports each outcome
 * through a one-method callback. Every public method runs the same steps: it returns silently if
 * the context or callback is null, reports failure at once for an empty uid, asks
 * AccountUtils.login for a session, and only when login completes issues a POST carrying session
 * cookies, a Referer header and the uid. The response text is parsed into a Status, and a fixed
 * success text, the server's message or a generic failure text goes to the callback. Only follow
 * and unfollow also post a FollowStateChangedEvent on the default EventBus after success.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.event.FollowStateChangedEvent;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.lorlator.http.Status;

import org.greenrobot.eventbus.EventBus;

/**
 * 超话个人主页，微博关注 / 取关 / 拉黑 / 解除拉黑
 */
public class WeiboRelationUtil {

    /**
     * Called with true and a fixed confirmation, or false with either the server's message or a
     * generic failure text.
     */
    public interface FollowCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * A null context or callback returns without any callback; a null or empty uid fails
     * immediately with no network request.
     */
    public static void follow(Context context, String uid, FollowCallback callback) {
        if (context == null || callback == null) {
            return ;
        }

        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return ;
        }

        // The request is built only inside onComplete, so it is sent after login finishes; if
        // login is cancelled, onCancel does nothing and the callback is never called.
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                // Unlike the other three calls, follow sends only the SUB cookie, read from
                // AccountUtils rather than SportsCookiesUtil.
                ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix + "api.portal.example/api/weibo/firend")
                        .method(Request.Method.POST)
                        .cookie("SUB", AccountUtils.getSubToken())
                        .header("Referer", "http://api.portal.example")
                        .param("uid", uid)
                        .parser(new StringParser())
                        .error(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any transport or HTTP error gives the generic failure text; the
                                // VolleyError details are not passed on.
                                callback.onResult(false, "操作失败");
                            }
                        })
                        .success(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Status status = Status.parse(response);
                                // A response that fails to parse, or parses without a result,
                                // counts as failure; isSuccess is consulted only after both checks
                                // pass.
                                if (status != null && status.result != null) {
                                    if (status.isSuccess()) {
                                        callback.onResult(true, "关注成功");
                                        // Posted only on success and only after the callback has
                                        // returned.
                                        EventBus.getDefault().post(new FollowStateChangedEvent());
                                    } else {
                                        // The server's msg is shown when present; a null or empty
                                        // msg falls back to the generic failure text.
                                        if (TextUtils.isEmpty(status.msg)) {
                                            callback.onResult(false, "操作失败");
                                        } else {
                                            callback.onResult(false, status.msg);
                                        }
                                    }
                                } else {
                                    callback.onResult(false, "操作失败");
                                }
                            }
                        })
                        .execute();

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same contract as FollowCallback, with its own fixed success text for unfollowing.
     */
    public interface UnfollowCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * Same guards, login step and response handling as follow, against a different endpoint.
     */
    public static void unfollow(Context context, String uid, UnfollowCallback callback) {
        if (context == null || callback == null) {
            return ;
        }

        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return ;
        }

        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                // Sends SUB and SUBP tokens read for the same cookie domain that is also passed as
                // sso_domain, unlike follow's single cookie.
                ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix + "api.portal.example/api/weibo/fs_destroy")
                        .method(Request.Method.POST)
                        .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                        .cookie("SUBP", SportsCookiesUtil.getSubPToken(".portal.example"))
                        .cookie("sso_domain", ".portal.example")
                        .header("Referer", "http://api.portal.example")
                        .param("uid", uid)
                        .parser(new StringParser())
                        .error(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                callback.onResult(false, "操作失败");
                            }
                        })
                        .success(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Status status = Status.parse(response);
                                // Null Status or missing result is treated like a network failure,
                                // with the generic text.
                                if (status != null && status.result != null) {
                                    if (status.isSuccess()) {
                                        callback.onResult(true, "取关成功");
                                        // As in follow, a successful unfollow notifies
                                        // FollowStateChangedEvent subscribers after the callback.
                                        EventBus.getDefault().post(new FollowStateChangedEvent());
                                    } else {
                                        if (TextUtils.isEmpty(status.msg)) {
                                            callback.onResult(false, "操作失败");
                                        } else {
                                            callback.onResult(false, status.msg);
                                        }
                                    }
                                } else {
                                    callback.onResult(false, "操作失败");
                                }
                            }
                        }).execute();
            }

            // Cancelling login leaves the callback uncalled, so a caller waiting on it gets no
            // result.
            @Override
            public void onCancel() {

            }
        });
    }

    public interface UnblockCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * Same guards, cookies and parsing as unfollow; it differs only in the endpoint and in posting
     * no event.
     */
    public static void unblock(Context context, String uid, UnblockCallback callback) {
        if (context == null || callback == null) {
            return ;
        }

        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return ;
        }

        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix + "api.portal.example/api/weibo/unblock")
                        .method(Request.Method.POST)
                        .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                        .cookie("SUBP", SportsCookiesUtil.getSubPToken(".portal.example"))
                        .cookie("sso_domain", ".portal.example")
                        .header("Referer", "http://api.portal.example")
                        .param("uid", uid)
                        .parser(new StringParser())
                        .error(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                callback.onResult(false, "操作失败");
                            }
                        })
                        .success(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Status status = Status.parse(response);
                                if (status != null && status.result != null) {
                                    if (status.isSuccess()) {
                                        // No FollowStateChangedEvent is posted, so its subscribers
                                        // hear nothing about unblocking.
                                        callback.onResult(true, "已解除");
                                    } else {
                                        if (TextUtils.isEmpty(status.msg)) {
                                            callback.onResult(false, "操作失败");
                                        } else {
                                            // The server's own message is passed through whenever
                                            // it is non-empty.
                                            callback.onResult(false, status.msg);
                                        }
                                    }
                                } else {
                                    callback.onResult(false, "操作失败");
                                }
                            }
                        }).execute();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public interface BlockCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * Mirror of unblock against the block endpoint; an empty uid fails before login is attempted.
     */
    public static void block(Context context, String uid, BlockCallback callback) {
        if (context == null || callback == null) {
            return ;
        }

        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, "操作失败");
            return ;
        }
        // The network call waits on login; the uid and callback are captured by the anonymous
        // listener for use after it completes.
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix + "api.portal.example/api/weibo/block")
                        .method(Request.Method.POST)
                        .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                        .cookie("SUBP", SportsCookiesUtil.getSubPToken(".portal.example"))
                        .cookie("sso_domain", ".portal.example")
                        .header("Referer", "http://api.portal.example")
                        .param("uid", uid)
                        .parser(new StringParser())
                        .error(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network errors report failure without retrying.
                                callback.onResult(false, "操作失败");
                            }
                        })
                        .success(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Status status = Status.parse(response);
                                if (status != null && status.result != null) {
                                    if (status.isSuccess()) {
                                        // As with unblock, a successful block posts no event; only
                                        // the callback learns of it.
                                        callback.onResult(true, "已拉黑");
                                    } else {
                                        if (TextUtils.isEmpty(status.msg)) {
                                            callback.onResult(false, "操作失败");
                                        } else {
                                            callback.onResult(false, status.msg);
                                        }
                                    }
                                } else {
                                    callback.onResult(false, "操作失败");
                                }
                            }
                        }).execute();
            }

            // Nothing happens on a cancelled login, so no outcome is reported for this block
            // request.
            @Override
            public void onCancel() {

            }
        });
    }
}
