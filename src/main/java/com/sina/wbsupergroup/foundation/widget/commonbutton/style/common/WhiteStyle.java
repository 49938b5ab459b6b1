/*
 * Left-icon/right-text button, 76dp by 25dp, with 12dp white text and a 10dp icon. It uses one
 * background color resource for normal, highlight and disabled states, and has no border.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;

/**
 * 带背景色，有图标，无描边，文字12号
 */
public class WhiteStyle extends LeftPicRightTextStyle {

    private static final int DP_25 = SizeUtils.dp2px(25);
    private static final int DP_76 = SizeUtils.dp2px(76);
    private static final int DP_1 = SizeUtils.dp2px(1);
    private static final int DP_10 = SizeUtils.dp2px(10);

    @Override
    int getBgColorNormal(View view) {
        return getColor(view, R.color.common_button_white_bg_color);
    }

    @Override
    int getTextColorDisable(View view) {
        // Text stays white when disabled as well, so a disabled button differs only in the
        // transparent highlight set by LeftPicRightTextStyle.
        return getColor(view, android.R.color.white);
    }

    @Override
    int getTextColor(View view) {
        return getColor(view, android.R.color.white);
    }

    @Override
    int getBgColorDisable(View view) {
        return getColor(view, R.color.common_button_white_bg_color);
    }

    @Override
    int getBgColorHighLight(View view) {
        return getColor(view, R.color.common_button_white_bg_color);
    }

    @Override
    int getButtonHeight() {
        return DP_25;
    }

    @Override
    int getButtonWidth() {
        return DP_76;
    }

    @Override
    int getIconRightMargin() {
        return DP_1;
    }

    @Override
    int getIconSize() {
        // A 10dp icon square, smaller than the 16dp used by DefaultStyle and AntiDefaultStyle.
        return DP_10;
    }

    @Override
    int getStrokeColor(View view) {
        return 0;
    }

    @Override
    int getStrokeWidth(View view) {
        return 0;
    }

    @Override
    int getTextSize() {
        return 12;
    }
}
