/*
 * Builds the SaxConfig that holds the jump conditions and default UI styles for one ad click type.
 * When a SaxConfigCallback is given, the client supplies the config, and default jump conditions
 * are layered on only when cfgResults is "0"; default UI styles are never added on that path.
 * Without a callback a fresh config receives both default jump conditions and default UI styles.
 * Unknown click types leave the config unchanged.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.param.BaseSaxSlideCondition;
import cn.com.galvevio.sax.mob.param.SaxClickCondition;
import cn.com.galvevio.sax.mob.param.SaxClickLocal;
import cn.com.galvevio.sax.mob.param.SaxClickStyle;
import cn.com.galvevio.sax.mob.param.SaxCombinedSlideStyle;
import cn.com.galvevio.sax.mob.param.SaxConfig;
import cn.com.galvevio.sax.mob.param.SaxCustomGuideDrawStyle;
import cn.com.galvevio.sax.mob.param.SaxCustomGuideSlideStyle;
import cn.com.galvevio.sax.mob.param.SaxGestureRecognitionCondition;
import cn.com.galvevio.sax.mob.param.SaxGoStyle;
import cn.com.galvevio.sax.mob.param.SaxHandStyle;
import cn.com.galvevio.sax.mob.param.SaxShakeCondition;
import cn.com.galvevio.sax.mob.param.SaxShakeStyle;
import cn.com.galvevio.sax.mob.param.SaxSlideScreenCondition;
import cn.com.galvevio.sax.mob.param.SaxSlideScreenStyle;
import cn.com.galvevio.sax.mob.param.SaxSlideUpCondition;
import cn.com.galvevio.sax.mob.param.SaxSlideUpStyle;
import cn.com.galvevio.sax.mob.ui.SaxConfigCallback;

public class SaxConfigManager {

    /**
     * 跳转区域默认配置
     */
    @NonNull
    public SaxConfig getConfig(Context context, String adClickType, String cfgResults, SaxConfigCallback callback) {
        SaxConfig config;
        if (callback != null) {
            // 客户端定义跳转区域配置
            config = callback.getJumpCondition(adClickType, cfgResults);
            // Only the exact string "0" adds defaults; any other value, including null, keeps the
            // callback's config as returned.
            if ("0".equals(cfgResults)) {
                addDefaultJumpConfig(context, config, adClickType);
            }
        } else {
            // 默认配置
            config = new SaxConfig();
            addDefaultJumpConfig(context, config, adClickType);
            addDefaultUiConfig(config, adClickType);
        }
        return config;
    }

    private void addDefaultJumpConfig(Context context, @NonNull SaxConfig config, String adClickType) {
        // The click-like types get only a click condition, "clickOrSlide" gets slide-up and click,
        // "slideScreen" gets the screen-slide variant, and "customGuide" gets slide-up plus
        // gesture recognition.
        switch (adClickType) {
            case "click":
            case "dynamicHand":
            case "dynamicGO":
                config.setClickJumpCondition(getClickDefaultCondition());
                break;
            case "clickOrSlide":
                config.setSlideJumpCondition(getSlideDefaultCondition(context));
                config.setClickJumpCondition(getClickDefaultCondition());
                break;
            case "slide":
                config.setSlideJumpCondition(getSlideDefaultCondition(context));
                break;
            case "slideScreen":
                config.setSlideJumpCondition(getSlideScreenDefaultCondition(context));
                break;
            case "shake":
                config.setShakeJumpCondition(getShakeDefaultCondition());
                break;
            case "customGuide":
                config.setSlideJumpCondition(getSlideDefaultCondition(context));
                config.setGestureRecognitionCondition(getGestureRecognitionDefaultCondition());
                break;
            default:
                break;
        }
    }

    private void addDefaultUiConfig(@NonNull SaxConfig config, String adClickType) {
        // Each button style, namely click, hand, GO and click-or-slide, also gets a default
        // SaxClickLocal via addButtonCommonUiConfig; the slide, slide-screen, shake and
        // custom-guide styles do not.
        switch (adClickType) {
            case "click":
                addClickUiDefaultConfig(config);
                break;
            case "dynamicHand":
                addHandUiDefaultConfig(config);
                break;
            case "dynamicGO":
                addGoUiDefaultConfig(config);
                break;
            case "clickOrSlide":
                addClickOrSlideUiDefaultConfig(config);
                break;
            case "slide":
                addSlideUpUiDefaultConfig(config);
                break;
            case "slideScreen":
                addSlideScreenUiDefaultConfig(config);
                break;
            case "shake":
                addShakeUiDefaultConfig(config);
                break;
            case "customGuide":
                addCustomGuideDefaultConfig(config);
                break;
            default:
                break;
        }
    }

    @NonNull
    private SaxClickCondition getClickDefaultCondition() {
        return new SaxClickCondition();
    }

    @NonNull
    private BaseSaxSlideCondition getSlideDefaultCondition(Context context) {
        // The generic slide default is the slide-up condition, which needs a context.
        return new SaxSlideUpCondition(context);
    }

    @NonNull
    private BaseSaxSlideCondition getSlideScreenDefaultCondition(Context context) {
        return new SaxSlideScreenCondition(context);
    }

    @NonNull
    private SaxShakeCondition getShakeDefaultCondition() {
        return new SaxShakeCondition();
    }

    private void addCustomGuideDefaultConfig(@NonNull SaxConfig config) {
        // The custom guide gets both a draw style and a slide style, matching the slide-up and
        // gesture conditions set in addDefaultJumpConfig.
        config.setCustomGuideDrawStyle(new SaxCustomGuideDrawStyle());
        config.setCustomGuideSlideStyle(new SaxCustomGuideSlideStyle());
    }

    @NonNull
    private SaxGestureRecognitionCondition getGestureRecognitionDefaultCondition() {
        return new SaxGestureRecognitionCondition();
    }

    private void addShakeUiDefaultConfig(@NonNull SaxConfig config) {
        config.setShakeStyle(new SaxShakeStyle());
    }

    private void addSlideScreenUiDefaultConfig(@NonNull SaxConfig config) {
        config.setSlideScreenStyle(new SaxSlideScreenStyle());
    }

    private void addSlideUpUiDefaultConfig(@NonNull SaxConfig config) {
        config.setSlideUpStyle(new SaxSlideUpStyle());
    }

    private void addGoUiDefaultConfig(@NonNull SaxConfig config) {
        addButtonCommonUiConfig(config);
        config.setGoStyle(new SaxGoStyle());
    }

    private void addHandUiDefaultConfig(@NonNull SaxConfig config) {
        addButtonCommonUiConfig(config);
        config.setHandStyle(new SaxHandStyle());
    }

    private void addButtonCommonUiConfig(@NonNull SaxConfig config) {
        config.setClickLocal(new SaxClickLocal());
    }

    private void addClickOrSlideUiDefaultConfig(@NonNull SaxConfig config) {
        addButtonCommonUiConfig(config);
        config.setCombinedSlideStyle(new SaxCombinedSlideStyle());
    }

    private void addClickUiDefaultConfig(@NonNull SaxConfig config) {
        addButtonCommonUiConfig(config);
        config.setClickStyle(new SaxClickStyle());
    }

}
