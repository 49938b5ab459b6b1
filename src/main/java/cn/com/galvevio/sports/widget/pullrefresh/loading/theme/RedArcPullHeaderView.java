/*
 * Pull-to-refresh header whose arc grows with the drag and then spins while refreshing. pull turns
 * the drag distance into an arc length of up to MAX_ARC and stores it, together with the start
 * angle, in startAngle and arcAngle. On refresh, the inner animation picks up those same fields,
 * rotating the arc one turn per cycle while its length swings between 0 and 150 degrees. The
 * header height, needed to scale the drag, comes from the first measure or from a dimension
 * resource.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loading.theme;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.ArcLoadingView;
import cn.com.galvevio.sports.widget.pullrefresh.loading.PullHeaderView;

/**
 * Description 红色圆弧头部刷新布局
 */
public class RedArcPullHeaderView extends PullHeaderView {
    /**
     * Longest arc, in degrees, that pull can draw.
     */
    private static final float MAX_ARC = 150f;

    private ArcLoadingView arcLoadingView;
    private int viewHeight;
    private float startAngle;
    private float arcAngle;
    /**
     * One instance shared by every refresh; it reads and writes the outer startAngle and arcAngle.
     */
    private AngleControlAnimation angleControlAnimation = new AngleControlAnimation();

    public RedArcPullHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public RedArcPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedArcPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup loadingMore = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_pull_loading_circle, this);
        arcLoadingView = (ArcLoadingView) loadingMore.findViewById(R.id.arcloading);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight reports the last laid-out height, so it can still be 0 on the first measure;
        // pull then falls back to refresh_view_height.
        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        arcLoadingView.startAnimation(angleControlAnimation);

    }

    @Override
    public void pull(float fraction) {
        super.pull(fraction);
        if (viewHeight == 0) {
            viewHeight = arcLoadingView.getResources().getDimensionPixelSize(R.dimen.refresh_view_height);
        }

        // fraction is compared with viewHeight, so it acts as a drag distance in the same units.
        // The first 50 draw nothing, and the cap of viewHeight + 50 gives exactly MAX_ARC. With
        // viewHeight 200, fraction 150 gives an arc of (150 − 50) / 200 × 150 = 75.
        int OVERLOAD_HEIGHT = 50;
        if (fraction > viewHeight + OVERLOAD_HEIGHT) {
            fraction = viewHeight + OVERLOAD_HEIGHT;
        }
        if (fraction < OVERLOAD_HEIGHT) {
            startAngle = 0;
            arcAngle = 0;
            arcLoadingView.setAngle(startAngle, arcAngle);
        } else {
            arcAngle = (fraction - OVERLOAD_HEIGHT) / viewHeight * MAX_ARC;
            if (arcAngle <= MAX_ARC) {
                // The start angle equals the arc length, so the arc's starting point moves as it
                // grows.
                startAngle = arcAngle;
                arcLoadingView.setAngle(startAngle, arcAngle);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        arcLoadingView.clearAnimation();
    }


    /**
     * Each frame changes arcAngle by the progress since the last frame times MAX_ARC, so one 500
     * ms cycle moves it by 150 degrees, turning back at 0 or 150; the drawn start angle turns a
     * full 360 degrees per cycle from startAngle.
     */
    private class AngleControlAnimation extends Animation {
        private float preInterpolatedTime;
        private boolean isUp;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // initialize runs when the view starts the animation, so each refresh begins with the
            // arc growing and no earlier progress carried over.
            setDuration(500L);
            setFillAfter(true);
            setRepeatCount(Animation.INFINITE);
            setInterpolator(new LinearInterpolator());
            isUp = true;
            preInterpolatedTime = 0f;
        }

        @Override
        public void cancel() {
            super.cancel();
            // Clears the outer angles so the next pull or refresh starts from an empty arc.
            startAngle = 0;
            arcAngle = 0;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (arcAngle >= 150f) {
                isUp = false;
            } else if (arcAngle <= 0.0f) {
                isUp = true;
            }
            if (isUp) {
                arcAngle += (interpolatedTime - preInterpolatedTime) * MAX_ARC;
            } else {
                arcAngle -= (interpolatedTime - preInterpolatedTime) * MAX_ARC;
            }
            // At the end of a cycle the previous time goes back to 0, so the next repeat's first
            // step is measured from its start; progress moving from 0.2 to 0.3 adds 15 degrees.
            if (1f == interpolatedTime) {
                preInterpolatedTime = 0;
            } else {
                preInterpolatedTime = interpolatedTime;
            }
            float angle = startAngle + interpolatedTime * 360;
            arcLoadingView.setAngle(angle, arcAngle);
        }
    }

}
