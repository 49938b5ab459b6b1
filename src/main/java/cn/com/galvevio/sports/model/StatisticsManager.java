/*
 * Looks up both managers on every call, so it keeps no state but its eager singleton. The
 * eight-argument logEvent, reportEvent and sendEvent make the same SimaManager call, so any of
 * them may be used, and onPush and recordPushClick only set push data on AppStatManager.
 */
package cn.com.galvevio.sports.model;

import java.util.HashMap;

import cn.com.galvevio.sports.stat.SimaManager;

/**
 * The app's statistics under the names some screens and the push receiver use: the simple events
 * go to AppStatManager, the events with method, source and channel to SimaManager.
 */
public class StatisticsManager {

    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void onEvent(String eventid) {
        AppStatManager.getInstance().trackEvent(eventid);
    }

    public void onEvent(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }

    public void onPush(boolean isPush, HashMap<String, Object> extra) {
        AppStatManager.getInstance().setPushExtras(isPush, extra);
    }

    /**
     * The int becomes its decimal string, for example 42 becomes "42", the same string form that
     * StatisticsLogger.setTaskId passes to setPushId.
     */
    public void recordPushClick(int pushId) {
        AppStatManager.getInstance().setPushId(String.valueOf(pushId));
    }

    /**
     * The six-argument form sends no attribute; the eight-argument forms add one key and value
     * pair after the channel.
     */
    public void logEvent(String event, String type, String method, String src, String ref, String channel) {
        SimaManager.getInstance().sendEvent(event, type, method, src, ref, channel);
    }

    public void logEvent(String event, String type, String method, String src, String ref, String channel, String key, String value) {
        SimaManager.getInstance().sendEventWithAttribute(event, type, method, src, ref, channel, key, value);
    }

    public void reportEvent(String event, String type, String method, String src, String ref, String channel, String key, String value) {
        SimaManager.getInstance().sendEventWithAttribute(event, type, method, src, ref, channel, key, value);
    }

    public void sendEvent(String event, String type, String method, String src, String ref, String channel, String key, String value) {
        SimaManager.getInstance().sendEventWithAttribute(event, type, method, src, ref, channel, key, value);
    }
}
