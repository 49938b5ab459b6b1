/*
 * Holds the look of a web page's top bar as one BarStyle value. BarStyle carries colours, a mode,
 * icon resources and a title, and is created only through its nested BarStyleBuilder. The
 * builder's setters are package-private, so the chain of setter calls lives in this package, and
 * build() copies every builder field into a fresh BarStyle. A theme may hold no style until
 * ensureStyle asks createDefaultStyle for one, a protected hook that subclasses can override.
 */
package cn.com.galvevio.sports.webview;

import android.graphics.Color;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WebViewBarTheme {
    private BarStyle style;

    public void setStyle(BarStyle style){
        this.style = style;
    }

    public BarStyle getStyle() {
        return style;
    }

    /**
     * Fills in a style lazily and only when none was set, so a style passed to setStyle is never
     * replaced here.
     */
    void ensureStyle(){
        if(style == null)
            style = createDefaultStyle();
    }
    @NonNull
    protected BarStyle createDefaultStyle() {
        return null;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface BAR_STRUCTURE {}
    /**
     * The private constructor leaves build() as the only way to create instances, but the fields
     * stay public and can be changed afterwards.
     */
    public static class BarStyle {
        private BarStyle(){}
        public int backgroundColor = Color.WHITE;
        /**
         * WebViewBarUtil treats mode 2 as immersive and writes 1 otherwise.
         */
        public int mode = 1;
        /**
         * -1 remains whenever the builder never sets an icon.
         */
        public @DrawableRes int backIcon = -1;
        public int titleColor = Color.WHITE;
        public @ColorRes int moreIcon = -1;
        public @ColorRes int closeIcon = -1;
        public String title;
        public static class BarStyleBuilder {
            int backgroundColor = Color.WHITE;
            int titleColor = Color.WHITE;
            int mode = 1;
            @DrawableRes int backIcon = -1;
            @DrawableRes int moreIcon = -1;
            @DrawableRes int closeIcon = -1;
            String title;


            BarStyleBuilder setBackIcon (@DrawableRes int backIcon) {
                this.backIcon = backIcon;
                return this;
            }

            BarStyleBuilder setMode ( int mode) {
                this.mode = mode;
                return this;
            }

            BarStyleBuilder setCloseIcon(@DrawableRes int closeIcon) {
                this.closeIcon = closeIcon;
                return this;
            }

            BarStyleBuilder setMoreIcon (@DrawableRes int moreIcon) {
                this.moreIcon = moreIcon;
                return this;
            }
            public BarStyleBuilder () {
            }
            BarStyleBuilder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }
            BarStyleBuilder setTitleColor(int titleColor) {
                this.titleColor = titleColor;
                return this;
            }
            BarStyleBuilder setTitle(String title) {
                this.title = title;
                return this;
            }
            public BarStyle build() {

                BarStyle style = new BarStyle();

                style.backgroundColor = backgroundColor;
                style.mode = mode;
                style.backIcon = backIcon;
                style.titleColor = titleColor;
                style.moreIcon = moreIcon;
                style.closeIcon = closeIcon;
                style.title = title;

                return style;
            }
        }
    }
}
