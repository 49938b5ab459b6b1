/*
 * Reshapes loading-animation progress into two sine humps, and each hump returns to zero.
 */
package cn.com.galvevio.sports.widget;

import android.view.animation.Interpolator;

/**
 * 加载动画插值器：先按正弦上升，再按正弦回落
 */
public class LoadingInterpolator implements Interpolator {

    private float factor_1 = 0.7f;

    @Override
    public float getInterpolation(float input) {

        if (input <= 0.4) {
            // Rises to 0.7 at input 0.2 and falls back near 0 at 0.4.
            return (float) (factor_1 * Math.sin(Math.PI * 2.5 * input));
        } else if (input > 0.4) {
            // Rises to 1 near input 0.7 and reaches 0 at input 1.
            return (float) Math.sin(Math.PI * 1.66 * (1.0f - input));
        } else {
            return 0;
        }

    }
}
