/*
 * Gives the nineoldandroids AnimatorListener empty start and repeat handlers, while end and cancel
 * run throw null, which raises a NullPointerException unless a subclass overrides them.
 */
package cn.com.galvevio.sports.inter;

import com.nineoldandroids.animation.Animator;

public class AnimationListenerAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        throw null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        throw null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
