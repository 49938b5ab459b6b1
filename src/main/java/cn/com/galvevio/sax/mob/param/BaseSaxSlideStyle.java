/*
 * Base look of slide-to-jump ads. Subclasses must supply the title text and may override the guide
 * animation, the title and animation margins (dp) and the margins of the slidable area. The
 * subtitle is the only mutable state and is set from the ad's banner text.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import androidx.annotation.DrawableRes;

import cn.com.galvevio.sax.mob.R;

/**
 * 滑动类跳转的样式: 引导动画、标题与副标题、可滑动区域的边距(dp)
 */
public abstract class BaseSaxSlideStyle {
    /**
     * The guide animation sits 10 dp and the title 100 dp above the bottom by default.
     */
    private static final float DEFAULT_ANIM_BOT_MARGIN = 10;
    private static final float DEFAULT_TITLE_BOT_MARGIN = 100;
    private String subtitleText;

    public abstract String getTitleText(Context context);

    /**
     * 副标题, 由广告的横幅文案设置
     */
    public String getSubtitleText(Context context) {
        // Null until setSubtitleText is called; the context parameter is unused here but lets
        // subclasses resolve resources.
        return subtitleText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    @DrawableRes
    public int getGuideAnimRes() {
        return R.drawable.slide_up_guide_anim;
    }

    public float getAnimBotMargin() {
        return DEFAULT_ANIM_BOT_MARGIN;
    }

    public float getTitleBotMargin() {
        return DEFAULT_TITLE_BOT_MARGIN;
    }

    /**
     * 引导动画在标题上方
     */
    public boolean isAnimAboveTitle() {
        // Defaults put the animation above a visible title; subclasses override these getters to
        // reorder or hide it.
        return true;
    }

    public boolean isShowTitle() {
        return true;
    }

    /**
     * All four slidable-area margins default to 0 dp, so the whole area accepts slides.
     */
    public float getScrollAreaLeftMargin() {
        return 0;
    }

    public float getScrollAreaTopMargin() {
        return 0;
    }

    public float getScrollAreaRightMargin() {
        return 0;
    }

    public float getScrollAreaBotMargin() {
        return 0;
    }
}
