/*
 * A horizontal scroller placed inside another scrolling parent that decides during each gesture
 * whether the parent may take over the touch. On down it claims the gesture. Vertical-dominant
 * moves hand it back. A horizontal move past either edge hands it back only if the previous
 * gesture also ended pushing against that same edge, tracked in isFirstMoving and isLastMoving,
 * which are set on up or cancel. It also tells an optional listener whether the scroll position is
 * at the left end, the right end, or in between.
 */
package com.lorlator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SubHorizontalScrollView extends HorizontalScrollView {
	// 无效的pointerID
	private static final int INVALID_POINTER = -1;
	// 激活的手指id
	protected int mActivePointerId = INVALID_POINTER;
	// 上次X坐标
	private float mLastMotionX;
	// 上次Y坐标
	private float mLastMotionY;
	/**
	 * dx and dy are measured from the down point, not the previous move, and are kept after the
	 * move so up and cancel can see the gesture's final direction.
	 */
	private float dx;
	private float dy;

	/** 左右是否已移动 */
	private boolean isFirstMoving;
	/**
	 * Set at the end of a gesture and cleared the first time the next gesture uses it, so the
	 * parent gets control at most once per armed edge.
	 */
	private boolean isLastMoving;

	private ScrollChangeListener mScrollChangeListener = null;

	public SubHorizontalScrollView(Context context) {
		super(context);
	}

	public SubHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	public SubHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 是否滚动到第一列
	private boolean isFistItem() {
		return getScrollX() == 0;
	}

	// 是否滚动到最后一列
	private boolean isLastItem() {
		// Exact equality: with a child 1000 wide and a view 400 wide this is true only at scrollX
		// 600; it needs a child at index 0.
		return getScrollX() + getWidth() == getChildAt(0).getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN: {
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			// Claiming the gesture here lets this view see the horizontal drag before the parent
			// can intercept it.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			float x = ev.getX();
			float y = ev.getY();
			dx = x - mLastMotionX;
			dy = y - mLastMotionY;
			// Example: dx 10, dy 30 is mostly vertical, so the parent is allowed to intercept and
			// scroll.
			if (Math.abs(dy) > Math.abs(dx)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				// Example: at scrollX 0 a first right swipe leaves isFirstMoving false, so the
				// parent stays blocked; when that swipe ends, the flag is armed, and the next
				// right swipe releases the parent.
				if (isFistItem() && dx > 0 && isFirstMoving) {
					isFirstMoving = false;
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				if (isLastItem() && dx < 0 && isLastMoving) {
					isLastMoving = false;
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			// Each flag is armed only for its own edge and direction; any other ending clears it.
			isFirstMoving = isFistItem() && dx > 0;
			isLastMoving = isLastItem() && dx < 0;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL: {
			isFirstMoving = isFistItem() && dx > 0;
			isLastMoving = isLastItem() && dx < 0;
			getParent().requestDisallowInterceptTouchEvent(false);
		}
			break;
		}
		// The event always reaches super so normal scrolling continues whatever the parent was
		// told.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollChangeListener != null) {
			int childWidth = getChildAt(0).getMeasuredWidth();
			int measuredWidth = getMeasuredWidth();
			// Unlike isLastItem, the right end here is matched with >=, so overscroll past
			// rightEdge still counts as the end.
			int rightEdge = childWidth - measuredWidth;
			if (getScrollX() == 0) {
				mScrollChangeListener.onScrollToLeftEnd();
			} else if (getScrollX() >= rightEdge) {
				mScrollChangeListener.onScrollToRightEnd();
			} else {
				mScrollChangeListener.onScrollNotInEnd();
			}
		}
	}

	public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
		mScrollChangeListener = scrollChangeListener;
	}

	public interface ScrollChangeListener {
		public void onScrollToLeftEnd();

		public void onScrollToRightEnd();

		public void onScrollNotInEnd();

	}
}
