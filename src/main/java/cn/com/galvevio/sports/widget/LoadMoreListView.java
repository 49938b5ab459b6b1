/*
 * A ListView that asks for more data once the user stops scrolling with the last row in view, and
 * that drives refresh and load callbacks through a small state machine. It installs itself as its
 * own scroll listener. onScroll records whether the bottom is reached, onScrollStateChanged starts
 * a load on the idle state, and both forward to any listener set through setOnScrollListener.
 * isLoadingMore works as a lock that is set when a load starts and cleared only by
 * onLoadMoreComplete, so the caller must call that method after each load or no further loads
 * start. changeToState maps moves between STATE_* values to OnRefreshListener calls, and
 * onInterceptTouchEvent leaves mostly horizontal drags to child views.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import custom.android.util.Config;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener{

	/**
	 * Starts at STATE_NULL (0); changeToState ignores a request for the state already held.
	 */
	protected int mState=0;//定义列表当前处于什么状态
	/** 空状态 */
	public static final int STATE_NULL=0;
	/** 正常状态 */
	public static final int STATE_NORMAL=1;
	/** 点击加载更多状态 */
	public static final int STATE_LOAD=2;
	/** 下拉刷新状态 */
	public static final int STATE_REFRESH=3;
	public static final int STATE_ADD = 4;
	protected static final int STATE_FISRT_SUB = 3;
		
	private boolean				isScollToFoot		= false;
	private boolean				isLoadingMore		= false;
	
	private OnScrollListener	mOnScrollListener;
	private OnLoadMoreListener	mOnLoadMoreListener	= null;
	private OnRefreshListener mOnRefreshListener;
	
	// x,y轴上的移动距离  
	private float yDistance,xDistance,  
        // 最后的x,y轴位置  
        xLast, yLast;
	/**
	 * 当前滑动状态
	 */
	private int mCurrentScrollState;

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// super is needed here because this class's setOnScrollListener override only stores the
		// outside listener.
		super.setOnScrollListener(this);
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.mOnScrollListener = l;
	}

	// 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。 
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the last adapter row is on screen: a first visible row of 10 plus 5 visible
		// rows equals a total of 15.
		isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
		if(mOnScrollListener != null){
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	// 滚动状态改变时回调 
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCurrentScrollState = scrollState;
		// 正在滚动时回调，回调2-3次，手指没抛则回调2次。scrollState = 2的这次不回调
		// 回调顺序如下
		// 第1次：scrollState = SCROLL_STATE_TOUCH_SCROLL(1) 
		// 第2次：scrollState = SCROLL_STATE_FLING(2) 
		// 第3次：scrollState = SCROLL_STATE_IDLE(0)
		if (mCurrentScrollState == SCROLL_STATE_IDLE && !isLoadingMore && isScollToFoot) {
			// The lock is taken before the callback, so another idle event during the load does
			// not start a second one.
			isLoadingMore = true;
			onLoadMore();
		}
		if(mOnScrollListener != null){
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
        	// Distances are summed per gesture starting from zero, using absolute steps, so
        	// back-and-forth movement still adds up.
        	yDistance = xDistance = 0f;
            xLast = ev.getX();  
            yLast = ev.getY();  
            break;  
        case MotionEvent.ACTION_MOVE:  
            final float curX = ev.getX();  
            final float curY = ev.getY();  
  
            // The totals grow over the whole gesture; once horizontal travel exceeds vertical
            // travel the method returns false and the child keeps the touch, otherwise ListView's
            // own interception decides.
            xDistance += Math.abs(curX - xLast);  
            yDistance += Math.abs(curY - yLast);  
            xLast = curX;  
            yLast = curY;  
  
            // 横向移动时 不拦截  
            if (xDistance > yDistance)  
                return false;  
  
        }  
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * 加载更多结束，释放锁
	 */
	public void onLoadMoreComplete() {
		Config.d("onLoadMoreComplete");
		// Releases the lock taken in onScrollStateChanged; without this call onLoadMore never
		// fires again.
		isLoadingMore = false;
	}
	
	/**
	 * 滚至底部时调用onLoadMore
	 */
	public void onLoadMore() {
		Config.d("onLoadMore");
		if(mOnLoadMoreListener != null){
			mOnLoadMoreListener.onLoadMore();
		}
	}
	
	public void changeToState(int state) {
		// Inside the switch, mState still holds the previous state, which the STATE_NORMAL case
		// reads to decide whether to jump to the first row.
		if (mState != state) {
			switch (state) {
				case LoadMoreListView.STATE_NULL:
					break;
	
				case LoadMoreListView.STATE_NORMAL:
					if (mOnRefreshListener != null) {
						mOnRefreshListener.clearRefreshState();
						mOnRefreshListener.clearAddState();
						mOnRefreshListener.clearLoadState();
					}
					// Moving from a refresh or a load to the normal state scrolls back to row 0,
					// but only when rows are present; moving from STATE_ADD keeps the scroll
					// position.
					if (mState == LoadMoreListView.STATE_REFRESH) {
						if (getChildCount() > 0) {
							setSelection(0);
						}
					} else if (mState == LoadMoreListView.STATE_LOAD) {
						if (getChildCount() > 0) {
							setSelection(0);
						}
	
					} else if (mState == LoadMoreListView.STATE_ADD) {
	
					}
					break;
	
				case LoadMoreListView.STATE_LOAD:
					if (mOnRefreshListener != null) {
						mOnRefreshListener.displayLoadState();
						mOnRefreshListener.onLoad();
					}
					break;
	
				case LoadMoreListView.STATE_REFRESH:
					if (mOnRefreshListener != null) {
						mOnRefreshListener.clearAddState();
						mOnRefreshListener.onRefresh();
					}
					break;
	
				case LoadMoreListView.STATE_ADD:
					if (mOnRefreshListener != null) {
						mOnRefreshListener.clearRefreshState();
					}
					break;
			}
			// Set after the callbacks, so listener code called above still sees the old state in
			// mState.
			mState = state;
		}
	}
	
	/** 设置加载更多监听器 */
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}
	
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.mOnRefreshListener = onRefreshListener;
	}
	
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}
	
	/**
	 * 定义列表刷新和加载更多时要执行的方法
	 * 
	 */
	public interface OnRefreshListener {
		/** 清除刷新状态 */
		public void clearRefreshState();

		/** 清除加载更多状态 */
		public void clearLoadState();

		/** 清除追加状态 */
		public void clearAddState();

		/** 显示加载更多状态 */
		public void displayLoadState();

		/** 在这里定义在刷新状态时要执行的方法, 如刷新数据等 */
		public void onRefresh();

		/** 在这里定义在加载更多状态时要执行的方法, 如加载数据等 */
		public void onLoad();
	}
}
