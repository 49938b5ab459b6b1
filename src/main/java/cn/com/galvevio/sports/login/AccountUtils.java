/*
 * Static helpers that hold the app's view of the signed-in account, all built on the
 * SportsUserInfo singleton. Login state and profile getters read the in-memory user info and fall
 * back to its persisted copy (read()) when the in-memory sub token is empty; the getters return ""
 * when no sub token exists. login() routes on checkLoginState(): it opens the login screen,
 * completes at once or cancels. After a server login, reportServerSuccess() fills and saves the
 * user info, and logout() tears the account down across stats, cookies, red points, subscriptions
 * and listeners. A few SharedPreferences files remember the last login and each phone's login
 * scene.
 */
package cn.com.galvevio.sports.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.stats.StatManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.data.LogoutEvent;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.event.RefreshUserInfoEvent;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WbShareCallbackAdapter;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.message.MessageCountManager;
import cn.com.galvevio.sports.qqshare.QQShareHelper;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.supergroup.adapter.SuperGroupInitializer;
import cn.com.galvevio.sports.share.ShareUtil;

import com.obneren.ObneRen;
import com.base.encode.MD5;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.base.util.ProcessUtil;
import com.base.util.SharedPrefUtil;
import com.base.util.SharedPreferencesUtil;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.lorlator.MyMatchInfoManager;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.LorlaTor;
import com.lorlator.SportRequest;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.StaticVariable;
import com.lorlator.widget.redpoint.RedpointManager;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountUtils {

    /**
     * Result codes of checkLoginState(); login() switches on them, and CONTEXT_NULL falls to its
     * default branch, which cancels.
     */
    public static final int LOGIN_STATE_SUB_NULL = 0;
    public static final int LOGIN_STATE_COOKIES_NULL = 1;
    public static final int LOGIN_STATE_OK = 2;
    public static final int CONTEXT_NULL = -1;

    public static boolean canKickOffUserInfo= false;

    /**
     * Returns null when the input passes, otherwise checkStrategy.value(). The PHONE_NUM_ERROR and
     * AUTH_CODE_LENGTH_ERROR cases cast param to String. For example, the code "12345" has length
     * 5 and returns value(), while "123456" returns null.
     */
    public static String auth(AuthStrategy checkStrategy, Object param) {
        String resultMsg = null;
        if (checkStrategy == null)
            return resultMsg;
        boolean isErrorFormat = true;
        switch (checkStrategy) {
            case PHONE_NUM_ERROR:
                String phones = (String) param;
                if (CommonUtil.isMobileNO(phones))
                    isErrorFormat = false;
                break;
            case AUTH_CODE_LENGTH_ERROR:
                String authCode = (String) param;
                if (!TextUtils.isEmpty(authCode) && authCode.length() == 6)
                    isErrorFormat = false;
                break;
            // LOGIN_FAIL never clears isErrorFormat, so it always returns value(); a non-empty
            // String param is set as the content first. Constants without a case here also return
            // value().
            case LOGIN_FAIL:
                if (param != null && param instanceof String) {
                    String msg = (String) param;
                    if (!TextUtils.isEmpty(msg)) {
                        checkStrategy.setContent(msg);
                    }
                }
                break;
        }
        if (isErrorFormat) {
            resultMsg = checkStrategy.value();
        }

        return resultMsg;
    }

    /**
     * Checks run in order: unusable context, then missing sub token, then missing cookies. Only
     * when all three pass is the state LOGIN_STATE_OK.
     */
    public static int checkLoginState(Context context) {
        if (ProcessUtil.assertIsDestroy(context)) {
            Config.d("当前activity不存在或销毁,无法跳转登录页");
            return CONTEXT_NULL;
        }
        SportsUserInfo userInfo = SportsUserInfo.getInstance();
        if (TextUtils.isEmpty(userInfo.getUserSub())) {
            // The in-memory singleton may not be loaded yet, so the persisted copy from read() is
            // used for both checks below.
            userInfo = userInfo.read();
        }
        if (TextUtils.isEmpty(userInfo.getUserSub())) {
            // 空登陆态
            return LOGIN_STATE_SUB_NULL;
        } else if (userInfo.getCookies() == null || userInfo.getCookies().isEmpty()) {
            // cookie为空
            return LOGIN_STATE_COOKIES_NULL;
        }
        return LOGIN_STATE_OK;
    }

    public static boolean isLogin() {
        // Passes the application instance instead of an Activity, so callers without a screen can
        // still test the state.
        return checkLoginState(SportsApp.getInstance()) == LOGIN_STATE_OK;
    }

    public static SportsUserInfo.From getFrom() {
        // When no sub token exists, this reports NONE whatever source was stored.
        if (TextUtils.isEmpty(getSubToken())) {
            return SportsUserInfo.From.NONE;
        } else {
            return SportsUserInfo.getInstance().getFrom();
        }
    }

    public static String getLoginType() {
        // Returns "" both when no one is logged in and when the stored source is null.
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        } else {
            SportsUserInfo.From from = SportsUserInfo.getInstance().getFrom();
            if (from == null) {
                return "";
            } else {
                return from.value();
            }
        }
    }

    public static boolean isWeiBoUser() {
        // Reads the stored source directly, without first checking for a sub token.
        return SportsUserInfo.From.WEIBO.equals(SportsUserInfo.getInstance().getFrom());
    }

    /**
     * 检查登录态：未登录则跳转登录页，已登录则 listener.onComplete()，
     * context 不可用则 listener.onCancel()
     * @param context   上下文
     * @param isSontainAD 传给 LoginActivity.login
     * @param listener 回调
     */
    public static void login(Context context, boolean isSontainAD,LoginListener listener) {
        int state = checkLoginState(context);
        switch (state) {
            case LOGIN_STATE_SUB_NULL :
                LoginActivity.login(context, isSontainAD,listener);
                break;
            // Here isLogin() sees the same stored sub and empty cookies, so logout() skips its
            // body. The explicit clear() is what resets the user info before the login screen
            // opens.
            case LOGIN_STATE_COOKIES_NULL :
                logout();
                SportsUserInfo.getInstance().clear();
                // Records the logout reason as "no cookie" in the stats events.
                SimaManager.getInstance().sendEventWithAttribute("SYS_Logout_Reason", "system", "", "", "", "sinasports",
                        "reason", "no cookie");
                if (Config.isDebug) {
                    SportsToast.showErrorToast("logout_4");
                }
                LoginActivity.login(context, isSontainAD, listener);
                break;
            case LOGIN_STATE_OK :
                if (listener != null)
                    listener.onComplete();
                break;
            // Reached for CONTEXT_NULL, when the context is destroyed or unusable.
            default:
                if (listener != null)
                    listener.onCancel();
        }
    }

    public static void login(Context context, LoginListener listener) {
        // Same as the three-argument form, with isSontainAD set to false.
        login(context, false, listener);
    }

    public static String getNickName() {
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        }
        return SportsUserInfo.getInstance().getNickName();
    }

    public static String getGender() {
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        }
        return SportsUserInfo.getInstance().getGender();
    }

    public static String getBirthday() {
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        }
        return SportsUserInfo.getInstance().getBirthday();
    }

    public static String getConstellation() {
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        }
        return SportsUserInfo.getInstance().getConstellation();
    }

    /**
     * Treats both a missing sub token and an empty stored uid as "", so callers only need to test
     * for empty.
     */
    public static String getUid() {
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        }
        String uid = SportsUserInfo.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        return uid;
    }

    public static String getCommunityUid() {
        String uid = AccountUtils.getUid();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        // For example, uid "123" gives "sinasports:123"; when there is no uid, the result is ""
        // and not a bare prefix.
        return "sinasports:" + uid;
    }

    public static String getSid() {
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        }
        String sid = SportsUserInfo.getInstance().getSid();
        if (TextUtils.isEmpty(sid)) {
            return "";
        }
        return sid;
    }

    /**
     * Routes share results: a null intent is ignored, the Weibo action is checked first, then the
     * QQ request codes.
     */
    public static void onShareActivityResult(int requestCode, int resultCode, Intent data, int subType) {
        if (data == null) {
            return;
        }

        //微博回调
        if ("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(data.getAction())) {
            WeiboHelper weiboHelper = WeiboHelper.getInstance();
            weiboHelper.doResultIntent(data, new WbShareCallbackAdapter(subType));
            return;
        }

        // QQ 分享回调
        switch (requestCode) {
            case 10103:
            case 10104:
            case 11103:
                // Returns so that only unmatched results reach hiddenLoading() below.
                QQShareHelper.handleResult(data, subType);
                return;
        }

        ShareUtil.hiddenLoading();
    }

    /**
     * Sends the logout action within the app process through LocalBroadcastManager, so only this
     * app's receivers get it.
     */
    public static void sendLogoutBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
        Intent intent = new Intent();
        intent.setAction("cn.com.galvevio.sports.logoutuser");
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void logout() {

        // Runs only while checkLoginState() reports LOGIN_STATE_OK; any other state makes logout a
        // no-op.
        if (isLogin()) {
            // Must run before clear(), while getUid() and getFrom() still return the current
            // account's uid and source.
            saveLastLoginUserInfo();

            logoutSSO();

            // Checked before clear() for the same reason, since the source is part of the cleared
            // user info.
            if (isWeiBoUser()) {
                //weibo-tk
                WeiboHelper.getInstance().clearWeiboToken();
            }

            SportsUserInfo.getInstance().clear();
            SportsCookiesUtil.removeWebCookies(SportsApp.getContext());
            ObneRen.clearCookie();
            MyMatchInfoManager.getInstance().clear();


            // Clears the host before deleteAll() below removes the stored team subscriptions.
            TeamAttentionsTable.getInstance().clearHost();
            //统计
            if (StatManager.getInstance().getBaseInfo() != null) {
                StatManager.getInstance().getBaseInfo().setUid("");
            }
            VDApplication.getInstance().setWeiboId("");
            sendLogoutBroadcast();
            EventBus.getDefault().post(new LogoutEvent());
            // 清除各分组红点与消息数
            RedpointManager.notifyHideGroup(1);
            MessageCountManager.getInstance().clearCount(1);
            RedpointManager.notifyHideGroup(2);
            MessageCountManager.getInstance().clearCount(2);
            RedpointManager.notifyHideGroup(3);
            MessageCountManager.getInstance().clearCount(3);
            RedpointManager.notifyHideGroup(4);
            MessageCountManager.getInstance().clearCount(4);
            RedpointManager.notifyHideGroup(5);
            MessageCountManager.getInstance().clearCount(5);

            //清除关注列表数据
            TeamAttentionsTable.getInstance().deleteAll();
            // An empty id with the Team type tells listeners that the subscription state changed
            // after the table was emptied.
            TeamAttentionNotifyHelper.notifyAttentionStatusChange(OnAttentionChangeListener.Type.Team, "");

            // Resets the saved match filter to "all" so the next user does not inherit this one's
            // filter.
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "match_filters", "all");

            SuperGroupInitializer.logout();
            StaticVariable.clearReadRecord();
            SimaManager.getInstance().refreshLoginInfo();
            LorlaTor.setUserInfo(null, null, null, null);
        }
    }

    /**
     * Queues the SSO logout request without a result listener, so nothing here waits for the
     * server reply or sees its outcome.
     */
    public static void logoutSSO() {
        String logoutUser = RequestLoginUrl.logoutUser();
        SportRequest request = new SportRequest<>(RequestLoginUrl.URL_LOGOUT,
                logoutUser,
                new BaseParser(), null);
        request.setHeader(RequestLoginUrl.REFERER_HEADER);
        HttpUtil.addRequest(request);
    }

    /**
     * Replaces the account with the one from a successful server login.
     */
    public static void reportServerSuccess(String value, SportsUserInfo.From from, UserInfoParser parser) {
        SportsUserInfo userInfo = SportsUserInfo.getInstance();
        // Clears first so that profile fields from the previous account cannot outlive the switch
        // when info is null.
        userInfo.clear();
        userInfo.setUserSub(value);
        userInfo.setUid(parser.getUid());
        userInfo.setSid(parser.getSid());
        userInfo.setFrom(from);
        ServerUserInfo info = parser.getServerUserInfo();
        // Profile fields are set only when the parser carries server user info; the uid, sid, sub
        // and source are set either way.
        if (info != null) {
            userInfo.setNickName(info.nickname);
            userInfo.setAvatarLarge(info.avator);
            userInfo.setGender(info.sex);
            userInfo.setBirthday(info.birthday);
            userInfo.setConstellation(info.constellation);
        }
        userInfo.save();
        // Cookies are requested only after save(), using the same sub token just stored.
        SportsCookiesUtil.requestCookieBySub(value, true);

        if (StatManager.getInstance().getBaseInfo() != null) {
            StatManager.getInstance().getBaseInfo().setUid(parser.getUid());
        }

        // 如果是从旧版用户迁移过来的，则清除旧用户数据
        String oldUserType = SharedPreferencesUtil.getStringValue(SportsApp.getContext(), "old_user_type");
        // When a legacy user type is stored, from must be non-null. A match means the old account
        // has moved over, so both legacy keys are emptied.
        if (!TextUtils.isEmpty(oldUserType) && from.value().startsWith(oldUserType)) {
            SharedPreferencesUtil.put(SportsApp.getContext(), "old_user_type", "");
            SharedPreferencesUtil.put(SportsApp.getContext(), "old_user_id", "");
        }
    }

    /**
     * Stores the uid and source in the "last_login_uid" file; apply() writes asynchronously. When
     * no one is logged in, this stores "" and NONE's value.
     */
    public static void saveLastLoginUserInfo() {
        SharedPreferences.Editor editor = SportsApp.getContext().getSharedPreferences("last_login_uid", Context.MODE_PRIVATE).edit();
        editor.putString("lastUid", AccountUtils.getUid());
        editor.putString("lastForm", AccountUtils.getFrom().value());
        editor.apply();
    }

    public static String getLastLoginUserFrom() {
        // Returns "" when no last login was saved.
        return SportsApp.getContext().getSharedPreferences("last_login_uid", Context.MODE_PRIVATE).getString("lastForm", "");
    }

    /**
     * Keeps one scene per phone number, keyed by the number; saving again for the same number
     * overwrites it.
     */
    public static void saveLastLoginUserPhoneScene(String phone, String scene) {
        SharedPreferences.Editor editor = SportsApp.getContext().getSharedPreferences("last_login_scene", Context.MODE_PRIVATE).edit();
        editor.putString(phone, scene);
        editor.apply();
    }

    public static void removeLastLoginUserPhoneScene(String phone) {
        SharedPreferences.Editor editor = SportsApp.getContext().getSharedPreferences("last_login_scene", Context.MODE_PRIVATE).edit();
        editor.remove(phone);
        editor.apply();
    }

    public static String getLastLoginUserPhoneScene(String phone) {
        // Returns "" for a phone number that has no saved scene.
        return SportsApp.getContext().getSharedPreferences("last_login_scene", Context.MODE_PRIVATE).getString(phone, "");
    }

    /**
     * Hashes a fresh random int behind a fixed prefix. For example, nextInt() giving -42 hashes
     * "SinaSports_-42"; the int may be negative.
     */
    public static String getWxState() {
        String randomState = String.valueOf(new SecureRandom().nextInt());
        return MD5.EncoderByMD5("SinaSports_" + randomState);
    }

    /**
     * Updates the profile of the current account without clearing it first. The sid changes only
     * when server info is present, but save() runs either way.
     */
    public static void saveUserInfo(UserInfoParser parser) {
        SportsUserInfo userInfo = SportsUserInfo.getInstance();
        ServerUserInfo info = parser.getServerUserInfo();
        if (info != null) {
            userInfo.setSid(parser.getSid());
            userInfo.setNickName(info.nickname);
            userInfo.setAvatarLarge(info.avator);
            userInfo.setGender(info.sex);
            userInfo.setBirthday(info.birthday);
            userInfo.setConstellation(info.constellation);
        }
        userInfo.save();
    }

    public static String getSubToken() {
        SportsUserInfo userInfo = SportsUserInfo.getInstance();
        String sub = "";
        if (userInfo != null) {
            sub = userInfo.getUserSub();
        }
        // Falls back to the persisted copy when the in-memory sub token is empty, the same
        // fallback checkLoginState() uses.
        if (TextUtils.isEmpty(sub)) {
            sub = userInfo.read().getUserSub();
        }
        return sub;
    }

    /**
     * Returns data.sid from the response, or "" when "data" or "sid" is absent; object must be
     * non-null.
     */
    public static String getWeiboSubByParse(JSONObject object) {
        String result = "";
        if (object.has("data")) {
            JSONObject jsonObject = object.optJSONObject("data");
            if (jsonObject != null && jsonObject.has("sid")) {
                result = jsonObject.optString("sid");
            }
        }
        return result;
    }

    public static void postRefreshUserInfoEvent(boolean isLogin) {
        // Posts RefreshUserInfoEvent only when the caller passes true.
        if (!isLogin)
            return;
        RefreshUserInfoEvent event = new RefreshUserInfoEvent();
        EventBus.getDefault().post(event);
    }

    public static String getAvatarLarge() {
        // Like the other profile getters, returns "" whenever no sub token exists.
        if (TextUtils.isEmpty(getSubToken())) {
            return "";
        }
        return SportsUserInfo.getInstance().getAvatarLarge();
    }
}
