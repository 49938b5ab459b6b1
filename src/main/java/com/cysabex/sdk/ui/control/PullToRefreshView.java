/*
 * Places one list or scroll view between a pull-down header and a pull-up footer, and reveals
 * either of them only by changing the header's top margin. The header is added in the constructor
 * at margin -headerHeight; XML inflation then adds the content, and onFinishInflate appends the
 * footer and finds the scrollable child. onInterceptTouchEvent takes a drag when that child is at
 * its top or bottom and records the direction. onTouchEvent then moves the margin and sets pull or
 * release text. On release the view either snaps back or starts a refresh, which the caller ends
 * with the matching complete method.
 */
package com.cysabex.sdk.ui.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Date;

public class PullToRefreshView extends LinearLayout {

	// 头部下拉刷新的布局
	private View headerView;
	// 底部上拉加载布局
	private View footerView;
	// 头部视图的各个控件
	private ImageView headerArrow;
	private TextView headerText;
	private TextView headerTimeText;
	private ProgressBar headerProgress;
	// 底部视图的各个控件
	private ImageView footerArrow;
	private TextView footerText;
	private ProgressBar footerProgress;

	private LayoutInflater inflater;

	private Context context;

	private RotateAnimation flipUpAnimation;// 向上转的转动180度的动画

	private RotateAnimation flipDownAnimation;// 向下转的转动180度的动画

	private final static int PULL_To_REFRESH = 2;// 下拉刷新状态
	private final static int RELEASE_To_REFRESH = 3;// 释放刷新状态
	private final static int REFRESHING = 4;// 加载状态
	/**
	 * Each holds PULL_To_REFRESH, RELEASE_To_REFRESH or REFRESHING once set; REFRESHING blocks
	 * interception until the matching complete method resets it.
	 */
	private int headerState;
	private int footerState;// 头部 底部 当前状态
	private final static int PULL_UP_STATE = 0;// 上拉状态
	private final static int PULL_DOWN_STATE = 1; // 下拉状态
	/**
	 * Set by onInterceptTouchEvent when it takes a drag and read by onTouchEvent and
	 * calculateMargin; it keeps its last value between gestures.
	 */
	private int pullDirection;// 拉动的方向

	/**
	 * Screen Y from getRawY, set on ACTION_DOWN while intercepting and after each move in
	 * onTouchEvent, so each move handles only the distance since the previous event.
	 */
	private int lastY;
	private boolean isRefreshing; // 记录是否正在刷新过程中
	private int headerHeight; // 记录头部视图的高度
	private int footerHeight; // 记录底部视图的高度

	private OnHeaderRefreshListener headerListener; // 头部刷新事件接口
	private OnFooterRefreshListener footerListener;// 底部加载事件接口

	private AdapterView<?> adapterView;// 使用适配器控件
	private ScrollView scrollView;// 支持滚动视图控件

	private static final String TAG = "PullToRefreshView";

	public PullToRefreshView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// 初始化顶部视图 并添加到该容器中去
		headerView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "aicaisdk_refresh_header"), this, false);
		headerArrow = (ImageView) headerView.findViewById(ResourceUtil.getResourceId(context, "id", "refresh_image"));
		headerText = (TextView) headerView.findViewById(ResourceUtil.getResourceId(context, "id", "refresh_text"));
		headerTimeText = (TextView) headerView.findViewById(ResourceUtil.getResourceId(context, "id", "refresh_updated"));
		// Shows the last saved refresh time, or the label string resource when nothing is saved
		// yet.
		SharedPreferences prefs = context.getSharedPreferences("ZX_UpdateTime", Context.MODE_PRIVATE);
		String lastUpdateTime = prefs.getString("preUpdate", context.getString(ResourceUtil.getResourceId(context, "string", "aicaisdk_lastUpdate")));
		headerTimeText.setText(lastUpdateTime);
		headerProgress = (ProgressBar) headerView.findViewById(ResourceUtil.getResourceId(context, "id", "refresh_progress"));
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// A fixed height equal to the measured one, with topMargin -headerHeight, puts the header
		// just above the visible area; the whole pull mechanism works by changing only this
		// margin.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		// 头部视图以负的topMargin隐藏在容器顶部
		addView(headerView, params);
	}

	/**
	 * Called only after inflation from XML, so the footer and the scrollable-child lookup exist
	 * only for views inflated that way; the footer, appended after the XML children, is the last
	 * child.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 初始化底部视图 并添加到该容器中去
		footerView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "aicaisdk_refresh_footer"), this, false);
		footerArrow = (ImageView) footerView.findViewById(ResourceUtil.getResourceId(context, "id", "load_image"));
		footerText = (TextView) footerView.findViewById(ResourceUtil.getResourceId(context, "id", "load_text"));
		footerProgress = (ProgressBar) footerView.findViewById(ResourceUtil.getResourceId(context, "id", "load_progress"));
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
		addView(footerView, params);
		findScrollableChild();
	}

	/**
	 * 
	 * 查找AdapterView或ScrollView子视图
	 * 
	 */
	private void findScrollableChild() {
		int childCount = getChildCount();
		// The header, at least one content child and the footer make three; the loop skips the
		// last child, the footer, and if several children match, the last AdapterView and the last
		// ScrollView found are kept.
		if (childCount < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		for (int i = 0; i < childCount - 1; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}

		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * Measures a view before any layout pass: the width comes from its params against an
	 * unspecified zero-size parent, and the height is exact for a positive param height and
	 * unspecified otherwise, so getMeasuredHeight gives its natural height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 列表在顶部继续下拉或在底部继续上拉时拦截事件，交由本容器处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the ACTION_DOWN point rather than the previous move; there is no
			// minimum, so a 1 px move at the edge can already trigger interception.
			int direction = y - lastY;
			// 正在刷新时不拦截
			if (headerState != REFRESHING && footerState != REFRESHING) {
				// An AdapterView child is checked here; a ScrollView child is checked below.
				if (adapterView != null) {
					// 当前为下拉状态
					if (direction > 0) {
						View firstChild = adapterView.getChildAt(0);
						if (firstChild != null) {
							// 第一条可见 且视图顶部的坐标为0
							if (adapterView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0) {
								intercepted = true;
								pullDirection = PULL_DOWN_STATE;
							} else {
								int top = firstChild.getTop();
								int padding = adapterView.getPaddingTop();
								// 允许有一定的容差 这里规定 8px
								if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
									intercepted = true;
									pullDirection = PULL_DOWN_STATE;
								}
							}
						}
					}
					// 当前为上滑动
					else if (direction < 0) {
						View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
						if (lastChild != null) {
							// The last visible row must end inside this container's height and be
							// the adapter's final item.
							if (lastChild.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
								intercepted = true;
								pullDirection = PULL_UP_STATE;
							}
						}
					}
				}
				if (scrollView != null) {
					View content = scrollView.getChildAt(0);
					if (direction > 0 && scrollView.getScrollY() == 0) {
						intercepted = true;
						pullDirection = PULL_DOWN_STATE;
					} else if (direction < 0 && content != null && content.getMeasuredHeight() <= scrollView.getHeight() + scrollView.getScrollY()) {
						// Bottom is reached when the content's measured height fits within the
						// visible height plus the current scroll; content shorter than the
						// ScrollView counts too.
						intercepted = true;
						pullDirection = PULL_UP_STATE;
					}
				}
			}
			break;
		}
		// True only on a qualifying ACTION_MOVE; the framework then cancels the child's gesture
		// and sends the rest of it to onTouchEvent.
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:// 当松开时
		case MotionEvent.ACTION_CANCEL:
			// A pull-down release starts a refresh only if topMargin >= 0, meaning the header was
			// fully revealed; anything less snaps back to -headerHeight.
			int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
			if (pullDirection == PULL_DOWN_STATE)// 当前下拉状态
			{
				if (topMargin >= 0) {
					// 初始化 刷新状态
					headerState = REFRESHING;
					// 移动刷新视图到该出来位置
					setHeaderMargin(0);
					// 隐藏
					headerArrow.setVisibility(View.GONE);
					headerArrow.clearAnimation();
					headerArrow.setImageDrawable(null);
					headerProgress.setVisibility(View.VISIBLE);
					headerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_refreshing"));

					// 回调刷新监听
					if (headerListener != null) {
						headerListener.onHeaderRefresh(this);
					}
				} else {
					setHeaderMargin(-headerHeight);
				}
			} else if (pullDirection == PULL_UP_STATE)// 当前上滑
			{
				// The footer counts as revealed once the margin has moved footerHeight past the
				// hidden position; for example, headerHeight 80 and footerHeight 60 need topMargin
				// <= -140.
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					// 初始化 刷新状态
					footerState = REFRESHING;
					// 移动刷新视图到该出来位置
					setHeaderMargin(-(headerHeight + footerHeight));
					// 隐藏
					footerArrow.setVisibility(View.GONE);
					footerArrow.clearAnimation();
					footerArrow.setImageDrawable(null);
					footerProgress.setVisibility(View.VISIBLE);
					footerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_refreshing_footer"));

					// 回调加载监听
					if (footerListener != null) {
						footerListener.onFooterRefresh(this);
					}
				} else {
					setHeaderMargin(-headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE://当移动时
			int y = (int) event.getRawY();
			int value = y - lastY;
			if (pullDirection == PULL_DOWN_STATE) // 当前为下拉状态
			{
				// calculateMargin has already moved the header; p >= 0 means fully revealed, and
				// the text and arrow switch only on the first move into release.
				int p = calculateMargin(value);
				if (p >= 0) {
					if (headerState != RELEASE_To_REFRESH) {
						headerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_release_to_refresh"));
						headerTimeText.setVisibility(View.VISIBLE);
						headerArrow.clearAnimation();
						headerArrow.startAnimation(flipUpAnimation);
						headerState = RELEASE_To_REFRESH;
					}
				} else if (p < 0 && p > -headerHeight) {
					// Between hidden and revealed the text reverts to pull, and the arrow flips
					// back only when coming from release.
					if (headerState == RELEASE_To_REFRESH) {
						headerArrow.clearAnimation();
						headerArrow.startAnimation(flipDownAnimation);
					}
					headerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_pull_to_refresh"));
					headerState = PULL_To_REFRESH;
				}
			} else if (pullDirection == PULL_UP_STATE) // /当前上滑状态
			{
				Log.i(TAG, "pull up!parent trendLeftView move!");
				int p = calculateMargin(value);
				// The same rule as on release: release state begins once the margin passes
				// -(headerHeight + footerHeight).
				if (Math.abs(p) >= headerHeight + footerHeight && footerState != RELEASE_To_REFRESH) {
					footerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_release_to_refresh_footer"));
					footerArrow.clearAnimation();
					footerArrow.startAnimation(flipUpAnimation);
					footerState = RELEASE_To_REFRESH;
				} else if (Math.abs(p) < headerHeight + footerHeight) {
					if (footerState == RELEASE_To_REFRESH) {
						footerArrow.clearAnimation();
						footerArrow.startAnimation(flipDownAnimation);
					}
					footerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_pull_to_refresh_footer"));
					footerState = PULL_To_REFRESH;
				}
			}
			lastY = y;
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 根据手指移动距离修改头部视图的topMargin
	 * 
	 * @param value
	 * @return 修改后的topMargin
	 */
	private int calculateMargin(final int value) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// The margin moves by 30% of the finger's travel: from -80, a 100 px pull gives -80 + 30 =
		// -50, so revealing an 80 px header takes about 267 px; the cast truncates toward zero.
		final float p = params.topMargin + value * 0.3f;
		// 当下拉与上拉状态时 都适用该移动控制公式
		if (value > 0 && pullDirection == PULL_UP_STATE && Math.abs(params.topMargin) <= headerHeight) {
			// During a pull-up, a downward move is ignored while |topMargin| <= headerHeight, for
			// example at -80 with headerHeight 80, which keeps the header from coming back into
			// view from there.
			return params.topMargin;
		}
		// During a pull-down, an upward move is ignored while |topMargin| >= headerHeight, for
		// example at the hidden position -80.
		if (value < 0 && pullDirection == PULL_DOWN_STATE && Math.abs(params.topMargin) >= headerHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) p;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	/**
	 * 设置当前下拉刷新区域视图位移 参照headerView向上为负值，向下为正值
	 * 
	 * @param marginTop
	 */
	private void setHeaderMargin(int marginTop) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = marginTop;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * 当刷新完成时的回调函数
	 */
	public void onHeaderRefreshComplete() {
		// 初始化header刷新区域视图
		setHeaderMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(ResourceUtil.getResourceId(context, "drawable", "aicaisdk_n_refresh_arrow"));
		headerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_pull_to_refresh"));
		headerProgress.setVisibility(View.GONE);

		String time = new Date().toLocaleString();
		// Shown with a hard-coded label prefix, but only the bare time is saved under preUpdate,
		// in the same preferences that initView reads.
		headerTimeText.setText("最近更新:" + time);
		SharedPreferences prefs = context.getSharedPreferences("ZX_UpdateTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("preUpdate", time);
		editor.commit();
		// 初始化刷新状态
		headerState = PULL_To_REFRESH;
	}

	/**
	 * 刷新完成后的回调，并设置更新文本
	 * 
	 * @param updateAt
	 *            更新文本
	 */
	public void onHeaderRefreshComplete(CharSequence updateAt) {
		// The full reset runs first, then the given text replaces the time line; null hides that
		// line instead.
		onHeaderRefreshComplete();
		if (updateAt != null) {
			headerTimeText.setVisibility(View.VISIBLE);
			headerTimeText.setText(updateAt);
		} else {
			headerTimeText.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新完成后的回调函数 只需要更改相应文本就可以
	 */
	public void onFooterRefreshComplete() {
		// Pulling up moves only the header's margin, so resetting it to -headerHeight also returns
		// the footer and content to rest.
		setHeaderMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(ResourceUtil.getResourceId(context, "drawable", "aicaisdk_n_load_arrow"));
		footerText.setText(ResourceUtil.getResourceId(context, "string", "aicaisdk_pull_to_refresh_footer"));
		footerProgress.setVisibility(View.GONE);
		footerState = PULL_To_REFRESH;
	}

	/**
	 * 刷新事件接口
	 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 加载更多事件接口
	 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		headerListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		footerListener = footerRefreshListener;
	}
}
