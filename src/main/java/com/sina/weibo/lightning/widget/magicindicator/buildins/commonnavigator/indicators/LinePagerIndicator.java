/*
 * Draws a single rounded bar near the bottom of the view, with its ends interpolated between the
 * edges of two tabs. CommonNavigator supplies the tab positions; each scroll event picks the
 * current and next tab, works out both ends for the mode, fills mLineRect and invalidates, and
 * onDraw paints that rect. Separate start and end interpolators let the left and right ends move
 * at different rates, which gives the stretching effect. Setters only store values; they show at
 * the next scroll event.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected tab that stretches towards the next tab while the pager scrolls.
 * Modes: MODE_MATCH_EDGE (tab width), MODE_WRAP_CONTENT (content width), MODE_EXACTLY (lineWidth).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays empty until the first scroll event, so nothing visible is drawn before then.
     */
    private final RectF mLineRect = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    /**
     * Gap between the bottom of the view and the bottom of the line.
     */
    private float mYOffset;
    /**
     * Inset on each side in MODE_MATCH_EDGE and MODE_WRAP_CONTENT; MODE_EXACTLY ignores it.
     */
    private float mXOffset;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = new ArrayList<Integer>();
    /**
     * Holds the list passed in, with no copy, so it follows the navigator's refills.
     */
    private List<PositionData> mPositions = new ArrayList<PositionData>();

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are 3 dp high and 10 dp wide; the width is used only in MODE_EXACTLY.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        // A null interpolator falls back to linear, so getInterpolation always has an object to
        // call.
        mStartInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setColors(Integer... colors) {
        // Colours are picked by page position modulo the list size.
        mColors = Arrays.asList(colors);
    }

    private float leftOf(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.mContentLeft + mXOffset;
            case MODE_EXACTLY:
                // Centres a fixed-width line in the tab. Example: tab 100..300, line width 30:
                // left 100 + (200 - 30) / 2 = 185 and right 215. In MODE_MATCH_EDGE with an x
                // offset of 10 the same tab gives 110..290.
                return data.mLeft + (data.width() - mLineWidth) / 2;
            default:
                return data.mLeft + mXOffset;
        }
    }

    private float rightOf(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.mContentRight - mXOffset;
            case MODE_EXACTLY:
                return data.mLeft + (data.width() + mLineWidth) / 2;
            default:
                return data.mRight - mXOffset;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        // Both indices are clamped into range; on the last page next equals current, so the line
        // stays still.
        PositionData current = mPositions.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositions.get(Math.max(0, Math.min(position + 1, last)));
        if (!mColors.isEmpty()) {
            // Example: 3 colours at position 4 give colour index 1. The colour switches when the
            // position changes and is not blended during the scroll.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        // Example with linear interpolation: current left 110, next left 310, offset 0.5 gives 110
        // + 200 * 0.5 = 210. The right end is computed the same way with its own interpolator.
        float left = leftOf(current) + (leftOf(next) - leftOf(current)) * mStartInterpolator.getInterpolation(positionOffset);
        float right = rightOf(current) + (rightOf(next) - rightOf(current)) * mEndInterpolator.getInterpolation(positionOffset);
        // Measured from the view's current height, so the line sits mLineHeight tall, ending
        // mYOffset above the bottom edge.
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        invalidate();
    }

    /**
     * Does nothing: the line is positioned only by scroll events and by the navigator's re-sync
     * after layout.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
