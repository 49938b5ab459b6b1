/*
 * Sends community API requests that need two logins: a Weibo login, then a community login whose
 * success is cached in preferences under "community_state" along with the user's nickname, icon,
 * device token and id. requestPost is the entry point. It starts a Weibo login, runs toLogin, or
 * goes straight to performProcess, depending on the Weibo login state and that cached flag.
 * toLogin fills the preferences, and clearCommunityUserPrefer resets them, which makes the next
 * request log in again. Results reach the PostCallbackListener only while the Activity or Fragment
 * passed as obj is still alive; the retryPolicy field carries over between requests made on the
 * same instance.
 */
package com.sina.sports.community.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.dialog.BoundPhoneDialog;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.login.weibo.WeiboUser;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;
import com.sina.sports.community.activity.CommunityInitActivity;
import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.CommunityLoginBean;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class CommunityPostModel<T extends CommunityBaseBean> {

    public int praiseCount;
    public boolean isPraised = false;
    public String postId;

    /**
     * Passed to every request from performProcess. It is assigned only when the URL is the
     * message-list endpoint, so other URLs get null on a new instance or whatever an earlier call
     * left here.
     */
    public DefaultRetryPolicy retryPolicy;

    private static final String TAG = "CommunityPostModel";

    /**
     * 登陆 + 请求流程
     */
    public void requestPost(final Context context, final Class<T> responseResult, final Map<String, String> paramMap, final String reqUrl,
                            final Object obj, final PostCallbackListener postCallbackListener) {
        // Without a Weibo session, the method starts the Weibo login and returns. After a
        // completed login it goes straight to performProcess without checking "community_state",
        // so toLogin does not run on this path. A cancelled login reports onLoginCancel.
        if (!WeiboModel.getInstance().isLogin()) {

            WeiboLogin.login(context, new LoginListener() {
                @Override
                public void onComplete() {
                    // A request aimed at the community login endpoint itself counts as done once
                    // the login finishes, so the listener gets onSuccess(null) with no network
                    // call.
                    if (reqUrl.endsWith("/unity/user/login")) {
                        if (postCallbackListener != null) {
                            postCallbackListener.onSuccess(null);
                        }
                    } else {
                        performProcess(context, paramMap, reqUrl, responseResult, obj, postCallbackListener);
                    }
                }

                @Override
                public void onCancel() {
                    if (postCallbackListener != null) {
                        postCallbackListener.onLoginCancel();
                    }
                }
            });
            return;
        }
        // Defaults to false. It becomes true only after toLogin succeeds, and
        // clearCommunityUserPrefer sets it back to false.
        boolean communityState = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(),
                "community_state", false);
        if (!communityState) {
            // The Weibo user lookup and the community login start on the default thread pool. If
            // getWeiboUser returns null, nothing else happens and the listener is never called.
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    WeiboUser weiboUser = WeiboModel.getInstance().getWeiboUser(SportsApp.getContext());
                    if (weiboUser != null) {
                        toLogin(context, obj, weiboUser, paramMap, reqUrl, responseResult, postCallbackListener);
                    }
                }
            });
        } else {
            if (reqUrl.endsWith("/unity/user/login")) {
                if (postCallbackListener != null) {
                    postCallbackListener.onSuccess(null);
                }
            } else {
                performProcess(context, paramMap, reqUrl, responseResult, obj, postCallbackListener);
            }
        }
    }

    /**
     * Posts to the community login endpoint using the Weibo uid and profile. On success it saves
     * the session to preferences and then finishes the caller's request the same way requestPost
     * would.
     */
    private void toLogin(final Context context, final Object obj, final WeiboUser weiboUser, final Map<String, String> paramMap,
                         final String reqUrl, final Class<T> responseResult, final PostCallbackListener<T> postCallbackListener) {
        VolleyRequestManager.add(context, CommunityLoginBean.class, "https://unity.galvevio.com.cn/unity/user/login", 0, null, false,
                new VolleyResponseListener<CommunityLoginBean>() {
                    @Override
                    public void configParams(Map<String, String> paramMap) {

                        paramMap.put("account", WeiboModel.getInstance().getWeiboToken().getUid());
                        paramMap.put("from", "sinasports");
                        paramMap.put("app", "sports");
                        String nameStr = weiboUser.getName();
                        try {
                            // Nickname and icon URL are percent-encoded as UTF-8; for example, a
                            // space becomes "+". The catch branches keep the raw value, but every
                            // Java platform supports UTF-8.
                            nameStr = URLEncoder.encode(nameStr, "UTF-8");
                            paramMap.put("nickname", nameStr);
                        } catch (UnsupportedEncodingException e) {
                            paramMap.put("nickname", nameStr);
                        }
                        // This placeholder is always replaced below, because both the try and the
                        // catch branch put "icon" again.
                        paramMap.put("icon", "sports");
                        String iconStr = weiboUser.getAvatar_large();
                        try {
                            iconStr = URLEncoder.encode(iconStr, "UTF-8");
                            paramMap.put("icon", iconStr);
                        } catch (UnsupportedEncodingException e) {
                            paramMap.put("icon", iconStr);
                        }
                        // The sign is made from the current time in milliseconds when the
                        // parameters are built.
                        paramMap.put("sign", CommunityUtil.getSign(System.currentTimeMillis()));
                    }

                    @Override
                    public void onSuccessResponse(Context context, CommunityLoginBean communityLoginBean) {

                        // If obj is null, or names a finishing Activity or a Fragment that is not
                        // added or is detached, the login result is dropped. No preferences are
                        // saved and the listener is never called.
                        if (obj == null) {
                            return;
                        }

                        if (obj instanceof Activity) {
                            Activity activity = (Activity) obj;
                            if (activity.isFinishing()) {
                                return;
                            }
                        }
                        if (obj instanceof Fragment) {
                            Fragment fragment = (Fragment) obj;
                            if (!fragment.isAdded() || fragment.isDetached()) {
                                return;
                            }
                        }

                        // These values persist the community session. From now on requestPost
                        // skips toLogin until clearCommunityUserPrefer runs.
                        PreferDefaultUtils.setPrefBoolean(SportsApp.getContext(),
                                "community_state", true);
                        PreferDefaultUtils.setPrefString(SportsApp.getContext(),
                                "community_nickname", communityLoginBean.user_info.nickname);
                        PreferDefaultUtils.setPrefString(SportsApp.getContext(),
                                "community_icon", communityLoginBean.user_info.icon);
                        PreferDefaultUtils.setPrefString(SportsApp.getContext(),
                                "community_device_token", communityLoginBean.user_info.device_token);
                        PreferDefaultUtils.setPrefString(SportsApp.getContext(),
                                "community_login_id", communityLoginBean.user_info.id);

                        // An empty or "0" last_login_time marks a first community login. The init
                        // status is set to "loading" before CommunityInitActivity is shown.
                        if (TextUtils.isEmpty(communityLoginBean.last_login_time) || "0".equals(communityLoginBean.last_login_time)) {//首次登录社区
                            PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", "loading");
                            CommunityInitActivity.showLoadingWithInit(context);
                        }

                        // 登录成功发送登录广播
                        Intent intent = new Intent();
                        // The "LOGIN" action goes through LocalBroadcastManager, so only receivers
                        // registered in this app process see it.
                        intent.setAction("LOGIN");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        if (reqUrl.endsWith("/unity/user/login")) {
                            if (postCallbackListener != null) {
                                postCallbackListener.onSuccess(null);
                            }
                        } else {
                            performProcess(context, paramMap, reqUrl, responseResult, obj, postCallbackListener);
                        }
                    }

                    @Override
                    public void onFailResponse(Context context, String msg) {
                        // A failed login clears the session so the next requestPost tries again.
                        // The listener gets no callback on this path or on the network-error path.
                        clearCommunityUserPrefer();
                        Config.e("社区登录接口出错");
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {
                        clearCommunityUserPrefer();
                        ToastUtil.showNetErrorToast();
                    }
                });
    }

    /**
     * 请求流程
     */
    public void performProcess(final Context context, final Map<String, String> paramMap, final String reqUrl, final Class<T> responseResult,
                               final Object obj, final PostCallbackListener postCallbackListener) {
        // Only an exact match on this http URL gets a 10 000 ms timeout, one retry and a backoff
        // multiplier of 1.0.
        if (("http://unity.galvevio.com.cn/unity/msg/list").equals(reqUrl)) {
            retryPolicy = new DefaultRetryPolicy(10000, 1, 1.0f);
        }
        VolleyRequestManager.add(context, responseResult, reqUrl, retryPolicy, false, null,
                new VolleyResponseListener<T>() {
                    @Override
                    public void configParams(Map<String, String> configMap) {
                        // The request map starts empty and is rebuilt from paramMap on each call.
                        configMap.clear();
                        // An existing "user_id" is overwritten in the caller's paramMap itself
                        // with "sinasports:" plus the Weibo uid. For example, uid 123 gives
                        // "sinasports:123". Requests to the admin xhw endpoint keep the caller's
                        // value.
                        if (!reqUrl.endsWith("/unity/comm/admin/xhw") && paramMap.containsKey("user_id")) {
                            paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
                        }
                        configMap.putAll(paramMap);
                        // The sign is put after putAll, so it replaces any "sign" the caller
                        // supplied.
                        configMap.put("sign", CommunityUtil.getSign(System.currentTimeMillis()));
                    }

                    @Override
                    public void onSuccessResponse(Context context, T result) {
                        if (obj == null) {
                            return;
                        }

                        if (obj instanceof Activity) {
                            Activity activity = (Activity) obj;
                            if (activity.isFinishing()) {
                                return;
                            }
                        }
                        if (obj instanceof Fragment) {
                            Fragment fragment = (Fragment) obj;
                            // Unlike the login path, a Fragment here must also still have an
                            // Activity before the result is delivered.
                            if (!fragment.isAdded() || fragment.isDetached() || fragment.getActivity() == null) {
                                return;
                            }
                        }
                        if (postCallbackListener != null) {
                            postCallbackListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailResponse(Context context, String msg) {
                        Config.e("社区接口出错 -- 接口: " + reqUrl);

                        if (!("http://unity.galvevio.com.cn/unity/msg/list").equals(reqUrl)) {
                            if (postCallbackListener != null) {
                                // Only messages containing "::" are split, as code "::" text. The
                                // -1 limit keeps empty trailing parts. For example, "1016::need
                                // phone" on post/add shows the bound-phone dialog, "2001::bad"
                                // shows the toast "bad", and "abc::" shows an empty toast.
                                if (!TextUtils.isEmpty(msg) && msg.contains("::")) {
                                    String[] newMsg = msg.split("::", -1);
                                    if (("http://unity.galvevio.com.cn/unity/post/add").equals(reqUrl) && !TextUtils.isEmpty(newMsg[0]) && "1016".equals(newMsg[0])) {
                                        BoundPhoneDialog dialog = new BoundPhoneDialog(context);
                                        dialog.show();
                                    } else {
                                        ToastUtil.showToast(newMsg[1]);
                                    }
                                }
                                // The listener always gets the full raw message, including its
                                // code prefix, whether or not a toast or dialog was shown.
                                postCallbackListener.onError(msg);
                            }
                        } else if (postCallbackListener != null) {
                            // Failures from the message-list endpoint show nothing to the user and
                            // pass an empty string.
                            postCallbackListener.onError("");
                        }
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {

                        // Network errors show a toast except for the message list. The listener
                        // gets an empty message in both cases.
                        if (!("http://unity.galvevio.com.cn/unity/msg/list").equals(reqUrl)) {
                            ToastUtil.showNetErrorToast();
                        }
                        if (postCallbackListener != null) {
                            postCallbackListener.onError("");
                        }
                    }
                });
    }

    /**
     * Resets the five session keys, so the next requestPost runs toLogin again.
     * "communityInit_status" is left as it is.
     */
    public static void clearCommunityUserPrefer() {
        PreferDefaultUtils.setPrefBoolean(SportsApp.getContext(), "community_state", false);
        PreferDefaultUtils.setPrefString(SportsApp.getContext(), "community_nickname", "");
        PreferDefaultUtils.setPrefString(SportsApp.getContext(), "community_icon", "");
        PreferDefaultUtils.setPrefString(SportsApp.getContext(), "community_device_token", "");
        PreferDefaultUtils.setPrefString(SportsApp.getContext(), "community_login_id", "");
    }

}
