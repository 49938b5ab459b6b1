/*
 * Shows one item as three views from abstract getters: title and background share the top 40% of
 * the height, and the content fills the rest. Horizontal drags arrive through GestureDetector in
 * onScroll, which moves the three views at different rates together with the neighbour item's
 * views placed beside them. On release or fling, ScrollRunnable animates to 0 or plus or minus the
 * width, and cleanViews then either drops the neighbour or promotes it to current. Dragging past
 * either end of the list scrolls the whole group instead, and BackScrollRunnable returns that
 * scroll to 0. mIsFling blocks touch handling while either animation runs.
 */
package custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public abstract class NewsView extends ViewGroup implements GestureDetector.OnGestureListener {
	private class BackScrollRunnable implements Runnable, Interpolator {
		private static final int SCROLL_DURATION = 300;
		private static final int SCROLL_INTERVAL = 10;
		private Scroller mScroller;

		public BackScrollRunnable(Context ctxt) {
			mScroller = new Scroller(ctxt, this);
		}

		/**
		 * Animates scrollX from its current value back to 0 over 300 ms, using the identity
		 * interpolator below.
		 */
		public void back() {
			mIsFling = true;
			int x = getScrollX();
			mScroller.startScroll(x, 0, -x, 0, SCROLL_DURATION);
			post(this);
		}

		public float getInterpolation(float input) {
			return input;
		}

		@Override
		public void run() {
			// Steps every 10 ms until the scroller finishes, then snaps to the final value and
			// clears mIsFling so touches are handled again.
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				invalidate();
				postDelayed(this, SCROLL_INTERVAL);
			} else {
				scrollTo(mScroller.getFinalX(), 0);
				invalidate();
				mIsFling = false;
			}
		}
	}

	private class ScrollRunnable implements Runnable, Interpolator {
		private static final int SCROLL_DURATION = 500;
		private static final int SCROLL_INTERVAL = 10;
		private Scroller mScroller;

		public ScrollRunnable(Context ctxt) {
			mScroller = new Scroller(ctxt, this);
		}

		private void cleanViews() {
			// A content left of 0 means the swipe returned, so any attached neighbour views are
			// detached; otherwise the current views are detached and the neighbour becomes the
			// current item and position.
			if (mContentView.getLeft() == 0) {
				if (indexOfChild(mNextTitleView) >= 0) {
					detachViewFromParent(mNextTitleView);
				}
				if (indexOfChild(mNextBgView) >= 0) {
					detachViewFromParent(mNextBgView);
				}
				if (indexOfChild(mNextContentView) >= 0) {
					detachViewFromParent(mNextContentView);
				}
			} else {
				detachViewFromParent(mTitleView);
				detachViewFromParent(mBgView);
				detachViewFromParent(mContentView);
				mTitleView = mNextTitleView;
				mBgView = mNextBgView;
				mContentView = mNextContentView;
				mCurrentPosition = mNextPosition;
			}
			mNextTitleView = null;
			mNextBgView = null;
			mNextContentView = null;
			// Moves the remaining views back to a left of 0, and clearing mLastX makes the next
			// drag prepare a neighbour again.
			mTitleView.offsetLeftAndRight(-mTitleView.getLeft());
			mBgView.offsetLeftAndRight(-mBgView.getLeft());
			mContentView.offsetLeftAndRight(-mContentView.getLeft());
			mLastX = 0F;
			invalidate();
		}

		@Override
		public float getInterpolation(float input) {
			return input;
		}

		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				// Each step positions both view sets through moveViewsTo, so the animation follows
				// the same parallax rules as a drag.
				moveViewsTo(mScroller.getCurrX());
				postDelayed(this, SCROLL_INTERVAL);
			} else {
				moveViewsTo(mScroller.getFinalX());
				cleanViews();
				mIsFling = false;
			}
		}

		public void scroll(int start, int delta) {
			mIsFling = true;
			// Removing a pending callback first keeps two animation loops from posting at the same
			// time.
			removeCallbacks(this);
			mScroller.startScroll(start, 0, delta, 0, SCROLL_DURATION);
			post(this);
		}
	}

	private static final int BACK_SCROLL_SCALE = 2;
	/**
	 * For example, a height of 1000 gives a 400 px band shared by title and background.
	 */
	private static final float TITLE_HEIGHT = 0.4F;

	private BackScrollRunnable mBackScrollRunnable;
	private View mBgView;
	private View mContentView;
	private int mCurrentPosition = 0;
	private GestureDetector mGestureDetector;
	private int mHeight;
	private boolean mIsFling = false;
	private float mLastX = 0F;
	private View mNextBgView;
	private View mNextContentView;
	private int mNextPosition = 0;
	private View mNextTitleView;
	private OnClickListener mOnClickListener;
	private OnLongClickListener mOnLongClickListener;
	private ScrollRunnable mScrollRunnable;
	private View mTitleView;
	private int mWidth;
	/**
	 * At half the width (scale 0.5), the title is offset 0.25 of the width, the background 0.125
	 * and the content 0.5; all three reach the full width together at scale 1.
	 */
	private Interpolator mTitlepltr = new Interpolator() {
		@Override
		public float getInterpolation(float input) {
			return input * input;
		}
	};
	private Interpolator mBgpltr = new Interpolator() {
		@Override
		public float getInterpolation(float input) {
			return input * input * input;
		}
	};
	private Interpolator mContentpltr = new Interpolator() {
		@Override
		public float getInterpolation(float input) {
			return input;
		}
	};

	public NewsView(Context context) {
		super(context);
		init(context);
	}

	public NewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void addView(View child, int top, int bottom, int left) {
		int heightMS = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
		// The width may be at most this group's width and the height is exact; addViewInLayout
		// adds the view without requesting another layout pass.
		int widthMS = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST);
		child.measure(widthMS, heightMS);
		addViewInLayout(child, getChildCount(), generateDefaultLayoutParams());
		child.layout(left, top, left + mWidth, bottom);
	}

	protected abstract View getBackgroundView(int position, View convertView);

	protected abstract View getContentView(int position, View convertView);

	protected abstract int getCount();

	protected abstract View getTitleView(int position, View convertView);

	private void init(Context ctxt) {
		mGestureDetector = new GestureDetector(ctxt, this);
		mScrollRunnable = new ScrollRunnable(ctxt);
		mBackScrollRunnable = new BackScrollRunnable(ctxt);
	}

	private void initViews() {
		// Runs on every layout and rebuilds the children from the current position, passing the
		// old views to the getters for reuse; the background is added after the title, so in
		// default order it is drawn over it.
		removeAllViews();
		mTitleView = getTitleView(mCurrentPosition, mTitleView);
		mBgView = getBackgroundView(mCurrentPosition, mBgView);
		mContentView = getContentView(mCurrentPosition, mContentView);
		int titleHeight = (int) (mHeight * TITLE_HEIGHT);
		addView(mTitleView, 0, titleHeight, 0);
		addView(mBgView, 0, titleHeight, 0);
		addView(mContentView, titleHeight, mHeight, 0);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		System.out.println(getScrollX());
		// Acts only when the group is not scrolled past an end, and finishes toward the side the
		// content is on regardless of distance: left -100 animates to -width.
		if (getScrollX() == 0) {
			removeCallbacks(mScrollRunnable);
			int start = mContentView.getLeft();
			if (start != 0) {
				int end = start > 0 ? mWidth : -mWidth;
				int delta = end - start;
				mScrollRunnable.scroll(start, delta);
			}
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mHeight = b - t;
		mWidth = r - l;
		// With a count of 0, no views are created and mContentView stays null, which makes
		// onTouchEvent ignore touches.
		if (getCount() > 0) {
			initViews();
		}
	}

	@Override
	public void onLongPress(MotionEvent event) {
		if (mOnLongClickListener != null) {
			mOnLongClickListener.onLongClick(mCurrentPosition, event);
		}
	}

	private void moveViewsTo(int x) {
		// Normal paging needs no end scroll and excludes dragging right at the first item or left
		// at the last one; for example, at position 0 with x 30, the else branch calls
		// scrollBy(-15).
		if (getScrollX() == 0 && (mCurrentPosition > 0 || x <= 0) && (mCurrentPosition < getCount() - 1 || x >= 0)) {
			// True when x and the last position differ in sign or either is 0, except when x is 0
			// and a neighbour is already prepared. That means the drag just began or crossed the
			// origin, so the neighbour on the new side is prepared.
			boolean only2Right = mLastX * x <= 0.0F && (x != 0 || mNextTitleView == null);
			boolean is2Right = x > 0;
			if (only2Right) {
				// Moving right brings in the previous item, and moving left brings in the next
				// one.
				mNextPosition = mCurrentPosition + (is2Right ? -1 : 1);
				prepareNextViews(mNextPosition, is2Right);
			}
			offsetChildrenTo(x);
			// Recorded for the sign comparison on the next call.
			mLastX = mContentView.getLeft();
		} else {
			// at either end the whole view scrolls by a damped amount
			scrollBy(-x / BACK_SCROLL_SCALE, 0);
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every event goes to onTouchEvent and the gesture detector; children never receive
		// touches.
		return true;
	}

	private void offsetChildrenTo(int x) {
		// Turns the fraction |x| / width into a target left for each layer and subtracts the
		// layer's current left to get its delta; for example, width 1000 and x -200 give title
		// -40, background -8 and content -200.
		float scale = Math.abs(x) / (float) mWidth;
		float sign;
		if (x >= 0) {
			sign = 1F;
		} else {
			sign = -1F;
		}
		int titleDeltaX = (int) (mTitlepltr.getInterpolation(scale) * mWidth * sign) - mTitleView.getLeft();
		int bgDeltaX = (int) (mBgpltr.getInterpolation(scale) * mWidth * sign) - mBgView.getLeft();
		int contentDeltaX = (int) (mContentpltr.getInterpolation(scale) * mWidth * sign) - mContentView.getLeft();
		mTitleView.offsetLeftAndRight(titleDeltaX);
		mBgView.offsetLeftAndRight(bgDeltaX);
		mContentView.offsetLeftAndRight(contentDeltaX);

		// The neighbour views take the same deltas so they stay one width beside their layers;
		// they must already exist, which moveViewsTo ensures through prepareNextViews.
		mNextTitleView.offsetLeftAndRight(titleDeltaX);
		mNextBgView.offsetLeftAndRight(bgDeltaX);
		mNextContentView.offsetLeftAndRight(contentDeltaX);
		invalidate();
	}

	public void setOnClickListener(OnClickListener listener) {
		mOnClickListener = listener;
	}

	public void setOnLongClickListener(OnLongClickListener listener) {
		mOnLongClickListener = listener;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceX is the previous finger x minus the new one, so subtracting it adds the
		// finger's movement to the content's left.
		int dx = mContentView.getLeft() - (int) distanceX;
		moveViewsTo(dx);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(mCurrentPosition);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored while an animation runs or before the first views exist, and
		// returning false then refuses the gesture.
		if (!mIsFling && mContentView != null) {
			mGestureDetector.onTouchEvent(event);
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// Checked again because onFling, called through the detector above, may already
				// have started an animation.
				if (!mIsFling) {
					int start = mContentView.getLeft();
					if (start != 0) {
						int end = mWidth;
						// Settles to the nearer end: with width 1000, start -600 goes to -1000
						// (delta -400), and start 300 goes to 0 (delta -300).
						if (Math.abs(start) < end / 2) {
							end = 0;
						}
						end = start > 0 ? end : -end;
						int delta = end - start;
						removeCallbacks(mScrollRunnable);
						mScrollRunnable.scroll(start, delta);
					} else {
						System.out.println("scroll back");
						// A content left of 0 means either an end scroll or no horizontal move;
						// back animates scrollX to 0 in both cases.
						mBackScrollRunnable.back();
					}
				}
			}
			return true;
		}
		return false;
	}

	private void prepareNextViews(int position, boolean is2Right) {
		// Detaches any earlier neighbour views, then reuses them as the views passed to the
		// getters.
		if (mNextTitleView != null) {
			int index = indexOfChild(mNextTitleView);
			if (index >= 0) {
				detachViewFromParent(index);
			}
		}
		if (mNextBgView != null) {
			int index = indexOfChild(mNextBgView);
			if (index >= 0) {
				detachViewFromParent(index);
			}
		}
		if (mNextContentView != null) {
			int index = indexOfChild(mNextContentView);
			if (index >= 0) {
				detachViewFromParent(index);
			}
		}
		mNextTitleView = getTitleView(position, mNextTitleView);
		mNextBgView = getBackgroundView(position, mNextBgView);
		mNextContentView = getContentView(position, mNextContentView);
		int titleHeight = (int) (mHeight * TITLE_HEIGHT);
		// The neighbour is placed one width to the left of each current layer when moving right,
		// and at its right edge otherwise.
		addView(mNextTitleView, 0, titleHeight, is2Right ? (mTitleView.getLeft() - mWidth) : mTitleView.getRight());
		addView(mNextBgView, 0, titleHeight, is2Right ? (mBgView.getLeft() - mWidth) : mBgView.getRight());
		addView(mNextContentView, titleHeight, mHeight, is2Right ? (mContentView.getLeft() - mWidth)
				: mContentView.getRight());
	}

	public interface OnClickListener {
		public void onClick(int adapterPosition);
	}

	public interface OnLongClickListener {
		public void onLongClick(int adapterPosition, MotionEvent event);
	}
}
