/*
 * Carries what splash rendering needs: the returned ad info, the parent container, skip and
 * ad-mark styling, listeners, and a config. Most ad-related getters read through to the held
 * SaxAdInfo and fall back to fixed values when it is null, so setSaxAdInfo must come before these
 * reads for them to reflect the ad. The style and location getters never return null. The config
 * is created once and cached, while the skip and ad-mark objects are rebuilt on each call when
 * unset.
 */
package cn.com.galvevio.sax.mob.param;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.SaxListeners;
import cn.com.galvevio.sax.mob.common.SaxAdInfo;
import cn.com.galvevio.sax.mob.ui.SaxJumpOperateListener;
import cn.com.galvevio.sax.mob.ui.SaxMuteStatusChangeListener;

/**
 * 开屏渲染/操作相关的配置参数
 */
public class SaxOperateParams {
    /**
     * 广告返回信息
     */
    private SaxAdInfo saxAdInfo;
    /**
     * 是否显示静音开关
     */
    private boolean isShowMute = false;
    /**
     * 整个控件父容器
     */
    private RelativeLayout parentView;
    /**
     * 跳过按钮位置信息
     */
    private SaxSkipLocal skipLocal;
    /**
     * 跳过样式信息
     */
    private SaxSkipStyle skipStyle;
    /**
     * 广告标记样式
     */
    private SaxAdMarkStyle adMarkStyle;
    /**
     * 跳过点击事件
     */
    private View.OnClickListener skipListener;
    /**
     * 跳转相关事件监听
     */
    private SaxJumpOperateListener jumpListener;
    /**
     * 静音状态变化接口
     */
    private SaxMuteStatusChangeListener muteChangeListener;
    /**
     * 某处自渲染响应点击事件接收view
     */
    private View selfClickView;
    /**
     * 配置信息
     */
    private SaxConfig config;

    /**
     * 交互监听
     */
    private SaxListeners.ProcessMonitor processMonitor;

    /**
     * 跳过广告点击事件
     */
    public View.OnClickListener getSkipListener() {
        // Returned as stored, so it is null until setSkipListener is called.
        return skipListener;
    }

    public void setSkipListener(View.OnClickListener skipListener) {
        this.skipListener = skipListener;
    }

    public RelativeLayout getParentView() {
        return parentView;
    }

    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    @NonNull
    public SaxSkipLocal getSkipLocal() {
        // When unset, a fresh SaxSkipLocal is built on every call and not stored, so edits made to
        // the returned object are lost; call setSkipLocal to keep them.
        return skipLocal == null ? new SaxSkipLocal() : skipLocal;
    }

    public void setSkipLocal(SaxSkipLocal skipLocal) {
        this.skipLocal = skipLocal;
    }

    @NonNull
    public SaxSkipStyle getSkipStyle() {
        // Like getSkipLocal, this builds a throwaway default on each call when no style was set.
        return skipStyle == null ? new SaxSkipStyle() : skipStyle;
    }

    public void setSkipStyle(SaxSkipStyle skipStyle) {
        this.skipStyle = skipStyle;
    }

    @NonNull
    public SaxAdMarkStyle getAdMarkStyle() {
        // The same uncached fallback applies here: two calls with no style set return two
        // different objects.
        return adMarkStyle == null ? new SaxAdMarkStyle() : adMarkStyle;
    }

    public void setAdMarkStyle(SaxAdMarkStyle adMarkStyle) {
        this.adMarkStyle = adMarkStyle;
    }

    public String getAdSourceLogo() {
        if(saxAdInfo != null) {
            return saxAdInfo.getAdSourceLogo();
        }
        // The logo falls back to an empty string, while the banner text below falls back to null,
        // so callers of these getters must handle both empty and null.
        return "";
    }

    public String getBannerText() {
        if (saxAdInfo != null) {
            return saxAdInfo.getBannerText();
        }
        return null;
    }

    public String getButtonType() {
        if (saxAdInfo != null) {
            return saxAdInfo.getButtonType();
        }
        // Without ad info, the button type is taken to be "click".
        return "click";
    }

    @NonNull
    public SaxConfig getConfig() {
        if(config == null) {
            // Unlike the style getters, the config is created once and stored, so later calls and
            // edits share that single instance.
            config = new SaxConfig();
        }
        return config;
    }

    public void setConfig(SaxConfig config) {
        this.config = config;
    }

    public int getCountdown() {
        if (saxAdInfo != null) {
            return saxAdInfo.getCountdown();
        }
        // The countdown defaults to 3, so a freshly built params object with no ad info reports 3.
        return 3;
    }

    public String getCustomGuideAnimFolderUrl() {
        if (saxAdInfo != null) {
            return saxAdInfo.getCustomGuideFolderUrl();
        }
        return null;
    }

    public String getGuideText() {
        if (saxAdInfo != null) {
            return saxAdInfo.getGuideText();
        }
        return null;
    }

    public SaxJumpOperateListener getJumpListener() {
        return jumpListener;
    }

    public void setJumpListener(SaxJumpOperateListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public String getJumpText() {
        if(saxAdInfo != null) {
            return saxAdInfo.getJumpText();
        }
        // Like the logo, the jump text falls back to an empty string, not null.
        return "";
    }

    public SaxMuteStatusChangeListener getMuteChangeListener() {
        return muteChangeListener;
    }

    public void setMuteChangeListener(SaxMuteStatusChangeListener muteChangeListener) {
        this.muteChangeListener = muteChangeListener;
    }

    public String getOpenAdId() {
        if (saxAdInfo != null) {
            return saxAdInfo.getOpenAdid();
        }
        // Both the open ad id and the pdps id are null without ad info.
        return null;
    }


    public String getPdpsId() {
        if(saxAdInfo != null) {
            return saxAdInfo.getPdps_id();
        }
        return null;
    }

    public View getSelfClickView() {
        return selfClickView;
    }

    public void setSelfClickView(View selfClickView) {
        this.selfClickView = selfClickView;
    }

    public boolean isClickable() {
        if (saxAdInfo != null) {
            return saxAdInfo.isClickable();
        }
        // Without ad info, the ad is reported as not clickable.
        return false;
    }

    /**
     * 是否展示广告标记content信息
     */
    public boolean isShowAdMark() {
        if(saxAdInfo != null) {
            // Visibility reads SaxAdInfo.isSplashJumpOver, not a separate ad-mark flag. Its
            // fallback of true is the opposite of the fallback used by isShowBanner.
            return saxAdInfo.isSplashJumpOver();
        }
        // 默认为展示
        return true;
    }

    public boolean isShowBanner() {
        if (saxAdInfo != null) {
            return saxAdInfo.isShowBanner();
        }
        // Without ad info, the banner is hidden.
        return false;
    }

    public boolean isShowMute() {
        // This flag is independent of the ad info and stays false until setShowMute(true) is
        // called.
        return isShowMute;
    }

    public void setShowMute(boolean showMute) {
        isShowMute = showMute;
    }

    public SaxAdInfo getSaxAdInfo() {
        return saxAdInfo;
    }

    public void setSaxAdInfo(SaxAdInfo saxAdInfo) {
        // Replacing the ad info changes every read-through getter at once, and passing null
        // restores all of their fallback values.
        this.saxAdInfo = saxAdInfo;
    }

    public SaxListeners.ProcessMonitor getProcessMonitor() {
        return processMonitor;
    }

    public void setProcessMonitor(SaxListeners.ProcessMonitor processMonitor) {
        this.processMonitor = processMonitor;
    }
}
