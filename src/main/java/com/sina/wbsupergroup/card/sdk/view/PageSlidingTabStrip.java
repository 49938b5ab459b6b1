/*
 * Builds one TextView tab per page title inside a horizontal LinearLayout, and draws the
 * underline, dividers and indicator itself in onDraw. A listener on the pager feeds
 * mCurrentPosition and mCurrentOffset during swipes. These move the indicator between two tabs and
 * scroll the strip to keep the current tab centred, while mSelectedPosition only drives the
 * selected text state. setViewPager must run after the pager has its adapter, and
 * notifyDataSetChanged again when titles change, since tabs are built only then.
 */
package com.sina.wbsupergroup.card.sdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of tab titles for a ViewPager, one per page title, with a short rounded indicator
 * line under the current tab that follows the pager's scrolling. Tapping a title selects its page.
 */
public class PageSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final PageListener mPageListener = new PageListener();

    private ViewPager mPager;
    /**
     * The page at the left of the pager's viewport while swiping, paired with the fraction from 0
     * to 1 that it has slid toward the next page.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    /**
     * The page whose tab may show the selected text colour; it changes on selection, not
     * mid-swipe.
     */
    private int mSelectedPosition;

    /**
     * Only the first colour is drawn; an empty array paints with colour 0.
     */
    private int[] mIndicatorColors = new int[]{0xFFFF8200};
    private int mIndicatorHeight;
    private int mIndicatorLineWidth;
    private int mIndicatorPadding;
    private int mUnderlineHeight;
    private int mUnderlineColor = 0x1A000000;
    /**
     * Fully transparent, so dividers stay off until setDividerColorResource supplies a colour with
     * alpha.
     */
    private int mDividerColor = 0x00000000;
    private int mTabPaddingLeftRight;
    private int mTextSize;
    private ColorStateList mTextColor;
    private boolean mActiveColor;

    public PageSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PageSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the strip's width when the tabs are narrower than it.
        setFillViewport(true);
        // Needed for onDraw to run, since the indicator is painted here rather than by a child.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Default sizes are a 3dp indicator, 12dp side padding and 15sp text, all turned into
        // pixels for this screen.
        mIndicatorHeight = (int) (3 * density);
        mTabPaddingLeftRight = (int) (12 * density);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            // Stops the old pager from driving this strip once another one replaces it.
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(mPageListener);
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the titles from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) {
            // With no pager or adapter the strip stays empty, and onDraw then draws nothing.
            invalidate();
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        mCurrentPosition = mPager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        mCurrentOffset = 0;
        updateTabStyles();
        // Tabs have no position until they are laid out, so centring waits for a later pass of the
        // message queue.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(mCurrentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPager != null) {
                    // Selecting the page comes back through PageListener, which moves the
                    // indicator and updates the styles.
                    mPager.setCurrentItem(position);
                }
            }
        });
        mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View child = mTabsContainer.getChildAt(i);
            child.setPadding(mTabPaddingLeftRight, 0, mTabPaddingLeftRight, 0);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                if (mTextColor != null) {
                    tab.setTextColor(mTextColor);
                }
                // Without enableActiveColor no tab is ever selected, so the colour list shows only
                // its default state.
                tab.setSelected(mActiveColor && i == mSelectedPosition);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = mTabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Centres the tab, shifted by the swipe offset: a tab at left 300 with width 100 in a
        // 400px strip gives 300 - 150 = 150.
        int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        // Negative targets for the first tabs are held at 0.
        scrollTo(Math.max(newScrollX, 0), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            // Spans the whole tab row, which may be wider than the visible strip.
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        }
        if (Color.alpha(mDividerColor) > 0) {
            mPaint.setColor(mDividerColor);
            for (int i = 0; i < count - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                // Draws 1px dividers at each tab's right edge over the middle half of the height,
                // with none after the last tab.
                canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + 1, height * 3 / 4f, mPaint);
            }
        }
        // The min keeps the index valid when tabs were rebuilt to fewer than the last scrolled
        // position.
        View current = mTabsContainer.getChildAt(Math.min(mCurrentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Blends toward the next tab by the swipe fraction: offset 0.25 from a tab spanning 0
            // to 100 toward one spanning 100 to 180 gives 25 to 120.
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        // A fixed line width centres a line of that width under the blend, so 20 around a centre
        // of 72.5 gives 62.5 to 82.5. Otherwise the tab's span is inset by the padding on both
        // sides.
        if (mIndicatorLineWidth > 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorLineWidth / 2f;
            right = center + mIndicatorLineWidth / 2f;
        } else {
            left += mIndicatorPadding;
            right -= mIndicatorPadding;
        }
        mPaint.setColor(mIndicatorColors.length > 0 ? mIndicatorColors[0] : 0);
        mRect.set(left, height - mIndicatorHeight, right, height);
        // A corner radius of half the height gives the line round ends.
        canvas.drawRoundRect(mRect, mIndicatorHeight / 2f, mIndicatorHeight / 2f, mPaint);
    }

    public void setIndicatorPadding(int padding) {
        mIndicatorPadding = padding;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    public void setIndicatorLineWidth(int width) {
        mIndicatorLineWidth = width;
        invalidate();
    }

    public void setNewIndicatorColors(int[] colors) {
        if (colors != null) {
            // Null keeps the current colours.
            mIndicatorColors = colors;
        }
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        mDividerColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    /** A colour state list: the selected tab takes its selected colour once enableActiveColor ran. */
    public void setTextColorResource(int resId) {
        // Styles are reapplied at once to built tabs, and notifyDataSetChanged applies them to
        // tabs built later.
        mTextColor = ContextCompat.getColorStateList(getContext(), resId);
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        updateTabStyles();
    }

    public void enableActiveColor() {
        mActiveColor = true;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int padding) {
        mTabPaddingLeftRight = padding;
        updateTabStyles();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores pages without a tab, such as when the adapter grew before
            // notifyDataSetChanged rebuilt the titles.
            if (position >= mTabsContainer.getChildCount()) {
                return;
            }
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            // The offset is turned into pixels using the current tab's width, so the strip scrolls
            // in step with the swipe.
            scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the state snaps to the current item so no fractional offset
            // lingers.
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                mCurrentPosition = mPager.getCurrentItem();
                mCurrentOffset = 0;
                scrollToChild(mCurrentPosition, 0);
                invalidate();
            }
        }
    }
}
