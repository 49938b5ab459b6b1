/*
 * A singleton whose methods differ only in name, each forwarding to one of three AppStatManager
 * calls chosen by its arguments. An id alone goes to trackEvent, an id with a value to
 * trackEventValue, and an id with a label and strings to trackEventWithArgs. getInstance and get
 * return the same instance.
 */
package cn.com.galvevio.sports.model;

/**
 * The app's click statistics under the names some screens use; each call goes to AppStatManager.
 */
public class ClickTracker {

    private static final ClickTracker instance = new ClickTracker();

    public static ClickTracker getInstance() {
        return instance;
    }

    public static ClickTracker get() {
        return instance;
    }

    public void track(String eventid) {
        AppStatManager.getInstance().trackEvent(eventid);
    }

    /**
     * kv is passed on unchanged. With no extra arguments it is an empty array, not null.
     */
    public void track(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }

    public void trackEvent(String eventid) {
        AppStatManager.getInstance().trackEvent(eventid);
    }

    public void trackEvent(String eventid, String value) {
        AppStatManager.getInstance().trackEventValue(eventid, value);
    }

    public void trackEvent(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }

    public void onEvent(String eventid) {
        AppStatManager.getInstance().trackEvent(eventid);
    }

    public void onEvent(String eventid, String value) {
        AppStatManager.getInstance().trackEventValue(eventid, value);
    }

    public void onEventWithParams(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }

    public void logEvent(String eventid) {
        AppStatManager.getInstance().trackEvent(eventid);
    }

    /**
     * Despite its name, this makes the same call as onEvent with a value.
     */
    public void logPageEvent(String eventid, String value) {
        AppStatManager.getInstance().trackEventValue(eventid, value);
    }

    public void sendEvent(String eventid, String label, String... kv) {
        AppStatManager.getInstance().trackEventWithArgs(eventid, label, kv);
    }
}
