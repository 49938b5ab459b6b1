/*
 * Reports theme settings to the SDK. Dark mode stays off and the theme version is 0. getThemeInfo
 * builds a theme string on each call, unless SuperGroupContext.themeInfoEnabled is false.
 */
package cn.com.galvevio.sports.supergroupbridge.impl;

import android.graphics.Color;

import com.sina.wbsupergroup.expose.api.ExternalThemeManager;
import com.sina.weibo.wcfc.utils.SizeUtils;

import cn.com.galvevio.sports.supergroupbridge.SuperGroupContext;

public class ThemeManagerImpl implements ExternalThemeManager {

    @Override
    public boolean enableDarkMode() {
        return false;
    }

    @Override
    public boolean enableForceDarkMode() {
        return false;
    }

    @Override
    public long getThemeVersion() {
        return 0;
    }

    @Override
    public String defaultDarkMode() {
        return null;
    }

    @Override
    public String getThemeInfo() {
        // Turning the flag off at runtime makes the next call return null.
        if (!SuperGroupContext.themeInfoEnabled) {
            return null;
        }
        // Colors go in as signed ARGB ints from Color.parseColor, so #FFFFFF becomes -1 and
        // #ADFFFFFF becomes -1375731713. Text sizes are pixels from dp2px, about 54 and 69 for 18
        // and 23 dp on a density-3 screen.
        return "{\n" +
                "  \"homeStateBarTextColor\": 1,\n" +
                "  \"navBg\":\"file:///android_asset\\/chaohua_guangchang_top_bg.png\",\n" +
                "  \"navBgColor\": \"-1\",\n" +
                "  \"navTextSelectColor\": " + Color.parseColor("#FFFFFF") + ",\n" +
                "  \"navTextUnSelectColor\": " + Color.parseColor("#ADFFFFFF") + ",\n" +
                "  \"homeSeachFrameColor\": " + Color.parseColor("#ADFFFFFF") + ",\n" +
                "  \"homeHotWordTextColor\":" + Color.parseColor("#AD828282") + ",\n" +
                "  \"navTextSizeUnSelect\": " + SizeUtils.dp2px(18.0F) + ",\n" +
                "  \"navTextSizeSelect\": " + SizeUtils.dp2px(23.0F) + ",\n" +
                "  \"global\": {,\n" +
                "  \"mainColor\": " + Color.parseColor("#FF3934") + ",\n" +
                "  \"filterColor\": " + Color.parseColor("#19FF3934") + ",\n" +
                "}\n" +
                "}";

    }
}
