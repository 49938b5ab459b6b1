/*
 * Single-picture style showing only the icon in a fixed 15dp square; the parent hides the title.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import com.sina.weibo.wcfc.utils.SizeUtils;

/**
 * 小图标
 */
public class MiniStyle extends SinglePicButtonStyle {
    //小图标样式
    private static final int DP_15 = SizeUtils.dp2px(15);

    @Override
    int getPicHeight() {
        return DP_15;
    }

    @Override
    int getPicWidth() {
        return DP_15;
    }
}
