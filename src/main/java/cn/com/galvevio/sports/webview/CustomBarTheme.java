/*
 * Holds a web page's title bar settings in a TitleBarConfig, which only its builder can create. A
 * theme starts with no config. ensureConfig, which ClassInstantiator calls once on creation, fills
 * in createDefaultConfig, and a subclass may override createDefaultConfig to change the defaults.
 * setConfig can replace the config at any time, and getConfig and getStyle return the same object.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * The title bar of a web page: colours, icons, title and style (1 normal, 2 light). A theme made
 * by ClassInstantiator starts with the config of createDefaultConfig().
 */
public class CustomBarTheme {

    private TitleBarConfig config;

    public void setConfig(TitleBarConfig config) {
        this.config = config;
    }

    public TitleBarConfig getConfig() {
        return config;
    }

    public TitleBarConfig getStyle() {
        return config;
    }

    /** Fills a missing config with the default one; a config already set is kept. */
    void ensureConfig() {
        if (config == null) {
            config = createDefaultConfig();
        }
    }

    @NonNull
    public TitleBarConfig createDefaultConfig() {
        // A builder with no setters called gives a white background, black text, style 1, no icons
        // and a null title.
        return new TitleBarConfig.TitleBarConfigBuilder().build();
    }

    /** Built by TitleBarConfigBuilder; -1 means no icon was chosen. */
    public static class TitleBarConfig {
        public int backgroundColor = Color.WHITE;
        public int textColor = Color.BLACK;
        public int style = 1;
        public @DrawableRes int backIcon = -1;
        public @DrawableRes int moreIcon = -1;
        public @DrawableRes int closeIcon = -1;
        /**
         * Null unless setTitle is called.
         */
        public String title;
        /** "2" shows the back button even where the page would hide it. */
        public String backStyle;

        /**
         * Private, so configs come only from the builder.
         */
        private TitleBarConfig() {
        }

        public static class TitleBarConfigBuilder {
            /**
             * Each builder fills one private config and copies it out on every build, so a single
             * builder can produce several configs.
             */
            private final TitleBarConfig config = new TitleBarConfig();

            /**
             * Each setter returns the builder, so calls can be chained before build.
             */
            public TitleBarConfigBuilder setBackgroundColor(int backgroundColor) {
                config.backgroundColor = backgroundColor;
                return this;
            }

            public TitleBarConfigBuilder setTextColor(int textColor) {
                config.textColor = textColor;
                return this;
            }

            public TitleBarConfigBuilder setStyle(int style) {
                config.style = style;
                return this;
            }

            public TitleBarConfigBuilder setBackIcon(@DrawableRes int backIcon) {
                config.backIcon = backIcon;
                return this;
            }

            public TitleBarConfigBuilder setMoreIcon(@DrawableRes int moreIcon) {
                config.moreIcon = moreIcon;
                return this;
            }

            public TitleBarConfigBuilder setCloseIcon(@DrawableRes int closeIcon) {
                config.closeIcon = closeIcon;
                return this;
            }

            public TitleBarConfigBuilder setTitle(String title) {
                config.title = title;
                return this;
            }

            /** A copy, so later builder calls leave a built config alone. */
            public TitleBarConfig build() {
                // Fields are copied one by one, so a field added to TitleBarConfig must also be
                // copied here, or built configs keep its default.
                TitleBarConfig built = new TitleBarConfig();
                built.backgroundColor = config.backgroundColor;
                built.textColor = config.textColor;
                built.style = config.style;
                built.backIcon = config.backIcon;
                built.moreIcon = config.moreIcon;
                built.closeIcon = config.closeIcon;
                built.title = config.title;
                built.backStyle = config.backStyle;
                return built;
            }
        }
    }
}
