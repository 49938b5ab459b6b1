/*
 * Turns bar settings supplied by a web page into a WebViewBarTheme, and applies themes or bare bar
 * modes to a SubActivityWeb. createThemeForWeb passes colour strings through parseColor and
 * Color.parseColor into a BarStyleBuilder, picks icon drawables from the font colour, then hands
 * the finished theme to the activity. applyBarTheme prefers a theme and falls back to setting a
 * mode. createThemeByMode maps a mode number to a theme class through WebViewBarThemeFactory.
 */
package cn.com.galvevio.sports.webview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WebViewBarUtil {
    /**
     * @param isTransMode     WebViewBarTheme.BarStyle.mode 的值
     * @param backgroundColor WebViewBarTheme.BarStyle.backgroundColor 的值
     * @param fontColor       WebViewBarTheme.BarStyle.titleColor 的值
     * @param fontColorRGB    字体颜色的 RGB 值，用于选择图标
     * @param title           WebViewBarTheme.BarStyle.title 的值
     */
    public static WebViewBarTheme createThemeForWeb(boolean isTransMode
            , String backgroundColor, String fontColor, String fontColorRGB, String title, SubActivityWeb subActivityWeb) {

        // Empty colour strings leave the builder's white defaults in place, and the builder's -1
        // icon defaults are always overwritten below.
        WebViewBarTheme.BarStyle.BarStyleBuilder styleBuilder = new WebViewBarTheme.BarStyle.BarStyleBuilder();

        /*
         * 设置背景颜色
         * */
        if (!TextUtils.isEmpty(backgroundColor))
            styleBuilder.setBackgroundColor(Color.parseColor(parseColor(backgroundColor)));
        /*
         * 设置文字颜色
         */
        if (!TextUtils.isEmpty(fontColor))
            styleBuilder.setTitleColor(Color.parseColor(parseColor(fontColor)));

        // Mode 2 is the value isImmersiveTheme tests for.
        styleBuilder.setMode(isTransMode ? 2 : 1);

        /*
         * 根据文字颜色设置图标
         */
        if (BXRGB.equals(fontColorRGB)) {
            // Only the exact text "255,255,255,1", white with no spaces, selects the white icon
            // set. Any other string, including null, selects the grey set.
            styleBuilder.setBackIcon(R.drawable.toolbar_arrow_left_white);
            styleBuilder.setMoreIcon(R.drawable.wb_icon_more_trans);
            styleBuilder.setCloseIcon(R.drawable.wb_topbar_close_trans);
        } else {
            styleBuilder.setBackIcon(R.drawable.toolbar_arrow_left_grey);
            styleBuilder.setMoreIcon(R.drawable.wb_icon_more_gray);
            styleBuilder.setCloseIcon(R.drawable.wb_topbar_close_gray);
        }
        
        /*
         * 设置标题
         */
        styleBuilder.setTitle(title);


        WebViewBarTheme theme = new WebViewBarTheme();
        theme.setStyle(styleBuilder.build());
        // subActivityWeb must be non-null, because the theme is applied to it here as well as
        // returned.
        subActivityWeb.setBarTheme(theme);
        return theme;
    }

    /**
     * 是否存在沉浸式效果
     * */
    public static boolean isImmersiveTheme(WebViewBarTheme theme) {

        // A null theme or a null style counts as not immersive.
        return theme != null && theme.getStyle() != null && theme.getStyle().mode == 2;
    }

    private static final String BXRGB = "255,255,255,1";

    /**
     * 将 "r,g,b,a" 转换为 "#aarrggbb"
     * */
    private static String parseColor(String rgb) {
        // Expects red, green and blue as 0–255 and alpha as a 0–1 fraction. For example,
        // "255,128,0,0.5" gives alpha (int)(0.5*255)=127 and returns "#7fff8000". Text with no
        // comma, or with other than four parts, becomes opaque white.
        if (rgb.contains(",")) {
            String[] s = rgb.split(",");
            if (s.length != 4) return "#FFFFFFFF";
            int a = (int) (com.base.util.NumberUtils.parseFloat(s[3]) * 255);
            int r = (int) (com.base.util.NumberUtils.parseFloat(s[0]));
            int g = (int) (com.base.util.NumberUtils.parseFloat(s[1]));
            int b = (int) (com.base.util.NumberUtils.parseFloat(s[2]));
            return String.format("#%02x%02x%02x%02x",a,r,g,b);
        } else return "#FFFFFFFF";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface webViewBarThemeMode {}
    public static void setActivityBarMode(Activity activity, @webViewBarThemeMode  int mode){
        // Activities of any other type are left untouched.
        if(activity instanceof SubActivityWeb)((SubActivityWeb)activity).setBarMode(mode);
    }
    

    public static void applyBarTheme(Activity activity, @webViewBarThemeMode @NonNull int mode, WebViewBarTheme theme){
        // A non-null theme wins and the mode is ignored; with no theme, only the mode is applied.
        if(theme == null)
            setActivityBarMode(activity, mode);
        else if (activity instanceof SubActivityWeb)
            ((SubActivityWeb)activity).setBarTheme(theme);
    }


    public static WebViewBarTheme createThemeByMode(@webViewBarThemeMode int mode){
        // Modes 2 and 6 have dedicated theme classes; every other value, including unknown ones,
        // gets NormalBarTheme.
        switch (mode) {
            case 2:
                return WebViewBarThemeFactory.create(TimeForecastBarTheme.class);
            case 6:
                return WebViewBarThemeFactory.create(CallFansTransBarTheme.class);
            default:
                return WebViewBarThemeFactory.create(NormalBarTheme.class);
        }
    }

}
