/*
 * Filled, borderless left-icon/right-text button, 52dp by 20dp, with 14dp text and a 16dp icon.
 * Background and text colors come from ThemeManager when it supplies one, and fall back to color
 * resources when it returns null. Disabled colors always come from resources.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.wcfc.utils.SizeUtils;

/**
 * 无描边，字号14，有背景色
 */
public class DefaultStyle extends LeftPicRightTextStyle {

    private static final int DP_52 = SizeUtils.dp2px(52);
    private static final int DP_20 = SizeUtils.dp2px(20);
    private static final int DP_3 = SizeUtils.dp2px(3);
    private static final int DP_16 = SizeUtils.dp2px(16);

    @Override
    int getBgColorNormal(View view) {
        // When the theme filter color is non-null it is returned for both normal and highlight
        // backgrounds, so under a theme the highlight color equals the normal one.
        Integer color = ThemeManager.getFilterColor(view.getContext(), false);
        if (color == null) {
            return getColor(view, R.color.common_button_default_bg_color_normal);
        }
        return color;
    }

    @Override
    int getBgColorHighLight(View view) {
        Integer color = ThemeManager.getFilterColor(view.getContext(), false);
        if (color == null) {
            return getColor(view, R.color.common_button_default_bg_color_highlight);
        }
        return color;
    }


    @Override
    int getTextColorDisable(View view) {
        return getColor(view, R.color.common_button_default_text_color_disable);
    }

    @Override
    int getTextColor(View view) {
        // A null main color from the theme means no override, so the default text color resource
        // applies.
        Integer color = ThemeManager.getMainColor(false);
        if (color == null) {
            return getColor(view, R.color.common_button_default_text_color);
        }
        return color;
    }


    @Override
    int getBgColorDisable(View view) {
        return getColor(view, R.color.common_button_default_bg_color_disable);
    }

    @Override
    int getButtonHeight() {
        return DP_20;
    }

    @Override
    int getButtonWidth() {
        return DP_52;
    }

    @Override
    int getIconRightMargin() {
        return 0;
    }

    @Override
    int getIconSize() {
        return DP_16;
    }

    @Override
    int getStrokeColor(View view) {
        // Zero stroke color together with zero stroke width means no visible border.
        return 0;
    }

    @Override
    int getStrokeWidth(View view) {
        return 0;
    }

    @Override
    int getTextSize() {
        return 14;
    }
}
