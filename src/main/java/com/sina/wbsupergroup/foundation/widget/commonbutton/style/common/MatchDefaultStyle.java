/*
 * Supplies the colours and sizes for button style code 7 on top of the left-icon, right-text
 * layout. It draws a white background with a half-dp outline and text in the theme's main colour,
 * inside a fixed 69 by 28 dp frame with a 16 dp icon set directly against the text.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class MatchDefaultStyle extends LeftPicRightTextStyle {

    /**
     * Pixel sizes are computed once, when the class loads, from the display density at that
     * moment.
     */
    private static final int DP_69 = SizeUtils.dp2px(69.0f);
    private static final int DP_28 = SizeUtils.dp2px(28.0f);
    private static final int DP_12 = SizeUtils.dp2px(12.0f);
    private static final int DP_16 = SizeUtils.dp2px(16.0f);

    @Override
    int getBgColorDisable(View view) {
        return getColor(view, R.color.common_button_white_bg_color_normal);
    }

    @Override
    int getBgColorHighLight(View view) {
        return getColor(view, R.color.common_button_white_bg_color_highlight);
    }

    @Override
    int getBgColorNormal(View view) {
        return getColor(view, R.color.common_button_white_bg_color_normal);
    }

    @Override
    int getStrokeWidth(View view) {
        // Converted on every call, unlike the other sizes here, which are cached in constants.
        return SizeUtils.dp2px(0.5f);
    }

    @Override
    int getStrokeColor(View view) {
        return getColor(view, R.color.common_button_anti_default_bg_stroke_color);
    }

    @Override
    int getTextColor(View view) {
        return ThemeManager.getMainColor();
    }

    @Override
    int getTextColorDisable(View view) {
        // Same theme colour as enabled text, so disabled text looks the same as enabled text.
        return ThemeManager.getMainColor();
    }

    @Override
    int getButtonWidth() {
        return DP_69;
    }

    @Override
    int getButtonHeight() {
        return DP_28;
    }

    @Override
    int getIconRightMargin() {
        // Zero margin places the icon directly against the text.
        return 0;
    }

    @Override
    int getTextSize() {
        // Returns a plain 12 that is not passed through dp2px, unlike the other sizes in this
        // class.
        return 12;
    }

    @Override
    int getIconSize() {
        return DP_16;
    }
}
