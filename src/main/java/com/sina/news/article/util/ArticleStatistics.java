/*
 * Reports fixed article-page events through SimaManager: comment likes and font size changes as
 * clicks, reply exposure as a system event, and residence time with caller-supplied attributes,
 * all under "sinasports" with unused fields left blank.
 */
package com.sina.news.article.util;

import cn.com.galvevio.sports.stat.SimaManager;

import java.util.Map;

public class ArticleStatistics {
    public static void logCommentLike() {
        SimaManager.getInstance().sendEventWithAttribute("CL_comment_like","custom","click","","","sinasports","","");
    }

    public static void logWordSizeChange() {
        SimaManager.getInstance().sendEventWithAttribute("CL_newspage_wordsize","custom","click","","","sinasports","","");
    }

    public static void logReplyExposure() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_articlereply_exposure","custom","","","","sinasports","","");
    }

    public static void logResidenceTime(Map<String, Object> attrs) {
        SimaManager.getInstance().sendEventWithAttrs("SYS_newspage_residencetime","system","","","","sinasports", attrs);
    }
}
