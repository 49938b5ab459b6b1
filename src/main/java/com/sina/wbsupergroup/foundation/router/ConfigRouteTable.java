/*
 * Builds, once at class load, a table from URI scheme to RouteConfig that maps route paths to
 * activity class names. The keys "default", "chaohua" and a prefixed chaohua key all get the same
 * path-to-activity entries. "http" and "https" each get a single browser entry. The static block
 * fills mRoutes before getRoutes can be called. getRoutes hands out the live map, so any caller
 * that changes it changes the table for everyone.
 */
package com.sina.wbsupergroup.foundation.router;

import app.manager.ExternalManagerHub;

import com.sina.weibo.router.RouteConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigRouteTable {
    /**
     * These path constants equal mapping keys below: "messagebox", "main" and "searchall" resolve
     * to the message box, super topic and search activities.
     */
    public static final String PATH_MSG = "messagebox";
    public static final String PATH_PROFILE = "main";
    public static final String PATH_SEARCH = "searchall";
    /**
     * Keyed by URI scheme; a plain HashMap filled in the static block.
     */
    private static Map<String, RouteConfig> mRoutes = new HashMap<>();

    static {
        initDefaultRoutes(mRoutes); //默认路由表，使用超话路由映射
        initBizRoutes(mRoutes);
        initHttpRoutes(mRoutes);
    }

    /**
     * 返回路由表
     */
    public static Map<String, RouteConfig> getRoutes() {
        return mRoutes;
    }

    /**
     * 初始化业务路由表
     */
    private static void initBizRoutes(Map<String, RouteConfig> routes) {
        RouteConfig chaohuaRouteConfig = new RouteConfig();
        chaohuaRouteConfig.putMappings(initChaohuaMappings());
        routes.put("chaohua", chaohuaRouteConfig);
        // The second key puts the config manager's getAN value in front of "chaohua". It is read
        // during class initialization, so that manager must be reachable when this class first
        // loads. Both keys point at the same RouteConfig instance.
        routes.put(
                ExternalManagerHub.getInstance().getConfigManager().getAN() + "chaohua",
                chaohuaRouteConfig
        );
    }

    /**
     * 初始化超话路由表
     */
    private static Map<String, String> initChaohuaMappings() {
        // Returns a fresh HashMap on every call, so the default and chaohua configs each get their
        // own copy of the same entries. Keys are either slash-prefixed paths or bare hosts. Values
        // are fully qualified class names, except the two entries below that map to themselves.
        Map<String, String> mappings = new HashMap<>();
        mappings.put(
                "/main/splash",
                "com.sina.wbsupergroup.main.InitActivity"
        );
        mappings.put(
                "composer",
                "com.sina.wbsupergroup.composer.page.ComposerMainActivity");
        mappings.put(
                "square",
                "com.sina.wbsupergroup.display.group.SquareActivity");
        mappings.put(
                "detail",
                "com.sina.wbsupergroup.display.detail.DetailWeiboActivity");
        mappings.put(
                "detailbulletincomment",
                "com.sina.wbsupergroup.display.detail.comment.SubCommentActivity");
        mappings.put(
                "/composer/topic_search",
                "com.sina.wbsupergroup.composer.page.topic.TopicSearchActivity");
        mappings.put(
                "/composer/supertopic_search",
                "com.sina.wbsupergroup.composer.page.supertopic.SuperTopicSearchActivity");
        mappings.put(
                "/picchoice",
                "com.sina.wbsupergroup.composer.page.ChoicePicActivity");
        mappings.put(
                "/contact/search",
                "com.sina.wbsupergroup.composer.contact.ContactSearchActivity");
        mappings.put(
                "/main/viewimage",
                "com.sina.wbsupergroup.gallery.GalleryActivity");
        mappings.put(
                "searchall",
                "com.sina.wbsupergroup.card.SearchActivity");
        mappings.put(
                "messagebox",
                "com.sina.wbsupergroup.display.messagebox.mainPage.MessageBoxActivity");
        mappings.put("userinfo",
                "com.sina.wbsupergroup.card.profile.ProfileActivity");
        mappings.put("setting/ab",
                "com.sina.wbsupergroup.settings.ab.ABTestActivity");
        mappings.put("main",
                "com.sina.wbsupergroup.card.supertopic.SuperTopicActivity");
        mappings.put("cardlist",
                "com.sina.wbsupergroup.card.CardListActivity");
        mappings.put("fragment",
                "com.sina.wbsupergroup.card.CardListNoTitleBarActivity");
        mappings.put("rebind",
                "com.sina.wbsupergroup.foundation.account.BindToastActivity");
        // browser and topbrowser both resolve to the same WeiboBrowser class.
        mappings.put("browser",
                "com.sina.wbsupergroup.browser.WeiboBrowser");
        mappings.put("topbrowser",
                "com.sina.wbsupergroup.browser.WeiboBrowser");
        mappings.put("transparentbrowser",
                "com.sina.wbsupergroup.browser.TransparentWeiboBrowser");
        mappings.put("/projectmodel/selectserveactivity",
                "com.sina.wbsupergroup.settings.SelectServeActivity");
        mappings.put("/video/main",
                "com.sina.wbsupergroup.video.autoplay.VideoListActivity");
        mappings.put("/bindphone",
                "com.sina.wbsupergroup.foundation.account.bindphone.BindPhoneTransparentActivity");
        // copy and login map to themselves rather than to a class. CopySupportInterceptor and
        // ExternalLoginInterceptor in this package act on URIs with these hosts.
        mappings.put("copy",
                "copy");
        mappings.put("login",
                "login");
        mappings.put("/progress",
                "com.sina.wbsupergroup.foundation.ProgressDialogActivity");
        mappings.put("/account/auth",
                "com.sina.wbsupergroup.display.account.AuthenticateSMSActivity");
        mappings.put("/account/followDialog",
                "com.sina.wbsupergroup.display.account.VisitorFollowDialog");
        mappings.put("/account/followSuccess",
                "com.sina.wbsupergroup.display.account.FollowSuccessDialog");
        return mappings;
    }

    /**
     * 初始化默认规则
     */
    private static void initDefaultRoutes(Map<String, RouteConfig> routes) {
        // Registers the chaohua mappings again under the key "default", in a separate RouteConfig.
        RouteConfig defaultRouteConfig = new RouteConfig();
        defaultRouteConfig.putMappings(initChaohuaMappings());
        routes.put("default", defaultRouteConfig);
    }

    /**
     * 初始化网络路由表
     */
    private static Map<String, String> initHttpMappings() {
        Map<String, String> httpMappings = new HashMap<>();
        // The only entry is keyed "*" and names WeiboBrowser as its target.
        httpMappings.put("*", "com.sina.wbsupergroup.browser.WeiboBrowser");
        return httpMappings;
    }

    /**
     * 初始化http相关路由
     */
    private static void initHttpRoutes(Map<String, RouteConfig> routes) {

        // http and https get separate RouteConfig objects, each built from its own fresh map with
        // the same single entry.
        RouteConfig httpRouteConfig = new RouteConfig();
        httpRouteConfig.putMappings(initHttpMappings());
        routes.put("http", httpRouteConfig);

        RouteConfig httpsRouteConfig = new RouteConfig();
        httpsRouteConfig.putMappings(initHttpMappings());
        routes.put("https", httpsRouteConfig);
    }

}
