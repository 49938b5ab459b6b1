/*
 * Draws a pull-to-refresh header arc. pull() maps the pull distance to a start angle and an arc
 * length, which it stores in shared fields. refresh() starts an endless animation that reads and
 * changes those same fields to spin the arc and swing its length. reset() clears that animation.
 * viewHeight is taken from the first measurement, or from a dimension resource if pull() runs
 * first.
 */
package com.lorlator.widget.pullrefresh.loading.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlator.R;
import com.lorlator.widget.pullrefresh.loading.PullHeaderView;

public class RedArcPullHeaderView extends PullHeaderView {

    /**
     * 动画流程为：<br />
     * 1.当下拉距离小于50时，不显示圆弧<br />
     * 2.当下拉距离大于50时，圆弧长度随着下拉线性增大，直到最大角度150度为止<br />
     * 3.刷新时整个圆弧转动，长度在0到150度之间往复变化。如果被重置则不再转动<br />
     */

    private static final float MAX_ARC = 150f;

    private ArcLoadingView arcLoadingView;

    /**
     * One animation instance is reused across refreshes, so initialize() must restore its per-run
     * state.
     */
    private AngleControlAnimation angleControlAnimation = new AngleControlAnimation();
    /**
     * Shared between pull() and the animation; the spin adds its rotation on top of this value.
     */
    private float startAngle;
    private float arcAngle;

    /**
     * Zero means not yet known; the pull mapping divides by this.
     */
    private int viewHeight;

    public RedArcPullHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public RedArcPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedArcPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sssdk_widget_pull_loading_circle, this);
        arcLoadingView = rootView.findViewById(R.id.arcloading);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first measured height is kept; later layouts do not change the mapping.
        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
    }

    @Override
    public void pull(float pullOffset) {
        super.pull(pullOffset);

        if (viewHeight == 0) {
            viewHeight = arcLoadingView.getResources().getDimensionPixelSize(R.dimen.sssdk_refresh_view_height);
        }
        // Clamps the offset so the arc reaches exactly MAX_ARC. With viewHeight 100, any offset
        // above 150 becomes 150, giving (150 - 50) / 100 * 150 = 150 degrees.
        if (pullOffset > viewHeight + 50) {
            pullOffset = viewHeight + 50;
        }

        if (pullOffset < 50) {
            startAngle = 0;
            arcAngle = 0;
            arcLoadingView.setAngle(startAngle, arcAngle);
        } else {

            // Linear growth after the 50 px dead zone. With viewHeight 100 and offset 100: (50 /
            // 100) * 150 = 75 degrees.
            arcAngle = ((pullOffset - 50) / viewHeight) * MAX_ARC;

            if (arcAngle <= MAX_ARC) {
                // The arc start advances with its length as the user pulls.
                startAngle = arcAngle;

                arcLoadingView.setAngle(startAngle, arcAngle);
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // The spin begins from whatever angles the last pull left.
        arcLoadingView.startAnimation(angleControlAnimation);
    }

    @Override
    public void reset() {
        super.reset();

        arcLoadingView.clearAnimation();
    }

    private class AngleControlAnimation extends Animation {

        private boolean isUp;
        private float preInterpolatedTime;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            // Each 500 ms repeat is one full turn, looping indefinitely at constant speed.
            setDuration(500);
            setFillAfter(true);
            setRepeatCount(Animation.INFINITE);
            setInterpolator(new LinearInterpolator());

            isUp = true;
            preInterpolatedTime = 0;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // Flips direction at the bounds, so the length bounces between 0 and 150 degrees.
            if (arcAngle >= MAX_ARC) {
                isUp = false;
            } else if (arcAngle <= 0) {
                isUp = true;
            }

            if (isUp) {
                // Adds only the progress since the previous frame. For example, going from 0.2 to
                // 0.3 adds 15 degrees.
                arcAngle += (interpolatedTime - preInterpolatedTime) * MAX_ARC;
            } else {
                arcAngle -= (interpolatedTime - preInterpolatedTime) * MAX_ARC;
            }

            // At the end of a repeat the baseline restarts at 0, so the next cycle's first delta
            // is measured from zero.
            if (1 == interpolatedTime) {
                preInterpolatedTime = 0;
            } else {
                preInterpolatedTime = interpolatedTime;
            }

            // Rotates 360 degrees per cycle, offset by the angle left from pulling.
            float startAngle = RedArcPullHeaderView.this.startAngle + (interpolatedTime * 360);

            arcLoadingView.setAngle(startAngle, arcAngle);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Zeroes the shared angles so the next pull or refresh starts from an empty arc.
            startAngle = 0;
            arcAngle = 0;
        }
    }

}
