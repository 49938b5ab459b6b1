/*
 * Sends follow, unfollow and relation requests with the user's SUB cookie and hands the results
 * back through StatusCallback or SubscribeAuthorCallback. The toggle path logs in first, then runs
 * the private toggleSubscribe. Each public toggle variant turns its ToggleResult into its own
 * callback shape. Every successful follow or unfollow posts the local REFRESH_SUB broadcast, which
 * screens receive after they register through registerRefreshReceiver. No state is kept between
 * calls, and sendRefreshBroadcast, the only instance method, reads no fields.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.parser.SubscribeStatusData;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorlator.http.Status;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows and unfollows "kan dian" authors, asks which of a list of authors are followed, and tells
 * the subscription screens to reload through the local "REFRESH_SUB" broadcast.
 * Status "1" is followed, "0" not.
 */
public class SubscribeHelper {

    /**
     * Sent only through LocalBroadcastManager, so it reaches receivers in this process and no
     * other app.
     */
    public static final String ACTION_REFRESH_SUB = "REFRESH_SUB";

    /**
     * The three endpoints are built from DevelopOptionsFragment.httpDomainPrefix once, when the
     * class loads, because they are static finals. A prefix changed later does not reach them
     * within the same process.
     */
    private static final String URL_SUBSCRIBE = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/mp/add";
    private static final String URL_CANCEL_SUBSCRIBE = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/mp/del";
    private static final String URL_RELATION = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/mp/relation";

    /**
     * One toggle: fuid is the author, status the author's current status (the toggle goes to the
     * other one), showToast whether the result is shown.
     */
    public static class SubscribeRequest {
        public String fuid;
        /**
         * Any value but "1", null included, makes the toggle a follow.
         */
        public String status;
        public boolean showToast;
    }

    /**
     * A null context or receiver is ignored silently. LocalBroadcastManager holds the receiver
     * until unregisterRefreshReceiver is called with the same object, so pair the two calls.
     */
    public static void registerRefreshReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_REFRESH_SUB));
    }

    public static void unregisterRefreshReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /** Tells the registered subscription screens to reload. */
    public void sendRefreshBroadcast() {
        // Uses the application context, so it can be sent from a request callback after the
        // calling screen is gone. LocalBroadcastManager delivers it later on the main thread, not
        // inside this call.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent(ACTION_REFRESH_SUB));
    }

    /**
     * Logs in first when needed (a cancelled login calls onCancel), then toggles the follow.
     */
    public static void toggleSubscribeWithLogin(final Context context, final SubscribeRequest request, final Object tag,
                                                final SubscribeAuthorCallback callback) {
        // The request is sent only from onComplete, so nothing goes out before the login step has
        // finished.
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                toggleSubscribe(request, tag, new ToggleResult() {
                    @Override
                    public void onResult(boolean success, String newStatus, String msg) {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            // onStatusChanged runs before onSuccess, so the caller already holds
                            // the new status when it handles the message. A failure calls only
                            // onFailure, and the status callback is skipped.
                            callback.onStatusChanged(newStatus);
                            callback.onSuccess(msg);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * As above; the answer maps the author to the new status, or is null when the toggle failed.
     * A cancelled login gives no answer.
     */
    public static void toggleSubscribeWithLogin(final Context context, final SubscribeRequest request, final Object tag,
                                                final StatusCallback callback) {
        AccountUtils.login(context, new LoginListener() {
            @Override
            public void onComplete() {
                toggleSubscribe(request, tag, new ToggleResult() {
                    @Override
                    public void onResult(boolean success, String newStatus, String msg) {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            // Builds a one-entry map keyed by the toggled uid. For example, fuid
                            // "42" with old status "0" answers {"42":"1"} after success.
                            Map<String, String> map = new HashMap<>();
                            map.put(request.fuid, newStatus);
                            callback.onResult(map);
                        } else {
                            callback.onResult(null);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Follows every author in uids in one request; the answer maps each to "1", or is null when
     * the request failed. An empty list sends nothing.
     */
    public static void subscribeUidList(Context context, final List<String> uids, Object tag, final StatusCallback callback) {
        // The callback is not called here either, so a caller that waits for an answer gets none.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        // All uids go into one fuids parameter joined by commas, so [a, b] is sent as "a,b".
        ObneRen.with().url(URL_SUBSCRIBE)
                .method(Request.Method.POST)
                .cookie("SUB", AccountUtils.getSubToken())
                .param("fuids", TextUtils.join(",", uids))
                .tag(tag)
                .parser(new StringParser())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                })
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success needs a parsed Status that reports success. A body that cannot
                        // be parsed counts as failure.
                        Status status = Status.parse(response);
                        boolean success = status != null && status.isSuccess();
                        if (success) {
                            // The broadcast goes out before the callback check, so screens reload
                            // even when no callback was given.
                            new SubscribeHelper().sendRefreshBroadcast();
                        }
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            Map<String, String> map = new HashMap<>();
                            for (String uid : uids) {
                                // Every requested uid is marked "1", because the answer is read
                                // only for its overall status and not per uid.
                                map.put(uid, "1");
                            }
                            callback.onResult(map);
                        } else {
                            callback.onResult(null);
                        }
                    }
                })
                .execute();
    }

    /**
     * Asks the follow status of the comma-joined uids; the answer is null when the request failed.
     */
    public static void fetchSubscribeStatus(String uids, Context context, final StatusCallback callback) {
        // The uids string is sent as given, so callers join the uids with commas themselves.
        ObneRen.with().url(URL_RELATION)
                .cookie("SUB", AccountUtils.getSubToken())
                .param("sign_no", "2")
                .param("fuids", uids)
                .tag(context)
                .parser(new SubscribeStatusData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                })
                .success(new Response.Listener<SubscribeStatusData>() {
                    @Override
                    public void onResponse(SubscribeStatusData response) {
                        if (callback != null) {
                            // response.data is passed on as it is, so a missing data map reaches
                            // the callback as null, the same as a failure.
                            callback.onResult(response == null ? null : response.data);
                        }
                    }
                })
                .execute();
    }

    /** Writes the answered status into each item whose uid the answer holds. */
    public static void markSubscribed(Map<String, String> uidStatusMap, List<SubscribeAuthorItemBean> items) {
        if (uidStatusMap == null || items == null) {
            return;
        }
        for (SubscribeAuthorItemBean item : items) {
            // Only a non-empty status overwrites, and items missing from the map keep theirs. For
            // example, the map {a:"1"} over items a("0") and b("0") leaves a at "1" and b at "0".
            String status = uidStatusMap.get(item.uid);
            if (!TextUtils.isEmpty(status)) {
                item.status = status;
            }
        }
    }

    /**
     * Shared result of toggleSubscribe: whether it succeeded, the status to show now, and the
     * message text, which is null after a network error.
     */
    private interface ToggleResult {
        void onResult(boolean success, String newStatus, String msg);
    }

    /**
     * Status "1" unfollows, any other follows. On success the subscription screens are told to
     * reload.
     */
    private static void toggleSubscribe(final SubscribeRequest request, Object tag, final ToggleResult result) {
        // Status "1" sets subscribe to false, uses the del endpoint and reports "0" on success.
        // Status "0" or null uses the add endpoint and reports "1".
        final boolean subscribe = !"1".equals(request.status);
        ObneRen.with().url(subscribe ? URL_SUBSCRIBE : URL_CANCEL_SUBSCRIBE)
                .method(Request.Method.POST)
                .cookie("SUB", AccountUtils.getSubToken())
                .param("fuids", request.fuid)
                .tag(tag)
                .parser(new StringParser())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (request.showToast) {
                            // A network error shows the app's fixed net-error toast, since there
                            // is no server message to show.
                            ToastUtil.showNetErrorToast();
                        }
                        // A failed toggle reports the status unchanged, so callers keep showing
                        // the old state.
                        result.onResult(false, request.status, null);
                    }
                })
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Status status = Status.parse(response);
                        if (status != null && status.isSuccess()) {
                            String msg = subscribe ? "订阅成功" : "已取消订阅";
                            if (request.showToast) {
                                ToastUtil.showToast(msg);
                            }
                            // Screens are told to reload before the caller's result runs.
                            new SubscribeHelper().sendRefreshBroadcast();
                            result.onResult(true, subscribe ? "1" : "0", msg);
                        } else {
                            // The server's own msg is shown when it has one. A missing Status or
                            // an empty msg falls back to the fixed failure text.
                            String msg = status == null || TextUtils.isEmpty(status.msg) ? "操作失败" : status.msg;
                            if (request.showToast) {
                                ToastUtil.showToast(msg);
                            }
                            result.onResult(false, request.status, msg);
                        }
                    }
                })
                .execute();
    }
}
