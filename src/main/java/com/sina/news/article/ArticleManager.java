/*
 * Keeps one process-wide ArticleManager holding an ArticleConfig and a lazily built ArticleLayout.
 * init stores the context, replaces the config, copies display metrics into it, then builds the
 * layout. Calling getHelper before init builds a layout from the default config, whose display
 * values are still zero. Several config setters discard their arguments.
 */
package com.sina.news.article;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sina.news.article.layout.ArticleLayout;
import com.sina.news.article.util.ImageUrlUtils;

/**
 * 新闻详情页样式与配置管理
 */
public class ArticleManager {

    private ArticleConfig config;
    private Context context;
    private static ArticleManager instance;
    private ArticleLayout helper;

    private ArticleManager() {
        config = new ArticleConfig();
    }

    /**
     * The fast path skips the lock; the null check is repeated inside it so racing callers share
     * one instance.
     */
    public static ArticleManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (ArticleManager.class) {
                if (instance == null) {
                    instance = new ArticleManager();
                }
            }
            return instance;
        }
    }

    /**
     * Needs context already set, so init assigns it first.
     */
    private void initDisplay() {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        config.setHeightPixels(dm.heightPixels);
        config.setWidthPixels(dm.widthPixels);
        config.setDensity(dm.density);
        ImageUrlUtils.initSizes();
        // Rebuilt on every init so the layout reflects the new config rather than an earlier one.
        helper = new ArticleLayout(config);
    }

    /**
     * 1. 初始化 Context 2. 初始化原始外部配置数据
     */
    public ArticleManager init(Context context, ArticleConfig config) {
        this.context = context;
        // The passed config replaces the default; a null config fails on the next line.
        this.config = config;
        this.config.setContext(context);
        initDisplay();
        return this;
    }

    public ArticleConfig getConfig() {
        return config;
    }

    public ArticleLayout getHelper() {
        // Built only if init has not run; a later init replaces it.
        if (helper == null) {
            helper = new ArticleLayout(config);
        }
        return helper;
    }

    /**
     * setHeightPixels and the flag setters ignore their arguments, and name and enabled are never
     * assigned, so getName returns null and isEnabled returns false.
     */
    public static class ArticleConfig {

        private Context context;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        private String name;

        private int widthPixels;
        private float density;

        public void setWidthPixels(int widthPixels) {
            this.widthPixels = widthPixels;
        }

        public int getWidthPixels() {
            return widthPixels;
        }

        public void setHeightPixels(int heightPixels) {
        }

        private boolean enabled;

        public void setFlagOne(boolean flagOne) {
        }

        public void setFlagTwo(boolean flagTwo) {
        }

        public void setFlagThree(boolean flagThree) {
        }

        public String getName() {
            return this.name;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public float getDensity() {
            return density;
        }

        public void setDensity(float density) {
            this.density = density;
        }
    }
}
