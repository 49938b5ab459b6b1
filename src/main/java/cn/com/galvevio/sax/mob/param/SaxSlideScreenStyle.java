/*
 * Slide-screen variant of the slide style. It overrides three getters: the title string from
 * resources, the left-slide guide animation drawable, and a fixed animation bottom margin of 15.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import androidx.annotation.DrawableRes;

import cn.com.galvevio.sax.mob.R;

public class SaxSlideScreenStyle extends BaseSaxSlideStyle {
    private static final float ANIM_BOT_MARGIN = 15;

    @Override
    public String getTitleText(Context context) {
        return context.getResources().getString(R.string.sax_slide_screen);
    }

    @DrawableRes
    @Override
    public int getGuideAnimRes() {
        return R.drawable.left_slide_anim;
    }

    @Override
    public float getAnimBotMargin() {
        return ANIM_BOT_MARGIN;
    }
}
