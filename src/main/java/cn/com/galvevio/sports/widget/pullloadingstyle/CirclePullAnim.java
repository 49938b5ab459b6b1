/*
 * Draws a pull-to-refresh arc through a custom arc view. While the user pulls, moveAnim grows the
 * arc after the first 50 px. On refresh, an endless Animation spins the arc's start angle and
 * makes its length swing between 0 and 150 degrees. startAngle and arcAngle are shared between the
 * pull step and the spinning animation.
 */
package cn.com.galvevio.sports.widget.pullloadingstyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.ArcLoadingView;

public class CirclePullAnim implements PullAnim {

    private ArcLoadingView arcLoadingView;

    private float startAngle;
    private float arcAngle;

    private static final float MAX_ARC = 150;

    public CirclePullAnim(Context context, ViewGroup fParent) {
        ViewGroup vgDrawee = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_pull_loading_circle, fParent);
        arcLoadingView = (ArcLoadingView) vgDrawee.findViewById(R.id.arcloading);
    }


    @Override
    public void resetAnim() {
        arcLoadingView.clearAnimation();
    }

    @Override
    public void moveAnim(int scaleY, int pullLoadingHeight) {
        // A zero height falls back to the refresh_view_height dimension, so the division below
        // never uses zero.
        if (pullLoadingHeight == 0) {
            pullLoadingHeight = arcLoadingView.getResources().getDimensionPixelSize(R.dimen.refresh_view_height);
        }
        // The first 50 px of pull draw nothing, so the pull is capped at the height plus 50 to
        // reach a full arc; e.g. a height of 200 and a 150 px pull give (100/200)*150 = 75
        // degrees.
        if (scaleY > pullLoadingHeight + 50)
            scaleY = (pullLoadingHeight + 50);

        if (scaleY < 50) {
            startAngle = 0;
            arcAngle = 0;

            arcLoadingView.setAngle(startAngle, arcAngle);
        } else {
            float rScale = (float)(scaleY - 50) / pullLoadingHeight;

            arcAngle = rScale * MAX_ARC;

            if (arcAngle <= MAX_ARC) {
                startAngle = (arcAngle);

                arcLoadingView.setAngle(startAngle, arcAngle);
            }

        }
    }

    /**
     * 旋转动画
     */
    AngleControlAnimation angleControlAnimation = new AngleControlAnimation();
    /**
     * One shared instance; its start and repeat settings are set again in initialize, so isUp and
     * preInterpolatedTime start over each time it is initialized.
     */
    class AngleControlAnimation extends Animation {
        private float preInterpolatedTime;
        private boolean isUp;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(500);
            setFillAfter(true);
            setRepeatCount(Animation.INFINITE); // 无限重复
            setInterpolator(new LinearInterpolator());
            isUp = true;
            preInterpolatedTime = 0;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (arcAngle >= MAX_ARC) {
                isUp = false;
            } else if (arcAngle <= 0.0f) {
                isUp = true;
            }
            if (isUp) {
                // Each frame moves the arc by the elapsed fraction times 150, so one 500 ms cycle
                // sweeps the whole range in one direction before it turns back.
                arcAngle = arcAngle + (interpolatedTime - preInterpolatedTime)
                        * MAX_ARC;
            } else {
                arcAngle = arcAngle - (interpolatedTime - preInterpolatedTime)
                        * MAX_ARC;
            }
            // At the end of a cycle the previous time goes back to 0, so the next repeat measures
            // its first step from 0.
            if (1.0f == interpolatedTime) {
                preInterpolatedTime = 0;
            } else {
                preInterpolatedTime = interpolatedTime;
            }
            // The arc makes one full turn per cycle, starting from wherever the pull left
            // startAngle.
            float currStartAngle = startAngle + interpolatedTime * 360;
            arcLoadingView.setAngle(currStartAngle, arcAngle);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Zeroing the angles makes the next pull or spin start from an empty arc.
            startAngle = 0;
            arcAngle = 0;
        }
    }

    @Override
    public void refreshAnim() {
        arcLoadingView.startAnimation(angleControlAnimation);
    }
}
