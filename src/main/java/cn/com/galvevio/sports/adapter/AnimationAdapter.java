/*
 * Provides a listener base with no behaviour of its own. An instance used unchanged ignores start,
 * end and repeat events alike.
 */
package cn.com.galvevio.sports.adapter;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing, so callers override only the ones
 * they need (the World Cup tab bar overrides onAnimationEnd).
 */
public class AnimationAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
