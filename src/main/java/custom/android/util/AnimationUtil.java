/*
 * Starts a view translation that stays at its end point after finishing; a null view is ignored.
 */
package custom.android.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * View animations of the custom.android code.
 */
public class AnimationUtil {

    /** Moves the view from (fromX, fromY) to (toX, toY) pixels of offset, keeping the end place. */
    public static void startTranslateAnimation(View view, float fromX, float toX, float fromY, float toY, long duration) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        // Fill-after only keeps the drawing at the end offset; the view's layout place and touch
        // area stay where they were.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
