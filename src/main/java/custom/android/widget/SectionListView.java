/*
 * A ListView that draws a pinned section header over its rows. The adapter must implement
 * SectionAdapter, which reports for the first visible row whether the header is hidden, pinned at
 * the top or being pushed up, and fills the header view for that row. onMeasure sizes the header,
 * onLayout and each scroll callback position it through configureSection, and dispatchDraw paints
 * it after the rows. setSectionView needs an adapter already set.
 */
package custom.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SectionListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Full opacity, passed to configureSectionView in every visible state.
     */
    private static final int MAX_ALPHA = 255;
    private View mSectionView;
    private int mSectionViewHeight;
    /**
     * Set by configureSection and read by dispatchDraw.
     */
    private boolean mSectionViewVisible;
    private int mSectionViewWidth;

    public interface SectionAdapter {
        public static final int SECTION_GONE = 0;
        public static final int SECTION_PUSHED_UP = 2;
        public static final int SECTION_VISIBLE = 1;

        void configureSectionView(View view, int position, int alpha);

        int getSectionState(int position);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionListView(Context context) {
        super(context);
    }

    /**
     * Does nothing until a section view is set. A state other than the three constants leaves
     * visibility and position as they were.
     */
    public void configureSection(int firstVisibleItem) {
        if (this.mSectionView != null) {
            SectionAdapter adapter = (SectionAdapter) getAdapter();
            switch (adapter.getSectionState(firstVisibleItem)) {
                case SectionAdapter.SECTION_GONE:
                    this.mSectionViewVisible = false;
                    return;
                case SectionAdapter.SECTION_VISIBLE:
                    adapter.configureSectionView(this.mSectionView, firstVisibleItem, MAX_ALPHA);
                    if (this.mSectionView.getTop() != 0) {
                        this.mSectionView.layout(
                                SectionAdapter.SECTION_GONE,
                                SectionAdapter.SECTION_GONE,
                                this.mSectionViewWidth, this.mSectionViewHeight);
                    }
                    this.mSectionViewVisible = true;
                    return;
                // The header's top tracks the first row's bottom once that bottom rises above the
                // header height. Example: header 60 and first row bottom 40 give top -20, so the
                // header slides up as the next section approaches.
                case SectionAdapter.SECTION_PUSHED_UP:
                    int headerBottom = getChildAt(SectionAdapter.SECTION_GONE).getBottom();
                    int height = this.mSectionView.getHeight();
                    int top = (headerBottom < height ? headerBottom - height : SectionAdapter.SECTION_GONE);
                    adapter.configureSectionView(this.mSectionView, firstVisibleItem, MAX_ALPHA);
                    // Layout is redone only when the top changes.
                    if (this.mSectionView.getTop() != top) {
                        this.mSectionView.layout(
                                SectionAdapter.SECTION_GONE,
                                top,
                                this.mSectionViewWidth, this.mSectionViewHeight + top);
                    }
                    this.mSectionViewVisible = true;
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers the first visible row.
        if (this.mSectionViewVisible) {
            drawChild(canvas, this.mSectionView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header is reset to the top and then reconfigured, so its position matches the
        // current scroll after each layout.
        super.onLayout(changed, l, t, r, b);
        if (this.mSectionView != null) {
            this.mSectionView.layout(
                    SectionAdapter.SECTION_GONE,
                    SectionAdapter.SECTION_GONE,
                    this.mSectionViewWidth, this.mSectionViewHeight);
            configureSection(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.mSectionView != null) {
            // The header is measured with the list's own specs, and the result is cached for later
            // layout calls.
            measureChild(this.mSectionView, widthMeasureSpec, heightMeasureSpec);
            this.mSectionViewWidth = this.mSectionView.getMeasuredWidth();
            this.mSectionViewHeight = this.mSectionView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureSection(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only adapters that implement SectionAdapter are accepted, because configureSection casts the
     * adapter to that type.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof SectionAdapter) {
            super.setAdapter(adapter);
            return;
        }
        throw new IllegalArgumentException("The " + adapter.getClass() + " needds to be of implements SectionAdapter interface");
    }

    /**
     * The requestLayout runs onMeasure and onLayout so the new header is sized and placed. Passing
     * null keeps the scroll listener but skips the fading-edge change.
     */
    public void setSectionView(View sectionView) {
        this.mSectionView = sectionView;
        if (getAdapter() == null) {
            throw new IllegalArgumentException("Must called behind setAdapter()");
        }
        setOnScrollListener(this);
        if (this.mSectionView != null) {
            setVerticalFadingEdgeEnabled(false);
            setFadingEdgeLength(SectionAdapter.SECTION_GONE);
        }
        requestLayout();
    }
}
