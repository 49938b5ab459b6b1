/*
 * Declares only eight-digit string constants, all between 30000267 and 30000311, with no methods
 * or state; some names share a value. As compile-time constants they are copied into the classes
 * that read them, so a changed value takes effect there only after those classes are recompiled.
 */
package com.sina.wbsupergroup.sdk.log;

/**
 * Description: 复用超级话题的UICode
 */
public class UICode {
    public static final String SUPER_TOPIC_UICODE_TAB_DISCOVERY = "30000268";
    public static final String SUPER_TOPIC_UICODE_TAB_MESSAGE = "30000270";
    public static final String SUPER_TOPIC_UICODE_TAB_ME = "30000271";
    public static final String SUPER_TOPIC_UICODE_CARDLIST = "30000267";
    public static final String SUPER_TOPIC_UICODE_SEARCH = "30000269";

    public static final String SUPER_TOPIC_UICODE_SELF_PROFILE = "30000273";
    public static final String SUPER_TOPIC_UICODE_OTHER_PROFILE = "30000274";
    public static final String SUPER_TOPIC_UICODE_SUPERTOPIC = "30000272";
    public static final String SUPER_TOPIC_UICODE_BLOG_DETAIL = "30000275";
    public static final String SUPER_TOPIC_UICODE_COMPOSER = "30000276";
    public static final String SUPER_TOPIC_UICODE_SUB_COMMENT = "30000277";
    /**
     * Same text as SUPER_TOPIC_UICODE_TAB_DISCOVERY, so both names give one code and a value check
     * cannot tell them apart.
     */
    public static final String SUPER_TOPIC_UICODE_SUB_FRAGMENT_DISCOVERY = "30000268";
    public static final String SUPER_TOPIC_UICODE_ASSOCIATE_TOPIC="30000278";//联想关联超话浮窗
    public static final String SUPER_TOPIC_UICODE_ASSOCIATE_DIAMOND="30000279";//联想超话确认钻石幕层framelayer
    public static final String SUPER_TOPIC_UICODE_ASSOCIATE_NOTIFY="30000280";//联想超话页面自定义dialog
    public static final String SUPER_TOPIC_UICODE_TOPIC_DETAIL="30000281";//话题详情页
    public static final String SUPER_TOPIC_UICODE_LOGIN = "30000311";
    //超话消息-push推送
    public static final String SUPER_TOPIC_UICODE_PUSH = "30000284";
    /**
     * Equal to SUPER_TOPIC_UICODE_LOGIN (30000311), so either name yields the same value.
     */
    public static final String QUICK_LOGIN_PAGE_UICODE = "30000311";

}
