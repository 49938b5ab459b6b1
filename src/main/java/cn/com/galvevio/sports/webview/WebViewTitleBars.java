/*
 * Static helpers that turn page-supplied colours and flags into a CustomBarTheme and apply it to a
 * SubActivityWeb. createConfig builds a theme from colour strings, picks an icon set from the back
 * colour and installs the theme on the activity. configForType maps a numeric style to one of the
 * three provider themes. setToolbarConfig applies a theme, or falls back to a numeric style when
 * the theme is null. Activities that are not a SubActivityWeb are left unchanged.
 */
package cn.com.galvevio.sports.webview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityWeb;

import com.base.util.ConvertUtils;

public class WebViewTitleBars {
    /**
     * Colours arrive as "r,g,b,a" strings and are converted before parsing; a null or empty colour
     * leaves the builder's default in place. Style 2 marks light and 1 marks everything else. Only
     * the exact string "255,255,255,1" for backColor selects the white and transparent icons; any
     * other value, including null, gets the grey set.
     */
    public static CustomBarTheme createConfig(boolean isLightStyle, String background, String textColor, String backColor, String title, SubActivityWeb subActivityWeb) {
        CustomBarTheme.TitleBarConfig.TitleBarConfigBuilder builder = new CustomBarTheme.TitleBarConfig.TitleBarConfigBuilder();
        if (!TextUtils.isEmpty(background)) {
            builder.setBackgroundColor(Color.parseColor(parseColorString(background)));
        }
        if (!TextUtils.isEmpty(textColor)) {
            builder.setTextColor(Color.parseColor(parseColorString(textColor)));
        }
        builder.setStyle(isLightStyle ? 2 : 1);

        if ("255,255,255,1".equals(backColor)) {
            builder.setBackIcon(R.drawable.sssdk_toolbar_arrow_left_white);
            builder.setMoreIcon(R.drawable.wb_icon_more_trans);
            builder.setCloseIcon(R.drawable.wb_topbar_close_trans);
        } else {
            builder.setBackIcon(R.drawable.toolbar_arrow_left_grey);
            builder.setMoreIcon(R.drawable.wb_icon_more_gray);
            builder.setCloseIcon(R.drawable.wb_topbar_close_gray);
        }

        builder.setTitle(title);

        CustomBarTheme customBarTheme = new CustomBarTheme();
        customBarTheme.setConfig(builder.build());
        subActivityWeb.setTitleBarTheme(customBarTheme);
        return customBarTheme;
    }

    public static boolean isLightStyle(CustomBarTheme config) {
        // A null theme or a null config counts as not light.
        return config != null && config.getConfig() != null && config.getConfig().style == 2;
    }

    /**
     * Alpha is a 0 to 1 fraction scaled to 0–255 and truncated, and the result is #AARRGGBB for
     * Color.parseColor; for example "0,0,0,0.5" gives a = 127 and "#7f000000". Input with no
     * commas, or without exactly four parts, yields opaque white.
     */
    private static String parseColorString(String colorString) {
        if (colorString.contains(",")) {
            //r,g,b,a
            String[] s = colorString.split(",");
            if (s.length == 4) {
                int a = (int) (ConvertUtils.convertToFloat(s[3]) * 255);
                int r = (int) (ConvertUtils.convertToFloat(s[0]));
                int g = (int) (ConvertUtils.convertToFloat(s[1]));
                int b = (int) (ConvertUtils.convertToFloat(s[2]));

                return String.format("#%02x%02x%02x%02x", a, r, g, b);
            }
        }

        return "#FFFFFFFF";
    }

    public static void setToolbarStyle(Activity activity, int styleType) {
        if (activity instanceof SubActivityWeb) {
            ((SubActivityWeb) activity).setTitleBarStyle(styleType);
        }
    }

    public static void setToolbarConfig(Activity activity, @NonNull int type, CustomBarTheme config) {
        //如果没有配置
        if (config == null) {
            setToolbarStyle(activity, type);
            return;
        }

        if (activity instanceof SubActivityWeb) {
            ((SubActivityWeb) activity).setTitleBarTheme(config);
        }
    }

    public static CustomBarTheme configForType(int styleType) {
        CustomBarTheme config;
        switch (styleType) {
            case 2:
                config = ClassInstantiator.obtain(LightTitleBarProvider.class);
                break;
            case 6:
                config = ClassInstantiator.obtain(DefaultTitleBarProvider.class);
                break;
            default:
                config = ClassInstantiator.obtain(MoreTitleBarProvider.class);
                break;
        }

        return config;
    }
}
