/*
 * Holds one process-wide article configuration and the layout config built from it. Callers get
 * the single instance through getInstance, then call init with a Context and an ArticleConfig.
 * init stores both, attaches the context to the config, copies screen width and density from the
 * display metrics into it, sets up image sizes and builds an ArticleLayoutConfig. getController
 * returns that layout config, or builds one from the current config if init has not run.
 */
package com.sina.news.article;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sina.news.article.metrics.ArticleLayoutConfig;
import com.sina.news.article.util.ImageUrlUtil;

/**
 * ArticleSdk entry
 *
 *
 */

public class ArticleSdk {

    private Context context;
    private ArticleConfig config = new ArticleConfig();

    private ArticleLayoutConfig controller;

    private ArticleSdk() {
    }


    private static ArticleSdk instance = null;

    /**
     * The first check skips the lock once the instance exists; the second, under the class lock,
     * stops two racing first callers from each creating one.
     */
    public static ArticleSdk getInstance(){

        if (instance != null) {
            return instance;
        }else {
            synchronized (ArticleSdk.class) {
                if (instance == null) {
                    instance = new ArticleSdk();

                }
                return instance;
            }
        }
    }

    /**
     * Needs context set first because it reads the metrics from its resources; the layout config
     * is built last so it sees the screen values just stored.
     */
    private void initDisplayMetrics() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        config.setScreenWidth(dm.widthPixels);
        config.setScreenHeight(dm.heightPixels);
        config.setDensity(dm.density);
        ImageUrlUtil.initSizes();
        controller = new ArticleLayoutConfig(config);
    }

    /**
     * Replaces the config field outright, so anything set on the previous config object no longer
     * applies; returns this for chaining.
     */
    public ArticleSdk init(Context context, ArticleConfig config) {
        this.context = context;
        this.config=config;
        this.config.setContext(context);
        initDisplayMetrics();
        return this;
    }

    public ArticleConfig getConfig() {
        return config;
    }

    public ArticleLayoutConfig getController() {
        if (controller == null) {
            controller = new ArticleLayoutConfig(config);
        }
        return controller;
    }

    public static class ArticleConfig {
        private int screenWidth;
        private float density;

        private boolean enabled;

        private Context context;

        private String name;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public void setScreenHeight(int screenHeight) {

        }

        public void setFullscreen(boolean fullscreen) {

        }

        public void setNightMode(boolean nightMode) {

        }

        public void setEnabled(boolean enabled) {

        }

        public String getName() {
            return name;
        }

        public void setDensity(float density) {
            this.density = density;
        }

        public float getDensity() {
            return density;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
