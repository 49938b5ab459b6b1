package cn.com.galvevio.sax.mob.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告点击区域设置类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface JumpButtonType {

    /**
     * 动态手势
     */
    String DYNAMIC_HAND = "dynamicHand";

    /**
     * 动态go
     */
    String DYNAMIC_GO = "dynamicGO";

    /**
     * 静态手势
     */
    String SLIDE = "slide";

    /**
     * 静态点击
     */
    String CLICK = "click";

    /**
     * 静态摇一摇
     */
    String SHAKE = "shake";

    /**
     * 静态点击或者搓指
     */
    String CLICK_OR_SLIDE = "clickOrSlide";

    /**
     * 可自定义引导
     */
    String CUSTOM_GUIDE = "customGuide";

    /**
     * 滑屏
     */
    String SLIDE_SCREEN = "slideScreen";
}
