/*
 * Adds a pull-to-refresh header to a ListView. The header is measured once and hidden above the
 * first row by a negative top padding equal to its height. onTouchEvent moves a four-value state
 * field according to the drag distance since ACTION_DOWN, and updateHeaderState redraws the arrow,
 * progress bar and tip for each state. Releasing past the threshold sets REFRESHING and calls the
 * OnRefreshListener. The caller ends the refresh with onRefreshComplete, which saves the time that
 * setAdapter shows.
 */
package com.cysabex.sdk.ui.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Date;

/**
 * 类名称：CustomListView<br>
 * 功能说明：自定义的ListView 下拉刷新的 <br>
 */
public class CustomListView extends ListView {

	/**
	 * Set only after initView returns, so initView uses its parameter instead; updateHeaderState
	 * and the refresh methods use this field.
	 */
	private Context context;

	/**
	 * Set when a drag enters RELEASE_REFRESH and cleared by updateHeaderState, so the flip-down
	 * animation plays only when dropping back from release, not on first entering the pull state.
	 */
	private boolean reachedThreshold;// 是否超过阀值，即超出下拉刷新的区域

	private LinearLayout headerView;

	private LayoutInflater inflater;

	private ImageView arrowImage;

	private ProgressBar progressBar;

	private TextView tipsText;

	private TextView updateTimeText;

	private RotateAnimation flipUpAnimation;// 向上转的转动180度的动画

	private RotateAnimation flipDownAnimation;// 向下转的转动180度的动画

	/**
	 * Holds one of the four constants below; it starts at NONE_PULL_REFRESH and is changed only by
	 * onTouchEvent and onRefreshComplete.
	 */
	private int state;

	private OnRefreshListener refreshListener;

	/**
	 * Assigned only in setAdapter(BaseAdapter), which therefore must run before onRefreshComplete.
	 */
	private SharedPreferences prefs;// 记录下拉刷新的时间

	private static final int NONE_PULL_REFRESH = 3;// 无下拉刷新

	private static final int ENTER_PULL_REFRESH = 1;// 进入下拉刷新的状态的判断

	private static final int RELEASE_REFRESH = 0;// 进入执行刷新的状态的判断

	private static final int REFRESHING = 2;// 正在刷新中状态的判断

	private int startY;

	/**
	 * The header is hidden at top padding -headerHeight, and the release threshold is a drag of
	 * three times this value.
	 */
	private int headerHeight;// 下拉刷新界面的高度

	public CustomListView(Context context) {
		super(context);
		initView(context);
		this.context = context;
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		this.context = context;
	}

	/**
	 * 功能说明：对下拉刷新的界面各个组件的初始化以及动画的设定<br>
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		setCacheColorHint(context.getResources().getColor(ResourceUtil.getResId("color", "transparent")));
		inflater = LayoutInflater.from(context);

		// Inflated with no parent, so the layout's root parameters are dropped and the measurement
		// below falls back to fill-width, wrap-height.
		headerView = (LinearLayout) inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_kj_head"), null);
		arrowImage = (ImageView) headerView.findViewById(ResourceUtil.getResId("id", "ivArrow_Top"));
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(ResourceUtil.getResId("id", "pbTop"));
		tipsText = (TextView) headerView.findViewById(ResourceUtil.getResId("id", "tvTips_Top"));
		updateTimeText = (TextView) headerView.findViewById(ResourceUtil.getResId("id", "tvPreUpdate_Top"));

		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// Measured by hand because no layout pass has run yet; an unspecified height gives the
		// header's natural height unless a fixed one is set.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int childHeightSpec;
		if (lp.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerView.getMeasuredHeight();
		// Negative padding of the full height keeps the header out of sight while it stays the
		// first row.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Added as a non-selectable header row, so it is position 0 and getFirstVisiblePosition()
		// == 0 means the list is at its top.
		addHeaderView(headerView, null, false);

		// 初始化向上转向下以及向下转向上的动画
		flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// fillAfter keeps the arrow turned after the animation ends, until flipDown or
		// clearAnimation resets it.
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = NONE_PULL_REFRESH;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = (int) event.getY();
			break;
		// A release short of the threshold collapses the header, and one past it starts
		// refreshing; REFRESHING stays until onRefreshComplete.
		case MotionEvent.ACTION_UP:
			// 若为未超过阀值的时候放下
			if (state == ENTER_PULL_REFRESH) {
				state = NONE_PULL_REFRESH;
				updateHeaderState();
			}
			// 若超过阀值准备执行刷新的时候
			if (state == RELEASE_REFRESH) {
				state = REFRESHING;// 转变为正在执行刷新的时候
				updateHeaderState();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// These blocks can chain within one event: NONE may become ENTER and then RELEASE
			// before the method returns, while moves during REFRESHING change nothing.
			int tempY = (int) event.getY();
			if (state == NONE_PULL_REFRESH && tempY - startY > 0 && getFirstVisiblePosition() == 0) {// 这个时候进入准备执行刷新阶段
				state = ENTER_PULL_REFRESH;
				updateHeaderState();
			}
			if (state == ENTER_PULL_REFRESH) {// 进入该状态阶段的时候，根据y的数值来进行放大显示绘画的下拉刷新的界面
				// The header follows a third of the drag: with headerHeight 60, a 90 px drag gives
				// padding -60 + 30 = -30, and a 180 px drag reaches RELEASE_REFRESH.
				headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
				if ((tempY - startY) / 3 >= headerHeight) {// 当y的值大于等于高度的时候，改变整个下拉的刷新的状态
					state = RELEASE_REFRESH;
					reachedThreshold = true;
				} else if (tempY - startY <= 0) {// 退出刷新时候的状态在进入
					state = NONE_PULL_REFRESH;
				}
				updateHeaderState();
			}
			if (state == RELEASE_REFRESH) {// 这个时候松开手释放下拉刷新
				headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
				if ((tempY - startY) / 3 < headerHeight && tempY - startY > 0) {// 回到没有下拉刷新动作的状态
					state = ENTER_PULL_REFRESH;
					updateHeaderState();
				} else if (tempY - startY <= 0) {
					state = NONE_PULL_REFRESH;
					updateHeaderState();
				}
			}
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 功能说明：进入下拉刷新、超过阀值、正在刷新中 改变组件的状态<br>
	 */
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			updateTimeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();

			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_release_to_refresh")));
			break;
		case ENTER_PULL_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			updateTimeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();

			if (reachedThreshold) {
				reachedThreshold = false;
				arrowImage.startAnimation(flipDownAnimation);
			}
			tipsText.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_pull_to_refresh")));
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_refreshing")));
			updateTimeText.setVisibility(View.VISIBLE);
			break;
		case NONE_PULL_REFRESH:// 初始状态
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(ResourceUtil.getResId("drawable", "aicaisdk_n_refresh_arrow"));

			tipsText.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_pull_to_refresh")));
			updateTimeText.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {// 接口，提供实现类
		public void onRefresh();
	}

	/**
	 * 功能说明：刷新完毕之后，初始化下拉刷新的组件<br>
	 */
	public void onRefreshComplete() {
		String currentTime = new Date().toLocaleString();
		updateTimeText.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_lastUpdate")) + currentTime);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("preUpdate", currentTime);
		editor.commit();

		state = NONE_PULL_REFRESH;
		updateHeaderState();
	}

	/**
	 * Overloads ListView.setAdapter(ListAdapter) instead of overriding it, so it runs only for a
	 * BaseAdapter-typed argument; it also creates the prefs that onRefreshComplete writes to.
	 */
	public void setAdapter(BaseAdapter adapter) {
		prefs = context.getSharedPreferences("KJ_UpdateTime", Context.MODE_PRIVATE);
		// Shows the last saved refresh time, or the current time when none has been stored.
		updateTimeText.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_lastUpdate")) + prefs.getString("preUpdate", new Date().toLocaleString()));
		super.setAdapter(adapter);
	}
}
