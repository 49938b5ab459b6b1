/*
 * Bundles the inputs for adding a jump-operation view: context, parent view group, config, banner
 * text, button type, jump listener and process monitor. Every field is set independently through
 * setters, and none is checked.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.ui.JumpOperateProcessMonitor;
import cn.com.galvevio.sax.mob.ui.JumpOperateViewListener;

public class SaxAddJumpViewParams {
    private String bannerText;
    private String buttonType;
    private SaxConfig config;
    private Context context;
    private JumpOperateViewListener jumpListener;
    private ViewGroup parentView;
    private JumpOperateProcessMonitor processMonitor;

    public String getBannerText() {
        return bannerText;
    }

    public String getButtonType() {
        return buttonType;
    }

    @NonNull
    public SaxConfig getConfig() {
        // Never returns null. When no config has been set, each call returns a new default
        // SaxConfig that is not stored, so edits made to it are lost on the next call. Call
        // setConfig first to keep customizations.
        return (config == null ? new SaxConfig() : config);
    }

    public Context getContext() {
        return context;
    }

    public JumpOperateViewListener getJumpListener() {
        return jumpListener;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public JumpOperateProcessMonitor getProcessMonitor() {
        return processMonitor;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setConfig(SaxConfig config) {
        this.config = config;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setJumpListener(JumpOperateViewListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void setProcessMonitor(JumpOperateProcessMonitor processMonitor) {
        this.processMonitor = processMonitor;
    }
}
