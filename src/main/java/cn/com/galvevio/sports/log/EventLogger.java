/*
 * Thin static wrapper that forwards an event id to the AppStatManager singleton.
 */
package cn.com.galvevio.sports.log;

import cn.com.galvevio.sports.model.AppStatManager;

/**
 * Counts a statistics event of the match-data screens (AppStatManager.trackEvent).
 */
public class EventLogger {

    public static void log(String eventId) {
        AppStatManager.getInstance().trackEvent(eventId);
    }
}
