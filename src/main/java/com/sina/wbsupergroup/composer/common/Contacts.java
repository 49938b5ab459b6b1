/*
 * Shared constants for the composer: where a forward reason is placed, the broadcast action and
 * status codes for a send result, the supertopic sync flag, limits on pictures and text, request
 * codes for chooser screens, and key strings for soft-keyboard and topic-search data.
 */
package com.sina.wbsupergroup.composer.common;

/**
 * 常量
 */
public class Contacts {

    /** 转发理由位置：回复后 */
    public static final int BLOG_FORWARD_COMMENT = 0;
    /** 转发理由位置：回复前 */
    public static final int BLOG_COMMENT_FORWARD = 1;

    /** 微群提交成功、失败广播 */
    public static final String SEND_ACTION = "super_group_send_action";
    /** 提交状态：成功 */
    public static final int SEND_SUCCESS = 0;
    /** 提交状态：失败 */
    public static final int SEND_FAILED = 1;

    /** 是否同步超话 */
    public static final int SYNC_SUPERTOPIC = 1; // 同步
    /**
     * SYNC_SUPERTOPIC and NOT_SYNC_SUPERTOPIC are the two values of the same flag.
     */
    public static final int NOT_SYNC_SUPERTOPIC = 0; // 不同步

    /** 默认发图个数 */
    public static final int SUPERTOPIC_PIC_NUM_DEFAULT_MAX = 1;
    /** 文字输入上限 */
    public static final int MAX_INPUT_LIMIT = 280;

    /**
     * Request codes run from 1000 through 1005 and must stay distinct, so a returning result can
     * be told apart by its code.
     */
    public static final int CHOICE_LOGIN_ACTION = 1000; //登录
    public static final int CHOICE_PIC_ACTION = 1001; //图片选择
    public static final int CHOICE_CONTACT_ACTION = 1002; //联系人
    public static final int CHOICE_POI_ACTION = 1003; //LBS地点

    public static final int CHOICE_TOPIC_ACTION = 1004; // 插入话题
    public static final int CHOICE_SUPERTOPIC_ACTION = 1005; //插入超话

    public static final String IS_SOFT_KEYBOARD = "softkeyboard";

    public static final String TOPIC_SEARCH_RESULT_TITLE = "title";
    public static final String TOPIC_SEARCH_RESULT_CONTENT = "content";

}
