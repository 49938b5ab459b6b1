/*
 * Adds and tracks the interactive views that trigger an ad's jump, and relays their events to the
 * host. createSaxOperateParams gathers config, ad info, parent, click view and listener.
 * addJumpOperateView stores the listener, ad info and process monitor in fields, then builds views
 * chosen by button type, or only a click handler on the host's view when no banner is shown. The
 * built views use this object as their jump listener and process monitor, and each callback
 * forwards to the stored listener with the saved SaxAdInfo. removeJumpOperateView detaches the
 * views and the click handler, then clears the stored state.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.SaxConfigManager;
import cn.com.galvevio.sax.mob.SaxListeners;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.model.AdModel;
import cn.com.galvevio.sax.mob.param.SaxAdProcessParams;
import cn.com.galvevio.sax.mob.param.SaxAddJumpViewParams;
import cn.com.galvevio.sax.mob.param.SaxCustomGuideDrawStyle;
import cn.com.galvevio.sax.mob.param.SaxGestureRecognitionCondition;
import cn.com.galvevio.sax.mob.param.SaxOperateParams;
import cn.com.galvevio.sax.mob.util.CustomGuideJumpHelper;
import cn.com.galvevio.sax.mob.util.ShakeJumpHelper;
import cn.com.galvevio.sax.mob.util.SlideJumpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaxJumpOperate implements JumpOperateViewListener, SaxSkipCountDownFinishJumpDetailCallback, JumpOperateProcessMonitor {
    private SaxJumpOperateListener saxOperateListener;
    /**
     * Views built by the last addJumpOperateView. Null before the first call and after clearing;
     * isMeetCountDownFinishJumpDetailCondition checks each entry.
     */
    private List<BaseJumpView> operateViewList;
    private SaxListeners.ProcessMonitor processMonitor;
    private SaxAdInfo saxAdInfo;

    private void addJumpOperateViewByType(@NonNull Context context, SaxOperateParams params, @NonNull List<BaseJumpView> baseJumpViewList) {
        if (params.isShowBanner()) {
            // getJumpViewParams also writes the per-type subtitle and guide fields into the config
            // before any helper reads it.
            SaxAddJumpViewParams jumpViewParams = getJumpViewParams(context, params);

            // clickOrSlide adds a slide view and then a banner. slide and slideScreen add a slide
            // view, shake adds a shake view, and customGuide adds a custom-guide view. Any other
            // type gets a plain banner.
            switch (params.getButtonType()) {
                case "clickOrSlide":
                    baseJumpViewList.add(SlideJumpHelper.addAndGetJumpView(jumpViewParams));
                    baseJumpViewList.add(BannerViewHelper.addAndGetBanner(jumpViewParams));
                    break;
                case "slideScreen":
                case "slide":
                    baseJumpViewList.add(SlideJumpHelper.addAndGetJumpView(jumpViewParams));
                    break;
                case "shake":
                    baseJumpViewList.add(ShakeJumpHelper.addAndGetJumpView(jumpViewParams));
                    break;
                case "customGuide":
                    baseJumpViewList.add(CustomGuideJumpHelper.addAndGetJumpView(jumpViewParams));
                    break;
                default:
                    baseJumpViewList.add(BannerViewHelper.addAndGetBanner(jumpViewParams));
            }
            if (jumpViewParams.getJumpListener() != null) {
                // Goes through this object's onJumpOperateViewShow, which forwards to the host
                // listener together with the ad info.
                jumpViewParams.getJumpListener().onJumpOperateViewShow();
            }
        } else {
            // Without a banner, the host's own view becomes the trigger: a tap first reports a
            // full-screen click, then a jump whose source text is "click".
            if (params.getSelfClickView() != null) {
                params.getSelfClickView().setOnClickListener(v -> {
                    fullScreenClickActionParams();
                    onJump("click");
                });
            }
        }
    }

    /**
     * Drops references only; the views stay in their parent until removeJumpOperateView removes
     * them.
     */
    private void clearOperateView() {
        if (operateViewList != null) {
            operateViewList.clear();
            operateViewList = null;
        }
    }

    private SaxAddJumpViewParams getJumpViewParams(Context context, SaxOperateParams params) {
        SaxAddJumpViewParams jumpViewParams = new SaxAddJumpViewParams();

        jumpViewParams.setContext(context);
        jumpViewParams.setParentView(params.getParentView());
        jumpViewParams.setBannerText(params.getBannerText());
        jumpViewParams.setButtonType(params.getButtonType());
        jumpViewParams.setConfig(params.getConfig());
        jumpViewParams.setJumpListener(this);
        jumpViewParams.setProcessMonitor(this);
        setStyleByData(params);
        return jumpViewParams;
    }

    /**
     * 设置自定义引导数据
     *
     * @param params 参数
     */
    private void setCustomGuideData(SaxOperateParams params) {
        // Fills the draw style in place with the guide animation folder, the angle tolerance, the
        // needed line length and the guide text. The banner text becomes the slide style's
        // subtitle. The helper reads both from the same config object.
        SaxCustomGuideDrawStyle customGuideDrawStyle = params.getConfig().getCustomGuideDrawStyle();
        SaxGestureRecognitionCondition recognitionCondition = params.getConfig().getGestureRecognitionCondition();
        customGuideDrawStyle.setGuideAnimFolderUrl(params.getCustomGuideAnimFolderUrl());
        customGuideDrawStyle.setAngleFluctuationRange(recognitionCondition.getAngleFluctuationRange());
        customGuideDrawStyle.setNeedLineLength(recognitionCondition.getNeedDrawLineLength());
        customGuideDrawStyle.setSubtitle(params.getGuideText());
        params.getConfig().getCustomGuideSlideStyle().setSubtitleText(params.getBannerText());
    }

    /**
     * 设置swipe样式数据
     *
     * @param params 参数
     */
    private void setSlideScreenData(SaxOperateParams params) {
        params.getConfig().getSlideScreenStyle().setSubtitleText(params.getBannerText());
    }

    /**
     * 设置上滑样式数据
     *
     * @param params 参数
     */
    private void setSlideUpData(SaxOperateParams params) {
        params.getConfig().getSlideUpStyle().setSubtitleText(params.getBannerText());
    }

    /**
     * 根据类型设置样式数据
     *
     * @param params 参数
     */
    private void setStyleByData(SaxOperateParams params) {
        // Only slide, slideScreen and customGuide need extra style data; every other type leaves
        // the config unchanged.
        switch (params.getButtonType()) {
            case "slide":
                setSlideUpData(params);
                break;
            case "slideScreen":
                setSlideScreenData(params);
                break;
            case "customGuide":
                setCustomGuideData(params);
                break;
            default:
                break;
        }
    }

    /**
     * 添加需要的跳转控件
     *
     * @param context 上下文
     * @param params  参数
     */
    public void addJumpOperateView(@NonNull Context context, SaxOperateParams params) {
        // 不可点击或父布局为空时，不添加控件
        if (!params.isClickable() || params.getParentView() == null) return;
        // Stored before any view exists because the views call back into this object while they
        // are being added, for example with onJumpOperateViewShow.
        this.saxOperateListener = params.getJumpListener();
        this.saxAdInfo = params.getSaxAdInfo();
        this.processMonitor = params.getProcessMonitor();

        clearOperateView();
        // Capacity 2 fits the largest case, clickOrSlide, which adds two views.
        operateViewList = new ArrayList<>(2);
        addJumpOperateViewByType(context, params, operateViewList);
    }

    @Override
    public void buttonClickActionParams(String buttonText) {
        if (saxOperateListener != null) {
            saxOperateListener.buttonClickActionParams(buttonText, saxAdInfo);
        }
    }

    public void clearAdData() {
        saxOperateListener = null;
        clearOperateView();
        saxAdInfo = null;
    }

    public SaxOperateParams createSaxOperateParams(
            Context context,
            @NonNull AdModel adModel,
            AdDataEngine adDataEngine,
            @NonNull RelativeLayout rootLayout,
            @NonNull View clickView,
            @NonNull SaxJumpOperateListener jumpListener) {
        SaxOperateParams params = new SaxOperateParams();
        // The config is resolved from the model's button type and jump sensitivity. The engine's
        // config callback is passed along, or null when there is no engine.
        params.setConfig(new SaxConfigManager().getConfig(
                context,
                adModel.getButtonType(),
                adModel.getJumpSensitivity(),
                adDataEngine == null ? null : adDataEngine.getConfigCallback()));

        SaxAdInfo saxAdInfo = new SaxAdInfo();
        saxAdInfo.fillSelf(adModel, context, adDataEngine);
        params.setSaxAdInfo(saxAdInfo);
        params.setParentView(rootLayout);
        params.setSelfClickView(clickView);
        params.setJumpListener(jumpListener);
        if (adDataEngine != null) {
            params.setProcessMonitor(adDataEngine.getProcessMonitor());
        }
        return params;
    }

    @Override
    public void fullScreenClickActionParams() {
        if (saxOperateListener != null) {
            saxOperateListener.fullScreenClickActionParams(saxAdInfo);
        }
    }

    @Override
    public boolean isMeetCountDownFinishJumpDetailCondition() {
        // True if any built view reports its countdown condition met. With no list, or the empty
        // list left by the no-banner path, the result is false.
        if (operateViewList == null) return false;
        for (BaseJumpView view : operateViewList) {
            if (view.isMeetCountDownFinishJumpDetailCondition()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onJump(String buttonText) {
        if (saxOperateListener != null) {
            saxOperateListener.onJump(saxAdInfo, buttonText);
        }
    }

    @Override
    public void onJumpOperateViewShow() {
        if (saxOperateListener != null) {
            saxOperateListener.onJumpOperateViewShow(saxAdInfo);
        }
    }

    /**
     * 移除控件
     *
     * @param rootView  父布局
     * @param clickView 点击的View
     */
    public void removeJumpOperateView(@NonNull ViewGroup rootView, @NonNull View clickView) {
        if (operateViewList != null) {
            // Each BaseJumpView is handled as a View and removed from the given parent.
            for (View view : operateViewList) {
                rootView.removeView(view);
            }
        }
        // Dropping the handler stops a tap on the host view from reporting a jump after removal.
        // clearAdData then forgets the listener, views and ad info.
        clickView.setOnClickListener(null);
        clearAdData();
    }

    @Override
    public void reportProcessMonitor(String type, String buttonActionType, String displayType, String otherMessage) {
        if (processMonitor != null) {
            // Each report is tagged with the current ad info, which is null after clearAdData.
            SaxAdProcessParams params = new SaxAdProcessParams(saxAdInfo, type, buttonActionType, displayType);
            params.setOtherMessage(otherMessage);
            processMonitor.process(params);
        }
    }

    @Override
    public void shakeActionParams() {
        if (saxOperateListener != null) {
            saxOperateListener.shakeActionParams(saxAdInfo);
        }
    }

    @Override
    public void slideActionParams(Map<String, String> data) {
        if (saxOperateListener != null) {
            saxOperateListener.slideActionParams(data, saxAdInfo);
        }
    }
}
