/*
 * Base for list screens: onCreateView inflates a layout holding a pull-to-refresh container, its
 * top pull indicator and a ListView, and wires the refresh listener. After the activity is created
 * it sets the indicator's arrow and labels, then calls the subclass's initAdapter followed by
 * requestData; every later pull calls requestData again.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.widget.PullLoading;

import custom.android.widget.PullRefreshLayout;

public abstract class BasicListFragment extends BasicFragment {

	protected ListView mListView;

	protected PullRefreshLayout mPullToRefreshView;

	protected PullLoading mTopPull;

	protected ProtocolTask mProtocolTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_news, null);
		mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
		mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
		mListView = (ListView) mViews.findViewById(R.id.pull_list);
		// The base class's setContentView receives both the inflated root and the refresh layout,
		// and its return value becomes the fragment's view.
		return setContentView(mViews, mPullToRefreshView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 显示在刷新的箭头
		mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
		// 选中的文字显示
		mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
		// initAdapter runs first, so a subclass can have its adapter in place before requestData
		// starts loading.
		initAdapter();
		requestData();
	}

	@Override
	public void notifyDataSetChanged() {
	}


	/**
	 * 初始化Adapter
	 */
	public abstract void initAdapter();

	/**
	 * 请求数据
	 */
	public abstract void requestData();

	/**
	 * Created when the fragment is constructed, so it is already non-null when onCreateView
	 * registers it.
	 */
	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(int mode) {
			// A pull calls requestData whether the list is empty or already has rows,
			// so an empty list can also be reloaded.
			requestData();
		}
	};

}
