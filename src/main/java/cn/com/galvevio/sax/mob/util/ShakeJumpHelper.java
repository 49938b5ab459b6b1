/*
 * Builds a ShakeJumpView from the request parameters, attaches it to the given parent and hands it
 * back wired with the jump listener, the banner text as subtitle, and the shake style and
 * threshold taken from the config.
 */
package cn.com.galvevio.sax.mob.util;

import android.view.ViewGroup;

import cn.com.galvevio.sax.mob.param.SaxAddJumpViewParams;
import cn.com.galvevio.sax.mob.param.SaxConfig;
import cn.com.galvevio.sax.mob.ui.BaseJumpView;
import cn.com.galvevio.sax.mob.ui.ShakeJumpView;

/**
 * 加入摇一摇跳转视图; 缺少context、父视图或监听时返回null
 */
public class ShakeJumpHelper {

    public static BaseJumpView addAndGetJumpView(SaxAddJumpViewParams params) {
        ViewGroup parentView = params.getParentView();
        if (params.getContext() == null || parentView == null || params.getJumpListener() == null) {
            return null;
        }
        SaxConfig config = params.getConfig();
        ShakeJumpView shakeView = new ShakeJumpView(params.getContext());
        parentView.addView(shakeView);
        shakeView.setJumpOperateViewListener(params.getJumpListener());
        shakeView.setJumpSubtitle(params.getBannerText());
        // The threshold is read from the config's shake jump condition and passed together with
        // the style in a single call.
        shakeView.setStyle(config.getShakeStyle(), config.getShakeJumpCondition().getShakeThreshold());
        return shakeView;
    }
}
