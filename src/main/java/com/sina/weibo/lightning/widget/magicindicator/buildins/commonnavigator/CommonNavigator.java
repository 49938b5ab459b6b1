/*
 * Builds a row of tab views plus an indicator from a CommonNavigatorAdapter and then drives both
 * from pager callbacks. refresh() rebuilds the view tree: a content frame holding the title row
 * with an indicator layer above it, wrapped in a HorizontalScrollView unless adjust mode is on.
 * Every layout pass records each tab's bounds into mPositions, hands that list to the indicator
 * and re-syncs the indicator and scroll to mCurrentIndex. The three page callbacks then update the
 * tabs, the scroll offset and the indicator. setAdjustMode takes effect at the next refresh,
 * setScrollPivotX at the next scroll.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IUpdatableMPagerTitleView;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs from a CommonNavigatorAdapter with an indicator drawn over them. In adjust mode
 * the tabs share the width; otherwise the strip scrolls and keeps the selected tab near the scroll
 * pivot.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    /**
     * Read only by refresh, so a change shows only after refresh, notifyDataSetChanged or a new
     * adapter.
     */
    private boolean mAdjustMode;
    /**
     * Fraction of the scroll view's width at which the followed tab's centre is placed: 0.5
     * centres it, 0 puts it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    /**
     * Null in adjust mode and when there is no adapter; scrollTo then does nothing.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * One list reused for the navigator's lifetime: cleared and refilled on each layout, and this
     * same instance is passed to the indicator.
     */
    private final List<PositionData> mPositions = new ArrayList<PositionData>();
    /**
     * Selected tab index; it survives refresh and is clamped there when the tab count shrinks.
     */
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter returns without rebuilding; to rebuild with it, call
        // notifyDataSetChanged.
        if (mAdapter == adapter) {
            return;
        }
        // Detaches from the old adapter so its notifyDataSetChanged no longer rebuilds this
        // navigator.
        if (mAdapter != null) {
            mAdapter.setObserver(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setObserver(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
        // Also runs for a null adapter, which just clears the navigator's views.
        refresh();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void notifyDataSetChanged() {
        refresh();
    }

    /**
     * Rebuilds the tabs and the indicator from the adapter.
     */
    public void refresh() {
        removeAllViews();
        mScrollView = null;
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout indicatorContainer = new FrameLayout(context);
        // In adjust mode the content fills the navigator and the tabs share its width. Otherwise
        // the content wraps its tabs inside a scroll view, and fillViewport stretches it to at
        // least the view's width when the tabs are narrower.
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Added after the title row, so the indicator is drawn over the tabs.
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int count = mAdapter.getCount();
        // Keeps the selection valid after the count drops: index 5 with 3 tabs becomes 2, and 0
        // tabs gives 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        mIndicator = mAdapter.getIndicator(context);
        // An indicator that is not a View is still kept and still receives callbacks; it simply is
        // not added to the layout.
        if (mIndicator instanceof View) {
            indicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            // A title that is not a View adds no child, so child indices in the title row, which
            // titleAt and onLayout use, count only View titles.
            if (!(title instanceof View)) {
                continue;
            }
            // In adjust mode, width 0 with weight 1 splits the row equally among the tabs.
            LinearLayout.LayoutParams params = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, params);
            if (title instanceof IUpdatableMPagerTitleView) {
                IUpdatableMPagerTitleView updatable = (IUpdatableMPagerTitleView) title;
                // Updatable tabs are told the indicator and given their badge; getUpdateBundle
                // returns null unless the adapter overrides it.
                updatable.linkIndicator(mIndicator);
                updatable.updateChild(mAdapter.getUpdateBundle(context, i));
            }
            // Sets the initial selected or deselected look of each tab, because new title views
            // start with no state.
            if (i == mCurrentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Nothing to measure before the first refresh with an adapter.
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Measurable tabs report their content bounds, and these are used as given. Other tabs
            // use their full bounds, so for them MODE_WRAP_CONTENT draws the same as
            // MODE_MATCH_EDGE.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) v;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            // Layout can move the tabs, so the indicator is redrawn at rest (offset 0) on the
            // current tab.
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
        scrollTo(mCurrentIndex, 0f);
    }

    /**
     * Returns null for any out-of-range index, so callers can ask for position + 1 on the last
     * page without a check.
     */
    private IPagerTitleView titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    private void scrollTo(int position, float offset) {
        if (mScrollView == null || mPositions.isEmpty()) {
            return;
        }
        // Both indices are clamped to the last tab, so on the last page the current and next tab
        // are the same and the scroll stays put.
        int current = Math.min(position, mPositions.size() - 1);
        int next = Math.min(position + 1, mPositions.size() - 1);
        float currentX = mPositions.get(current).horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
        float nextX = mPositions.get(next).horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
        // Interpolates the scroll target between two tabs. Example: centres 300 and 500, scroll
        // width 400, pivot 0.5: targets 100 and 300; at offset 0.5 the scroll goes to 100 + 200 *
        // 0.5 = 200.
        mScrollView.scrollTo((int) (currentX + (nextX - currentX) * offset), 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // ViewPager reports the left page of the pair being crossed, so the leaving tab is
        // position and the entering tab is position + 1. Both get the same offset, and leftToRight
        // is always passed as true here.
        IPagerTitleView leaving = titleAt(position);
        IPagerTitleView entering = titleAt(position + 1);
        if (leaving != null) {
            leaving.onLeave(position, count, positionOffset, true);
        }
        if (entering != null) {
            entering.onEnter(position + 1, count, positionOffset, true);
        }
        scrollTo(position, positionOffset);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        // Stored so later layouts and refreshes keep this tab selected.
        mCurrentIndex = position;
        int count = mAdapter.getCount();
        // Loops over the adapter count, but titleAt returns null past the last child, so tabs
        // without a view are skipped.
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    /**
     * Only the indicator hears scroll-state changes; the tabs are not told.
     */
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
