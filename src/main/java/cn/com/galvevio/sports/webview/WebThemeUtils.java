/*
 * Turns theme parameters into WebTheme objects and applies them to the web activity. applyTheme
 * builds a config from optional color strings, a dark flag, an icon color key and a title, then
 * sets it on the activity. themeForType picks a predefined theme class by activity type, and
 * applyActivityTheme chooses between a ready theme and a type.
 */
package cn.com.galvevio.sports.webview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.app.SubActivityWeb;

import com.base.util.NumberUtils;
import com.sina.wbsupergroup.main.R;

public class WebThemeUtils {

    /**
     * 应用主题
     */
    public static WebTheme applyTheme(boolean isDark, String backgroundColor,
                                              String textColor, String icons, String title, SubActivityWeb activity){
        WebTheme webTheme = null;
        WebTheme.WebThemeConfig.WebThemeBuilder builder = new WebTheme.WebThemeConfig.WebThemeBuilder();
        // Both colors are optional: an empty or null string leaves the builder's -1 default. A
        // non-empty string is first rewritten from comma form into a hex string for
        // Color.parseColor.
        if(!TextUtils.isEmpty(backgroundColor)){
            backgroundColor = parseThemeColor(backgroundColor);
            builder.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        if(!TextUtils.isEmpty(textColor)){
            textColor = parseThemeColor(textColor);
            builder.setTextColor(Color.parseColor(textColor));
        }
        // 1: 浅色, 2: 深色
        builder.setStyle(isDark?2:1);

        // Only the exact string 255,255,255,1 selects the white icon set; any other value, null
        // included, gets the default icons.
        if("255,255,255,1".equals(icons)){
            builder.setLeftIcon(R.drawable.icon_sportsnavigator_back_white);
            builder.setBackIcon(R.drawable.icon_sportsnavigator_backclose_white);
            builder.setMoreIcon(R.drawable.icon_sportsnavigator_more_white);
        }else{
            builder.setLeftIcon(R.drawable.icon_sportsnavigator_back);
            builder.setBackIcon(R.drawable.icon_sportsnavigator_backclose);
            builder.setMoreIcon(R.drawable.icon_sportsnavigator_more);
        }

        builder.setTitle(title);

        webTheme = new WebTheme();
        webTheme.setTheme(builder.build());
        // The theme is also pushed to the activity, so activity must be non-null.
        activity.setWebTheme(webTheme);

        return webTheme;
    }

    public static boolean isDarkTheme(WebTheme webTheme){
        // True only when the theme and its config both exist and the style is 2.
        return (webTheme!=null)?(webTheme.getTheme()!=null && webTheme.getTheme().style == 2):false;
    }

    /**
     * Converts r,g,b,a, with alpha as a fraction, into #aarrggbb. For example, 255,0,0,0.5 gives
     * alpha 127 (0.5*255, truncated) and the result #7fff0000. Input without commas, or without
     * exactly four parts, falls back to opaque white.
     */
    private static String parseThemeColor(String colorStr){
        int t,r,g,b;
        String color = "#FFFFFFFF"; //白色
        if(colorStr.contains(",")){
            String[] colors = colorStr.split(",");
            if(colors.length == 4){
                t = (int) (NumberUtils.parseFloatSafe(colors[3])*255);
                r = (int) (NumberUtils.parseFloatSafe(colors[0]));
                g = (int) (NumberUtils.parseFloatSafe(colors[1]));
                b = (int) (NumberUtils.parseFloatSafe(colors[2]));
                color = String.format("#%02x%02x%02x%02x",t,r,g,b);
            }
        }
        return color;
    }

    public static void setActivityTheme(Activity activity,int type){
        if(activity instanceof SubActivityWeb) {
            ((SubActivityWeb) activity).setThemeType(type);
        }
    }

    /**
     * A non-null webTheme takes precedence and type is ignored; type is applied only when webTheme
     * is null. Either way, activities other than SubActivityWeb are left unchanged.
     */
    public static void applyActivityTheme(Activity activity,@NonNull int type, WebTheme webTheme){
        if(webTheme == null){
            setActivityTheme(activity, type);
        }else{
            if(activity instanceof SubActivityWeb) {
                ((SubActivityWeb) activity).setWebTheme(webTheme);
            }
        }
    }

    /**
     * 根据类型获取主题
     */
    public static WebTheme themeForType(int activityType) {
        // Type 6 maps to DefaultWebTheme, 2 to DarkWebTheme, and every other value to
        // IconWebTheme.
        switch (activityType) {
            case 6:
                return WebThemeFactory.create(DefaultWebTheme.class);
            case 2:
                return WebThemeFactory.create(DarkWebTheme.class);
            default:
                return WebThemeFactory.create(IconWebTheme.class);

        }
    }
}
