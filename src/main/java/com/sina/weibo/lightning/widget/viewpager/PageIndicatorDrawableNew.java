/*
 * Measures and draws mCount dots in a centred row, drawing one shared drawable once per dot and
 * switching it to the selected state for the dot at mCurrent. The count comes from the bound
 * pager's adapter through notifyDataSetChanged, or from setIndicator. The position follows the
 * pager's page-selected events or setCurrentItem. Page events are passed on to an optional
 * listener, so the indicator can sit between the pager and another listener.
 */
package com.sina.weibo.lightning.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots drawn with one drawable; the dot of the current page is drawn in the selected
 * state. It follows a bound ViewPager, or takes count and position from setIndicator when it is
 * told it needs no pager.
 */
public class PageIndicatorDrawableNew extends View implements PageIndicator {
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    /**
     * An empty state set gives the drawable its default, unselected look.
     */
    private static final int[] STATE_NORMAL = {};

    private Drawable mDotDrawable;
    private int mDotSpacing;
    private int mCount;
    private int mCurrent;
    /**
     * Only stops notifyDataSetChanged from reading the count from the pager; a bound pager still
     * moves the current dot.
     */
    private boolean mNeedViewPager = true;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public PageIndicatorDrawableNew(Context context) {
        this(context, null);
    }

    public PageIndicatorDrawableNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedViewPager(boolean needViewPager) {
        mNeedViewPager = needViewPager;
    }

    public void setDotSpacing(int spacing) {
        mDotSpacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setDotDrawable(Drawable drawable) {
        mDotDrawable = drawable;
        requestLayout();
        invalidate();
    }

    public void setIndicator(int count, int current) {
        mCount = count;
        mCurrent = current;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Starts at the page the pager already shows.
        setViewPager(view, view.getCurrentItem());
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Detaching from the previous pager stops its events from moving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            // Moving the pager can also trigger onPageSelected with the same position; setting
            // mCurrent here covers the case where no pager is bound.
            mViewPager.setCurrentItem(item);
        }
        mCurrent = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Without a pager or an adapter, or with needViewPager off, the count set earlier stays.
        if (mNeedViewPager && mViewPager != null && mViewPager.getAdapter() != null) {
            mCount = mViewPager.getAdapter().getCount();
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private int dotWidth() {
        return mDotDrawable == null ? 0 : Math.max(mDotDrawable.getIntrinsicWidth(), 0);
    }

    private int dotHeight() {
        return mDotDrawable == null ? 0 : Math.max(mDotDrawable.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 4 dots 10 px wide with 6 px spacing measure 4*10 + 3*6 = 58 px plus
        // padding; with no dots the width is 0.
        int width = mCount <= 0 ? 0 : mCount * dotWidth() + (mCount - 1) * mDotSpacing;
        width += getPaddingLeft() + getPaddingRight();
        int height = dotHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDotDrawable == null || mCount <= 0) {
            return;
        }
        int w = dotWidth();
        int h = dotHeight();
        int total = mCount * w + (mCount - 1) * mDotSpacing;
        // The row is centred in the whole view, with padding not subtracted; left goes negative
        // when the view is narrower than the row.
        int left = (getWidth() - total) / 2;
        int top = (getHeight() - h) / 2;
        for (int i = 0; i < mCount; i++) {
            // The state is set before each draw because one drawable serves every dot.
            mDotDrawable.setState(i == mCurrent ? STATE_SELECTED : STATE_NORMAL);
            mDotDrawable.setBounds(left, top, left + w, top + h);
            mDotDrawable.draw(canvas);
            left += w + mDotSpacing;
        }
    }
}
