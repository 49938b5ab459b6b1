// Stand-in for the player SDK's report to its url-strategy service (the service can't be had
// here): the report is not sent.
package com.sina.weibo.player.strategy;

import java.util.Map;

public class VideoUrlSwitcher {
    public static void reportAfterPlay(Map<String, String> clientInfo, ApplyReportData data) {
    }
}
