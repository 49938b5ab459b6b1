/*
 * Wraps the app.stats StatManager and the SimaManager event sender behind one lazily created
 * singleton that classifies each launch. Callers run init first, which builds the StatConfig and
 * assigns statAgent. setPushExtras or setActiveSource then marks how the next launch happened,
 * trackLaunch reports it and clears the mark, and reset ends the session. Every tracking method
 * forwards to statAgent. Both trackLaunch and reset also send a DAU report through DauReporter.
 * The launch flags and push extras are plain fields shared between these calls.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.stats.StatConfig;
import app.stats.StatManager;
import com.base.util.DeviceUtil;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import java.util.HashMap;

public class AppStatManager {

    /**
     * Created on the first getInstance call and then returned for every later call.
     */
    private static AppStatManager instance = null;

    /**
     * Assigned only in init, so every tracking, session and crash call needs init to have run
     * first.
     */
    private StatManager statAgent;

    private String pushId;
    private String activeSource;
    private HashMap<String, Object> extraParams;
    /**
     * pushLaunch and activeLaunch are set by setPushExtras and setActiveSource, and read and
     * cleared by trackLaunch. If both are set, the push branch wins.
     */
    private boolean pushLaunch = false;
    private boolean activeLaunch = false;

    private AppStatManager() {
    }

    /**
     * The class lock makes two concurrent first calls create only one instance. The read after the
     * block returns that instance.
     */
    public static AppStatManager getInstance() {
        synchronized (AppStatManager.class) {
            if (instance == null) {
                instance = new AppStatManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        StatConfig config = new StatConfig();
        config.setAppKey("YOUR_APP_KEY");
        config.setFrom(AppUtils.getFrom(context));
        // app.stats carries the version and the device info in its extra info, the channel as chwm.
        config.setExtraInfo(DeviceUtil.getVersionName(context) + ";" + DeviceInfoHelper.getInstance().getDeviceInfo());
        config.setChwm(AppUtils.getChannelCode(context));
        config.setNewUid(SportsApp.getAppDeviceId());
        // The SSO uid is filled only when the user is logged in at init time; otherwise it is an
        // empty string.
        config.setSsoUid(AccountUtils.isLogin() ? SportsUserInfo.getInstance().getUid() : "");

        statAgent = StatManager.getInstance();
        statAgent.init(context, config);
    }

    public void setActiveSource(String source) {
        activeLaunch = true;
        activeSource = source;
    }

    /**
     * Picks exactly one source: a pending push launch first, then an active launch, else user. For
     * a push with pushId "42", the extra argument is the single string "push_id,42". The session
     * start and DAU report run in every branch.
     */
    public void trackLaunch() {
        if (pushLaunch) {
            trackEventWithArgs("launch_source", "push", "push_id," + pushId);
            // sendSessionEvent runs while pushLaunch is still true, so the push extras are merged
            // into the event. Clearing the flag first would drop them.
            sendSessionEvent("push", null);
            pushLaunch = false;
        } else if (activeLaunch) {
            trackEventValue("launch_source", "app");
            sendSessionEvent("active", activeSource);
            activeLaunch = false;
        } else {
            trackEventValue("launch_source", "user");
            sendSessionEvent("user", null);
        }

        // The DAU report is not passive, so the five-minute throttle never blocks it.
        statAgent.startSession(true);
        DauReporter.reportDau(false, true);
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * Replaces any earlier extras. With isPush false the map is kept, but sendSessionEvent does
     * not merge it.
     */
    public void setPushExtras(boolean isPush, HashMap<String, Object> extra) {
        pushLaunch = isPush;
        extraParams = extra;
    }

    /**
     * The attributes always include method, and uid is empty when logged out. Channel is added
     * only when non-empty. Push extras come last through putAll, so they can overwrite any of
     * those keys.
     */
    private void sendSessionEvent(String sourceNm, @Nullable String chnnelNm) {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("method", sourceNm);
        if (AccountUtils.isLogin()) {
            attrs.put("uid", AccountUtils.getUid());
        } else {
            attrs.put("uid", "");
        }
        if (!TextUtils.isEmpty(chnnelNm)) {
            attrs.put("channel", chnnelNm);
        }

        if (pushLaunch) {
            if (extraParams != null) {
                attrs.putAll(extraParams);
            }
        }

        SimaManager.getInstance().sendEventWithAttrs("AppSessionStart", "system", "sys", "", "", "sinasports", attrs);
    }

    /**
     * Clears both flags, so the next trackLaunch counts as a user launch unless a flag is set
     * again. The DAU report here uses isRefresh false.
     */
    public void reset() {
        pushLaunch = false;
        activeLaunch = false;
        statAgent.endSession();
        DauReporter.reportDau(false, false);
    }

    public void trackEvent(String eventid) {
        statAgent.onEvent(eventid);
    }

    public void trackEventValue(String eventid, String value) {
        statAgent.trackEvent(eventid, value);
    }

    /**
     * kv is passed through as given. The callers below pass alternating key and value strings.
     */
    public void trackEventWithArgs(String eventid, String label, String... kv) {
        statAgent.trackEvent(eventid, label, kv);
    }

    // the names other callers give the calls above
    public void setChannel(String source) {
        setActiveSource(source);
    }

    public void setPushTaskId(String pushId) {
        setPushId(pushId);
    }

    public void recordPushOpen(boolean isPush, HashMap<String, Object> extra) {
        setPushExtras(isPush, extra);
    }

    public void traceVideo(String eventid, String label, String... kv) {
        trackEventWithArgs(eventid, label, kv);
    }

    public void sendLog(String eventid, String label, String... kv) {
        trackEventWithArgs(eventid, label, kv);
    }

    /**
     * Example: trackLive("m1", "t", "30") sends event "live" with an empty label and the pairs
     * matchid=m1, media_tag=t, usetimelen=30.
     */
    public void trackLive(String matchId, String mediaTag, String inPagetime) {
        trackEventWithArgs("live", "", "matchid", matchId, "media_tag", mediaTag, "usetimelen", inPagetime);
    }

    public void trackVideo(String s1Value, String s2Value, String s3Value, String s4Value, String vid, String inPagetime) {
        trackEventWithArgs("video", "", "s1", s1Value, "s2", s2Value, "s3", s3Value, "s4", s4Value, "usetimelen", inPagetime, "vid ", vid);
    }

    public void reportError(Context context, Throwable e) {
        statAgent.recordCrash(context, e);
    }
}
