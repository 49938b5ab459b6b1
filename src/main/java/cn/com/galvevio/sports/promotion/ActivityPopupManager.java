/*
 * Fetches the current promotion config from the server. Depending on the call mode and the stored
 * token, van and login state, it then asks a confirm endpoint which popup to show, and shows it as
 * an ActiveDialog, an EventEntranceDialog or a toast. All state is static: setPendingToken,
 * setStoredVan and setAppContext must run before loadActivity (mode 0), showActivity (mode 1) and
 * reloadPendingActivity (mode 2) use their values. Error responses and most outcomes without a
 * dialog call notifyDismissed, which fires the caller's DismissCallback once and clears it; a
 * shown dialog passes that signal on when it is dismissed.
 */
package cn.com.galvevio.sports.promotion;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.dialog.EventEntranceDialog;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.data.EmptyTextHolder;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ActivityConfig;

import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.encode.SHA256;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.http.Status;
import com.lorlator.toast.SportsToast;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPopupManager {
    /**
     * Set from on4weibo and on4sport in the config; "1" means enabled, and at least one must be
     * enabled for any popup logic to run.
     */
    private static String weiboEnabled = "1";
    private static String sportEnabled = "1";
    private static String activityId = "";
    /**
     * Regex list from the config; a van counts as targeted when any of these finds a match in it.
     */
    private static JSONArray patterns;
    /**
     * Token handed in before mode 0 runs. It is cleared when moved to storedToken and after every
     * confirm success callback.
     */
    private static String pendingToken = "";
    /**
     * Token held while the user is logged out, for mode 2 to confirm after login.
     */
    private static String storedToken = "";
    private static String storedVan = "";
    /**
     * Identifier the latest confirm was keyed on; handleActivityData uses it as the
     * SharedPreferences key for the once-a-day rule.
     */
    private static String currentKey = "";
    /**
     * A base2 response opens the entrance dialog only while this is true, and it is reset after
     * showing.
     */
    private static boolean shouldShowDialog;
    /**
     * Read by reloadPendingActivity, so setAppContext must run first. A null context reaches
     * confirmActivity, whose success handler then skips the dialog.
     */
    private static Context appContext;
    /**
     * Caller callback stored by showActivity. A later showActivity replaces it, and
     * notifyDismissed clears it after one call.
     */
    private static DismissCallback callback;

    public static void loadActivity(Context context){
        fetchActivity(context,0);
    }

    public static void setPendingToken(String token){
        pendingToken = token;
    }
    public static void showActivity(Context context,DismissCallback callback){
        ActivityPopupManager.callback = callback;
        fetchActivity(context,1);
    }

    /**
     * Nulling the callback after the call makes each registration fire at most once, even if
     * several paths finish.
     */
    private static void notifyDismissed() {
        if (callback != null) {
            callback.onDismiss();
            callback = null;
        }
    }

    public static void reloadPendingActivity(){
        fetchActivity(appContext,2);
    }

    /**
     * status selects the mode: 0 comes from loadActivity, 1 from showActivity and 2 from
     * reloadPendingActivity. The config request always goes out; the mode only changes what the
     * success handler does.
     */
    public static void fetchActivity(Context context,int status) {
        ObneRen.with().url(DevelopOptionsFragment.httpDomainPrefix+"promo.example/api/activity/get_activity")
                .param("pos","hot_pic")
                .param("from", AppUtils.getFromCode(SportsApp.getContext()))
                .param("dpc","1")
                .header("Referer","http://promo.example")
                .parser(new StringParser())
                .error(error -> notifyDismissed())
                .success(response -> {
            Status st = Status.parse((String) response);
            // A failed status or missing config or data ends the flow through notifyDismissed
            // before any field or ActivityConfig value changes.
            if (st == null || !st.isSuccess()) {
                notifyDismissed();
                return;
            }
            JSONObject conf = st.result.optJSONObject("config");
            JSONObject data = st.result.optJSONObject("data");
            if (conf == null || data == null) {
                notifyDismissed();
                return;
            }
            activityId =conf.optString("id");
            weiboEnabled =conf.optString("on4weibo");
            sportEnabled =conf.optString("on4sport");
            patterns =conf.optJSONArray("pattern");
            // ActivityConfig is refreshed only when at least one channel is enabled. With both
            // off, the previous values stay and the callback fires.
            if ("1".equals(weiboEnabled) || "1".equals(sportEnabled)) {
                ActivityConfig.activityId = activityId;
                ActivityConfig.link = data.optString("link");
                ActivityConfig.pic = data.optString("pic");
                ActivityConfig.tips = data.optString("tips");
                switch (status) {
                    case 0:
                        // For this activity id, a pending token is confirmed at once only when the
                        // weibo channel is on and the user is logged in. A logged-out token moves
                        // to storedToken for mode 2.
                        if ("22wog_jika".equals(activityId)) {
                            if(!TextUtils.isEmpty(pendingToken)){
                                if ("1".equals(weiboEnabled)) {
                                    if( AccountUtils.isLogin() ) {
                                        shouldShowDialog = true;
                                        currentKey = pendingToken;
                                        ActivityConfig.needConfirm = false;
                                        // shouldShowDialog is set first, so a base2 reply to this
                                        // confirm opens the entrance dialog.
                                        confirmActivity(context, pendingToken, "", "", "");
                                        return;
                                    }else{
                                        // token 暂存起来 ，登录后检测
                                        ActivityConfig.activityClosed = false;
                                        storedToken =pendingToken;
                                        pendingToken = "";
                                    }
                                }else{
                                    // 微博活动，关闭状态
                                    ActivityConfig.activityClosed = true;
                                }
                            }else if (!"1".equals(sportEnabled)) {
                                // token 为空&活动关闭
                                ActivityConfig.activityClosed = true;
                            }
                        }else{
                            // Other activities confirm any pending token with no login or channel
                            // check, and without setting shouldShowDialog or currentKey.
                            if(!TextUtils.isEmpty(pendingToken)){
                                confirmActivity(context, pendingToken, "", "", "");
                                return;
                            }
                        }
                        break;
                    case 1:
                        if ("22wog_jika".equals(activityId)) {
                            // In mode 1 this activity never triggers a confirm. A missing van only
                            // closes the activity when sport is off, and a van that fails the
                            // channel or pattern check is dropped.
                            if (TextUtils.isEmpty(storedVan)) {
                                // van 为空 & 活动关闭
                                if(!"1".equals(sportEnabled)){
                                    ActivityConfig.activityClosed = true;
                                }
                            }else{
                                if(!"1".equals(weiboEnabled) || !isPatternMatched(storedVan)){
                                    // 微博活动，关闭状态 || 非目标 van：清空 van
                                    storedVan = "";
                                    ActivityConfig.activityClosed = true;
                                }
                            }
                        }else {
                            // Other activities confirm a stored van only when it matches a config
                            // pattern.
                            if(!TextUtils.isEmpty(storedVan) && isPatternMatched(storedVan)){
                                // 开闭状态 无效
                                confirmActivity(context, "", storedVan, "", "");
                                return;
                            }
                        }
                        break;
                    case 2:
                        // Mode 2 tries the stored token first, then the stored van, then the
                        // account uid. The token and van need the weibo channel on, and the uid
                        // path needs sport on. A token or van present while weibo is off ends the
                        // mode without trying the next source.
                        if ("22wog_jika".equals(activityId)) {
                            if(!TextUtils.isEmpty(storedToken)){
                                if ("1".equals(weiboEnabled)) {
                                    currentKey = storedToken;
                                    confirmActivity(context, storedToken, "", "", "");
                                    return;
                                }
                            }else if(!TextUtils.isEmpty(storedVan)){
                                if ("1".equals(weiboEnabled)) {
                                    currentKey = storedVan;
                                    confirmActivity(context, "", storedVan, "", "");
                                    return;
                                }
                            }else if("1".equals(sportEnabled)){
                                currentKey = AccountUtils.getUid();
                                confirmActivity(context, "", "", AccountUtils.getUid(), activityId);
                                return;
                            }
                        }
                        break;
                }
                // Every mode that did not start a confirm posts an EmptyTextHolder with text news
                // on EventBus, except mode 1 with a logged-in user.
                if (status != 1 || !AccountUtils.isLogin()){
                    EmptyTextHolder textHolder = new EmptyTextHolder();
                    textHolder.text = "news";

                    EventBus.getDefault().post(textHolder);
                }
                notifyDismissed();
            }else{
                notifyDismissed();
            }
        }).execute();
    }

    public static void setStoredVan(String van){
        storedVan = van; }
    public static void setAppContext(Context context){
        appContext = context; }

    /**
     * The van parameter shadows the static storedVan field, which is why the success handler names
     * the class to clear the field. ts is in whole seconds and is signed together with the token,
     * uid and van.
     */
    private static void confirmActivity(Context context, String token, String storedVan, String uid, String activityId) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = buildSign(token, storedVan, ts, uid);
        ObneRen.with().method(1)
                .url(DevelopOptionsFragment.httpDomainPrefix+"promo.example/api/activity/confirm")
                .param("token", token)
                .param("van", storedVan)
                .param("uid", uid)
                .param("id", activityId)
                .param("ts", ts)
                .param("sign", sign)
                .header("Referer","http://promo.example")
                .cookie("SUB",AccountUtils.getSubToken())
                .cookie("sso_domain", ".portal.example")
                .parser(new StringParser())
                .error(error -> notifyDismissed())
                .success(response -> {
            // All three stored identifiers are cleared on any success callback, before the status
            // is checked, so a rejected confirm still consumes them.
            ActivityPopupManager.pendingToken = "";
            ActivityPopupManager.storedToken = "";
            ActivityPopupManager.storedVan = "";
            Status st = Status.parse((String) response);
            if (st == null || !st.isSuccess()) {
                notifyDismissed();
                return;
            }
            JSONObject ret = st.result.optJSONObject("data");
            // A null context, as from reloadPendingActivity without setAppContext, ends here
            // without a dialog.
            if (context != null && ret != null) {
                handleActivityData(context,ret );
            } else {
                notifyDismissed();
            }
        }).execute();
    }

    private static void handleActivityData(Context context, JSONObject data) {
        if (data == null) {
            notifyDismissed();
            return;
        }
        // The id is reported before the type is checked, so responses of unknown type are reported
        // too.
        LogReporter.reportActivity(data.optString("id"));
        String type = data.optString("type");
        // A base response needs a non-empty title, cover, button title and scheme. The caller's
        // callback goes straight to ActiveDialog, so it fires when that dialog is dismissed and is
        // not cleared here.
        if ("base".equals(type)) {
            JSONObject baseData = data.optJSONObject("data");

            String title = baseData.optString("title");
            String cover = baseData.optString("cover");
            String dtitle = baseData.optString("btntitle");
            String target = baseData.optString("scheme");

            if (TextUtils.isEmpty(cover) || TextUtils.isEmpty(title) || TextUtils.isEmpty(dtitle) || TextUtils.isEmpty(target)) {
                notifyDismissed();
                return;
            }
            ActiveDialog dialog = new ActiveDialog(context ,title ,cover,dtitle,target, callback);
            dialog.show();
        } else if ("base2".equals(type)) {
            // The day string uses GMT+8 and Calendar.MONTH, which counts from 0, so the first
            // month appears as 0. The string is only compared for equality, so it still changes
            // once per day.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            String time=cal.get(Calendar.YEAR)+"/"+cal.get(Calendar.MONTH)+"/"+cal.get(Calendar.DATE);
            // A stored day equal to today under currentKey means the popup was already handled
            // today. Otherwise today is stored before the shouldShowDialog check, so a suppressed
            // popup also counts as shown.
            String clickTime=SharedPreferencesUtil.getStringValue(context,currentKey);
            if(clickTime.equals(time)){
                notifyDismissed();
                return;
            }
            JSONObject base2Data = data.optJSONObject("data");

            String tips = base2Data.optString("tips");
            String cover = base2Data.optString("cover");
            String target = base2Data.optString("scheme");
            String weburl = base2Data.optString("url");
            SharedPreferencesUtil.put(context,currentKey,time);
            if(shouldShowDialog) {
                Dialog dialog = new EventEntranceDialog(context, cover, tips, target,weburl,activityId);
                dialog.setOnDismissListener(dialog1 -> notifyDismissed());
                dialog.show();
                shouldShowDialog = false;
            } else {
                notifyDismissed();
            }
        } else {
            // Any other type shows the server's msg as a toast and then ends the flow.
            SportsToast.showToast(data.optString("msg"));
            notifyDismissed();
        }

    }
    /**
     * Each non-empty pattern is compiled as a Java regex and tested with find(), so a match
     * anywhere in the van is enough. An empty van or an empty pattern list gives false, and a
     * malformed pattern throws PatternSyntaxException.
     */
    private static boolean isPatternMatched(String van) {
        if(TextUtils.isEmpty(van) || patterns == null || patterns.length()<=0){
            return false;
        }
        int len = patterns.length();
        for (int i = 0; i < len; i++) {
            String pat = patterns.optString(i);
            if(!TextUtils.isEmpty(pat) && Pattern.compile(pat).matcher(van).find()){
                return true;
            }
        }
        return false;
    }

    /**
     * Concatenates a fixed prefix, token, timestamp, uid and van in that order, with nulls as
     * empty, then hashes with SHA256.get and keeps characters 5 to 24: twenty characters, the
     * sixth through the twenty-fifth. An empty digest or one shorter than 25 characters yields an
     * empty sign.
     */
    private static String buildSign(String token, String storedVan, String timeStamp, String uid) {
        String key = "SIGN_SALT_PLACEHOLDER" +
                (token == null ? "" : token) +
                (timeStamp  == null ? "" : timeStamp  )+
                (uid == null ? "" : uid) +
                (storedVan == null ? "" : storedVan);
        String eKey = SHA256.get(key);
        if( !TextUtils.isEmpty(eKey) && eKey.length() >= 25 ) {
            return eKey.substring(5, 25);
        }
        return "";
    }

    public static void setShouldShowDialog(boolean shouldShowDialog) {
        ActivityPopupManager.shouldShowDialog = shouldShowDialog; }

}
