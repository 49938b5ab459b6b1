/*
 * Sets and animates the height of a LinearLayout between an expanded size of five rows plus a top
 * margin and a collapsed size of one row plus that margin. The bean's isExpend flag decides the
 * starting height and is rewritten when an animation ends. The constructor derives both heights
 * from dimension resources and applies the bean's state at once. The animate methods change the
 * shared layout params on each frame, and cancelAnimations stops both animators.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerScoreBean;
import cn.com.galvevio.sports.utils.UiUtils;

public class ScoreLayoutAnimator implements FootBallPlayerCallback {
    private LinearLayout layout;
    private int rowHeight;
    private int expandedHeight;
    private PlayerScoreBean scoreBean;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;

    public ScoreLayoutAnimator(LinearLayout layout, PlayerScoreBean bean) {
        this.layout = layout;
        scoreBean = bean;
        int headerHeight = UiUtils.getResources().getDimensionPixelSize(R.dimen.player_score_header_height);
        int dividerHeight = UiUtils.getResources().getDimensionPixelSize(R.dimen.player_score_divider_height);
        int dividerMarginTop = UiUtils.getResources().getDimensionPixelSize(R.dimen.player_score_divider_margin_top);
        // One row is a header plus its divider.
        rowHeight = headerHeight + dividerHeight;
        // With header 40, divider 1 and margin 8, a row is 41 and the expanded height is 41*5+8 =
        // 213.
        expandedHeight = rowHeight * 5 + dividerMarginTop;

        // Runs at construction, so the layout matches the bean's state before any animation is
        // started.
        applyState();
    }

    private void applyState() {
        if (scoreBean.isExpend) {
            setExpanded();
        } else {
            setCollapsed();
        }
    }

    public void setExpanded() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.height = expandedHeight;
        layout.setLayoutParams(params);
    }

    public void animateCollapse(int duration) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Always starts from the full expanded height, whatever the current height, and ends at
        // one row plus the margin (213-164 = 49 in the constructor example). The duration argument
        // is not used; the length is fixed at 200 ms.
        expandAnimator = ValueAnimator.ofInt(expandedHeight, expandedHeight - rowHeight * 4);
        expandAnimator.setDuration(200L);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag changes only here. Android also delivers onAnimationEnd after a cancel,
                // so cancelAnimations still records the target state, because it calls cancel
                // before removing listeners.
                scoreBean.isExpend = false;
            }
        });
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Changes the same params object and calls requestLayout instead of calling
                // setLayoutParams on every frame.
                params.height = animatedValue;
                layout.requestLayout();
            }
        });
        expandAnimator.start();
    }

    public void animateExpand(int duration) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Starts from the measured height, so an expand that begins from a partial height
        // continues smoothly. The start is 0 if the layout has not been measured yet.
        collapseAnimator = ValueAnimator.ofInt(layout.getMeasuredHeight(), expandedHeight);
        collapseAnimator.setDuration(200L);
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scoreBean.isExpend = true;
            }
        });
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                params.height = animatedValue;
                layout.requestLayout();
            }
        });
        collapseAnimator.start();
    }

    /**
     * Can be called before any animation has been created, because each animator is checked for
     * null first.
     */
    public void cancelAnimations() {
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
            collapseAnimator.removeAllListeners();
            collapseAnimator.removeAllUpdateListeners();
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
            expandAnimator.removeAllListeners();
            expandAnimator.removeAllUpdateListeners();
        }
    }

    public void setCollapsed() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Collapsed height is one row plus the divider margin: with row 41, expanded 213 and
        // margin 8, it is 213 - 41*4 = 49.
        params.height = expandedHeight - rowHeight * 4;
        layout.setLayoutParams(params);
    }
}
