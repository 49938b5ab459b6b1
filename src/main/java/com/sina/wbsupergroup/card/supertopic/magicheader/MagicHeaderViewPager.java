/*
 * Stacks a shared header (custom views above a tabs area) over a ViewPager in one FrameLayout, and
 * moves the header up by translation as the current page's list scrolls. Each page's InnerListView
 * registers by its index. The pager gives each list a placeholder as tall as the header and takes
 * its scroll reports through onInnerScroll. It clamps each report to getMaxHeaderScroll and keeps
 * the result in mHeaderScrolled. When a drag or a page change starts, the other lists are moved in
 * step with that value, so the page that slides in lines up with the header. Touch dispatch
 * watches for vertical drags that begin on a header view and re-sends them to the current list's
 * receive view.
 */
package com.sina.wbsupergroup.card.supertopic.magicheader;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.card.sdk.view.PageSlidingTabStrip;
import com.sina.wbsupergroup.card.sdk.view.mhvp.OuterPagerAdapter;
import com.sina.wbsupergroup.card.sdk.view.mhvp.ScrollableViewPager;
import com.sina.wbsupergroup.card.supertopic.view.InnerListView;
import com.sina.wbsupergroup.expose.biz.mhvp.InnerScroller;
import com.sina.wbsupergroup.expose.biz.mhvp.OuterScroller;

/**
 * A ViewPager under a shared header (custom header views, then the tabs area). The header overlays
 * the top of the pages; each page's list (an InnerScroller registered by its index) starts with an
 * empty placeholder of the header's height, and as the current list scrolls the header moves up with
 * it until only the tabs and the stable area stay. Switching pages brings the other lists in step
 * with the header. Vertical drags that start on the header are handed to the current list.
 */
public abstract class MagicHeaderViewPager extends FrameLayout implements OuterScroller {

    /**
     * Called after each accepted report from the current page, with the clamped value, which runs
     * from 0 to getMaxHeaderScroll.
     */
    public interface OnHeaderScrollListener {
        /** scrolledY: how far the header has moved up, in px. */
        void onHeaderScroll(int scrolledY);
    }

    private final ScrollableViewPager mViewPager;
    private final LinearLayout mHeader;
    private final LinearLayout mCustomHeader;
    private final LinearLayout mTabsLayout;
    /**
     * Lists by page index, filled by registerInnerScroller; a second registration under the same
     * index replaces the first.
     */
    private final SparseArray<InnerScroller> mInnerScrollers = new SparseArray<>();
    private final int mTouchSlop;

    /**
     * Set by the subclass through setTabsArea; while it is null or GONE it adds no height to the
     * part that stays on screen.
     */
    private View mTabsArea;
    private PageSlidingTabStrip mTabStrip;
    private ViewPager.OnPageChangeListener mTabPageChangeListener;
    private OnHeaderScrollListener mHeaderScrollListener;
    /**
     * Sum of all addCustomStableAreaHeight calls; nothing here ever lowers it.
     */
    private int mStableAreaHeight;
    /**
     * Last applied header translation, as a positive distance within 0..getMaxHeaderScroll at the
     * time it was set; other lists are synced to this value.
     */
    private int mHeaderScrolled;
    /**
     * Page that was current before the latest selection; starts at 0, the ViewPager's first item.
     */
    private int mSelectedPage;

    private float mDownX;
    private float mDownY;
    /**
     * True while the current gesture's ACTION_DOWN was taken by a view inside the header;
     * mHeader's own dispatchTouchEvent sets it.
     */
    private boolean mHeaderTouch;
    /**
     * View that gets the rest of the gesture once a header drag has been handed over; null
     * otherwise.
     */
    private View mDragTarget;

    public MagicHeaderViewPager(Context context) {
        this(context, null);
    }

    public MagicHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mViewPager = new ScrollableViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHeader = new LinearLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                boolean handled = super.dispatchTouchEvent(ev);
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Only a drag that a header view took is handed on; others reach the list below.
                    mHeaderTouch = handled;
                }
                return handled;
            }
        };
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mCustomHeader = new LinearLayout(context);
        mCustomHeader.setOrientation(LinearLayout.VERTICAL);
        mTabsLayout = new LinearLayout(context);
        mTabsLayout.setOrientation(LinearLayout.VERTICAL);
        mHeader.addView(mCustomHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeader.addView(mTabsLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header is added after the pager, so it draws on top and is offered touches first; a
        // DOWN it does not take falls through to the pager below.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Placeholders follow the header's height whenever a layout changes it, including the
        // first layout, when the height goes from 0 to its measured value; width-only changes are
        // ignored.
        mHeader.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    adjustPlaceholders();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mTabPageChangeListener != null) {
                    mTabPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs every list except the one that was current and drove the header, so the
                // newly selected page also lands on the header's position; only then does
                // mSelectedPage move on.
                syncPagesPosition(mSelectedPage);
                mSelectedPage = position;
                if (mTabPageChangeListener != null) {
                    mTabPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // At the start of a drag, the neighbour pages that are about to slide in are
                // aligned with the header; the current one is left alone because its scroll is
                // what placed the header.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    syncPagesPosition(mViewPager.getCurrentItem());
                }
                if (mTabPageChangeListener != null) {
                    mTabPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Runs last in this constructor, after the header and tabs layout exist; fields of a
        // subclass are not yet assigned at this point, because its own constructor body has not
        // run.
        initTabsArea(mTabsLayout);
    }

    /** Fills the tabs area (the bottom part of the header); it calls setTabsArea and usually setPagerSlidingTabStrip. */
    protected abstract void initTabsArea(LinearLayout tabsLayout);

    protected int getTabHeight() {
        // INVISIBLE still counts because it keeps its height; only GONE or an unset area gives 0.
        // Before the first layout, getHeight is also 0.
        if (mTabsArea == null || mTabsArea.getVisibility() == GONE) {
            return 0;
        }
        return mTabsArea.getHeight();
    }

    public void setTabsArea(ViewGroup tabsArea) {
        mTabsArea = tabsArea;
    }

    public void setPagerSlidingTabStrip(PageSlidingTabStrip tabStrip) {
        mTabStrip = tabStrip;
        // Binding needs an adapter; when none is set yet, setPagerAdapter binds the strip later,
        // so either call order works.
        if (tabStrip != null && mViewPager.getAdapter() != null) {
            tabStrip.setViewPager(mViewPager);
        }
    }

    public PageSlidingTabStrip getPagerSlidingTabStrip() {
        return mTabStrip;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void addHeaderView(View headerView) {
        mCustomHeader.addView(headerView);
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        mHeaderScrollListener = listener;
    }

    public void setTabOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mTabPageChangeListener = listener;
    }

    /** Height at the top (e.g. a title bar over the header) that the header never scrolls under. */
    public void addCustomStableAreaHeight(int height) {
        // Re-applies the last header position so it is clamped to the new maximum. E.g. header
        // 600, tabs 100, scrolled 500: adding 80 lowers the maximum to 420, and the header moves
        // back to 420.
        mStableAreaHeight += height;
        onInnerScroll(getCurrentInnerScrollerIndex(), mHeaderScrolled);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        // An OuterPagerAdapter is given this pager before it is set on the ViewPager; the strip is
        // bound afterwards because binding needs the adapter.
        if (adapter instanceof OuterPagerAdapter) {
            ((OuterPagerAdapter) adapter).setOuterScroller(this);
        }
        mViewPager.setAdapter(adapter);
        if (mTabStrip != null) {
            mTabStrip.setViewPager(mViewPager);
        }
    }

    /** Measures and lays out the header again after a part of it changed its size or visibility. */
    public void reMeasureCustomHeader() {
        // requestLayout only takes effect on the next layout pass, so adjustPlaceholders still
        // sees the old height here; the layout change listener applies the new height afterwards.
        mHeader.requestLayout();
        adjustPlaceholders();
    }

    public int getHeaderHeight() {
        return mHeader.getHeight();
    }

    /** How far the header may move up: all but the tabs and the stable area. */
    public int getMaxHeaderScroll() {
        // Example: header 600, tabs 100, stable 50 gives 450. When the tabs and the stable area
        // are taller than the header, the result is 0 and the header never moves.
        return Math.max(0, getHeaderHeight() - getTabHeight() - mStableAreaHeight);
    }

    public void registerInnerScroller(int index, InnerScroller innerScroller) {
        // A new list gets a placeholder of the current header height (0 before the header's first
        // layout, which the layout listener corrects later). A list that is not the current page
        // is also moved to the header's position; the current one keeps its own scroll, which
        // drives the header.
        mInnerScrollers.put(index, innerScroller);
        if (innerScroller instanceof InnerListView) {
            ((InnerListView) innerScroller).setPlaceholderHeight(getHeaderHeight());
            if (index != getCurrentInnerScrollerIndex()) {
                ((InnerListView) innerScroller).syncScroll(mHeaderScrolled, getMaxHeaderScroll());
            }
        }
    }

    public InnerScroller getCurrentInnerScroller() {
        return mInnerScrollers.get(getCurrentInnerScrollerIndex());
    }

    public int getCurrentInnerScrollerIndex() {
        return mViewPager.getCurrentItem();
    }

    /** A page's list reports how far it has scrolled from its top; only the current page moves the header. */
    public void onInnerScroll(int pageIndex, int scrollY) {
        // Reports from pages that are not shown are dropped, so they never move the header.
        if (pageIndex != getCurrentInnerScrollerIndex()) {
            return;
        }
        // Clamped to 0..max: scrollY 700 with a maximum of 450 gives 450, and a negative value
        // (over-scroll) gives 0.
        int scrolled = Math.max(0, Math.min(scrollY, getMaxHeaderScroll()));
        mHeaderScrolled = scrolled;
        // A negative translation moves the header up over the list without a relayout; the
        // header's layout position stays at the top.
        mHeader.setTranslationY(-scrolled);
        if (mHeaderScrollListener != null) {
            mHeaderScrollListener.onHeaderScroll(scrolled);
        }
    }

    /** Brings every list but the one at pageIndex in step with the header's position. */
    public void syncPagesPosition(int pageIndex) {
        // Only InnerListView entries can be moved; other InnerScroller types are skipped.
        for (int i = 0; i < mInnerScrollers.size(); i++) {
            if (mInnerScrollers.keyAt(i) == pageIndex) {
                continue;
            }
            InnerScroller scroller = mInnerScrollers.valueAt(i);
            if (scroller instanceof InnerListView) {
                ((InnerListView) scroller).syncScroll(mHeaderScrolled, getMaxHeaderScroll());
            }
        }
    }

    /**
     * Gives every registered list, the current one included, a placeholder as tall as the header
     * is now.
     */
    private void adjustPlaceholders() {
        int height = getHeaderHeight();
        for (int i = 0; i < mInnerScrollers.size(); i++) {
            InnerScroller scroller = mInnerScrollers.valueAt(i);
            if (scroller instanceof InnerListView) {
                ((InnerListView) scroller).setPlaceholderHeight(height);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Reset on each new gesture. This runs before super.dispatchTouchEvent below, so
            // mHeader's own dispatch then sets mHeaderTouch for this DOWN.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragTarget = null;
                mHeaderTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Hands the gesture over only once: the header took the DOWN, no target is set
                // yet, and the finger has moved past the touch slop more vertically than
                // horizontally, e.g. dx 5 and dy 30 with a slop of 16.
                if (mHeaderTouch && mDragTarget == null
                        && Math.abs(ev.getY() - mDownY) > mTouchSlop
                        && Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                    // When the current page has no InnerListView, nothing is handed over and the
                    // header keeps the gesture.
                    InnerScroller current = getCurrentInnerScroller();
                    if (current instanceof InnerListView) {
                        // The header lets go of the gesture and the list takes it from here.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The ACTION_CANCEL copy ends the gesture for the header's views, so they
                        // drop their pressed or tracking state; obtain made a new event, so it is
                        // recycled here.
                        mHeader.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        mDragTarget = ((InnerListView) current).getReceiveView();
                        // The list never saw the DOWN, so a synthetic DOWN at the current point
                        // starts its gesture. The same MOVE is then forwarded below, because
                        // mDragTarget is now set.
                        forwardToTarget(ev, MotionEvent.ACTION_DOWN);
                    }
                }
                break;
            default:
                break;
        }
        // While a target holds the gesture, every event goes only to it and is consumed here, so
        // neither the header nor the pager sees it; getAction keeps the pointer index bits of
        // multi-touch events.
        if (mDragTarget != null) {
            forwardToTarget(ev, ev.getAction());
            int action = ev.getActionMasked();
            // The hand-over ends with the gesture; the next DOWN would reset both fields anyway.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDragTarget = null;
                mHeaderTouch = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void forwardToTarget(MotionEvent ev, int action) {
        // Event coordinates are relative to this view. Shifting them by the difference of the two
        // screen positions makes them relative to the target: with this view at y 100 and the
        // target at y 300, y 250 becomes 50.
        int[] self = new int[2];
        int[] target = new int[2];
        getLocationOnScreen(self);
        mDragTarget.getLocationOnScreen(target);
        // A copy is changed and sent, so the caller's event keeps its action and coordinates; the
        // copy is recycled after use.
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        event.offsetLocation(self[0] - target[0], self[1] - target[1]);
        mDragTarget.dispatchTouchEvent(event);
        event.recycle();
    }
}
