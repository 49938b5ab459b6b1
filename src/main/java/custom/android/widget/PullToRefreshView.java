/*
 * Vertical layout that wraps one scrollable child (list, ScrollView or WebView) between optional
 * loading views and lets the user drag past the child's top or bottom edge to start a refresh.
 * Children are sorted as they are added, and that order fixes the header, the footer and the mode.
 * onInterceptTouchEvent decides when a drag starts, and onTouchEvent then scrolls this layout by
 * half the finger travel through pullEvent, switching between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH as the loading view height is crossed. A release past it with a listener set
 * enters REFRESHING and calls onRefresh; onRefreshComplete must be called afterwards to scroll
 * back. Scroll animations run one at a time on a Handler.
 */
package custom.android.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToRefreshView extends LinearLayout {

	// ===========================================================
	// Fields
	// ===========================================================

	static final float FRICTION = 2.0f;

	/**
	 * PULL_TO_REFRESH doubles as the idle state; REFRESHING comes from a release past the
	 * threshold and MANUAL_REFRESHING from setRefreshing, and isRefreshing treats both alike.
	 */
	public static final int PULL_TO_REFRESH = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int MANUAL_REFRESHING = 3;
	/**
	 * Minimum vertical travel in pixels, from ViewConfiguration, before a move counts as a pull.
	 */
	private int touchSlop;
	/**
	 * Y at ACTION_DOWN; the pull distance is measured from here, not from where the drag was first
	 * detected.
	 */
	private float initialMotionY;
	/**
	 * Set only on ACTION_DOWN, so horizontal travel is also compared from the down point.
	 */
	private float lastMotionX;
	private float lastMotionY;
	private boolean isBeingDragged = false;
	private int state = PULL_TO_REFRESH;

	private OnRefreshListener onRefreshListener;
	private PullRefreshScrollChangedListener mPullRefreshScrollChangedListener;

	/**
	 * MODE_BOTH equals the other two OR'd together, though the code compares modes with ==, not
	 * bit tests.
	 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	/**
	 * Bound to the looper of the thread that constructs the view; it runs the scroll animations.
	 */
	private final Handler handler = new Handler();

	private PullToRefreshLoadingView mHeader, mFooter;
	/**
	 * mode is what the view allows; currentMode is the direction of the present or last pull, and
	 * in MODE_BOTH it is set each time a drag starts.
	 */
	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	private int currentMode;

	private View mRefreshableView;

	/**
	 * 是否有允许下拉刷新的值
	 */
	private boolean isPullToRefreshEnabled = true;

	/**
	 * 刷新时是否禁止滚动
	 */
	private boolean disableScrollingWhileRefreshing = false;

	private SmoothScrollRunnable currentSmoothScrollRunnable;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// ===========================================================
	// Public Methods
	// ===========================================================

	/**
	 * 设置是否允许下拉刷新
	 * 
	 * @param enabled
	 */
	public final void setPullToRefreshEnabled(boolean enabled) {
		isPullToRefreshEnabled = enabled;
	}

	/**
	 * 返回是否允许下拉刷新
	 * 
	 * @return
	 */
	public final boolean isPullToRefreshEnabled() {
		return isPullToRefreshEnabled;
	}

	/**
	 * 返回是否在下拉刷新的状态
	 * 
	 * @return
	 */
	public final boolean isRefreshing() {
		return state == REFRESHING || state == MANUAL_REFRESHING;
	}

	/**
	 * 设置刷新状态
	 */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * 设置刷新状态
	 * 
	 * @param doScroll
	 */
	public final void setRefreshing(boolean doScroll) {
		// Ignored while already refreshing; the listener is not called here, only the loading view
		// and the scroll change.
		if (!isRefreshing()) {
			setRefreshingInternal(doScroll);
			// Overwrites the REFRESHING that setRefreshingInternal has just stored.
			state = MANUAL_REFRESHING;
		}
	}

	/**
	 * 设置下拉刷新时候的监听事件
	 * 
	 * @param refreshListener
	 */
	public final void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.onRefreshListener = refreshListener;
	}

	/**
	 * 判断是否是从顶部往下拉，还是由底部往上拉
	 * 
	 * @return
	 */
	public final boolean hasPullFromTop() {
		return currentMode != MODE_PULL_UP_TO_REFRESH;
	}

	/**
	 * 设置下拉刷新模式，可选MODE_PULL_DOWN_TO_REFRESH、MODE_PULL_UP_TO_REFRESH或MODE_BOTH
	 * 
	 * @param type
	 */
	public void setPullMode(int type) {
		// Unknown values are ignored. Adding a loading view later resets mode in findTrueChild, so
		// call this after the children are added.
		switch (type) {
		case MODE_PULL_DOWN_TO_REFRESH:
		case MODE_PULL_UP_TO_REFRESH:
		case MODE_BOTH:
			mode = type;
			break;
		default:
			break;
		}
	}

	/**
	 * 添加子控件，当子控件为可刷新控件（AbsListView、ScrollView或WebView）时，传给父类的参数会变成LayoutParams(-1,0,1.0f)
	 */
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Height 0 with weight 1 makes the scrollable child take all the height that the header
		// and footer leave.
		super.addView(child, index, findTrueChild(child) ? new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f) : params);

	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Negative padding equal to the loading view heights hides them outside the bounds; a 60
		// px header gives top padding -60, and scrolling to -60 brings it fully into view.
		if (changed) {
			switch (mode) {
			case MODE_PULL_UP_TO_REFRESH:
				setPadding(0, 0, 0, -getFooterHeight());
				break;

			case MODE_BOTH:
				setPadding(0, -getHeaderHeight(), 0, -getFooterHeight());
				break;

			case MODE_PULL_DOWN_TO_REFRESH:
				setPadding(0, -getHeaderHeight(), 0, 0);
				break;

			default:
				break;
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled) {
			return false;
		}

		// While refreshing with this flag set, every event is consumed so nothing scrolls.
		if (isRefreshing() && disableScrollingWhileRefreshing) {
			return true;
		}

		// A down event that carries edge flags is left to others.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past the threshold with a listener set starts a refresh that keeps the
			// loading view shown; otherwise the layout animates back to 0.
			if (isBeingDragged) {
				isBeingDragged = false;
				if (mPullRefreshScrollChangedListener != null) {
					mPullRefreshScrollChangedListener.pullRefreshIsBeingDragged(isBeingDragged);
				}
				if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
					setRefreshingInternal(true);
					onRefreshListener.onRefresh();
				} else {
					smoothScrollTo(0);
				}
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			// Claiming the down event keeps the rest of the gesture coming to this view.
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				return true;
			}
			break;
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled) {
			return false;
		}

		if (isRefreshing() && disableScrollingWhileRefreshing) {
			return true;
		}

		final int action = event.getAction();

		// A finished gesture always ends any drag and is never intercepted.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			if (mPullRefreshScrollChangedListener != null) {
				mPullRefreshScrollChangedListener.pullRefreshIsBeingDragged(isBeingDragged);
			}
			return false;
		}

		// Once a drag has begun, later events are taken from the child.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPull()) {
				final float y = event.getY();
				final float diff = y - lastMotionY;
				final float absDiff = Math.abs(diff);
				final float _absDiff = Math.abs(event.getX() - lastMotionX);

				// With touchSlop 8, a down at (50,100) and a move to (53,112) give diff 12, above
				// the slop and above the 3 px of horizontal travel, so a downward pull starts if
				// the child is at its top. Since absDiff exceeds the slop, diff is never near
				// 0.0001, so the two branches cannot both match.
				if (absDiff > touchSlop && absDiff > _absDiff) {
					if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) && diff >= 0.0001f
							&& isReadyForPullDown()) {
						lastMotionY = y;
						isBeingDragged = true;
						if (mPullRefreshScrollChangedListener != null) {
							mPullRefreshScrollChangedListener.pullRefreshIsBeingDragged(isBeingDragged);
						}
						if (mode == MODE_BOTH) {
							currentMode = MODE_PULL_DOWN_TO_REFRESH;
						}
					} else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) && diff <= 0.0001f
							&& isReadyForPullUp()) {
						lastMotionY = y;
						isBeingDragged = true;
						if (mPullRefreshScrollChangedListener != null) {
							mPullRefreshScrollChangedListener.pullRefreshIsBeingDragged(isBeingDragged);
						}
						if (mode == MODE_BOTH) {
							currentMode = MODE_PULL_UP_TO_REFRESH;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				isBeingDragged = false;
				if (mPullRefreshScrollChangedListener != null) {
					mPullRefreshScrollChangedListener.pullRefreshIsBeingDragged(isBeingDragged);
				}
			}
			break;
		}

		// Returning true sends the rest of the gesture to onTouchEvent.
		return isBeingDragged;
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.getTouchSlop();
	}

	/**
	 * 识别子控件：在可刷新控件之前添加的PullToRefreshLoadingView作为mHeader，之后添加的作为mFooter，
	 * AbsListView、ScrollView或WebView作为mRefreshableView，此时返回true
	 * 
	 * @param child
	 * @return
	 */
	private boolean findTrueChild(View child) {
		boolean result = false;
		// The result depends on add order: a loading view added before the scrollable child
		// becomes the header, and one added after it becomes the footer.
		if (child instanceof PullToRefreshLoadingView && mRefreshableView == null) {
			mHeader = (PullToRefreshLoadingView) child;
			mode = MODE_PULL_DOWN_TO_REFRESH;
		} else if (child instanceof PullToRefreshLoadingView && mRefreshableView != null) {
			mFooter = (PullToRefreshLoadingView) child;
			mode = mHeader == null ? MODE_PULL_UP_TO_REFRESH : MODE_BOTH;
		} else if (child instanceof AbsListView) {
			mRefreshableView = child;
			result = true;
		} else if (child instanceof ScrollView) {
			mRefreshableView = child;
			result = true;
		} else if (child instanceof WebView) {
			mRefreshableView = child;
			result = true;
		}
		// In MODE_BOTH, currentMode is left for onInterceptTouchEvent to pick on each drag.
		if (mode != MODE_BOTH)
			currentMode = mode;
		return result;
	}

	/**
	 * 刷新完成，调用此方法会使listview恢复到之前的状态
	 */
	public void onRefreshComplete() {
		// Nothing to undo when the view is already idle.
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	/**
	 * 使刷新内容复位,当用户提前终止刷新状态时，调用这个函数，恢复头部位置
	 */
	protected void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		if (mPullRefreshScrollChangedListener != null) {
			mPullRefreshScrollChangedListener.pullRefreshIsBeingDragged(isBeingDragged);
		}
		// Only the loading view for the current direction is reset.
		if (mHeader != null && currentMode == MODE_PULL_DOWN_TO_REFRESH)
			mHeader.reset();
		if (mFooter != null && currentMode == MODE_PULL_UP_TO_REFRESH)
			mFooter.reset();
		smoothScrollTo(0);
	}

	/**
	 * 使刷新内容进入刷新状态
	 * 
	 * @param doScroll
	 */
	protected void setRefreshingInternal(boolean doScroll) {
		state = REFRESHING;
		if (mHeader != null && currentMode == MODE_PULL_DOWN_TO_REFRESH)
			mHeader.refresh();
		if (mFooter != null && currentMode == MODE_PULL_UP_TO_REFRESH)
			mFooter.refresh();
		if (doScroll) {
			// Scrolls so the active loading view is fully visible: to minus the header height when
			// pulling down, or to plus the footer height when pulling up.
			smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -getHeaderHeight() : getFooterHeight());
		}
	}

	public final void smoothScrollTo(int y) {
		// Stops any running animation first so two never move the view at once; no new one starts
		// if the view is already at y.
		if (currentSmoothScrollRunnable != null) {
			currentSmoothScrollRunnable.stop();
		}

		if (this.getScrollY() != y) {
			currentSmoothScrollRunnable = new SmoothScrollRunnable(handler, getScrollY(), y);
			handler.post(currentSmoothScrollRunnable);
		}
	}

	/**
	 * 下拉刷新事件
	 * 
	 * @return
	 */
	private boolean pullEvent() {
		final int oldHeight = getScrollY();
		int newHeight;

		// Pulling up keeps only upward finger travel as a positive scroll; pulling down keeps only
		// downward travel as a negative one. A down at 100 with the finger at 260 gives min(-160,
		// 0) / 2 = -80, and with a 60 px header, 60 < 80 switches to RELEASE_TO_REFRESH.
		switch (currentMode) {
		case MODE_PULL_UP_TO_REFRESH:
			newHeight = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
			if (mFooter != null)
				mFooter.pullDistanceHeight(newHeight);
			break;
		case MODE_PULL_DOWN_TO_REFRESH:
		default:
			newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
			if (mHeader != null)
				mHeader.pullDistanceHeight(newHeight);
			break;
		}

		setHeaderScroll(newHeight);

		if (newHeight != 0) {
			// Passing the header height (footer height when pulling up) switches to
			// RELEASE_TO_REFRESH; falling back to it or below switches back. Each crossing
			// notifies the loading view once.
			final int threshold = currentMode == MODE_PULL_UP_TO_REFRESH ? getFooterHeight() : getHeaderHeight();
			if (state == PULL_TO_REFRESH && threshold < Math.abs(newHeight)) {
				state = RELEASE_TO_REFRESH;

				switch (currentMode) {
				case MODE_PULL_DOWN_TO_REFRESH:
					mHeader.releaseToRefresh();
					break;
				case MODE_PULL_UP_TO_REFRESH:
					mFooter.releaseToRefresh();
					break;
				}
				return true;

			} else if (state == RELEASE_TO_REFRESH && threshold >= Math.abs(newHeight)) {
				state = PULL_TO_REFRESH;

				switch (currentMode) {
				case MODE_PULL_DOWN_TO_REFRESH:
					mHeader.pullToRefresh();
					break;
				case MODE_PULL_UP_TO_REFRESH:
					mFooter.pullToRefresh();
					break;
				}
				return true;
			}
		}

		// With no state change, reports only whether the scroll offset moved.
		return oldHeight != newHeight;
	}

	protected final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	/**
	 * 是否是准备过的拉状态
	 * 
	 * @return
	 */
	private boolean isReadyForPull() {
		switch (mode) {
		case MODE_PULL_DOWN_TO_REFRESH:
			return isReadyForPullDown();
		case MODE_PULL_UP_TO_REFRESH:
			return isReadyForPullUp();
		case MODE_BOTH:
			// Ready at either edge.
			return isReadyForPullUp() || isReadyForPullDown();
		}
		return false;
	}

	/**
	 * 在下拉的时候是否准备过
	 * 
	 * @return
	 */
	private boolean isReadyForPullDown() {
		boolean isFinal = false;
		if (mRefreshableView != null) {
			if (mRefreshableView instanceof AbsListView) {
				isFinal = isFirstItemVisible((AbsListView) mRefreshableView);
			} else if (mRefreshableView.getScrollY() == 0) {
				isFinal = true;
			}
		}
		return isFinal;
	}

	private boolean isReadyForPullUp() {
		boolean isFinal = false;
		if (mRefreshableView != null) {
			if (mRefreshableView instanceof AbsListView) {
				isFinal = isLastItemVisible((AbsListView) mRefreshableView);
			} else if (mRefreshableView instanceof ScrollView) {
				int scrollY = mRefreshableView.getScrollY();
				// The bottom is reached when viewport height plus offset equals the content
				// child's height: an 800 px view over 2000 px of content is there at offset 1200.
				isFinal = (mRefreshableView.getHeight() + scrollY) == ((ScrollView) mRefreshableView).getChildAt(0)
						.getHeight();
			} else if (mRefreshableView instanceof WebView) {
				// Also true whenever the content is no taller than the view.
				isFinal = (mRefreshableView.getScrollY() >= (((WebView) mRefreshableView).getContentHeight() - mRefreshableView
						.getHeight()));
			}
		}
		return isFinal;
	}

	/**
	 * listview的第一个元素是否显示
	 * 
	 * @param listview
	 * @return
	 */
	private boolean isFirstItemVisible(AbsListView listview) {
		// An empty list counts as being at both the top and the bottom.
		if (listview.getCount() == 0) {
			return true;

		} else {
			if (listview.getFirstVisiblePosition() == 0) {
				final View firstVisibleChild = listview.getChildAt(0);
				if (firstVisibleChild != null) {
					// Position 0 must be on screen, and its top is then compared with the list's
					// getTop(), so a first row partly scrolled off does not count.
					return firstVisibleChild.getTop() >= listview.getTop();
				}
			}
		}

		return false;
	}

	/**
	 * listview的最后一个元素是否显示
	 * 
	 * @param listview
	 * @return
	 */
	private boolean isLastItemVisible(AbsListView listview) {
		final int count = listview.getCount();
		final int lastVisiblePosition = listview.getLastVisiblePosition();
		if (count == 0) {
			return true;
		} else {
			if (lastVisiblePosition == count - 1) {
				// Maps the adapter position to a child index: first visible 10 and last 14 of 15
				// items gives child 4.
				final int childIndex = lastVisiblePosition - listview.getFirstVisiblePosition();
				final View lastVisibleChild = listview.getChildAt(childIndex);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= listview.getBottom();
				}
			}
		}
		return false;
	}

	/**
	 * 获得headerview的高度
	 * 
	 * @return
	 */
	private int getHeaderHeight() {
		// Returns 0 without a header; this is the laid-out height, so it is also 0 before layout.
		return mHeader == null ? 0 : mHeader.getHeight();
	}

	/**
	 * 获得footerview的高度
	 * 
	 * @return
	 */
	private int getFooterHeight() {
		return mFooter == null ? 0 : mFooter.getHeight();
	}

	/**
	 * Every scroll, whether from dragging or from animation, is passed on to the listener.
	 */
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		if (mPullRefreshScrollChangedListener != null) {
			mPullRefreshScrollChangedListener.pullRefreshScrollChange(x, y);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setPullRefreshScrollChangedListener(PullRefreshScrollChangedListener pullRefreshAppBarListener) {
		this.mPullRefreshScrollChangedListener = pullRefreshAppBarListener;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	
	public interface OnRefreshListener {

		/**
		 * 刷新时的监听
		 */
		public void onRefresh();
	}

	/**
	 * Receives this layout's scroll offset and notices of drags starting and ending.
	 */
	public interface PullRefreshScrollChangedListener {

		public void pullRefreshScrollChange(int x, int y);

		public void pullRefreshIsBeingDragged(boolean isBeingDragged);

	}

	final class SmoothScrollRunnable implements Runnable {

		static final int ANIMATION_DURATION_MS = 190;
		/**
		 * Used as a per-frame delay: 1000 / 60 truncates to 16 ms.
		 */
		static final int ANIMATION_FPS = 1000 / 60;

		private final Interpolator interpolator;
		private final int scrollToY;
		private final int scrollFromY;
		private final Handler handler;

		private boolean continueRunning = true;
		private long startTime = -1;
		private int currentY = -1;

		public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
			this.handler = handler;
			this.scrollFromY = fromY;
			this.scrollToY = toY;
			this.interpolator = new AccelerateDecelerateInterpolator();
		}

		@Override
		public void run() {

			/**
			 * Only set startTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
			if (startTime == -1) {
				// The first run only records the start time and reposts, so movement begins on the
				// next frame.
				startTime = System.currentTimeMillis();
			} else {

				/**
				 * We do do all calculations in long to reduce software float
				 * calculations. We use 1000 as it gives us good accuracy and
				 * small rounding errors
				 */
				long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / ANIMATION_DURATION_MS;
				// Elapsed time is scaled to 0..1000 over 190 ms and clamped. From -80 to 0, after
				// 95 ms normalizedTime is 500 and the interpolation is 0.5, so deltaY = round(-80
				// × 0.5) = -40 and currentY = -40.
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

				final int deltaY = Math.round((scrollFromY - scrollToY)
						* interpolator.getInterpolation(normalizedTime / 1000f));
				this.currentY = scrollFromY - deltaY;
				setHeaderScroll(this.currentY);
			}

			// If we're not at the target Y, keep going...
			if (continueRunning && scrollToY != currentY) {
				// Reposts until the clamped time reaches 1000, where deltaY equals the full span
				// and currentY lands exactly on scrollToY.
				handler.postDelayed(this, ANIMATION_FPS);
			}
		}

		public void stop() {
			// Prevents further reposts and drops any pending one; smoothScrollTo always builds a
			// new runnable, so a stopped one is not reused.
			this.continueRunning = false;
			this.handler.removeCallbacks(this);
		}
	}
}
