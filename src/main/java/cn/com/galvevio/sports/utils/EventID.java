/*
 * Defines string constants grouped by screen or feature into static nested classes that hold no
 * state and no behaviour, read as EventID.Group.NAME. Every field is a public static final String
 * set from a literal. That makes each one a compile-time constant, which Java copies into every
 * class that references it, so a changed value takes effect in a caller only once that caller is
 * recompiled. The Java names can be renamed freely, but the quoted values are what callers
 * actually receive, and they are compared exactly, case included.
 */
package cn.com.galvevio.sports.utils;

public class EventID {
  /**
   * Values in this group carry no screen prefix. MatchInfo.SHARE_WEIBO holds a different value
   * from SHARE_WEIBO here, so the two constants are not interchangeable.
   */
  public static class Common {
    public static final String SHARE_WEIBO = "ShareToWeibo";
    public static final String SHARE_WXPYQ = "ShareToWXPYQ";
    public static final String SHARE_WEIXIN = "ShareToWeixin";
    public static final String COMMENT_SUMBIT = "Comment_sumbit";
    public static final String SPViewComment = "SPViewComment";
    public static final String LAUNCH_APP = "launch_app";
    public static final String LAUNCH_SOURCE = "launch_source";
  }

  public static class Page {
    public static final String NEWS_VIEW = "news_view";
    public static final String OTHER_VIEW = "page_view";
    public static final String GALLERY_VIEW = "gallery_view";
  }

  public static class Search {
    public static final String SEARCH = "news_search";
  }

  public static class Olympic {
    public static final String custom = "Olympic_2016_news_custmize";

    public static final String olympic_filter = "olympic_filter";
    public static final String olympic_filter_china = "olympic_filter_china";
    public static final String olympic_filter_mine = "olympic_filter_mine";
    public static final String olympic_filter_gold = "olympic_filter_gold";
    public static final String olympic_filter_chinagold = "olympic_filter_china_gold";
    /**
     * The four oly_ values below have no olympic_ prefix, so a search of values by that prefix
     * misses them.
     */
    public static final String olympic_filter_oly_date = "oly_date";
    public static final String olympic_filter_oly_country = "oly_country";
    public static final String olympic_filter_oly_discipline = "oly_discipline";
    public static final String olympic_filter_oly_gold = "oly_gold";
  }

  public static class OlympicCenterTab {
    public static final String PV = "tab_olympic";
    /**
     * Inside OlympicCenterTab, the simple name EventID used in an expression resolves to this
     * field rather than to the outer class, so code added here must name the outer class by its
     * full package name.
     */
    public static final String EventID = "olympic_tab";
  }

  public static class MatchTab {
    public static final String PV = "tab_match";
    /**
     * NEWS_LINK and HOME_PLAY use values outside the match_ pattern of the rest of this group, so
     * find them by exact value rather than by prefix.
     */
    public static final String NEWS_LINK = "HomeGameLinkClicked";
    public static final String HOME_PLAY = "Home_Play";

    public static final String SUB = "match_sub";
    public static final String MINE = "match_mine";
    public static final String REFRESH = "match_refresh";
    public static final String HOT = "match_hot";
    public static final String PROJECT = "match_league";
    public static final String LEAGUES = "match_leagues";
  }

  public static class NewsTab {
    public static final String PV = "tab_news";
    public static final String PICSCROLL = "news_picscroll";
    public static final String CHANNEL_ORDER = "news_custom";
    public static final String TYPE = "news_type";
  }

  public static class NewsContentTab {
    public static final String NEWS_RECOMMEND = "news_recommend";
    public static final String NEWS_RECOMMEND_DISLIKE = "news_dislike";
    // 相册相关推荐
    public static final String ALBUM_RECOMMEND = "album_recommend";
    // 专题相关
    public static final String SPECIAL_VIEW = "special_view";
    public static final String SPECIAL_CLICK = "special_click";
  }

  public static class DiyEventId {
    /**
     * Same value as UserCenter.PV, so a receiver of the string cannot tell which of the two
     * constants produced it.
     */
    public final static String TAG_USERCENTER = "usercenter";
    public final static String TAG_TOP_LEFT = "top_left";
    public final static String TAG_BOTTOM = "bottom";
    public final static String TAG_START = "start";

    public final static String TAG_CHANNEL_CUSTOM = "channel_custom";
    public static final String LOVECHECKED = "favorite_check";
    public final static String ORDER = "channel_sort_close";//排序中“完成”按钮点击事件
    public final static String ADDCLICKED = "channel_sort_main_custom";//编辑按钮点击事件
  }

  public static class MatchInfo {
    public static final String PV = "Matchinfo";
    public static final String FAVORITE = "Matchinfo_favorite";
    public static final String MORE_OVER_ALL = "Matchinfo_moreoverall";
    public static final String MORE_RANK = "Matchinfo_morerank";
    public static final String LEAGUE = "Matchinfoleague";
    public static final String GUESS = "quizebutton";
    public static final String TEXT_LIVE = "Matchinfo_TextLive";
    public static final String TEXT_REPLAY = "Matchinfo_textreplay";
    public static final String REPLAY = "Matchinfo_replay";
    public static final String PLAY_LIVE = "Matchinfo_playlive";
    public static final String SHARE_WEIBO = "Matchinfo_ShareWeibo";
    /**
     * Unlike its neighbours, this value is the bare word video, with no Matchinfo prefix.
     */
    public static final String REPLAY_VIDEO = "video";
    public static final String TEAM = "MatchinfoToTeam";
    public static final String COMMENT = "Matchinfo_Comment";
    public static final String NEWS = "Matchinfo_news";
    public static final String DATA = "Matchinfo_Data";
    public static final String VIDEO = "Matchinfo_Video";
    public static final String HOME_FAVORITE = "HomeFavorite";
  }

  public static class SpecialColumnInfo {
    public static final String PV = "tab_column";
    public static final String COLUMN_SUBHOT = "column_subhot";
    public static final String COLUMN_SUBLIST = "column_sublist";
    public static final String DETAIL_PV = "column_detail";
    // 订阅按钮de事件常量
    public static final String MANAGER_PV = "column_subbutton";
  }

  public static class WatchFocusInfo {
    /**
     * Same value as SpecialColumnInfo.PV, so the two constants produce identical strings.
     */
    public static final String PV = "tab_column";
    // 我发布的事件常量
    public static final String BUTTON_MINE = "kan_button_mine";
    public static final String VIEW_MINE = "kan_view_mine";
    // 查看更多按钮事件常量
    public static final String BUTTON_MORE = "kan_button_more";
    public static final String VIEW_MORE = "kan_view_more";
    // 订阅按钮点击事件常量
    public static final String SUBSCRIBE = "kan_subscribe";
    // 点击事件常量
    public static final String CLICK = "kan_click";
    // 查看作者事件
    public static final String VIEW_AUTHOR = "kan_view_author";
  }

  public static class UserCenter {
    public static final String PV = "usercenter";
    public static final String APPS = "uc_apps";
    public static final String PUSH = "uc_pushbutton";
    public static final String WIFI = "uc_autoplay";
    public static final String AUTO_REFREASH = "uc_autotextlive";
    public static final String CLEAR_CACHE = "uc_clearcache";
    public static final String MORE_SETTING = "uc_more";
    public static final String CLOSE = "uc_close";
    public static final String MYTEAM = "uc_myteam";
    public static final String MYTEAMLIST = "uc_myteamlist";
    public static final String MYTEAMSEARCH = "uc_myteamsearch";
    public static final String SUBMYTEAM = "uc_submyteam";
    public static final String GUESS = "uc_guess";
    // 微博登录事件
    public static final String WEIBO_LOGIN = "uc_login";

    /**
     * This value, HOME_ORDER and MSG_BOX_ITEM lack the uc_ prefix that the other values in
     * UserCenter use.
     */
    public static final String MATCH_FILTER = "LeftToCustom";
    public static final String HOME_ORDER = "HomeOrder";
    public static final String MSG_BOX = "uc_messagebox";
    public static final String MSG_BOX_ITEM = "messagebox_click";
  }

  public static class TeamTab {
    public static final String PV = "tab_team";
    public static final String SUBNONE = "team_subnone";
    public static final String SUBBUTTON = "team_subbutton";
    public static final String MINENONE = "team_minenone";
  }

  public static class TeamInfo {
    /**
     * The value does not follow the teaminfo naming of the other fields in this group, so keep the
     * literal exactly as written wherever it is matched.
     */
    public static final String PV = "SPSportListCellGame";
    public static final String FAVORITE = "Teaminfo_favorite";
    public static final String MATCH = "Teaminfo_match";
    public static final String MYBUTTON = "teaminfo_mybutton";
    public static final String TEAMPAGE = "teampage";
    public static final String CHAT = "teaminfo_chat";
    public static final String COMMENT = "teaminfo_comment";
    public static final String DATA = "teaminfo_data";
    public static final String NEWS = "Teaminfo_news";
    public static final String WEIBO = "teaminfo_weibo";
    public static final String CHECK = "teaminfo_check";
    public static final String TOPLAYER = "teaminfotoplayer";
  }

  public static class PlayerInfo {
    public static final String PV = "playerinfo";
    public static final String TEAM = "playerinfototeam";
    public static final String MORERECENT = "playerinfo_morerecent";
    public static final String MOREHISTORY = "playerinfo_morehistory";
  }

  public static class Project {
    public static final String MATCH = "Sportinfo_match";
    public static final String DATA = "Sportinfo_data";
    public static final String VIDEO = "Sportinfo_video";
    public static final String COMMUNITY = "Sportinfo_community";
    public static final String NEWS = "Sportinfo_news";
  }

  public static class VideoTab {
    public static final String PV = "tab_video";
  }

  public static class CommunityTab {
    public static final String WATCHED = "community_watched";
    public static final String HOT = "community_hot";
    public static final String PV = "tab_community";
    public static final String RANK = "community_rank";
  }

  /**
   * Values here are upper case with a COMM_ prefix, unlike the other groups. The fields after
   * COMM_POST_EK drop the _EK suffix and, going by their comments, hold values for other fields
   * rather than names.
   */
  public static class CommunityInfo {
    // 社区大事件活动事件常量
    public static final String COMM_ACTIVE_EK = "COMM_ACTIVE";
    // 点赞事件常量
    public static final String COMM_DIG_EK = "COMM_DIG";
    // 评论事件常量
    public static final String COMM_REPLY_EK = "COMM_REPLY";
    // 浏览事件常量
    public static final String COMM_BROWSER_EK = "COMM_BROWSER";
    // 关注事件常量
    public static final String COMM_FOLLOW_EK = "COMM_FOLLOW";
    // 取消关注事件常量
    public static final String COMM_UNFOLLOW_EK = "COMM_UNFOLLOW";
    // 进入积分排行榜事件常量
    public static final String COMM_RANK_EK = "COMM_RANK";
    // 取消点赞事件常量
    public static final String COMM_CANCEL_DIG_EK = "COMM_CANCEL_DIG";
    // 弹出事件事件常量
    public static final String COMM_POP_EK = "COMM_POP";

    // 赞事件常量
    public static final String COMM_PRAISE_EK = "COMM_PRAISE";
    // 取消赞事件常量
    public static final String COMM_CANCEL_PRAISE_EK = "COMM_CANCEL_PRAISE";
    // 消息点击
    public static final String COMM_MESSAGE_CLICK_EK = "COMM_MESSAGE_CLICK";
    // 搜索
    public static final String COMM_SEARCH_EK = "COMM_SEARCH";
    public static final String COMM_SEARCH_CLICK_EK = "COMM_SEARCH_CLICK";
    // 发贴
    public static final String COMM_POST_EK = "COMM_POST";

    // 点击事件types的值
    public static final String CLICK_METHOD = "CLICK";
    // 顶踩事件types的值
    public static final String POLLUP_METHOD = "POLLUP";
    public static final String POLLDOWN_METHOD = "POLLDOWN";
    // 来自于社区还是足球俱乐部的值
    public static final String COMMUNITY_SRC = "Community";
    /**
     * COMMUNITY_SRC starts with a capital letter and CLUB_SRC does not, so exact matching must
     * keep the case of each.
     */
    public static final String CLUB_SRC = "club";
  }
}
