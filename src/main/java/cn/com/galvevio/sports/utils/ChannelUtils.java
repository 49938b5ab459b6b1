/*
 * Holds the current tab and channel in two static volatile fields that any thread may read. Three
 * setters write the same channel field, so the last call of any of them wins.
 */
package cn.com.galvevio.sports.utils;

/**
 * The main tab ("news", "match", "mine") and the channel the user is on, for links that hand
 * them on.
 */
public class ChannelUtils {

    /**
     * Starts on the news tab with an empty channel until a setter runs.
     */
    private static volatile String tabType = "news";
    private static volatile String channelId = "";

    public static void setTabType(String type) {
        tabType = type;
    }

    public static void setChannel(String channel) {
        channelId = channel;
    }

    public static void setCurrentChannel(String channel) {
        channelId = channel;
    }

    /** A channel picked on the match tab. */
    public static void onChannelChecked(String channel) {
        channelId = channel;
    }

    public static String getTabId() {
        return tabType;
    }

    public static String getChannelId() {
        return channelId;
    }
}
