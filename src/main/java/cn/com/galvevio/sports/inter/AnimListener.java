/*
 * Implements all four animator callbacks as empty bodies, so a subclass or anonymous class
 * overrides only the ones it needs, such as onAnimationEnd, and the rest do nothing.
 */
package cn.com.galvevio.sports.inter;

import com.nineoldandroids.animation.Animator;

/**
 * A (nineoldandroids) animator listener whose callbacks do nothing until overridden.
 */
public class AnimListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
