/*
 * A Scroller that ignores the duration callers pass and always scrolls over viewPagerDuration, 800
 * ms unless setDuration changes it.
 */
package cn.com.galvevio.sax.mob.ui.cubeImage;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SaxCubeImageViewPagerScroller extends Scroller {
    private int viewPagerDuration = 800;

    public SaxCubeImageViewPagerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.viewPagerDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        // Both overloads discard the requested duration, so setDuration is the only way to change
        // scroll time through this class.
        super.startScroll(startX, startY, dx, dy, viewPagerDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {

        super.startScroll(startX, startY, dx, dy, viewPagerDuration);
    }

    public SaxCubeImageViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public SaxCubeImageViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }
}
