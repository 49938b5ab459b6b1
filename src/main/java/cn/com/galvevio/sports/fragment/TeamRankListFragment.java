/*
 * Shows a ranked list of teams for one team type: it fills the list from a cached file first, then
 * from a network request. When the type is "football" it uses the football cache file and request
 * type "1"; any other type uses the basketball file and type "2". initData reads and parses the
 * cache, then queues a request tagged with TAG whose parser comes back through refreshData.
 * refreshData swaps in the new list only on code 0, and refreshLoading picks the page state from
 * whether the adapter is empty. Pull-to-refresh, team attention changes and taps on the load page
 * all trigger reloads.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TeamRankListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.parser.TeamRankParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestTeamUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PullLoading;

import com.android.volley.Request;

import custom.android.util.FileUtil;
import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TeamRankListFragment extends BaseFragment {

	/**
	 * Row count sent as a string with every rank request, next to the type code.
	 */
	public static final String NUM_SHOW = "50";

	protected ProtocolTask mProtocolTask;

	/**
	 * Set only from the arguments in onCreate, so it stays null without arguments, and null falls
	 * into the basketball branches.
	 */
	private String teamType;

	private ListView rankListView;

	/**
	 * Replaced by the parser's list after each load rather than filled in place, so the adapter's
	 * list reference changes each time.
	 */
	private List<TeamItem> mList = new ArrayList<TeamItem>();

	private TeamRankListAdapter mAdapter;

	/**
	 * Tags every request made here and is the same key onDestroyView cancels by.
	 */
	private final String TAG = TeamRankListFragment.class.getName();

	/**
	 * Registered in onActivityCreated and removed in onDestroyView, so reloads from attention
	 * changes only happen while the view exists.
	 */
	private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
		@Override
		public void onAttentionChanged(Type type, From from) {
			// Only team attention changes reload the list; other types are ignored.
			if (type == Type.Team) {
				initData();
			}
		}
	};
	private PullLoading mTopPull;

	private PullRefreshLayout mPullToRefreshlayout;

	/**
	 * A pull re-runs initData, so the cached list is shown again before the network result
	 * arrives.
	 */
	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int currentMode) {
			initData();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are read before super.onCreate; the value written in onSaveInstanceState is
		// not read back here.
		Bundle args = getArguments();
		if (null != args) {
			teamType = args.getString("key_team_type");
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("key_team_type", teamType);

		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_team_rank_list,
				container, false);

		mPullToRefreshlayout = (PullRefreshLayout)mView.findViewById(R.id.pull_to_refresh_layout);
		mPullToRefreshlayout.setOnRefreshListener(mOnRefreshListener);

		mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);

		rankListView = (ListView) mView.findViewById(R.id.rank_detail_list);

		// Returns what the base class builds around the inflated view rather than the view itself.
		return onCreatePageLoadView(mView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter must exist before initData, because showLocalCache calls mAdapter.setList.
		mTopPull.setTip(getResources().getString(R.string.pull_to_load_no_data_label));
		SportsApp.getInstance().addListener(mOnAttentionChangeListener);

		mAdapter = new TeamRankListAdapter(getActivity());
		rankListView.setAdapter(mAdapter);

		// Loading state is shown first; showLocalCache switches to loaded only when a cache file
		// exists.
		setPageLoading();
		initData();

		// A tap here retries the network only, without re-reading the cache.
		mPageLoadLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setPageLoading();
				requestData();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HttpUtil.cancelRequestByTag(TAG);
		SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
	}

	private void initData() {
		showLocalCache();
		requestData();
	}

	private void showLocalCache() {
		// Cleared before reading; if no cache file exists, the list stays empty but the adapter is
		// not handed it.
		if (mList.size() > 0)
			mList.clear();

		String fileName;
		if ("football".equals(teamType)) {
			fileName = "rank_list_football";
		} else {
			fileName = "rank_list_basketball";
		}
		// A null buffer means there is no cache, and the page stays loading until refreshData
		// runs.
		byte[] buffer = FileUtil.readFile(SportsApp.getContext(), fileName);
		if (null != buffer) {
			// Decoded with the platform default charset.
			String json = new String(buffer);
			TeamRankParser mParser = new TeamRankParser(teamType);
			mParser.parse(json);
			mList = mParser.getTeamRankMoreList();
			mAdapter.setList(mList);
			setPageLoaded();
		}
	}

	private void requestData() {
		// Pull-to-refresh is enabled once the first request is sent.
		mPullToRefreshlayout.setPullToRefreshEnabled(true);

		TeamRankParser teamRankParser = new TeamRankParser(teamType);
		String type;

		if ("football".equals(teamType)) {
			type = "1";
			// The parser gets the same file name that showLocalCache reads for this type.
			teamRankParser.setFileName("rank_list_football");
		} else {
			type = "2";
			teamRankParser.setFileName("rank_list_basketball");
		}

		// Example: teamType "football" sends type "1" with NUM_SHOW "50".
		Request<BaseParser> teamRankRequest = RequestTeamUrl.getTeamRank(type,
				NUM_SHOW, teamRankParser, new OnProtocolTaskListener() {
					@Override
					public void onProgressUpdate(BaseParser parser) {
						refreshData(parser);
					}
				});
		teamRankRequest.setTag(TAG);
		HttpUtil.addRequest(teamRankRequest);
	}

	protected void refreshData(BaseParser parser) {
		// Skipped while detached, so a late response does not touch the fragment's views.
		if (!isDetached()) {
			mPullToRefreshlayout.onRefreshComplete();
			// Code 0 means success; any other code keeps the list already shown, cached or
			// earlier.
			if (parser.getCode() == 0) {
				mList.clear();
				mList = ((TeamRankParser) parser).getTeamRankMoreList();
				mAdapter.setList(mList);
			}

			refreshLoading(parser);
		}
	}

	private void refreshLoading(BaseParser parser) {
		// Code -1 shows the network error toast.
		if (-1 == parser.getCode()) {
			ToastUtil.showNetErrorToast();
		}

		// Example: a failed request with a cached list still on screen shows the loaded page; with
		// nothing listed, it shows the tap-to-refresh page carrying the result code.
		if (mAdapter.isEmpty()) {
			setPageLoaded(parser.getCode(), R.drawable.ic_click_refresh, "点击刷新");
		} else {
			setPageLoaded();
		}
	}
}
