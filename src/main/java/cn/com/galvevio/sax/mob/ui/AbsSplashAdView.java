/*
 * Abstract RelativeLayout base for splash ad views. It adds no behaviour and only forwards the
 * three standard view constructors, so subclasses can be built in code or inflated from XML.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 开屏广告视图(图片、立方体图片、H5、视频)的基类; 跳过按钮、广告标识等操作视图都加在它上面
 */
public abstract class AbsSplashAdView extends RelativeLayout {

    public AbsSplashAdView(Context context) {
        super(context);
    }

    public AbsSplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsSplashAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
