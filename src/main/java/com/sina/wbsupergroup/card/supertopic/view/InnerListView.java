/*
 * Puts an empty header view as the list's first row and keeps it as tall as the pager's shared
 * header, so the real rows start below that header. It wraps the scroll listener to report
 * getInnerScrollY to the registered MagicHeaderViewPager on every scroll callback. The pager moves
 * it into step with the header through syncScroll.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sina.wbsupergroup.card.supertopic.magicheader.MagicHeaderViewPager;
import com.sina.wbsupergroup.expose.biz.mhvp.InnerScroller;
import com.sina.wbsupergroup.expose.biz.mhvp.OuterScroller;

/**
 * The list of one page of a MagicHeaderViewPager. Its first header is an empty placeholder as tall
 * as the shared header, and it reports its scroll distance to the pager, which moves the header.
 */
public class InnerListView extends ListView implements InnerScroller {

    private final View mPlaceholder;
    /**
     * Client listener; the internal listener set in the constructor forwards to it after reporting
     * to the pager.
     */
    private OnScrollListener mOnScrollListener;
    private MagicHeaderViewPager mOuter;
    /**
     * -1 until register2Outer; the index under which the pager knows this list.
     */
    private int mIndex = -1;

    public InnerListView(Context context) {
        this(context, null);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlaceholder = new View(context);
        // Height 0 until the pager calls setPlaceholderHeight.
        mPlaceholder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so the placeholder cannot be picked like a data row; it stays
        // at position 0, ahead of the data.
        addHeaderView(mPlaceholder, null, false);
        // super is called explicitly because the override below only stores the client listener;
        // the internal listener must stay installed.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOuter != null) {
                    mOuter.onInnerScroll(mIndex, getInnerScrollY());
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces only the forwarded client listener; reporting to the pager keeps working.
        mOnScrollListener = listener;
    }

    @Override
    public void register2Outer(OuterScroller outerScroller, int index) {
        // The index is stored even when the outer scroller is not a MagicHeaderViewPager; in that
        // case nothing is registered.
        mIndex = index;
        if (outerScroller instanceof MagicHeaderViewPager) {
            mOuter = (MagicHeaderViewPager) outerScroller;
            mOuter.registerInnerScroller(index, this);
        }
    }

    @Override
    public void scrollToTop() {
        // Reports 0 at once instead of waiting for a scroll callback, so the header comes fully
        // down together with the list.
        setSelection(0);
        if (mOuter != null) {
            mOuter.onInnerScroll(mIndex, 0);
        }
    }

    /** The view that takes the drags that start on the shared header. */
    public View getReceiveView() {
        return this;
    }

    public void setPlaceholderHeight(int height) {
        ViewGroup.LayoutParams params = mPlaceholder.getLayoutParams();
        // Equal heights are skipped to avoid a needless relayout.
        if (params.height != height) {
            params.height = height;
            mPlaceholder.setLayoutParams(params);
        }
    }

    /** Distance scrolled from the top; past the placeholder it is as large as the placeholder. */
    public int getInnerScrollY() {
        View first = getChildAt(0);
        if (first == null) {
            return 0;
        }
        if (getFirstVisiblePosition() == 0) {
            // Row 0 is the placeholder, so its offset above the padding is the distance scrolled:
            // paddingTop 0 and a top of -150 give 150.
            return getPaddingTop() - first.getTop();
        }
        // Past the placeholder, the value is the placeholder's height plus the first visible
        // position, e.g. 600 + 3 = 603. With the placeholder at the header's height, the header
        // therefore stays fully up; the 1 keeps the value above 0 when the placeholder has no
        // height yet.
        return Math.max(mPlaceholder.getLayoutParams().height, 1) + getFirstVisiblePosition();
    }

    /**
     * Puts this list where the header now stands: while the header is not fully up, the list's top
     * follows it; once it is, a list still above that point is brought to it and one further down is
     * left where it is.
     */
    public void syncScroll(int headerScrolled, int maxHeaderScroll) {
        // Example with a maximum of 450: with the header at 150, the placeholder's top goes 150
        // above the padding, so this list reads 150. With the header at 450, a list at 300 is
        // moved to 450 and one at 900 is kept where it is.
        if (headerScrolled < maxHeaderScroll || getInnerScrollY() < maxHeaderScroll) {
            setSelectionFromTop(0, getPaddingTop() - headerScrolled);
        }
    }
}
