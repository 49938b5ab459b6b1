/*
 * Forwards analytics events to the shared SimaSportManager. A single EventLogger exists, created
 * when the class loads.
 */
package cn.com.galvevio.sports.statistics;

import cn.com.galvevio.sports.sima.SimaSportManager;

/**
 * Sends a SIMA custom event with one attribute (SimaSportManager.sendSimaCustomEvent).
 */
public class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Passes every argument through unchanged and in the same order; key and value form the
     * event's one attribute.
     */
    public void log(String ek, String et, String method, String src, String ref, String channel,
                    String key, String value) {
        SimaSportManager.getInstance().sendSimaCustomEvent(ek, et, method, src, ref, channel, key, value);
    }
}
