/*
 * Shows data for one match as a pull-to-refresh panel filled by a `WorldCupMatchData` model. The
 * match is a `MatchItem` parsed from JSON stored under `key_item_json`, read from the fragment
 * arguments or from saved state. The JSON is written back on save. When state is restored,
 * `isDataSetChanged` is set so a later `notifyDataSetChanged` clears and reloads the panel. The
 * model is created in `onActivityCreated` with the panel and the match, loads once with `false`,
 * and reloads with `true` on each pull. It reports a result code to `onDataChanged`.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.WorldCupMatchData;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.widget.PullLoading;

import custom.android.widget.PullRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldCupMatchDataFragment extends BasicFragment {
	
	private ViewGroup mPanel;
	private Bundle mArgs;
	private MatchItem mInfo;
	private PullRefreshLayout mPullToRefreshView;
	private PullLoading mTopPull;
	private WorldCupMatchData data;
	
	private PullRefreshLayout.OnRefreshListener mOnRefreshListener=new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int currentMode) {
			// `data` is created in `onActivityCreated` right after this listener is registered, on
			// the same thread, so a pull always finds it set.
			data.LoadData(true);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mArgs = getArguments();
		// Saved state takes precedence over the arguments. It also marks the panel as needing a
		// rebuild on the next `notifyDataSetChanged`.
		if(savedInstanceState != null) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if(mArgs != null) {
			String json = mArgs.getString("key_item_json");
			// A missing or empty string leaves `mInfo` null, and that null is what `setArguments`
			// later receives.
			if(!TextUtils.isEmpty(json)) {
				try {
					mInfo = new MatchItem(new JSONObject(json));
				} catch (JSONException e) {
					// Malformed JSON is only logged, and `mInfo` stays null.
					e.printStackTrace();
				}
			}
		}
	}
	
	public void onSaveInstanceState(Bundle outState) {
		// Stores the match under the same key that `onCreate` reads. This relies on
		// `MatchItem.toString` producing JSON the `MatchItem` constructor can parse again.
		if(mInfo != null)
			outState.putString("key_item_json", mInfo.toString());
		super.onSaveInstanceState(outState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_match_data, null);
		mPullToRefreshView=(PullRefreshLayout)mViews.findViewById(R.id.pull_to_refresh_View);
		mTopPull = (PullLoading)mViews.findViewById(R.id.pull_top_loading);
		mPanel = (ViewGroup) mViews.findViewById(R.id.layout_table);
		return setContentView(mViews, mPullToRefreshView);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
		mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
		mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
		data = new WorldCupMatchData();
		// The model gets the panel to fill and the match to load; `mInfo` may be null here.
		data.setArguments(mPanel, mInfo);
		data.setOnDataChangeListener(mOnDataChangeListener);
		data.LoadData(false);
	}
	
	OnDataChangeListener mOnDataChangeListener=new OnDataChangeListener() {
		String msg;
		
		@Override
		public void onDataChanged(int errorCode) {
			// The refresh time is stamped and the indicator closed on every callback, before the
			// code is inspected.
			mTopPull.setLastRefreshDate(System.currentTimeMillis());
			mPullToRefreshView.onRefreshComplete();
			switch (errorCode) {
			// -1 also pops a network-error notice over the view. -2 only sets the no-data text.
			// Other codes leave `msg` as it was after the previous call.
			case -1:
				msg = mViews.getResources().getString(R.string.tips_no_data);
				AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
				break;
			case -2:
				msg = mViews.getResources().getString(R.string.tips_no_data);
				break;
			}
			setPageLoaded(errorCode, R.drawable.ic_alert, msg);
		}
	};
	
	/**
	 * Runs only when the flag is set, for example after restoring from saved state. The flag is
	 * cleared first so the reload happens once.
	 */
	public void notifyDataSetChanged() {
		if(isDataSetChanged){
			isDataSetChanged = false;
			// Old rows are removed before the model is given the panel again and reloads.
			mPanel.removeAllViews();
			data.setArguments(mPanel, mInfo);
			setPageLoading();
			data.LoadData(false);
		}
	}
	
}
