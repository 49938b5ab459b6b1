/*
 * Outlined left-icon/right-text button, 74dp by 30dp, with 14dp text, a 16dp icon and a 1dp stroke
 * in its own color. Text uses the theme main color whether or not the button is disabled, and the
 * disabled background equals the normal one. So a disabled button differs only in getting the
 * transparent highlight that LeftPicRightTextStyle sets.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class AntiDefaultStyle extends LeftPicRightTextStyle {
    private static final int DP_30 = SizeUtils.dp2px(30);
    /**
     * 74dp is only the base width; LeftPicRightTextStyle adds measured text width for titles
     * longer than three characters.
     */
    private static final int DP_74 = SizeUtils.dp2px(74);
    private static final int DP_16 = SizeUtils.dp2px(16);


    @Override
    int getBgColorNormal(View view) {
        return getColor(view, R.color.common_button_white_bg_color_normal);
    }

    @Override
    int getBgColorHighLight(View view) {
        return getColor(view, R.color.common_button_white_bg_color_highlight);
    }

    @Override
    int getTextColorDisable(View view) {
        return ThemeManager.getMainColor();
    }

    @Override
    int getTextColor(View view) {
        return ThemeManager.getMainColor();
    }

    @Override
    int getTextSize() {
        return 14;
    }

    @Override
    int getBgColorDisable(View view) {
        return getColor(view, R.color.common_button_white_bg_color_normal);
    }

    @Override
    int getButtonHeight() {
        return DP_30;
    }

    @Override
    int getButtonWidth() {
        return DP_74;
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
        return getColor(view, R.color.common_button_anti_default_bg_stroke_color);
    }

    @Override
    int getStrokeWidth(View view) {
        return SizeUtils.dp2px(1);
    }
}
