/*
 * Relative request paths for the composer's network calls: picture and video upload, posting,
 * reposting, commenting, replying to comments, a comment-privacy check, and topic and supertopic
 * search and suggestion, plus a default display count.
 */
package com.sina.wbsupergroup.composer.common;

public class NetConstants {

    public static final String GET_UPLOAD_PIC_URL = "/operation/statuses/postimage";

    public static final String GET_UPLOAD_VIDEO_URL = "/operation/statuses/postvideo";

    public static final String SEND_SUPERTOPIC_URL = "/operation/statuses/post";

    public static final String STATUSES_REPOST_URL = "/operation/statuses/repost";

    public static final String COMMENTS_CREATE_URL = "/operation/statuses/comment";

    public static final String COMMENTS_REPLY_URL = "/operation/statuses/replycomment";

    public static final String CHECK_COMPOSER_PERMISSION = "/operation/statuses/commentprivacy";

    /**
     * The default count of items to show is 20.
     */
    public static final int DEFAULT_MAX_SHOW_NUM = 20;
    /** 话题搜索 */
    public static final String SUGGESTIONS_INTEREST_PAGE = "/search/topic";
    /** 超话搜索 */
    public static final String SUPER_TOPIC_SEARCH = "/search/supertopic";
    /** 最近添加话题搜索 */
    public static final String RECENT_TOPIC_SEARCH = "/suggest/topic";
    /** 最近添加超话搜索 */
    public static final String RECENT_SUPERTOPIC_SEARCH = "/suggest/supertopic";
}
