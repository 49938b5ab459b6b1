package com.sina.news.article.util;

import cn.com.galvevio.sports.analytics.SimaManager;

import java.util.Map;

/**
 * Sends fixed-name analytics events. The empty strings fill attribute slots these events don't
 * use.
 */
public class ArticleStatistics {
    public static void logCommentLike() {
        SimaManager.getInstance().sendCustomEventWithAttr("CL_comment_like","custom","click","","","sinasports","","");
    }

    public static void logWordSizeChange() {
        SimaManager.getInstance().sendCustomEventWithAttr("CL_newspage_wordsize","custom","click","","","sinasports","","");
    }

    public static void logReplyExposure() {
        SimaManager.getInstance().sendCustomEventWithAttr("SYS_articlereply_exposure","custom","","","","sinasports","","");
    }

    /**
     * attrs is passed through as given, with no added keys.
     */
    public static void logResidenceTime(Map<String, Object> attrs) {
        SimaManager.getInstance().sendCustomEventWithMap("SYS_newspage_residencetime","system","","","","sinasports", attrs);
    }
}
