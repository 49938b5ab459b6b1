/*
 * Supplies per-item animation hooks to the base item animator. Added items start shifted one
 * item-width to the left and slide back to zero. Removed items and the outgoing view of a change
 * fade to transparent, while the incoming view of a change fades in from transparent. The end and
 * cancel hooks put alpha back to 1 or translation back to 0, so a recycled view is left in its
 * normal state.
 */
package cn.com.galvevio.sports.widget.animator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 列表项添加时横向平移、移除及变更时淡入淡出的动画
 */
public class FadeItemAnimator extends BaseItemAnimator {
    @Override
    public void setAddAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat) {
        // Works with addAnimationInit: the view starts at −width, so animating translationX to 0
        // slides it in from the left edge.
        viewPropertyAnimatorCompat.translationX(0);
    }

    @Override
    public void setRemoveAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat) {
        viewPropertyAnimatorCompat.alpha(0f);
    }

    @Override
    public void setNewChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat) {
        viewPropertyAnimatorCompat.alpha(1f);
    }

    @Override
    public void setOldChangeAnimation(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat) {
        viewPropertyAnimatorCompat.alpha(0f);
    }

    @Override
    public void addAnimationInit(RecyclerView.ViewHolder holder) {
        ViewCompat.setTranslationX(holder.itemView, -holder.itemView.getWidth());
    }

    @Override
    public void addAnimationCancel(RecyclerView.ViewHolder holder) {
        ViewCompat.setTranslationX(holder.itemView, 0);
    }

    @Override
    public void removeAnimationEnd(RecyclerView.ViewHolder holder) {
        // Restores full opacity after the fade-out so a recycled holder is not shown invisible.
        ViewCompat.setAlpha(holder.itemView, 1f);
    }

    @Override
    public void newChangeAnimationInit(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 0f);
    }

    @Override
    public void newChangeAnimationEnd(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1f);
    }

    @Override
    public void oldChangeAnimationEnd(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1f);
    }

}
