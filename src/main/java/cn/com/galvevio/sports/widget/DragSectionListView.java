/*
 * A DragSortListView that draws a pinned section header over its rows. The header view given to
 * setSectionView is never added as a child: the list measures it in onMeasure, places it in
 * onLayout and configureSection, and paints it on top in dispatchDraw. The list registers itself
 * as its own scroll listener, so each scroll re-runs configureSection, and it then forwards the
 * event to any listener set through setOnScrollListener. The adapter must implement
 * SectionAdapter, which tells for each position whether the header is hidden, shown at the top or
 * pushed up by the next section.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import cn.com.galvevio.sports.widget.dragsortlistview.DragSortListView;

public class DragSectionListView extends DragSortListView implements
		AbsListView.OnScrollListener {

	public interface SectionAdapter {
		public final int SECTION_GONE = 0;
		public final int SECTION_VISIBLE = 1;
		public final int SECTION_PUSHED_UP = 2;

		int getSectionState(int sectionPosition);

		void configureSectionView(View section, int sectionPosition, int alpha);
	}

	private View mSectionView;
	
	private boolean mSectionViewVisible;
	private int mSectionViewWidth;
	private int mSectionViewHeight;
	private OnScrollListener mOnScrollListener;
	
	private static final int MAX_ALPHA = 0xFF;
	
	public DragSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Checked here because configureSection casts getAdapter() to SectionAdapter without
		// checking.
		if (!(adapter instanceof SectionAdapter)) {
			throw new IllegalArgumentException("The " + adapter.getClass()
					+ " needds to be of implements SectionAdapter interface");
		}
		super.setAdapter(adapter);
	}

	public void setSectionView(View view) {
		this.mSectionView = view;
	
		// This check throws only after mSectionView has already been stored.
		if(getAdapter() == null){
			throw new IllegalArgumentException("Must called behind setAdapter()");
		}
		// Calls super because the overridden setOnScrollListener only stores the outside listener
		// and would not hook this list into scroll events.
		super.setOnScrollListener(this);

		if (mSectionView != null) {
			setVerticalFadingEdgeEnabled(false);
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	public void setOnScrollListener(OnScrollListener l) {
		this.mOnScrollListener = l;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mSectionView != null) {
			measureChild(mSectionView, widthMeasureSpec, heightMeasureSpec);
			mSectionViewWidth = mSectionView.getMeasuredWidth();
			mSectionViewHeight = mSectionView.getMeasuredHeight();
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (mSectionView != null) {
			mSectionView.layout(0, 0, mSectionViewWidth, mSectionViewHeight);
			configureSection(getFirstVisiblePosition());
		}
	}

	public void configureSection(int firstVisibleItem) {
		if (mSectionView != null) {
			if (getChildCount() == 0) {
				mSectionViewVisible = false;
			} else {
				SectionAdapter adapter = (SectionAdapter) getAdapter();
				// The first visible list position is passed to the adapter unchanged as the
				// section position.
				int section = firstVisibleItem;
				int state = adapter.getSectionState(section);
				switch (state) {
				case SectionAdapter.SECTION_GONE:
					mSectionViewVisible = false;
					break;
				case SectionAdapter.SECTION_VISIBLE:
					adapter.configureSectionView(mSectionView, section,
							MAX_ALPHA);
					if (mSectionView.getTop() != 0) {
						mSectionView.layout(0, 0, mSectionViewWidth,
								mSectionViewHeight);
					}
					mSectionViewVisible = true;
					break;
				case SectionAdapter.SECTION_PUSHED_UP:
					View firstView = getChildAt(0);
					int bottom = firstView.getBottom();
					int headerHeight = mSectionView.getHeight();
					int y;
					int alpha;
					// The header slides up by the overlap: with the first row's bottom at 30 px
					// and a 50 px header, y is -20, so the header's top sits 20 px above the list.
					// Alpha stays MAX_ALPHA in both branches.
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
						alpha = MAX_ALPHA;
					} else {
						y = 0;
						alpha = MAX_ALPHA;
					}
					adapter.configureSectionView(mSectionView, section, alpha);
					// Laying out again only when the top has moved avoids a layout call on scroll
					// frames where nothing changed.
					if (mSectionView.getTop() != y) {
						mSectionView.layout(0, y, mSectionViewWidth,
								mSectionViewHeight + y);
					}
					mSectionViewVisible = true;
					break;
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		configureSection(firstVisibleItem);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mSectionViewVisible) {
			// Drawn after the children so the header covers the rows beneath it.
			drawChild(canvas, mSectionView, getDrawingTime());
		}
	}

}
