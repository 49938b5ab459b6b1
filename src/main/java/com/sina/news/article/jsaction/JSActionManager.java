/*
 * Routes messages from article web pages, and JSON from outside the app, to native action classes.
 * doAction parses a JSON string with "method", "callback" and "data" keys, turns the method name
 * into an int through methodMap, and switches on it. It either notifies the listener registered
 * for that WebView, as for htmlReady, or picks an action string and calls checkAction. checkAction
 * finds the JSActionStore method annotated with that action, gets a class from it, and builds,
 * decodes and runs a BaseJSAction. doActionExternal takes the same path with an action derived by
 * gotoPage; mCallback, mMethod and mData are single fields shared by every caller of the one
 * instance.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import common.core.log.Logger;

import cn.com.galvevio.sports.app.MainActivity;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.browser.BaseWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enum singleton, so the method table, the listener map and the last-call fields live once per
 * process and are shared by every WebView that reports here.
 */
public enum JSActionManager {
    INSTANCE;

    /**
     * The int ids below are the values methodMap maps page method names to, and they are what
     * doAction's switch tests.
     */
    public static final int METHOD_HTML_READY = 1;

    public static final int METHOD_LOAD_IMG = 2;

    public static final int METHOD_GET_VIDEO_OFFSET = 3;

    // 文中视频点击
    public static final int METHOD_PLAY_VIDEO = 4;

    // 底关推荐文章点击
    public static final int METHOD_RECOMMEND_CLICK = 5;

    public static final int METHOD_PLAY_LIVE_VIDEO = 6;

    public static final int METHOD_LIVE_CLICK = 7;

    // 单张图片点击
    public static final int METHOD_IMG_CLICK = 8;

    // 多张图片点击
    public static final int METHOD_IMGS_CLICK = 9;

    public static final int METHOD_HD_IMGS_CLICK = 10;

    public static final int METHOD_WEIBO_CLICK = 11;

    public static final int METHOD_WEIBO_REPOST = 12;

    public static final int METHOD_WEIBO_COMMENT = 13;

    public static final int METHOD_WEIBO_GROUP_REPOST = 14;

    public static final int METHOD_WEIBO_GROUP_COMMENT = 15;

    public static final int METHOD_KEYWORD_CLICK = 16;

    public static final int METHOD_AD_TEXT_CLICK = 17;

    public static final int METHOD_AD_BANNER_CLICK = 18;

    public static final int METHOD_APP_EXT_CLICK = 19;

    public static final int METHOD_HOT_COMMENT_CLICK = 20;

    public static final int METHOD_DEEP_READ_CLICK = 21;

    public static final int METHOD_IMAGE_GROUP_CLICK = 22;

    public static final int METHOD_HD_IMAGE_GROUP_CLICK = 23;

    public static final int METHOD_COMMENT_LIKE = 24;

    public static final int METHOD_COMMENT_REPLY = 25;

    public static final int METHOD_WEB_PAGE_CLICK = 27;

    public static final int METHOD_REQUEST = 28;

    public static final int METHOD_GIF_ENTER_SCREEN = 29;

    public static final int METHOD_GIF_LEAVE_SCREEN = 30;

    public static final int METHOD_LOAD_CONTENT_SUCCESS = 31;

    public static final int METHOD_COMMENT_REPORT = 32;

    public static final int METHOD_DIGGER_SEND_WEIBO = 33;

    public static final int METHOD_OPEN_COMMENT = 34;

    public static final int METHOD_LOG = 35;

    public static final int METHOD_OPEN_SHARE = 36;

    public static final int METHOD_LOAD_IMGS = 37;

    public static final int METHOD_RECOMMEND_LOAD_MORE = 38;

    public static final int METHOD_JINGCAI_REQUEST = 39;

    public static final int METHOD_JINGCAI_SEND = 40;

    public static final int METHOD_HORIZONTAL_SCROLL = 41;

    public static final int METHOD_SUBS_AUTHOR = 42;

    public static final int METHOD_WATCH_AUTHOR_INFO = 43;

    public static final int METHOD_WATCH_NEWS_LIST = 44;

    public static final int MEHTOD_WATCH_SPECIAL_DEC = 45;

    public static final int MEHTOD_WATCH_REPORT_ERR = 46;

    public static final int MEHTOD_CHIP_PIC_CLICK = 47;

    public static final int MEHTOD_WC_TOP_CARD_CLICK = 48;

    public static final int MEHTOD_WC_LIST_CARD_CLICK = 49;

    public static final int METHOD_PLAYER_CARD_CLICK = 50;

    public static final int METHOD_TXT_KEYWORD_CLICK = 51;

    public static final int METHOD_MATCH_CARD_CLICK = 52;

    // commentlist 过曝日志回调
    public static final int METHOD_EXPOSURE_EVENT = 53;
    /**
     * 点击文章页图片
     */
    public static final int METHOD_ARTICLE_IMAGE_CLICK = 54;

    /**
     * Id for "requestCallback", the generic route where the page names the handler itself in
     * data.action instead of relying on a fixed mapping.
     */
    public static final int METHOD_REQUEST_NATIVE_CALLBACK = 0;

    public static final int METHOD_REQUEST_VOTE = 281;

    // 底关评论点击
    public static final String METHOD_COMMENT_CLICK = "community_com";

    public static final String METHOD_ARTICLE_COMMENT_SHARE = "do_comment_share";

    public static final String METHOD_ARTICLE_DO_COMMENT_LIKE = "do_comment_like";

    public static final String METHOD_ARTICLE_COMMENT_REPLY_CLICK = "comment_reply_click";

    public static final String METHOD_ARTICLE_LOAD_COMMENT_LIST = "load_comments_list";

    public static final String METHOD_ARTICLE_LOAD_COMMENT_REPLY_LIST = "load_comment_reply_list";

    public static final String METHOD_ARTICLE_SET_COMMENT_GUIDE = "set_comment_guide";

    public static final String METHOD_ARTICLE_EXPOSURE_COMMENTS_LIST = "exposure_comments_list";

    // 底关评论发送
    public static final String METHOD_BOTTOM_COMMENT_BOX = "init_comment_box";

    //微博圈首页循环滚动点击
    public static final String METHOD_COMUNNITY_SCROLL = "community_scroll";

    //微博圈点击评论数
    public static final String METHOD_COMMUNITY_CALL = "community_callcomment";

    //微博圈首页文本点击
    public static final String METHOD_URL_COMPONENT_CLICK = "community_module";

    //微博圈首页图片点击
    public static final String METHOD_IMAGE_CLICK = "community_img";

    //微博圈首页评论点赞
    public static final String METHOD_PRAISE_CLICK = "community_praise";

    public static final String METHOD_COMMENT_LOADING = "community-more";

    public static final String METHOD_DO_COMMENT_MORE_INFO = "do_comment_more_info";

    public static final String METHOD_DO_COMMENT_REPLY = "do_comment_reply";

    public static final String METHOD_BKWC_PLAYER_CARD = "bkwc_player";

    public static final String METHOD_NBA_PLAYER_CARD = "bknba_player";

    public static final String METHOD_CBA_PLAYER_CARD = "cba_player_card";

    public static final String METHOD_DATA_PLAYER_CARD = "commom_data_player";

    public static final String METHOD_CASH_OUT = "init_withdraw";

    public static final String METHOD_GET_RED_ENVELOPE = "get_red_envelope";

    public static final String METHOD_WEB_BROWSER = "__web_browser";

    public static final String METHOD_GET_NAVBAR_DATA = "get_navbar_data";

    public static final String METHOD_MORE_THEMATIC_CLICK = "CL_newspage_zhuanti";

    public static final String METHOD_THEMATIC_CLICK = "CL_newspage_zhuanti_news";

    public static final String METHOD_PARK_COMMENT_CONTENT_LONGTAP = "comment_content_longTap";

    public static final String METHOD_SHARE_SCREEN_SHOT = "appshare-screenshot";

    public static final String METHOD_INIT_NATIVE_SHARE = "init_native_share";

    public static final String METHOD_SHOW_PHOTO_GALLERY = "articleImageClick";

    public static final String METHOD_START_SIGNIN = "start_signin";

    public static final String METHOD_SET_COMMENTS_TOP = "set_comments_top";

    public static final String METHOD_JUMP_VIDEO_TAB = "video_tab";

    public static final String METHOD_JUMP_NEWS_TAB = "news_tab";


    public static final String METHOD_JUMP_CHAOHUA_TAB = "topic_tab";

    public static final String METHOD_LOGIN = "login";

    public static final String METHOD_NAVIGATION_BAR = "navigationBar";

    public static final String METHOD_SCROLL_NEWS_BOTTOM = "scroll_news_bottom";

    public static final String METHOD_LOGIN_PAGE_WEIBO_ONLY = "login2";

    public static final String METHOD_HORIZONTAL_SCROLL_RESERVED = "horizontalScroll";

    public static final String METHOD_TO_USER_PAGE = "toUserPage";

    public static final String METHOD_LOADING = "loading";

    /**
     * 输入框的transport方法，需要解析base64
     */
    public static final String METHOD_TRANSPORT_BASE64 = "transport";
    /**
     * 社区对话框区域滑动处理注册方法
     */
    public static final String METHOD_DIALOG_SCROLL = "dialog_scroll";

    // 识马的回调方法
    public static final String METHOD_SIMA = "SIMA";

    /**
     * Key read from the "data" object on the requestCallback route to choose the action.
     */
    public static final String ACTION = "action";

    /**
     * Top-level key of the page JSON; its value is stored in mCallback and handed to each executed
     * action as callbackMethodName.
     */
    public static final String CALL_BACK = "callback";

    public static final String JSON = "json";

    public static final String DATA_TYPE = "__dataType";

    /**
     * Overwritten by every doAction that parses; doActionExternal reuses whatever value the last
     * doAction left, or null if none has run.
     */
    private String mCallback;
    private String mMethod;
    /**
     * Set only through setData and passed unchanged to every executeAction until it is replaced.
     */
    private Object mData;

    /**
     * Filled once in the constructor; a "method" value missing from it makes doAction return
     * before any dispatch.
     */
    private Map<String, Integer> methodMap = new HashMap<String, Integer>();
    /**
     * Keyed by the WebView's toString() result, so two views share one entry exactly when their
     * string forms are equal.
     */
    private Map<String, OnJSActionCallbackListener> JSActionCallbackListenerMap = new HashMap<String, OnJSActionCallbackListener>();

    /**
     * Runs once, when INSTANCE is created. The keys are the exact, case-sensitive strings a page
     * sends as "method"; for example "guessrequest" maps to 39, which doAction routes to the
     * "jingcai_request" action.
     */
    JSActionManager() {
        methodMap.put("requestCallback", METHOD_REQUEST_NATIVE_CALLBACK);
        methodMap.put("htmlReady", METHOD_HTML_READY);
        methodMap.put("loadImg", METHOD_LOAD_IMG);
        methodMap.put("getVideoOffset", METHOD_GET_VIDEO_OFFSET);
        methodMap.put("playVideo", METHOD_PLAY_VIDEO);
        methodMap.put("recommendClick", METHOD_RECOMMEND_CLICK);
        methodMap.put("playLiveVideo", METHOD_PLAY_LIVE_VIDEO);
        methodMap.put("liveClick", METHOD_LIVE_CLICK);
        methodMap.put("imgClick", METHOD_IMG_CLICK);
        methodMap.put("imgsClick", METHOD_IMGS_CLICK);
        methodMap.put("hdImgsClick", METHOD_HD_IMGS_CLICK);
        methodMap.put("weiboClick", METHOD_WEIBO_CLICK);
        methodMap.put("weiboRepost", METHOD_WEIBO_REPOST);
        methodMap.put("weiboComment", METHOD_WEIBO_COMMENT);
        methodMap.put("weiboGroupRepost", METHOD_WEIBO_GROUP_REPOST);
        methodMap.put("weiboGroupComment", METHOD_WEIBO_GROUP_COMMENT);
        methodMap.put("keywordClick", METHOD_KEYWORD_CLICK);
        methodMap.put("adTextClick", METHOD_AD_TEXT_CLICK);
        methodMap.put("adBannerClick", METHOD_AD_BANNER_CLICK);
        methodMap.put("appExtClick", METHOD_APP_EXT_CLICK);
        methodMap.put("deepReadClick", METHOD_DEEP_READ_CLICK);
        methodMap.put("imageGroupClick", METHOD_IMAGE_GROUP_CLICK);
        methodMap.put("hdImageGroupClick", METHOD_HD_IMAGE_GROUP_CLICK);
        methodMap.put("comment_like", METHOD_COMMENT_LIKE);
        methodMap.put("comment_reply", METHOD_COMMENT_REPLY);
        methodMap.put("webpageClick", METHOD_WEB_PAGE_CLICK);
        methodMap.put("request", METHOD_REQUEST);
        methodMap.put("gifEnterScreen", METHOD_GIF_ENTER_SCREEN);
        methodMap.put("gifLeaveScreen", METHOD_GIF_LEAVE_SCREEN);
        methodMap.put("loadContentSuccess", METHOD_LOAD_CONTENT_SUCCESS);
        methodMap.put("comment_report", METHOD_COMMENT_REPORT);
        methodMap.put("diggerSendWeibo", METHOD_DIGGER_SEND_WEIBO);
        methodMap.put("openComment", METHOD_OPEN_COMMENT);
        methodMap.put("log", METHOD_LOG);
        methodMap.put("openShare", METHOD_OPEN_SHARE);
        methodMap.put("loadImgs", METHOD_LOAD_IMGS);
        methodMap.put("recommendLoadMore", METHOD_RECOMMEND_LOAD_MORE);
        methodMap.put("guessrequest", METHOD_JINGCAI_REQUEST);
        methodMap.put("guesssend", METHOD_JINGCAI_SEND);
        methodMap.put("horizontalScroll", METHOD_HORIZONTAL_SCROLL);
        methodMap.put("author_subs", METHOD_SUBS_AUTHOR);
        methodMap.put("watch_author_info", METHOD_WATCH_AUTHOR_INFO);
        methodMap.put("watch_news_list", METHOD_WATCH_NEWS_LIST);
        methodMap.put("special_dec", MEHTOD_WATCH_SPECIAL_DEC);
        methodMap.put("report_err", MEHTOD_WATCH_REPORT_ERR);
        methodMap.put("chipPicClick", MEHTOD_CHIP_PIC_CLICK);
        methodMap.put("wcTopCardClick", MEHTOD_WC_TOP_CARD_CLICK);
        methodMap.put("wcListCardClick", MEHTOD_WC_LIST_CARD_CLICK);
        methodMap.put("playerCardClick", METHOD_PLAYER_CARD_CLICK);
        methodMap.put("txt_keyword_click", METHOD_TXT_KEYWORD_CLICK);
        methodMap.put("matchCardClick", METHOD_MATCH_CARD_CLICK);
        methodMap.put("exposureEvent", METHOD_EXPOSURE_EVENT);
        methodMap.put("articleImageClick", METHOD_ARTICLE_IMAGE_CLICK);
    }

    /**
     * Dispatches by reflection. Every declared JSActionStore method whose JSActionAnnotation
     * action equals the given action is invoked on a freshly created store, and each such method
     * must return a Class of a BaseJSAction subtype with a no-arg constructor. When several
     * methods share one action, each runs, in the order getDeclaredMethods reports them. Only
     * IllegalAccess, Instantiation and InvocationTarget exceptions are caught and logged; a
     * ClassCastException from the casts, or anything thrown by decodeJson or executeAction,
     * reaches the caller.
     */
    private void checkAction(Context context, String action, JSONObject json,
                             String callback, OnJSActionCallbackListener callbackListener) {
        // A null or empty action, such as one gotoPage could not derive, ends the call before any
        // reflection work.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Method[] methods = JSActionStore.class.getDeclaredMethods();

        if (methods != null) {
            for (Method method : methods) {
                if (method == null) {
                    continue;
                }
                // Store methods without the annotation are helpers or other members, not action
                // factories, so they are passed over.
                if (!method.isAnnotationPresent(JSActionAnnotation.class)) {
                    continue;
                }
                JSActionAnnotation jsActionAnnotation = method.getAnnotation(JSActionAnnotation.class);
                if (jsActionAnnotation == null) {
                    continue;
                }
                String methodAction = jsActionAnnotation.action();
                // Exact string match; for example a store method annotated with action
                // "click_single_image" is chosen when doAction handles method "imgClick".
                if (methodAction.equals(action)) {
                    BaseJSAction baseJSAction = null;
                    // 允许反射调用该方法
                    method.setAccessible(true);
                    // The steps run in a fixed order: the callback name is set before decodeJson,
                    // and decodeJson runs before executeAction. The action therefore has its
                    // callback name and parsed fields by the time it executes.
                    try {
                        // 获取JSActionStore的实例
                        JSActionStore jsActionStore = JSActionStore.class.newInstance();
                        // 调用JSActionStore的method方法
                        Class clazz = (Class) method.invoke(jsActionStore);
                        // 初始化被返回的JSAction
                        baseJSAction = (BaseJSAction) clazz.newInstance();
                        // Assigned before decoding so both decodeJson and executeAction can see
                        // which page function to call back; it is "" when the page sent no
                        // callback.
                        baseJSAction.callbackMethodName = callback;
                        // 解析JSAction数据
                        baseJSAction.decodeJson(context, json);
                        // 执行JSAction
                        baseJSAction.executeAction(context, mData, callbackListener);
                    } catch (IllegalAccessException e) {
                        Logger.DebugLog("JSACTIONMANAGER_ERROR = " + e.getMessage());
                    } catch (InstantiationException e) {
                        Logger.DebugLog("JSACTIONMANAGER_ERROR = " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        Logger.DebugLog("JSACTIONMANAGER_ERROR = " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Derives a page type from which keys the JSON contains, and the first matching branch wins.
     * For example, {"newsid":"1","match_id":"2"} gives "match" because match_id is tested first.
     * It returns "" when nothing matches.
     */
    private String gotoPage(JSONObject dataJson) {
        String action = "";

        if (dataJson.has("match_id")) {
            action = "match";
        } else if (dataJson.has("newsid")) {
            action = "news";
        } else if (dataJson.has("team_id") || dataJson.has("football_team_id")) {
            action = "team";
        } else if (dataJson.has("player_id")) {
            action = "player";
        } else if (dataJson.has("id")) {
            String id = dataJson.optString("id");
            if (!TextUtils.isEmpty(id)) {
                // Suffix checks on the id value; for example "abc-hdpic" gives "photo", and
                // "abc-video-mp" gives "video".
                if (id.endsWith("-cms-mp")) {
                    action = "KANDIAN";
                } else if (id.endsWith("-hdpic")) {
                    action = "photo";
                } else if (id.endsWith("-comos-miaopai-cms")
                        || id.endsWith("-comos-video-cms")
                        || id.endsWith("-video-mp")) {
                    action = "video";
                }
            }
        } else if (dataJson.has("lunbo_url")) {
            action = "VIDEO_LUNBO";
        } else if (dataJson.has("url")) {
            // optString yields "" for a missing type, so a plain url becomes "URL"; only type
            // "weibo_video" turns a url into "video".
            if (!"weibo_video".equals(dataJson.optString("type"))) {
                action = "URL";
            } else {
                action = "video";
            }
        }

        // Fallback that runs only when no key above produced an action. For example,
        // {"type":"router"} gives "ROUTER", while an unknown type leaves "".
        if (TextUtils.isEmpty(action) && dataJson.has("type")) {
            String type = dataJson.optString("type");
            if ("chaohua".equals(type)) {
                action = "CHAO_HUA";
            } else if ("chaohua_topic".equals(type)) {
                action = "CHAO_HUA_TOPIC";
            } else if ("chaohua_detail".equals(type)) {
                action = "CHAO_HUA_DETAIL";
            } else if ("router".equals(type)) {
                action = "ROUTER";
            }
        }

        return action;
    }

    /**
     * Opens MainActivity with an explicit intent started from the supplied context.
     */
    private void showMainUI(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Null arguments are ignored. The first listener registered for a view's string key is kept,
     * and later ones for the same key are dropped until removeJSActionCallbackListener clears it.
     */
    public void addJSActionCallbackListener(BaseWebView baseWebView, OnJSActionCallbackListener callbackListener) {
        if (callbackListener == null || baseWebView == null) {
            return;
        }
        String webViewStr = baseWebView.toString();
        if (!JSActionCallbackListenerMap.containsKey(webViewStr)) {
            JSActionCallbackListenerMap.put(webViewStr, callbackListener);
        }
    }

    /**
     * Entry point for messages from a page. The listener is looked up by the view's string key, so
     * it must have been registered beforehand or listener-dependent routes find none. Malformed
     * JSON is logged and ignored.
     */
    public void doAction(Context context, BaseWebView baseWebView, String jsonAction) {
        if (TextUtils.isEmpty(jsonAction)) {
            return;
        }
        Logger.info("processJson: " + jsonAction);
        try {
            JSONObject objectAction = new JSONObject(jsonAction);

            // Null when "data" is absent or not an object. Most routes still pass that null on to
            // checkAction and the action's decodeJson.
            JSONObject data = objectAction.optJSONObject("data");

            // optString gives "" for a missing key. Both fields are stored before the method
            // lookup, so getCallback and getMethod reflect this call even when it dispatches
            // nothing.
            mCallback = objectAction.optString(CALL_BACK);
            mMethod = objectAction.optString("method");

            Integer method = methodMap.get(mMethod);

            // Unknown method names stop here with no side effects beyond the two fields just
            // stored.
            if (method == null) {
                return;
            }

            String action;

            // baseWebView must not be null here, since toString() on null throws a
            // NullPointerException that the JSONException handler does not catch.
            OnJSActionCallbackListener callbackListener = JSActionCallbackListenerMap.get(baseWebView.toString());

            // Ids in methodMap that have no case below, such as those for "loadImg" or "log",
            // reach the default branch and do nothing.
            switch (method.intValue()) {
                // htmlReady skips reflection and tells the view's listener directly, with a Bundle
                // whose "action" is 1. Nothing happens if no listener was registered.
                case METHOD_HTML_READY:
                    if (callbackListener != null) {
                        Bundle args = new Bundle();
                        args.putInt("action", METHOD_HTML_READY);
                        callbackListener.jsActionCallback(args);
                    }
                    break;
                // The page chooses the handler through data.action. "scheme" is replaced by the
                // page type gotoPage derives from the same data, so
                // {"action":"scheme","player_id":"7"} becomes "player". Any other value, including
                // "login" and "reserved", is passed on as written.
                case METHOD_REQUEST_NATIVE_CALLBACK:

                    if (data == null) {
                        break;
                    }
                    action = data.optString(ACTION);

                    if (!TextUtils.isEmpty(action)) {
                        if ("scheme".equals(action)) {
                            action = gotoPage(data);
                        } else if ("login".equals(action)) {
                            action = "login";
                        } else if ("reserved".equals(action)) {
                            action = "reserved";
                        }
                    }

                    // An empty action here, from a missing data.action or an underivable scheme,
                    // makes checkAction return without dispatching.
                    checkAction(context, action, data, mCallback, callbackListener);
                    break;

                // From here on each method id maps to one fixed action string, and the whole data
                // object is handed to the matching action.
                case METHOD_IMG_CLICK:
                    checkAction(context, "click_single_image", data, mCallback, callbackListener);
                    break;
                case METHOD_PLAY_VIDEO:
                    checkAction(context, "click_to_play_video", data, mCallback, callbackListener);
                    break;

                case METHOD_IMGS_CLICK:
                    checkAction(context, "click_images", data, mCallback, callbackListener);
                    break;
                case METHOD_HD_IMGS_CLICK:
                    checkAction(context, "click_hd_images", data, mCallback, callbackListener);
                    break;

                case METHOD_IMAGE_GROUP_CLICK:
                    checkAction(context, "click_image_group", data, mCallback, callbackListener);
                    break;

                case METHOD_HD_IMAGE_GROUP_CLICK:
                    checkAction(context, "click_hd_image_group", data, mCallback, callbackListener);
                    break;

                case METHOD_RECOMMEND_CLICK:
                    checkAction(context, "click_recommend", data, mCallback, callbackListener);
                    break;
                case METHOD_WEIBO_CLICK:
                    checkAction(context, "click_wei_bo", data, mCallback, callbackListener);
                    break;
                case METHOD_APP_EXT_CLICK:
                    checkAction(context, "click_app_down", data, mCallback, callbackListener);
                    break;
                case METHOD_DEEP_READ_CLICK:
                    checkAction(context, "click_deep_read", data, mCallback, callbackListener);
                    break;

                // The page's "request" method is routed to the "vote_send" action.
                case METHOD_REQUEST:
                    checkAction(context, "vote_send", data, mCallback, callbackListener);
                    break;

                case METHOD_OPEN_SHARE:
                    checkAction(context, "share_special", data, mCallback, callbackListener);
                    break;

                case METHOD_JINGCAI_REQUEST:
                    checkAction(context, "jingcai_request", data, mCallback, callbackListener);
                    break;

                case METHOD_JINGCAI_SEND:
                    checkAction(context, "jingcai_send", data, mCallback, callbackListener);
                    break;

                case METHOD_HORIZONTAL_SCROLL:
                    checkAction(context, "horizontal_scroll", data, mCallback, callbackListener);
                    break;

                case METHOD_SUBS_AUTHOR:
                    checkAction(context, "author_subs", data, mCallback, callbackListener);
                    break;

                case METHOD_WATCH_AUTHOR_INFO:
                    checkAction(context, "watch_author_info", data, mCallback, callbackListener);
                    break;

                case METHOD_WATCH_NEWS_LIST:
                    checkAction(context, "watch_news_list", data, mCallback, callbackListener);
                    break;

                case MEHTOD_WATCH_REPORT_ERR:
                    checkAction(context, "report_err", data, mCallback, callbackListener);
                    break;

                case MEHTOD_CHIP_PIC_CLICK:
                    checkAction(context, "chip_pic", data, mCallback, callbackListener);
                    break;
                case MEHTOD_WC_TOP_CARD_CLICK:
                    checkAction(context, "wcTopCardClick", data, mCallback, callbackListener);
                    break;
                case MEHTOD_WC_LIST_CARD_CLICK:
                    checkAction(context, "wcListCardClick", data, mCallback, callbackListener);
                    break;
                case METHOD_PLAYER_CARD_CLICK:
                    checkAction(context, "playerCardClick", data, mCallback, callbackListener);
                    break;
                case METHOD_MATCH_CARD_CLICK:
                    checkAction(context, "matchCardClick", data, mCallback, callbackListener);
                    break;
                case METHOD_EXPOSURE_EVENT:
                    checkAction(context, "exposure_event", data, mCallback, callbackListener);
                    break;
                case METHOD_TXT_KEYWORD_CLICK:
                    checkAction(context, "txt_keyword_click", data, mCallback, callbackListener);
                    break;
                // The action string is used exactly as written, since it must equal the annotation
                // value in JSActionStore.
                case METHOD_ARTICLE_IMAGE_CLICK:
                    checkAction(context, "click_article_iamge", data, mCallback, callbackListener);
                default:
                    break;
            }

        } catch (JSONException e) {
            Logger.DebugLog("ERROR = " + e.getMessage());
        }
    }

    /**
     * Handles JSON that comes from outside a page, such as a scheme URI. It needs a non-null
     * context and non-empty JSON, and it only dispatches when gotoPage finds a page type.
     */
    public void doActionExternal(Context context, String jsonAction) {
        if (context == null) {
            return;
        }
        Logger.DebugLog("SCHEME_URI: paramsJson = " + jsonAction);
        if (TextUtils.isEmpty(jsonAction)) {
            return;
        }
        try {
            JSONObject dataJson = new JSONObject(jsonAction);
            // Adds the flag before dispatch so the decoded action receives IS_FROM_BROWER=true
            // with its data. gotoPage does not test this key, so the derived action is unchanged.
            dataJson.put("IS_FROM_BROWER", true);
            String action = gotoPage(dataJson);

            Logger.DebugLog("SCHEME_URI: action = " + action);
            if (!TextUtils.isEmpty(action)) {
                // A no-op listener is supplied because no WebView is involved, so the action
                // always receives a non-null listener.
                checkAction(context, action, dataJson, mCallback,
                        new OnJSActionCallbackListener() {
                            @Override
                            public void jsActionCallback(Bundle actionArgs) {
                            }
                        });
            }
        } catch (JSONException e) {
            // Malformed JSON prints its stack trace and nothing is dispatched.
            e.printStackTrace();
        }
    }

    /**
     * Returns the callback from the most recent doAction that parsed its JSON; it is shared across
     * all views.
     */
    public String getCallback() {
        return mCallback;
    }

    /**
     * Returns the "method" value from the most recent parsed doAction, even one that was not in
     * methodMap.
     */
    public String getMethod() {
        return mMethod;
    }

    /**
     * Removes the listener stored under the view's string key, which lets a later registration
     * under that key take effect.
     */
    public void removeJSActionCallbackListener(BaseWebView baseWebView) {
        if (baseWebView != null) {
            String webViewStr = baseWebView.toString();
            JSActionCallbackListenerMap.remove(webViewStr);
        }
    }

    /**
     * The object given here is passed to every later executeAction from any view, so it should be
     * set before the doAction that needs it.
     */
    public void setData(Object data) {
        mData = data;
    }

}
