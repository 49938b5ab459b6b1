/*
 * Creates a CustomGuideJumpView, adds it to the params' parent view, and wires in the style, jump
 * listener and process monitor.
 */
package cn.com.galvevio.sax.mob.util;

import android.view.ViewGroup;

import cn.com.galvevio.sax.mob.param.SaxAddJumpViewParams;
import cn.com.galvevio.sax.mob.ui.BaseJumpView;
import cn.com.galvevio.sax.mob.ui.CustomGuideJumpView;

/**
 * 加入自定义手势引导跳转视图; 缺少context、父视图或监听时返回null
 */
public class CustomGuideJumpHelper {

    public static BaseJumpView addAndGetJumpView(SaxAddJumpViewParams params) {
        ViewGroup parentView = params.getParentView();
        if (params.getContext() == null || parentView == null || params.getJumpListener() == null) {
            return null;
        }
        CustomGuideJumpView guideView = new CustomGuideJumpView(params.getContext());
        // The view is added to the parent before its style and listeners are set. The process
        // monitor is passed even when null, since only the context, parent and listener are
        // checked.
        parentView.addView(guideView);
        guideView.setStyle(params.getConfig());
        guideView.setJumpOperateViewListener(params.getJumpListener());
        guideView.setProcessMonitor(params.getProcessMonitor());
        return guideView;
    }
}
