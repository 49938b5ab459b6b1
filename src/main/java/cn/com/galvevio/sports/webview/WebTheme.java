/*
 * Holds a WebThemeConfig describing a web page header: icons, colors, status bar style and title.
 * The config comes either from setTheme or lazily from createTheme. Subclasses override
 * createTheme and build their config through WebThemeBuilder, whose setters are package-private,
 * so configs are assembled inside this package. initTheme fills the theme only when none is set,
 * so an explicit setTheme wins over the subclass default.
 */
package cn.com.galvevio.sports.webview;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 主题头部实现类
 */
public class WebTheme {
    /**
     * Null until setTheme or initTheme runs, and getTheme returns it as is, so callers must handle
     * null.
     */
    private WebThemeConfig theme;

    public void setTheme(WebThemeConfig theme) {
        this.theme = theme;
    }

    public WebThemeConfig getTheme() {
        return theme;
    }

    /**
     * Leaves an existing config untouched, so repeated calls, or calls after setTheme, never
     * replace the theme.
     */
    void initTheme(){
        if(theme == null){
            theme = createTheme();
        }
    }

    /**
     * The base returns null; subclasses supply the real config.
     */
    @NonNull
    protected  WebThemeConfig createTheme(){
        return null;
    }

    /**
     * Plain value holder with a private constructor, so instances come only from
     * WebThemeBuilder.build. A value of -1 marks an unset icon or color.
     */
    public static class WebThemeConfig{
        @DrawableRes
        public int leftIcon = -1;
        // 背景颜色
        public int backgroundColor = -1;
        // 1: 浅色, 2: 深色
        public int style = 1;
        // 字体颜色
        public int titleColor = -1;
        // 更多
        @ColorRes
        public int moreIcon = -1;
        // 关闭按钮
        @ColorRes
        public int backIcon = -1;
        //标题
        public String title;

        private WebThemeConfig() {
        }

        public static class WebThemeBuilder{
            @DrawableRes
            int leftIcon = -1;
            @DrawableRes
            int moreIcon = -1;
            // 背景颜色
            int backgroundColor = -1;
            int textColor = -1;
            // 1: 浅色, 2: 深色
            int style = 1;
            // 返回按钮
            @DrawableRes
            int backIcon = -1;
            //标题
            String title;

            WebThemeBuilder setLeftIcon(int icon){
                this.leftIcon = icon;
                return this;
            }


            WebThemeBuilder setStyle(int style) {
                this.style = style;
                return this;
            }

            WebThemeBuilder setMoreIcon(int icon){
                moreIcon = icon;
                return this;
            }

            WebThemeBuilder setBackIcon(int icon){
                backIcon = icon;
                return this;
            }

            WebThemeBuilder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            WebThemeBuilder setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            WebThemeBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            public WebThemeConfig build(){
                WebThemeConfig config = new WebThemeConfig();

                config.backgroundColor = this.backgroundColor;
                config.style = this.style;
                config.leftIcon = this.leftIcon;
                // The builder's textColor is stored under the config's titleColor name.
                config.titleColor = this.textColor;
                config.backIcon = this.backIcon;
                config.moreIcon = this.moreIcon;
                config.title = this.title;

                return config;
            }
        }
    }

}
