/*
 * Slide guide style that supplies the slide-up guide animation drawable, a slide-up title from
 * string resources, and a fixed title bottom margin of 155. None of these can be changed.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import cn.com.galvevio.sax.mob.R;

public class SaxCustomGuideSlideStyle extends BaseSaxSlideStyle {
    private static final float TITLE_BOT_MARGIN = 155;

    public int getGuideAnimRes() {
        return R.drawable.slide_up_guide_anim;
    }

    public String getTitleText(Context context) {
        return context.getResources().getString(R.string.sax_slide_up);
    }

    public float getTitleBotMargin() {
        return TITLE_BOT_MARGIN;
    }

}
