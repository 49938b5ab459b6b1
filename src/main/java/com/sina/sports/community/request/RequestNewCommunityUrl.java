/*
 * Holds endpoint and constant strings for the newer community API. Every path constant is built by
 * appending a route to NEW_COMMUNITY_URL. Role names, a prefix string and message type names sit
 * alongside them. No methods are defined here.
 */
package com.sina.sports.community.request;

import cn.com.galvevio.sports.request.RequestUrl;

public class RequestNewCommunityUrl extends RequestUrl {
    /**
     * Has no trailing slash, so each derived path begins with "/"; for example, POST_ADD_URL is
     * NEW_COMMUNITY_URL + "/post/add".
     */
    public static final String NEW_COMMUNITY_URL = "http://community.example/unity";
    public static final String REQUEST_CONTENT_URL = "http://portal.example/api/community/index.shtml";
    public static final String FROM_NAME = "sinasports";
    public static final String APP_NAME = "sports";
    /**
     * Community post lists come in three orderings under /feed/comm/post/list: bytime, byhot and
     * byreply. POST_LIST_HOT_URL uses the /feed/app path instead.
     */
    public static final String POST_LIST_TIME_URL = NEW_COMMUNITY_URL + "/feed/comm/post/list/bytime";
    public static final String CONTENT_LIST_HOT_URL = NEW_COMMUNITY_URL + "/feed/comm/post/list/byhot";


    /**
     * The five role strings separate members by privilege and non-members by login state.
     */
    public static final String MY_ROLE_CREATOR = "creator";//是创建者
    public static final String MY_ROLE_ADMIN = "admin";//论坛管理员
    public static final String MY_ROLE_FOLLOWER = "follower";//用户已关注论坛
    public static final String MY_ROLE_VIEWER = "viewer";//非成员，登陆用户
    public static final String MY_ROLE_NOTMEMBER = "notmember";//非成员，未登录用户

    public static final String COMMUNITY_LOGIN_URL = NEW_COMMUNITY_URL + "/user/login";
    public static final String POST_LIST_HOT_URL = NEW_COMMUNITY_URL + "/feed/app/post/list/byhot";
    public static final String POST_LIST_BY_REPLY = NEW_COMMUNITY_URL + "/feed/comm/post/list/byreply";
    public static final String COMM_LIST_TIME_URL = NEW_COMMUNITY_URL + "/feed/user/follow/comm/list/bytime";
    public static final String COMM_BATCH_FOLLOW_URL = NEW_COMMUNITY_URL + "/comm/follow";

    public static final String PREFIX_COMMUNITY = "sinasports:";
    public static final String POST_ADD_URL = NEW_COMMUNITY_URL + "/post/add";
    public static final String POST_DEL_URL = NEW_COMMUNITY_URL + "/post/del";
    public static final String POST_FORBID_URL = NEW_COMMUNITY_URL + "/comm/admin/xhw";
    public static final String POST_GET_URL = NEW_COMMUNITY_URL + "/post/get";
    public static final String POST_PRAISE_URL = NEW_COMMUNITY_URL + "/post/praise";
    public static final String POST_UNPRAISE_URL = NEW_COMMUNITY_URL + "/post/unpraise";

    public static final String POST_MY_LIST_URL = NEW_COMMUNITY_URL + "/feed/subscribe/post/list/bytime";

    public static final String MSG_READ_URL = NEW_COMMUNITY_URL + "/msg/read";
    public static final String MSG_LIST_URL = NEW_COMMUNITY_URL + "/msg/list";

    public static final String SYSTEM_MSG_TYPE = "system";
    public static final String PRAISE_MSG_TYPE = "praise";
    public static final String REPLY_MSG_TYPE = "reply";
}
