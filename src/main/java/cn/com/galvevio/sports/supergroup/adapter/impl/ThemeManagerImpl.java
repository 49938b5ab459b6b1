/*
 * Describes the SDK theme: all dark mode options are off and the theme version is 0. getThemeInfo
 * builds a text block of colors and sizes, unless SuperGroupContext2.themeEnabled is false, in
 * which case it returns null.
 */
package cn.com.galvevio.sports.supergroup.adapter.impl;

import android.graphics.Color;

import cn.com.galvevio.sports.supergroup.adapter.SuperGroupContext2;

import com.sina.wbsupergroup.expose.api.ExternalThemeManager;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class ThemeManagerImpl implements ExternalThemeManager {

    @Override
    public boolean enableDarkMode() {
        return false;
    }

    @Override
    public String defaultDarkMode() {
        return null;
    }

    @Override
    public boolean enableForceDarkMode() {
        return false;
    }

    @Override
    public String getThemeInfo() {
        if (!SuperGroupContext2.themeEnabled)
            return null;
        String homeStatusBarTextColorCode = "1";
        // Colors are ARGB ints written out as signed decimals; six-digit codes get full alpha, so
        // #FFFFFF parses to 0xFFFFFFFF and is written as -1.
        int tabTextSelectColor = Color.parseColor("#FFFFFF");
        int tabTextUnSelectColor = Color.parseColor("#ADFFFFFF");
        int searchFrameColor = Color.parseColor("#ADFFFFFF");
        int searchHotWordTextColor = Color.parseColor("#AD828282");
        // Sizes are pixels for the current screen density; e.g. at density 2.0, 18dp gives about
        // 36 px and 23dp about 46 px.
        int tabFontUnSelectSize = SizeUtils.dp2px(18);
        int tabFontSelectSize = SizeUtils.dp2px(23);

        int mainColor = Color.parseColor("#FF3934");

        StringBuilder sb = new StringBuilder();
        // The text is assembled by hand, line by line; navBg points at an image in the app's
        // assets, and navBgColor is the string "-1".
        sb.append("{\n");
        sb.append("  \"homeStateBarTextColor\": ").append(homeStatusBarTextColorCode).append(",\n");
        sb.append("  \"navBg\":\"file:///android_asset\\/chaohua_guangchang_top_bg.png\",\n");
        sb.append("  \"navBgColor\": \"-1\",\n");
        sb.append("  \"navTextSelectColor\": ").append(tabTextSelectColor).append(",\n");
        sb.append("  \"navTextUnSelectColor\": ").append(tabTextUnSelectColor).append(",\n");
        sb.append("  \"homeSeachFrameColor\": ").append(searchFrameColor).append(",\n");
        sb.append("  \"homeHotWordTextColor\":").append(searchHotWordTextColor).append(",\n");
        sb.append("  \"navTextSizeUnSelect\": ").append(tabFontUnSelectSize).append(",\n");
        sb.append("  \"navTextSizeSelect\": ").append(tabFontSelectSize).append(",\n");
        sb.append("  \"global\": {");
        sb.append(",\n");
        sb.append("  \"mainColor\": ").append(mainColor).append(",\n");
        sb.append("  \"filterColor\": ").append(Color.parseColor("#19FF3934")).append(",\n");

        sb.append("}\n");
        sb.append("}");

        return sb.toString();
    }

    @Override
    public long getThemeVersion() {
        return 0;
    }
}
