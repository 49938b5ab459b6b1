/*
 * Supplies two-element theme arrays, each holding a drawable selector resource id at index 0 and a
 * parsed color int at index 1. getThemeColors returns the light pair only for theme 1 and the dark
 * pair for every other value.
 */
package cn.com.galvevio.sports.channel;

import android.graphics.Color;

import cn.com.galvevio.sports.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ColorFactory {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme{
    }

    // 1为浅色主题，其余为深色主题
    static int[] getThemeColors(@Theme int theme) {
        return theme != 1 ? getDarkThemeColors() : getLightThemeColors();
    }

    //colors配置为{background, textColor}
    public static int[] getGrayThemeColors() {
        return new int[]{R.drawable.selector_gray_white, Color.parseColor("#FF626262")};
    }

    public static int[] getDarkThemeColors() {
        return new int[]{R.drawable.selector_dark_gray, Color.parseColor("#FFAB793A")};
    }

    public static int[] getLightThemeColors() {
        // Same text color as the dark pair; only the background drawable differs.
        return new int[]{R.drawable.selector_light_gray, Color.parseColor("#FFAB793A")};
    }
}
