/*
 * Slide-up variant of the slide style that overrides only the title text, which it reads from the
 * app's string resources.
 */
package cn.com.galvevio.sax.mob.param;

import android.content.Context;

import cn.com.galvevio.sax.mob.R;

public class SaxSlideUpStyle extends BaseSaxSlideStyle {
    @Override
    public String getTitleText(Context context) {
        return context.getResources().getString(R.string.sax_slide_up);
    }
}
