/*
 * A ListView that draws a pinned section header over its rows. setAdapter demands a
 * SectionAdapter, takes the header view from it and registers the list as its own scroll listener.
 * Each scroll calls configureSection, which asks the adapter for the header state and places the
 * header. onMeasure and onLayout size and pin the header, dispatchDraw paints it after the rows,
 * and onTouchEvent turns a tap on it into a header click. A scroll listener set from outside is
 * stored and forwarded.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SectionListView extends ListView implements AbsListView.OnScrollListener {
    private static final int MAX_ALPHA = 255;
    private SectionAdapter mAdapter;
    /**
     * Set only by configureSection; dispatchDraw and onTouchEvent act on the header only while it
     * is true.
     */
    private boolean mSectionViewVisible;
    /**
     * Header size cached in onMeasure and reused by every header layout call.
     */
    private int mSectionViewWidth;
    private int mSectionViewHeight;
    private View mSectionView;
    /** Whether the current gesture started on the header and is still a tap, and where it started. */
    private boolean mSectionTouched;
    private float mSectionDownY;

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionListView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through without clearing mAdapter or mSectionView.
        if (adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        if (!(adapter instanceof SectionAdapter)) {
            throw new IllegalArgumentException("The " + adapter.getClass()
                    + " needds to be of implements SectionAdapter interface");
        }
        super.setAdapter(adapter);
        // Must go to super, because this class's own setOnScrollListener only stores an outside
        // listener.
        super.setOnScrollListener(this);
        mAdapter = (SectionAdapter) adapter;
        mSectionView = mAdapter.getSectionView(this);
        if (mSectionView != null) {
            // Fading edges are turned off so they do not fade the pinned header.
            this.setVerticalFadingEdgeEnabled(false);
            this.setFadingEdgeLength(0);
        }
        this.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSectionView != null) {
            // Each list layout resets the header to the top; configureSection may shift it up
            // afterwards.
            mSectionView.layout(0, 0, mSectionViewWidth, mSectionViewHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSectionViewVisible) {
            // Drawn after the rows so the header covers them.
            drawChild(canvas, mSectionView, getDrawingTime());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSectionView != null) {
            // Measured with the list's own specs, so the header can be as wide as the list.
            measureChild(mSectionView, widthMeasureSpec, heightMeasureSpec);
            mSectionViewWidth = mSectionView.getMeasuredWidth();
            mSectionViewHeight = mSectionView.getMeasuredHeight();
        }
    }

    /**
     * Position is the adapter position of the first visible row, with list header views already
     * subtracted.
     */
    public void configureSection(int position) {
        if (mAdapter == null || mSectionView == null || getAdapter() == null || getAdapter().getCount() == 0) {
            mSectionViewVisible = false;
            return;
        }

        int sectionState = mAdapter.getSectionState(position);
        switch (sectionState) {
            case SectionAdapter.SECTION_VISIBLE:
                mAdapter.configureSectionView(mSectionView, position, MAX_ALPHA);
                if (mSectionView.getTop() != 0) {
                    mSectionView.layout(0, 0, mSectionViewWidth, mSectionViewHeight);
                }
                mSectionViewVisible = true;
                break;
            case SectionAdapter.SECTION_PUSHED_UP:
                // Example: first row bottom 30, header height 50, so the top is -20 and the header
                // slides up 20 pixels. A bottom of 50 or more keeps the top at 0.
                int bottom = getChildAt(0).getBottom();
                int sectionHeight = mSectionView.getHeight();
                int alpha = 255;
                int sectionTop = (bottom < sectionHeight) ? bottom - sectionHeight : 0;
                // Relayout happens only when the top actually changes.
                if (mSectionView.getTop() != sectionTop) {
                    mSectionView.layout(0, sectionTop, mSectionViewWidth, sectionTop
                            + mSectionViewHeight);
                }
                mAdapter.configureSectionView(mSectionView, position, alpha);
                mSectionViewVisible = true;
                break;

            case SectionAdapter.SECTION_GONE:
                mSectionViewVisible = false;
                break;
        }
    }

    /**
     * Holds the outside listener, because the list itself occupies the framework's listener slot.
     */
    private AbsListView.OnScrollListener mOnScrollListener;

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: with 2 header views and first visible item 5, position 3 is used. The shifted
        // value, which is negative while header views show, also goes to the outside listener.
        firstVisibleItem -= getHeaderViewsCount();
        configureSection(firstVisibleItem);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the header is shown, a tap within its visible part goes to the header's click and a
        // drag that starts there scrolls the list.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Uses the header's bottom, so only its visible part counts when it is pushed up.
            mSectionTouched = mSectionViewVisible && ev.getY() < mSectionView.getBottom();
            mSectionDownY = ev.getY();
        }
        if (mSectionTouched && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - mSectionDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mSectionTouched = false;
        }
        if (mSectionTouched && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            mSectionTouched = false;
            // A cancel copy is sent to the list so the tap does not also press or click the row
            // under the header. The copy is recycled, then the header's click runs.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return mSectionView.performClick();
        }
        return super.onTouchEvent(ev);
    }

    /** Pins this view as the section header, in place of the adapter's own. */
    public void setSectionView(View sectionView) {
        // The header still shows only while an adapter is set, since configureSection hides it
        // otherwise.
        mSectionView = sectionView;
        this.setVerticalFadingEdgeEnabled(false);
        this.setFadingEdgeLength(0);
        this.requestLayout();
    }

    /**
     * Height from the last measure; 0 before the first measure or with no header.
     */
    public int getSectionViewHeight() {
        return mSectionViewHeight;
    }

    /**
     * Header states returned by getSectionState and acted on in configureSection.
     */
    public interface SectionAdapter {
        int SECTION_GONE = 0;
        int SECTION_VISIBLE = 1;
        int SECTION_PUSHED_UP = 2;

        View getSectionView(ViewGroup parent);

        /**
         * This class passes full alpha, 255, in every call.
         */
        void configureSectionView(View sectionView, int position, int alpha);

        int getSectionState(int position);
    }
}
