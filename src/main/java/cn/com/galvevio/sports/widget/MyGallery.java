/*
 * A ViewGroup that pages horizontally through adapter views one width at a time. setAdapter and
 * the data observer build one child per adapter item with no recycling, and onLayout places the
 * selected child at the origin with the others side by side at multiples of the width. Touches go
 * to a GestureDetector whose scroll callback shifts every child by the finger's movement. When the
 * finger lifts, moves or is cancelled, onUp picks a target page and Flinger animates the remaining
 * distance with a Scroller, then updates mSelected and notifies OnPageChangeListener. mSelected,
 * mState and the children's left offsets are the state these parts share and change.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

public class MyGallery extends ViewGroup {
	private Context mContext;
	private BaseAdapter mAdapter;
	private GestureDetector mDetector;
	private Flinger mFlinger;
	private int mSelected;
	private OnPageChangeListener mListener;
	private OnItemClickedListener mItemClickedListener;
	int oldheightMeasureSpec;

	/**
	 * 当没有指令是，处于初始状态
	 */
	private static final int STATE_SCROLL_NULL = 0;
	/**
	 * 当向左滑时，同样当松手时，需要知道进行什么操作，此时在down up事件中该变状态
	 */
	private static final int STATE_SCROLL_LEFT = 1;
	/**
	 * 当向右滑时，同样当松手时，需要知道进行什么操作，此时在down up事件中该变状态
	 */
	private static final int STATE_SCROLL_RIGHT = 2;

	/**
	 * Records which page change a running Flinger animation should apply when it finishes.
	 */
	private int mState = STATE_SCROLL_NULL;

	/**
	 * 默认滑动耗时
	 */
	private final int SCROLLTIME = 400;

	public MyGallery(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
		initAttrs(attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
		initAttrs(attrs);
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		mDetector = new GestureDetector(mContext, new MyGestureListener());
		mFlinger = new Flinger();
	}

	private void initAttrs(AttributeSet attrs) {

	}

	@Override
	protected void onFinishInflate() {
		// Drops any children declared in XML so that the only children are those built from the
		// adapter.
		removeAllViewsInLayout();
		super.onFinishInflate();
	}

	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			initView();
			// Keeps the selection in range after the data shrinks: with 5 items shrinking to 3 and
			// mSelected 4, it becomes 2; an empty adapter gives 0.
			if (mSelected >= mAdapter.getCount()) {
				mSelected = Math.max(0, mAdapter.getCount() - 1);
			}
			if (mListener != null) {
				mListener.onPageChange(mSelected);
			}
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			initView();
			requestLayout();
		}
	};

	public void setAdapter(BaseAdapter adapter) {
		mSelected = 0;
		if (null == adapter) {
			throw new NullPointerException();
		}
		if (null != mAdapter) {
			// Detaches the observer from the old adapter so that its data changes no longer
			// rebuild this view.
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataSetObserver);
		initView();
	}

	/**
	 * adapter数据更改 刷新组件列表
	 */
	private void initView() {
		removeAllViewsInLayout();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Each item view is created fresh with no convertView, and child index i always
			// matches adapter position i, which onLayout, onUp and move rely on.
			View view = mAdapter.getView(i, null, null);
			addView(view, i);
		}
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mAdapter != null && mSelected < mAdapter.getCount()
				&& getChildCount() != 0) {
			View view = getChildAt(mSelected);
			if (view != null) {
				// With a width of 1080 and mSelected 2 of 5, children 3 and 4 span 1080–2160 and
				// 2160–3240, and children 1 and 0 span -1080–0 and -2160–-1080.
				view.layout(0, 0, r - l, b - t);
				// 右移 view
				if (mSelected + 1 < mAdapter.getCount()) {
					for (int i = mSelected + 1, j = 1; i < getChildCount(); i++, j++) {
						View uView = getChildAt(i);
						uView.layout(j * (r - l), 0, (j + 1) * (r - l), b - t);

					}
				}
				// 左移 view
				if (mSelected > 0) {
					for (int i = mSelected - 1, j = -1; i >= 0; i--, j--) {
						View uView = getChildAt(i);
						uView.layout(j * (r - l), 0, (j + 1) * (r - l), b - t);
					}
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event first; onDown returns true, so ACTION_DOWN yields true and
		// this view keeps receiving the rest of the gesture.
		boolean r = mDetector.onTouchEvent(ev);
		// 捕获到main框架对ACTION_UP ACTION_CANCLE事件的处理
		if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL
				|| ev.getAction() == MotionEvent.ACTION_MOVE) {
			// onUp also runs on each ACTION_MOVE and posts a snap animation; the next onScroll
			// removes that pending Flinger callback before it moves the children again.
			if (onUp()) {
				r = true;
			}
		}
		return r;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setOnItemClickedListener(OnItemClickedListener listener) {
		mItemClickedListener = listener;
	}

	private boolean onUp() {
		if (mAdapter != null && mSelected < mAdapter.getCount()
				&& getChildCount() != 0) {
			int sw = getMeasuredWidth();
			View f = getChildAt(mSelected);
			if (f != null) {
				// A page changes only past 5% of the width: at 1000 px wide, a selected child at
				// left -60 (60 > 50) moves to the next page, while one at -30 springs back to 0.
				// The first and last pages always spring back toward their own slot when dragged
				// outward.
				int absL = Math.abs(f.getLeft());

				if (f.getLeft() < 0) {
					if (absL > (sw * 0.05) && mSelected < mAdapter.getCount() - 1) {
						srcollLeft(true);
					} else {
						srcollRight(false);
					}
				} else {
					if (absL > (sw * 0.05) && mSelected > 0) {
						srcollRight(true);
					} else {
						srcollLeft(false);
					}
				}
				return true;
			}
		}
		return false;
	}

	private void srcollRight(boolean isChange) {
		View f = getChildAt(mSelected);
		int l = f.getLeft();
		if (isChange) {
			mState = STATE_SCROLL_RIGHT;
			// The distance is what the selected child still has to travel to reach the right edge:
			// at 1000 px wide with left 60, it moves 940 px more.
			mFlinger.startUsingDistance(getMeasuredWidth() - l, SCROLLTIME);
		} else {
			mState = STATE_SCROLL_NULL;
			mFlinger.startUsingDistance(0 - l, SCROLLTIME);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		onUp();
		super.onWindowVisibilityChanged(visibility);
	}

	private void srcollLeft(boolean isChange) {
		View f = getChildAt(mSelected);
		int l = f.getLeft();
		if (isChange) {
			mState = STATE_SCROLL_LEFT;
			// From left -60 at 1000 px wide, the distance is -1000 - (-60) = -940, so the children
			// move 940 px further left.
			mFlinger.startUsingDistance(0 - getMeasuredWidth() - l, SCROLLTIME);
		} else {
			mState = STATE_SCROLL_NULL;
			mFlinger.startUsingDistance(0 - l, SCROLLTIME);
		}
	}

	private void checkLeft() {
		// Snaps only when the selected page is not aligned at left 0.
		View f = getChildAt(mSelected);
		if (f.getLeft() != 0) {
			onUp();
		}
	}

	private void move(int delta) {
		if (getChildCount() == 0) {
			return;
		}
		// Loops up to the adapter count, relying on initView having built one child per item.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View view = getChildAt(i);
			view.offsetLeftAndRight(delta);
		}
		invalidate();
	}

	private class Flinger implements Runnable {
		private int mLastFlingX;
		private Scroller mScroller;

		public Flinger() {
			mScroller = new Scroller(getContext());
		}

		public void startUsingDistance(int distance, int dur) {
			// A zero distance posts nothing, so mSelected and mState stay as they are.
			if (distance == 0)
				return;
			mLastFlingX = 0;
			// The scroll runs from 0 to -distance; run passes the change since the previous frame
			// to move as mLastFlingX - x, which has the same sign as distance.
			mScroller.startScroll(/* startX */0, /* startY */0, -distance,
					/* dy */0, dur);
			post(this);
		}

		public void run() {
			final Scroller scroller = mScroller;
			boolean more = scroller.computeScrollOffset();
			final int x = scroller.getCurrX();
			int delta = mLastFlingX - x;
			move(delta);
			if (more) {
				mLastFlingX = x;
				post(this);
			} else {
				// The page index changes and listeners are told only when the animation finishes;
				// a fling cut short by removeCallbacks in onScroll leaves mSelected unchanged.
				if (mState == STATE_SCROLL_LEFT) {
					mSelected++;
					if (mListener != null) {
						mListener.onPageChange(mSelected);

					}
					mState = STATE_SCROLL_NULL;
				}
				if (mState == STATE_SCROLL_RIGHT) {
					mSelected--;
					if (mSelected < 0) {
						mSelected = 0;
					}
					if (mListener != null) {
						mListener.onPageChange(mSelected);
					}
					mState = STATE_SCROLL_NULL;
				}
				removeCallbacks(this);
			}
		}
	}

	private class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// distanceX is the previous position minus the new one, so negating it gives the
			// finger's movement in pixels, positive to the right.
			int delta = -(int) distanceX;
			// Dragging right is blocked on the first page. Dragging left is blocked on the last
			// page.
			if (mSelected == 0 && delta > 0) {
				return true;
			}
			if (mAdapter != null && mSelected == mAdapter.getCount() - 1 && delta < 0) {
				return true;
			}
			removeCallbacks(mFlinger);
			move(delta);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mItemClickedListener != null) {
				// Reports the selected page, not the child under the tap point.
				mItemClickedListener.onItemClicked(mAdapter,
						getChildAt(mSelected), mSelected);

			}
			return true;
		}
	}

	public interface OnPageChangeListener {
		public void onPageChange(int selected);
	}

	public interface OnItemClickedListener {
		public void onItemClicked(BaseAdapter adapter, View view,
				int selectedNum);
	}
}
