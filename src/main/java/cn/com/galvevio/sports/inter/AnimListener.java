package cn.com.galvevio.sports.inter;

import android.animation.Animator;

/**
 * An animator listener whose callbacks do nothing until overridden.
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
