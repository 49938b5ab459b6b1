package com.lorlator.widget;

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

/**
 * ListView that draws a pinned section header over the rows. The header is not a child: it is
 * measured, laid out and drawn here by hand.
 */
public class SectionListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The sticked header view ( that is not recycled. )
     */
    private View mSectionView;
    /**
     * Header view's width and height
     */
    private int mSectionViewWidth, mSectionViewHeight;
    /**
     * The pointer to the observed adapter
     */
    private SectionAdapter mAdapter;
    /**
     * {@link OnScrollListener} this
     */
    private OnScrollListener mOnScrollListener;
    /**
     * Indicates whether the sticked header view should be visible or not
     */
    private boolean mSectionViewVisible;
    /**
     * Whether the current gesture started on the header and is still a tap, and where it started
     */
    private boolean mSectionTouched;
    private float mSectionDownY;
    /**
     * Maximum value for alpha integer
     */
    private static final int MAX_ALPHA = 255;


    public SectionListView(Context context) {
        super(context);
    }


    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * This method is used internaly to determine whether the sticked header view should be visible or not and to configure it
     *
     * @param position to be configured
     */
    public void configureSection(int position) {
        // With no adapter, no header view or no rows there is nothing to pin, so the header is hidden.
        if (mAdapter == null || mSectionView == null || getAdapter() == null || getAdapter().getCount() == 0) {
            mSectionViewVisible = false;
            return;
        }


        // Configure the section view
        int state = mAdapter.getSectionState(position);
        switch (state) {
            case SectionAdapter.SECTION_GONE: {
                mSectionViewVisible = false;
                break;
            }
            case SectionAdapter.SECTION_VISIBLE: {
                // Make it fully opaque
                mAdapter.configureSectionView(mSectionView, position, MAX_ALPHA);


                // No need of translation
                int top = mSectionView.getTop();
                // The header is laid out again only when a push left it offset.
                if (top != 0) {
                    mSectionView.layout(0, 0, mSectionViewWidth, mSectionViewHeight);
                }


                mSectionViewVisible = true;
                break;
            }
            case SectionAdapter.SECTION_PUSHED_UP: {
                View firstView = getChildAt(0);
                // The next section pushes the header up. For a 40px header and a first-row bottom
                // of 25, y is -15 and 25px of the header stays visible.
                int bottom = firstView.getBottom();
                int sectionViewHeight = mSectionView.getHeight();
                int y;
                if (bottom < sectionViewHeight) {
                    y = bottom - sectionViewHeight;
                } else {
                    y = 0;
                }
                if (mSectionView.getTop() != y) {
                    mSectionView.layout(0, y, mSectionViewWidth, mSectionViewHeight + y);
                }


                // Make it fully opaque
                mAdapter.configureSectionView(mSectionView, position, MAX_ALPHA);
                mSectionViewVisible = true;
                break;
            }


        }


    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSectionViewVisible) {
            // Drawn after the rows so it covers them. drawChild is needed because the header is
            // never added as a child.
            drawChild(canvas, mSectionView, getDrawingTime());
        }
    }


    public int getSectionViewHeight() {
        return mSectionViewHeight;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass puts the header back at the top. The next scroll applies any offset
        // again.
        super.onLayout(changed, l, t, r, b);
        if (mSectionView != null) {
            mSectionView.layout(0, 0, mSectionViewWidth, mSectionViewHeight);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        if (mSectionView != null) {
            measureChild(mSectionView, widthMeasureSpec, heightMeasureSpec);
            mSectionViewWidth = mSectionView.getMeasuredWidth();
            mSectionViewHeight = mSectionView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reconfigure the section view
        firstVisibleItem = firstVisibleItem - getHeaderViewsCount();
        configureSection(firstVisibleItem);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the header is shown, a tap within its visible part goes to the header and a drag
        // that starts there scrolls the rows.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSectionTouched = mSectionViewVisible && ev.getY() < mSectionView.getBottom();
            mSectionDownY = ev.getY();
        }
        if (mSectionTouched && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - mSectionDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mSectionTouched = false;
        }
        if (mSectionTouched && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            mSectionTouched = false;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return mSectionView.performClick();
        }


        return super.onTouchEvent(ev);
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            super.setAdapter(adapter);
            return;
        }


        // A non-null adapter must implement SectionAdapter. A null adapter is passed through
        // without setting up a header.
        if (!(adapter instanceof SectionAdapter)) {
            throw new IllegalArgumentException("The " + adapter.getClass() + " needds to be of implements SectionAdapter interface");
        }


        super.setAdapter(adapter);
        // super is called so that the override below does not capture this. The caller's listener
        // is kept separately and forwarded.
        super.setOnScrollListener(this);
        mAdapter = (SectionAdapter) adapter;


        mSectionView = mAdapter.getSectionView(this);


        if (mSectionView != null) {
            // A fading edge would fade the rows under the pinned header, so it is turned off.
            setVerticalFadingEdgeEnabled(false);
            setFadingEdgeLength(0);
        }


        // Requests a new measure and layout so the new header gets a size.
        requestLayout();
    }


    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }


    /**
     * getSectionState must return one of the three constants below. Any other value leaves the
     * visibility unchanged.
     */
    public interface SectionAdapter {

        int SECTION_GONE = 0;
        int SECTION_VISIBLE = 1;
        int SECTION_PUSHED_UP = 2;

        /**
         * This method is used internally to ask the adapter the state of the current position
         *
         * @param position
         * @return the state of the given position
         */
        int getSectionState(int position);


        /**
         * Return the view that will be used as a sticked header view
         *
         * @param parent the list that hosts the header view
         * @return the sticked header view
         */
        View getSectionView(ViewGroup parent);


        /**
         * The sticked header view has been updated and needds reconfiguration if required
         *
         * @param sectionView
         * @param alpha       Value between 0 and  255, 0 for transparent or 255 for not transparent
         */
        void configureSectionView(View sectionView, int position, int alpha);


    }


}
