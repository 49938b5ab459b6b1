/*
 * init first initialises SuperGroupContext with the application. It then wraps each manager
 * supplied by the host's ExternalContext in a proxy, stores it in the ExternalManagerHub
 * singleton, adds a default dev manager, and registers a media player. The router is built last
 * because initRouter reads the config and biz managers back out of the hub, so the hub must
 * already be filled when it runs.
 */
package com.sina.wbsupergroup.main;

import android.app.Application;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.api.ExternalComponentManager;
import com.sina.wbsupergroup.expose.api.ExternalContext;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.foundation.router.ConfigRouteTable;
import com.sina.wbsupergroup.foundation.router.CopySupportInterceptor;
import com.sina.wbsupergroup.foundation.router.ExternalLoginInterceptor;
import com.sina.wbsupergroup.foundation.router.ProfileInterceptor;
import com.sina.wbsupergroup.main.dev.DefaultDevManager;
import com.sina.wbsupergroup.main.dev.DefaultMediaConfig;
import com.sina.wbsupergroup.main.proxy.ProxyAccountManager;
import com.sina.wbsupergroup.main.proxy.ProxyBizManager;
import com.sina.wbsupergroup.main.proxy.ProxyConfigManager;
import com.sina.wbsupergroup.main.proxy.ProxyThemeManager;
import com.sina.wbsupergroup.video.mediaplayer.VideoMediaHelper;
import com.sina.weibo.router.Config;
import com.sina.weibo.router.Configurations;
import com.sina.weibo.router.RouteInterceptor;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcff.base.SuperGroupContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the super-topic SDK: takes the host app's managers, hands its image loader and media
 * player to the SDK, and sets up the router with the route table.
 */
public class SuperGroupSDK {
    /**
     * Passed to Config.init between the config manager's getAN() value and the biz manager's
     * scheme prefix.
     */
    public static final String INNER_SCHEME = "chaohua";

    public static void init(Application application, ExternalContext context) {
        SuperGroupContext.init(application);
        ExternalManagerHub hub = ExternalManagerHub.getInstance();
        hub.setConfigManager(new ProxyConfigManager(context.getConfigManager()));
        hub.setAccountManager(new ProxyAccountManager(context.getAccountManager()));
        hub.setBizManager(new ProxyBizManager(context.getBizManager()));
        hub.setThemeManager(new ProxyThemeManager(context.getThemeManager()));
        hub.setDevManager(new DefaultDevManager());

        ExternalComponentManager componentManager = context.getComponentManager();
        // With no component manager, nothing comes from the host: the image loader is left unset
        // and the player falls back to DefaultMediaConfig. The player also falls back when the
        // host returns a null player.
        IMediaPlayerWrapper mediaPlayer = null;
        if (componentManager != null) {
            ImageLoaderHelper.getInstance().setImageLoader(componentManager.getImageLoader());
            mediaPlayer = componentManager.getMediaPlayer();
        }
        VideoMediaHelper.getInstance().regiest(mediaPlayer != null ? mediaPlayer : new DefaultMediaConfig());

        initRouter(hub);
    }

    private static void initRouter(ExternalManagerHub hub) {
        ExternalBizManager bizManager = hub.getBizManager();
        Config.init(hub.getConfigManager().getAN(), INNER_SCHEME, bizManager.getSchemePrefix());
        // These three interceptors, in this list order, are registered with the router as global
        // interceptors together with the ConfigRouteTable routes.
        List<RouteInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new CopySupportInterceptor());
        interceptors.add(new ExternalLoginInterceptor());
        interceptors.add(new ProfileInterceptor());
        Router.getInstance().init(new Configurations.Builder()
                .addRoutes(ConfigRouteTable.getRoutes())
                .addGlobalInterceptors(interceptors)
                .build());
    }
}
