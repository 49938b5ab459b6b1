/*
 * Shows a pull-to-refresh panel of World Cup data that a `WorldCupProjectData` model builds into a
 * `LinearLayout`. `onCreateView` only inflates and finds views. `onActivityCreated` wires the
 * refresh gesture, creates the model, gives it the panel, the change listener and a weak reference
 * to this fragment, then starts the first load with `false`. A pull reloads with `true`. The model
 * reports back through `onDataChanged`, which closes the refresh indicator and passes the code to
 * the page state. `notifyDataSetChanged` rebuilds the panel only while the inherited
 * `isDataSetChanged` flag is set.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.WorldCupProjectData;
import cn.com.galvevio.sports.widget.PullLoading;

import custom.android.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;

public class WorldCupDataFragment extends BasicFragment {
	
	/**
	 * Made in `onCreate` so the model can reach this fragment without keeping it strongly
	 * reachable.
	 */
	private WeakReference<WorldCupDataFragment> mFragmet;
	private LinearLayout mPanel;
	private PullRefreshLayout mPullToRefreshView;
	private PullLoading mTopPull;
	
	private WorldCupProjectData data;
	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int currentMode) {
			// `data` is assigned later in the same `onActivityCreated` call that registers this
			// listener, so it exists by the time a pull gesture is delivered.
			data.LoadData(true);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmet = new WeakReference<WorldCupDataFragment>(this);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_wc_match_data, null);
		mPullToRefreshView = (PullRefreshLayout)mViews.findViewById(R.id.pull_to_refresh_View);
		mTopPull = (PullLoading)mViews.findViewById(R.id.pull_top_loading);
		mPanel=(LinearLayout)mViews.findViewById(R.id.layout_table);
		return setContentView(mViews, mPullToRefreshView);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
		mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
		mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
		
		data=new WorldCupProjectData();
		data.setOnDataChangeListener(mOnDataChangeListener);
		// The model draws its rows into this panel.
		data.setArguments(mPanel);
		data.setFragment(mFragmet);
		// `false` marks the initial load; the pull listener passes `true`.
		data.LoadData(false);
	}
	
	OnDataChangeListener mOnDataChangeListener=new OnDataChangeListener() {
		String msg;
		@Override
		public void onDataChanged(int code) {
			// Every callback stamps the refresh time and closes the indicator, whatever the code
			// is.
			mTopPull.setLastRefreshDate(System.currentTimeMillis());
			mPullToRefreshView.onRefreshComplete();
			switch (code) {
			// -2 falls through to -1, so both codes show the no-data tip. For any other code,
			// `msg` keeps the value it held after an earlier call, which is null at first.
			case -2:
				
			case -1:
				msg = mViews.getResources().getString(R.string.tips_no_data);
				break;
			}
			// The raw code goes to `BasicFragment.setPageLoaded` together with the alert icon and
			// the message.
			setPageLoaded(code, R.drawable.ic_alert, msg);
		}
	};
	
	public void notifyDataSetChanged() {
		// The flag is cleared first, so repeated calls do nothing until something sets it again.
		if(isDataSetChanged){
			isDataSetChanged = false;
			// The previous rows are removed so the new load starts from an empty panel.
			mPanel.removeAllViews();
			data.setArguments(mPanel);
			setPageLoading();
			data.LoadData(false);
		}
	}
	
}
