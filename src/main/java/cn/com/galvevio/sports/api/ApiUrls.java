/*
 * Collects the backend endpoint addresses the app calls as static strings that other classes read
 * directly. Most are built by putting a scheme-and-domain prefix from DevelopOptionsFragment in
 * front of a host and path, so one setting chooses where all of them point. Each concatenation is
 * evaluated once, when this class is initialized, so changing the prefix afterwards does not reach
 * the final fields. Addresses ending in "?" expect their query string to be appended directly.
 */
package cn.com.galvevio.sports.api;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;

/**
 * Final and holding only static members, so it serves as a constant holder and cannot be
 * subclassed to override an address.
 */
public final class ApiUrls {

    /** A user's comments: the list the message box's "my comments" tab reads. */
    public static final String COMMENT_URL = "http://comment.example/api/comment/user_cmnt";

    /**
     * Uses httpDomainPrefix, while the static block and creditsTeamsUrl use httpsDomainPrefix, so
     * these two groups of addresses can be given different schemes or environments.
     */
    public static final String browseRecordDelUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/browse_record/del";

    /**
     * The trailing "?" means callers add parameters straight after it. For example, appending
     * "a=1&b=2" gives ".../my/ssleague?a=1&b=2"; adding another "?" would break the query.
     */
    public static final String ssleagueUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/my/ssleague?";

    //  关注新闻相关
    public static String teamNewsUrl = "http://saga.sports.galvevio.com.cn/api/news/get_team_news";

    //个人中心@我的评论
    public static final String atCommentUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/message/atcmnt";
    //个人中心@我的微博
    public static final String atWeiboUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/message/atwb";
    //个人中心微博评论我的
    public static final String weiboCommentUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/message/wbcmnt";
    //个人中心微博赞我的
    public static final String weiboLikeUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/message/wblike";
    //查看未读数
    public static final String chatNoticeUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/message/chnotice";

    //评论回复
    public static final String replyUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/comment/user_replyv2";

    //发评论
    public static final String commentUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/comment/user_cmntv2";

    //发评论前获取提示
    public static final String commentTipsUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/comment/tips";

    //帖子页
    public static final String articleUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/article/article";

    //对阵卡片
    public static final String matchCardUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/article/match_card?";

    //推荐热搜标签
    public static final String tagsUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/article/tags?";

    //自媒体该list
    public static final String mediaListUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/mp/medialist";
    //自媒体订阅
    public static final String subscribeUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/mp/subscribe";
    //我的自媒体添加
    public static final String mediaAddUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/mp/add";
    //我的自媒体删除
    public static final String mediaDelUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/mp/del";

    //----------直播相关------------
    static {
        // Static initializers and field initializers run in textual order, so this block runs
        // once, after the fields above it and before creditsTeamsUrl and the fields below. These
        // addresses use the https prefix and, apart from match guess, the rapid host.
        String liveRoomUrl = DevelopOptionsFragment.httpsDomainPrefix + "rapid.sports.galvevio.com.cn/live/api/live/room";
        String matchGuessUrl = DevelopOptionsFragment.httpsDomainPrefix + "saga.sports.galvevio.com.cn/api/match/guess";
        String liveMsgIndexUrl = DevelopOptionsFragment.httpsDomainPrefix + "rapid.sports.galvevio.com.cn/live/api/msg/index";
        String liveMsgAutoUrl = DevelopOptionsFragment.httpsDomainPrefix + "rapid.sports.galvevio.com.cn/live/api/msg/auto";
        String liveCommentSubmitUrl = DevelopOptionsFragment.httpsDomainPrefix + "rapid.sports.galvevio.com.cn/live/api/comment/submit";
    }
    //----------------

    //  查询已经关注了哪些球队
    public static final String creditsTeamsUrl = DevelopOptionsFragment.httpsDomainPrefix + "credits.sports.galvevio.com.cn/sub/get/uteams?";

    //视频播放页
    public static final String albumListUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/videov2/album_list?";

    //微博详情页
    public static final String sportsStatusUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/weibo/sportsstatus?";

    //播放评论
    public static final String playPageCommentUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/videov2/weibo_play_page_cmntv2?";

    //举报一条微博
    public static final String reportSpamUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/weibo/report_spam?";

    //超话广场
    public static final String squareFeedUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/chaohua/squareflr";

    //获取推送设置配置
    public static final String pushConfigUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/my/pushcnf?";

    //设置推送开关
    public static final String pushSwitchUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/my/pushswitch?";
}
