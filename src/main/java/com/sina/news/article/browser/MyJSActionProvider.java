/*
 * Holds a single shared table of string names for the actions and data types exchanged with
 * article pages, along with a map loaded at startup. The enum's only constant, INSTANCE, makes the
 * constructor run once, on first access. The constructor loads actionMap by reflection from a
 * separate class. The METHOD_, DATATYPE_ and ACTION_ constants are plain string keys. Where they
 * are compared, some share a value and so cannot be told apart.
 */
package com.sina.news.article.browser;

import java.lang.reflect.Method;
import java.util.Map;

public enum MyJSActionProvider {
    /**
     * The only instance; the enum gives a single shared copy without any explicit locking.
     */
    INSTANCE;

    /**
     * Stays null if the reflective load in the constructor fails, so readers must check for null.
     * The field is public and not final, so any code can replace it.
     */
    public Map<String, String> actionMap;

    /**
     * Names prefixed METHOD_ identify calls by action method name. The groups are split only by
     * blank lines, and their values follow no single case style.
     */
    public static final String METHOD_EXPOSURE_EVENT = "exposureEvent";
    public static final String METHOD_HTML_READY = "htmlReady";

    public static final String METHOD_REQUEST = "request";

    public static final String METHOD_IMGS_CLICK = "imgsClick";
    public static final String METHOD_IMG_CLICK = "imgClick";
    public static final String METHOD_IMGS_HD_CLICK = "hdImgsClick";
    public static final String METHOD_WEIBO_CLICK = "weiboClick";
    public static final String METHOD_RECOMMEND_CLICK = "recommendClick";
    public static final String METHOD_TXT_KEYWORD_CLICK = "txt_keyword_click";
    public static final String METHOD_DEEP_READ_CLICK = "deepReadClick";
    public static final String METHOD_IMAGE_GROUP_CLICK = "imageGroupClick";
    public static final String METHOD_IMAGE_GROUP_HD_CLICK = "hdImageGroupClick";

    public static final String METHOD_REPORT_ERR = "report_err";

    public static final String METHOD_GUESS_REQUEST = "guessrequest";
    public static final String METHOD_GUESS_SEND = "guesssend";

    /**
     * The name is used as it stands; its value is "chipPicClick".
     */
    public static final String METHOD_ChipPicClick = "chipPicClick";

    public static final String METHOD_AUTHOR_SUBS = "author_subs";

    public static final String METHOD_WATCH_AUTHOR_INFO = "watch_author_info";
    public static final String METHOD_WATCH_NEWS_LIST = "watch_news_list";
    public static final String METHOD_APP_EXT_CLICK = "appExtClick";
    public static final String METHOD_MATCH_CARD_CLICK = "matchCardClick";
    public static final String METHOD_PLAYER_CARD_CLICK = "playerCardClick";

    public static final String METHOD_OPEN_SHARE = "openShare";
    public static final String METHOD_PLAY_VIDEO = "playVideo";

    /**
     * Has the same value as DATATYPE_ARTICLE_IMAGE_CLICK, so a lookup that mixes both prefixes
     * cannot tell which one was meant.
     */
    public static final String METHOD_ARTICLE_IMAGE_CLICK = "articleImageClick";

    public static final String DATATYPE_SCREEN_SHOT = "appshare-screenshot";

    /**
     * Has the same value as ACTION_LOGIN ("login"), which raises the same ambiguity as the
     * articleImageClick pair.
     */
    public static final String DATATYPE_LOGIN = "login";
    public static final String DATATYPE_TOKEN = "token";
    public static final String DATATYPE_LOGIN_HONGBAO = "login2";
    public static final String DATATYPE_FIRST_COMMENT = "newspage_firstcomment";
    public static final String DATATYPE_INIT_COMMENT_BOX = "init_comment_box";
    public static final String DATATYPE_EXPOSURE_COMMENTS_LIST = "exposure_comments_list";
    public static final String DATATYPE_LOAD_COMMENT_LIST = "load_comments_list";
    public static final String DATATYPE_LOAD_COMMENT_REPLY_LIST = "load_comment_reply_list";
    public static final String DATATYPE_DO_COMMENT_LIKE = "do_comment_like";
    public static final String DATATYPE_DO_COMMENT_SHARE = "do_comment_share";
    public static final String DATATYPE_DO_COMMENT_MORE_INFO = "do_comment_more_info";
    public static final String DATATYPE_DO_COMMENT_REPLY = "do_comment_reply";
    public static final String DATATYPE_SCROLL_NEWS_BOTTOM = "scroll_news_bottom";
    public static final String DATATYPE_SET_COMMENTS_TOP = "set_comments_top";
    public static final String DATATYPE_SET_COMMENT_GUIDE = "set_comment_guide";
    public static final String DATATYPE_COMMENT_CONTENT_LONGTAP = "comment_content_longTap";
    public static final String DATATYPE_COMMENT_REPLY_CLICK = "comment_reply_click";
    public static final String DATATYPE_DIALOG_SCROLL = "dialog_scroll";
    public static final String DATATYPE_TO_USER_PAGE = "toUserPage";
    public static final String DATATYPE_GET_RED_ENVELOPE = "get_red_envelope";
    public static final String DATATYPE_GET_NAVBAR_DATA = "get_navbar_data";
    public static final String DATATYPE_ARTICLE_IMAGE_CLICK = "articleImageClick";
    public static final String DATATYPE_AD_ACTIVITY_CLICK = "adActivityClick";
    public static final String DATATYPE_INIT_NATIVE_SHARE = "init_native_share";
    public static final String DATATYPE_INIT_WITHDRAW = "init_withdraw";
    public static final String DATATYPE_START_SIGNIN = "start_signin";
    public static final String DATATYPE_NAVIGATION_BAR = "navigationBar";
    /**
     * The value is "transport"; the name does not appear in the string itself.
     */
    public static final String DATATYPE_TRANSPORT_BASE64 = "transport";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_VIDEO_DOWNLOAD = "videoDownload";
    /**
     * Unlike the other DATATYPE_ values, this one and the next start with "CL_newspage_".
     */
    public static final String DATATYPE_THEMATIC_CLICK="CL_newspage_zhuanti_news";
    public static final String DATATYPE_THEMATIC_CLICK_MORE="CL_newspage_zhuanti";
    public static final String DATATYPE_NEWS_TAB = "news_tab";
    public static final String DATATYPE_VIDEO_TAB = "video_tab";
    public static final String DATATYPE_TOPIC_TAB = "topic_tab";
    public static final String DATATYPE_WEB_BROWSER = "__web_browser";

    MyJSActionProvider() {
        try {
            // actionMap is loaded reflectively from the generated action file class
            Class<?> c = Class.forName("com.dravenix.JSActionFile_SinaSports");
            // newInstance needs a no-argument constructor it can reach, or it throws into the
            // catch below.
            Object obj = c.newInstance();
            // getDeclaredMethod finds only a no-argument actionInit declared on that class itself,
            // not one that is inherited; setAccessible lets a private one be called.
            Method m = c.getDeclaredMethod("actionInit");
            m.setAccessible(true);
            // The cast is unchecked. A non-Map result throws ClassCastException here and is
            // caught, but wrong key or value types surface only later, when the map is read.
            actionMap = (Map<String, String>) m.invoke(obj);
        } catch (Exception e) {
            // Any failure, such as a missing class or method, is only printed, and construction
            // still completes with actionMap null.
            e.printStackTrace();
        }
    }

}
