/*
 * Slide style for combined click-or-slide jumps: it returns a string resource as its title text,
 * yet reports the title as not shown.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import cn.com.galvevio.sax.mob.R;

/**
 * 点击或滑动(组合)跳转的滑动样式: 标题和副标题由同时显示的按钮给出, 滑动区不再显示
 */
public class SaxCombinedSlideStyle extends BaseSaxSlideStyle {

    @Override
    public String getTitleText(Context context) {
        return context.getResources().getString(R.string.sax_default_click_slide_title);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
