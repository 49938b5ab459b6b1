/*
 * Builds a SlideJumpView that fills the given parent, gives it the config's slide jump condition
 * and the jump listener, and returns it. addAndGetJumpView does the attaching and wiring, while
 * getStyle maps the button type string to one of three slide styles held by the config.
 */
package cn.com.galvevio.sax.mob.util;

import android.view.ViewGroup;

import cn.com.galvevio.sax.mob.param.BaseSaxSlideStyle;
import cn.com.galvevio.sax.mob.param.SaxAddJumpViewParams;
import cn.com.galvevio.sax.mob.param.SaxConfig;
import cn.com.galvevio.sax.mob.ui.BaseJumpView;
import cn.com.galvevio.sax.mob.ui.SlideJumpView;

/**
 * 加入滑动跳转视图(上滑、滑屏、点击或滑动); 缺少context、父视图或监听时返回null
 */
public class SlideJumpHelper {

    public static BaseJumpView addAndGetJumpView(SaxAddJumpViewParams params) {
        ViewGroup parentView = params.getParentView();
        if (params.getContext() == null || parentView == null || params.getJumpListener() == null) {
            return null;
        }
        SaxConfig config = params.getConfig();
        SlideJumpView slideView = new SlideJumpView(params.getContext());
        // Added at MATCH_PARENT in both directions, so the slide area covers the whole parent.
        parentView.addView(slideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slideView.setJumpCondition(config.getSlideJumpCondition());
        slideView.setJumpOperateViewListener(params.getJumpListener());
        slideView.setStyle(getStyle(params.getButtonType(), config));
        return slideView;
    }

    /**
     * Any type other than the two named ones, including null, falls back to the slide-up style.
     * For example "clickOrSlide" gives the combined style and "slideUp" gives the slide-up style.
     */
    private static BaseSaxSlideStyle getStyle(String buttonType, SaxConfig config) {
        if ("slideScreen".equals(buttonType)) {
            return config.getSlideScreenStyle();
        }
        if ("clickOrSlide".equals(buttonType)) {
            return config.getCombinedSlideStyle();
        }
        return config.getSlideUpStyle();
    }
}
