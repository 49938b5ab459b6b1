/*
 * Sends fixed analytics events through SimaManager: like clicks, font-size clicks and comment
 * exposure with fixed attributes, and page residence time with attributes the caller supplies.
 * Each event passes "demoapp" in the same argument slot and empty strings in most others.
 */
package com.sina.news.article.util;

import cn.com.galvevio.sports.stat.SimaManager;

import java.util.Map;

public class ArticleStatUtil {
    public static void trackLikeClick() {
        SimaManager.getInstance().sendEventWithAttribute("CL_comment_like", "custom",
                "click", "", "", "demoapp", "", "");
    }

    public static void trackWordSizeClick() {
        SimaManager.getInstance().sendEventWithAttribute("CL_newspage_wordsize", "custom",
                "click", "", "", "demoapp", "", "");
    }

    public static void trackCommentExposure() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_articlereply_exposure", "custom",
                "", "", "", "demoapp", "", "");
    }

    /**
     * attrs goes to sendEventWithAttrs as given, under the "system" category rather than "custom".
     */
    public static void trackResidenceTime(Map<String, Object> attrs) {
        SimaManager.getInstance().sendEventWithAttrs("SYS_newspage_residencetime", "system",
                "", "", "","demoapp", attrs );
    }
}
