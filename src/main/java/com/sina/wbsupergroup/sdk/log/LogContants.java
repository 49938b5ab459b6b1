/*
 * Declares only public static final String constants, each a short run of decimal digits, with no
 * methods or state; the Chinese comments group them by the screen or feature they belong to.
 * Because they are compile-time constants, each value is copied into any class that reads it when
 * that class is compiled, so a changed value reaches other classes only after they are recompiled
 * too. A few names share one value, so a value alone cannot show which name produced it.
 */
package com.sina.wbsupergroup.sdk.log;

public class LogContants {
    /**
     * Codes are kept as String text rather than int, so comparing them with a value built at
     * runtime needs equals, and text such as "3885" with a leading zero or a space would be a
     * different code.
     */
    public static final String ST_GROUPING_INIT = "3885";
    public static final String CLICK_SEARCH_LINK_LIST = "3289";
    public static final String CLICK_NAVIGATIONBAR_SG_TAB = "3884";

    //超话主页，帖子卡片曝光
    public static final String CARD_MBLOG_EXPOSE = "3883";
    //超话主页，超话帖子的tab按钮。
    public static final String ST_CLICK_TAB_POST = "2908";
    //超话主页，超话最后一条评论的tab按钮
    public static final String ST_CLICK_TAB_LAST_COMMENT = "2911";
    //超排行页面
    public static final String ST_RANK_TITLE = "2905";
    //超排行的总榜单
    public static final String ST_CLICK_WHOLE_RANK = "2906";
    /**
     * Holds the same text as ST_CLICK_WHOLE_RANK, so a comparison against either name matches both
     * and the two cannot be told apart by value.
     */
    public static final String SUPERGROUP_RANKLIST_CLICK = "2906";
    public static final String ST_CLICK_START_VOICE = "3345";

    public static final String ST_CLICK_TAB_STAR_NEWS = "2916";

    //分享面板
    public static final String SHARE_DIALOG_CLICK_PENGYOUQUAN = "3332";
    /**
     * Each share target in the share panel has its own value (3332, 3333, 3334, 3337), with no
     * repeats inside this group.
     */
    public static final String SHARE_DIALOG_CLICK_QQ = "3333";
    public static final String SHARE_DIALOG_CLICK_QQZONE = "3334";
    public static final String SHARE_DIALOG_CLICK_WEIBO = "3337";



    //快捷登陆按钮点击时事件
    public static final String QUICK_LOGIN_BUTTON_CLICK_EVENT_ID = "3475";
    //更换登陆账号
    public static final String QUICK_LOGIN_BY_ANOTHER_ACCOUNT = "3476";
    //关闭快捷登录页面
    public static final String QUICK_LOGIN_CLOSE_EVENT_ID = "3488";

    public static final String ST_TOP_FANS_CLICK = "3544";
    public static final String ST_TOP_LEVEL_CLICK = "3546";
    public static final String ST_CLICK_FOLLOW = "3547";
    public static final String ST_CLICK_CHECKIN = "3548";
    //连续关注超话
    public static final String ST_CONTINUOUS_FOLLOW = "3550";
    public static final String ST_ST_AVATAR_CLICK = "3560";

    public static final String SP_BACK_MAIN_KEY = "3980";
    public static final String ST_RANK_RIGHT_BTN = "3981";
    public static final String ST_RANK_AVATAR = "3982";
    public static final String START_NEWS_START_HEADER_CLICK = "3992";

    //超话中心start
    public static final String CLICK_FEED_PAGER_EVENT_ID = "2872";
    /**
     * From CLICK_FEED_PAGER_EVENT_ID through CLICK_DISCOVER_GUESS_LIKE_CARD the values run from
     * 2872 to 2888 with no gap or repeat, one per name in declaration order, so every value in
     * that run is already taken.
     */
    public static final String CLICK_DISCOVER_PAGER_EVENT_ID = "2873";
    public static final String CLICK_MESSAGE_PAGER_EVENT_ID = "2874";
    public static final String CLICK_ME_PAGER_EVENT_ID = "2875";
    public static final String CLICK_FOLLOW_TOPIC_EVENT_ID = "2876";
    public static final String CLICK_MORE_TOPIC_EVENT_ID = "2877";
    public static final String CLICK_TOPIC_LABEL_EVENT_ID = "2878";
    public static final String SUPER_TOPIC_FOLLOW_TAG = "2879";
    public static final String CLICK_MBLOG_ITEM_VIEW_FOWARD = "2880";
    public static final String CLICK_MBLOG_ITEM_VIEW_COMMENT = "2881";
    public static final String CLICK_MBLOG_ITEM_VIEW_LIKE = "2882";
    public static final String SUPER_TOPIC_CLICK_POST = "2883";
    public static final String CLICK_SEARCH_EVENT_ID = "2884";
    //发现页
    public static final String CLICK_DISCOVER_BANNER_EVENT_ID = "2885";
    public static final String CLICK_DISCOVER_RANK = "2886";
    public static final String CLICK_DISCOVER_BILLBOAERD_MORE_EVENT_ID = "2887";
    public static final String CLICK_DISCOVER_GUESS_LIKE_CARD = "2888";

    /**
     * Differs from MSG_CLICK_MSG_NOTIFICATION below only in its first digit (3890 against 2890),
     * so these are two separate codes even though both names concern messages.
     */
    public static final String CLICK_MESSAGE_EVENT_ID = "3890";//个人页点击超话消息入口次数
    public static final String MSG_CLICK_MSG_NOTIFICATION = "2890";//超话消息点击 顶部 超话通知
    public static final String MSG_CLICK_MSG_POST_UPDATE = "2891";//超话消息点击 顶部 超话更新
    public static final String MSG_CLICK_MSG_AT_COMMENT = "2892";//超话消息点击 顶部 提到的评论
    public static final String MSG_CLICK_MSG_AT_WEIBO = "2893";//超话消息点击 顶部 提到的帖子
    public static final String MSG_CLICK_MSG_COMMENT_LIST = "2894";//超话消息点击 顶部 评论列表
    public static final String MSG_CLICK_MSG_LIKE_LIST = "2895";//超话消息点击 顶部 被赞

    public static final String MESSAGE_BOX_REPLY = "4018";//点击回复


    public static final String CLICK_ME_HEADER_EVENT_ID = "2896";//个人页打点
    public static final String PROFILE_CLICK_MY_FOLLOW_ST = "2899";//个人页打点
    public static final String CLICK_POST = "2900";
    public static final String FOLLOW_USER = "2901";
    public static final String CLICK_USER_FOLLOW_ST = "2902";
    public static final String CLICK_SWITCH_TOPIC = "2903";

    public static final String DETAIL_SUPER_TOPIC_CARD_EVENT_ID = "2917";//超话详情页打点
    public static final String DETAIL_COMMENT_LIST_EVENT_ID = "2919";//超话详情页打点
    public static final String DETAIL_LIKE_LIST_EVENT_ID = "2920";//超话详情页 打点
    public static final String DETAIL_COMMENT_ASC_FILTER_EVENT_ID = "2921";//超话详情页 打点
    public static final String DETAIL_COMMENT_DSC_FILTER_EVENT_ID = "2922";//超话详情页 打点
    public static final String DETAIL_COMMENT_HOT_EVENT_ID = "2923";//超话详情页 打点
    public static final String DETAIL_PAGE_COMMENT_CLICK = "4000";//点击评论按钮
    public static final String DETAIL_PAGE_LIKE_CLICK = "4001";//点赞打点


    public static final String OPEN_SCHEME = "3011";//超话 scheme打点
    public static final String DISCOVER_START_AIRLAND = "3285";
    public static final String POLYMERIZATION_HISTORY_AIRLAND = "3287";
    /**
     * Declared after the history constant but with the lower value, 3286 against 3287, so
     * declaration order here does not follow value order.
     */
    public static final String POLYMERIZATION_TODAY_AIRLAND = "3286";
    public static final String TODAY_AIRLAND_CLICK_CIRCLE = "3288";

    public static final String USER_HEADER_CLICK = "3988";
    public static final String USER_AVATAR_CLICK = "3889";
    public static final String TASK_CENTER_CLICK_EDIT_INVITE = "3324";
    public static final String MSG_CLICK_MSG = "3977"; //超话消息页面点击量
    public static final String CLICK_PROFILE_MAIN = "3978";//个人页 点击量
    public static final String SP_NAME_CLICK = "3888";
    //超话中心end
    public static final String HIDDEN_POST = "3178";//个人页 打点隐藏帖子
    //快速关注浮层打点
    public static final String QUICK_FOLLOW_SHOW = "4321";
    public static final String QUICK_FOLLOW_NEXT_STEP = "4322";

    /**
     * The account constants take the consecutive values 3180 to 3184, one per name in declaration
     * order.
     */
    public static final String ACCOUNT_MANAGE = "3180";//多账号管理
    public static final String ACCOUNT_CHANGE = "3181";//多账号切换
    public static final String ACCOUNT_ADD = "3182";
    public static final String ACCOUNT_WEIXIN_LOGIN = "3183";
    public static final String ACCOUNT_QQ_LOGIN = "3184";

    /**
     * These two use values in the 99xx range, while every other value in this class lies between
     * 2872 and 4322.
     */
    public static final String CODE_DEV_TOKEN_OUTDATE = "9907";
    public static final String CARD_RECOMMEND_SHOW = "9901";

}
