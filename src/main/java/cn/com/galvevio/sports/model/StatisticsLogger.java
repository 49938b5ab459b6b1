/*
 * Forwards every statistics call, unchanged, to the AppStatManager instance it fetches on each
 * call, and holds no state beyond its eager singleton. Several methods are plain synonyms: onEvent
 * matches the one-argument logEvent, and onEventWithAttrs and sendEventWithAttrs match the
 * three-argument one.
 */
package cn.com.galvevio.sports.model;

import java.util.HashMap;

/**
 * The app's event statistics under the names some screens use; each call goes to AppStatManager.
 */
public class StatisticsLogger {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final StatisticsLogger instance = new StatisticsLogger();

    public static StatisticsLogger getInstance() {
        return instance;
    }

    public void logEvent(String eventid) {
        AppStatManager.getInstance().trackEvent(eventid);
    }

    public void logEvent(String eventid, String value) {
        AppStatManager.getInstance().trackEventValue(eventid, value);
    }

    /**
     * kv is handed on as the varargs array, so a call with no pairs passes an empty array.
     */
    public void logEvent(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }

    public void onEvent(String eventid) {
        AppStatManager.getInstance().trackEvent(eventid);
    }

    public void onEventWithAttrs(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }

    public void sendEventWithAttrs(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }

    public void setChannel(String channel) {
        AppStatManager.getInstance().setActiveSource(channel);
    }

    public void setTaskId(String taskId) {
        AppStatManager.getInstance().setPushId(taskId);
    }

    public void setPushInfo(boolean isPush, HashMap<String, Object> extra) {
        AppStatManager.getInstance().setPushExtras(isPush, extra);
    }
}
