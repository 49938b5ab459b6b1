/*
 * Static shortcuts that send one event through the stat package's SimaManager singleton. Each
 * fixes "custom" or "system", an optional "CLICK", and "sinasports" among the positional
 * arguments, and passes empty strings for the rest.
 */
package cn.com.galvevio.sports.analytics;

import cn.com.galvevio.sports.stat.SimaManager;

public class SimaEventReporter {

    public static void reportCustomClick(String event) {
        SimaManager.getInstance().sendEventWithAttribute(event, "custom", "CLICK", "", "", "sinasports", "", "");
    }

    public static void reportCustomEvent(String event) {
        SimaManager.getInstance().sendEventWithAttribute(event, "custom", "", "", "", "sinasports", "", "");
    }

    public static void reportSystemEvent(String event) {
        SimaManager.getInstance().sendEventWithAttribute(event, "system", "", "", "", "sinasports", "", "");
    }

    /**
     * The only variant that passes a label key and value. The others pass empty strings in those
     * last two positions.
     */
    public static void reportCustomClickWithLabel(String event, String labelKey, String labelValue) {
        SimaManager.getInstance().sendEventWithAttribute(event, "custom", "CLICK", "", "", "sinasports", labelKey, labelValue);
    }
}
