/*
 * Shapes progress into two humps: 0.7·sin reaches 0.7 at input 0.2 and returns to 0 at 0.4, then a
 * second sine peaks at 1 near 0.7 and ends at 0.
 */
package com.lorlator.widget;

import android.view.animation.Interpolator;

public class LoadingInterpolator implements Interpolator {

    private float factor_1 = 0.7f;

    @Override
    public float getInterpolation(float input) {
        //先上升 后下降
        if (input <= 0.4) {
            return (float) (factor_1 * Math.sin(Math.PI * 2.5 * input));
        } else if (input > 0.4) {
            return (float) Math.sin(Math.PI * 1.66 * (1 - input));
        }
        return 0;
    }
}
