/*
 * Shows football and basketball club rankings as two sections of one list: a title row, the rank
 * rows, then a jump row. initData first fills the list from the cached files rank_football and
 * rank_basketball, then sends one request per discipline. Each reply rebuilds only its own section
 * list and then calls disposeData. disposeData counts the replies; after the second one it merges
 * the nonempty sections into mList, passes it to the adapter and shows the empty or error view.
 * Reloads come from lazyLoad, pull-to-refresh, a tap on the page-load view, a tab re-click, team
 * attention changes and login or logout broadcasts.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TeamRankAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.TeamRankParser;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestTeamUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.SectionListView;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.Request;

import custom.android.util.FileUtil;
import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名
 * 
 */
public class TeamRankFragment extends BaseFragment implements PagerSlidingTabStrip.PagerSelectedObserver {
	private SectionListView mSectionListView;
	private TeamRankAdapter mAdapter;
	private PullLoading mTopPull;
	private LocalBroadcastManager localBroadcastManager;
	protected ProtocolTask mProtocolTask;
	private PullRefreshLayout mPullToRefreshlayout;
	private WeiboLoginBroadCastReceiver mWeiboLoginBroadCastReceiver;
	/**
	 * mList backs the adapter; showLocalCache and disposeData both clear and refill it.
	 * mFootballList and mBasketballList hold the latest network result for each discipline and are
	 * empty after a failed reply.
	 */
	private List<DisplayItem> mList = new ArrayList<DisplayItem>();
	private List<DisplayItem> mFootballList = new ArrayList<DisplayItem>();
	private List<DisplayItem> mBasketballList = new ArrayList<DisplayItem>();
	private final String TAG = TeamRankFragment.class.getName();
	/**
	 * "1" and "2" are the type values sent to getTeamRank. The TYPE_ strings set the parser
	 * discipline and tag each JumpItem, and the FILE_ strings name the cache files.
	 */
	public static final String BASKETBALL = "2";
	public static final String FOOTBALL = "1";
	public static final String NUM_SHOW = "4";
	public static final String TYPE_FOOTBALL = "football";
	public static final String TYPE_BASKETBALL = "basketball";

	public static final String FILE_BASKETBALL = "rank_basketball";
	public static final String FILE_FOOTBALL = "rank_football";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_team_rank, container, false);
		mPullToRefreshlayout = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_layout);
		mPullToRefreshlayout.setOnRefreshListener(mOnRefreshListener);
		mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);
		mSectionListView = (SectionListView) mView.findViewById(R.id.rank_list);
		return super.onCreatePageLoadView(mView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTopPull.setTip(getResources().getString(R.string.pull_to_load_no_data_label));

		mAdapter = new TeamRankAdapter(getActivity());
		mSectionListView.setAdapter(mAdapter);
		// 设置关注返回
		SportsApp.getInstance().addListener(mOnAttentionChangeListener);
		// The attention listener and this receiver are both removed in onDestroyView, so their
		// reloads only run while the view exists.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.galvevio.sports.logoutuser");
		filter.addAction("cn.com.galvevio.sports.loginsuc");
		mWeiboLoginBroadCastReceiver = new WeiboLoginBroadCastReceiver();
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		localBroadcastManager.registerReceiver(mWeiboLoginBroadCastReceiver, filter);
		setOnClickCheckedTabListener(new BaseReceiverFragment.OnClickCheckedTabListener() {
			
			@Override
			public void callback(String tag) {
				if(isSelected && tag.equals("click_checked_community")){
					// On a re-click of this tab, scrolls to the top and puts the layout into its
					// refreshing state.
					mSectionListView.smoothScrollToPosition(0);
                    mPullToRefreshlayout.setRefreshing();
				}
			}
		});
		mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The loading view stays until showLocalCache calls setPageLoaded; a tap on it reruns
        // initData.
        setPageLoading();
	}

	@Override
	protected void lazyLoad() {
		initData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
		localBroadcastManager.unregisterReceiver(mWeiboLoginBroadCastReceiver);
		HttpUtil.cancelRequestByTag(TAG);
	}

	private void initData() {
		// Cached sections are shown first, so the list has content while both requests are in
		// flight.
		showLocalCache();
		requestData();
	}

	/**
	 * 初始化列表数据（本地缓存）
	 */
	private void showLocalCache() {
		// The football section is built before the basketball one, and a discipline whose file is
		// missing is left out. If neither file exists, the adapter gets an empty list and the page
		// is still marked loaded.
		if (mList.size() > 0) {
			mList.clear();
		}
		byte[] fs = FileUtil.readFile(SportsApp.getContext(), FILE_FOOTBALL);
		if (fs != null) {
			String json = new String(fs);
			TeamRankParser fParser = new TeamRankParser(TYPE_FOOTBALL);
			fParser.parse(json);
			TitleItem footballItem = new TitleItem("足球俱乐部排行");
			// Display type 0 is the section title and type 2 is the JumpItem row after the ranks;
			// the rank rows come from the parser.
			mList.add(0, new DisplayItem(0, footballItem));
			mList.addAll(fParser.getTeamRankList());
			mList.add(new DisplayItem(2, new JumpItem(TYPE_FOOTBALL)));
		}

		byte[] bs = FileUtil.readFile(SportsApp.getContext(), FILE_BASKETBALL);
		if (bs != null) {
			String json = new String(bs);
			TeamRankParser bParser = new TeamRankParser(TYPE_BASKETBALL);
			bParser.parse(json);
			TitleItem basketballItem = new TitleItem("篮球俱乐部排行");
			mList.add(new DisplayItem(0, basketballItem));
			mList.addAll(bParser.getTeamRankList());
			mList.add(new DisplayItem(2, new JumpItem(TYPE_BASKETBALL)));
		}

		mAdapter.setList(mList);
		setPageLoaded();
	}

	// 请求数据
	private void requestData() {
		mPullToRefreshlayout.setPullToRefreshEnabled(true);
		requestRankData(FOOTBALL, TYPE_FOOTBALL, FILE_FOOTBALL);
		requestRankData(BASKETBALL, TYPE_BASKETBALL, FILE_BASKETBALL);
	}

	/**
	 * 创建请求，type为“1”足球，为"2"篮球
	 */
	private void requestRankData(final String type, final String discipline, final String fileName) {
		TeamRankParser parser = new TeamRankParser(discipline);
		// The network parser gets the same file name that showLocalCache reads.
		parser.setFileName(fileName);
		Request<BaseParser> request = RequestTeamUrl.getTeamRank(type, NUM_SHOW, parser, new OnProtocolTaskListener() {

			@Override
			public void onProgressUpdate(BaseParser parser) {
				// The type captured by this request routes its reply to the matching section
				// builder.
				if (FOOTBALL.equals(type)) {
					initFootballData(parser);
				} else if (BASKETBALL.equals(type)) {
					initBasketballData(parser);
				}
			}
		});
		request.setTag(TAG);
		HttpUtil.addRequest(request);
	}

	// 足球俱乐部排行
	private void initFootballData(BaseParser parser) {
		if (isDetached()) {
			return;
		}
		// Only the football reply ends the pull-to-refresh indicator.
		mPullToRefreshlayout.onRefreshComplete();
		// Cleared first, so a failed reply leaves this section empty and disposeData keeps only
		// the other section, or the previous list.
		mFootballList.clear();
		if (parser.getCode() == 0) {
			TitleItem footballItem = new TitleItem("足球俱乐部排行");
			mFootballList.add(0, new DisplayItem(0, footballItem));
			mFootballList.addAll(((TeamRankParser) parser).getTeamRankList());
			mFootballList.add(new DisplayItem(2, new JumpItem(TYPE_FOOTBALL)));
		}
		disposeData(parser.getCode());
	}

	// 篮球俱乐部排行
	private void initBasketballData(BaseParser parser) {
		if (isDetached()) {
			return;
		}
		mBasketballList.clear();
		if (parser.getCode() == 0) {
			TitleItem basketballItem = new TitleItem("篮球俱乐部排行");
			mBasketballList.add(new DisplayItem(0, basketballItem));
			mBasketballList.addAll(((TeamRankParser) parser).getTeamRankList());
			mBasketballList.add(new DisplayItem(2, new JumpItem(TYPE_BASKETBALL)));
		}
		disposeData(parser.getCode());
	}

	/**
	 * Shared by both reply handlers: requstCount counts the replies of the current round, and
	 * isSuc turns false when any reply has code -1. Both are reset after the second reply.
	 */
	int requstCount = 0;
	boolean isSuc = true;

	/**
	 * 控制集中处理数据的频率
	 * 
	 * @param code
	 */
	private synchronized void disposeData(int code) {
		// Example: football replies 0 with ranks and basketball replies -1. The first call raises
		// the count to 1 and returns. The second raises it to 2, sets isSuc false, replaces mList
		// with the football section only and shows the network error. If both sections are empty,
		// mList and the adapter keep their cached content.
		requstCount++;
		if (code == -1) {
			isSuc = false;
		}
		if (requstCount == 2) {
			if (mFootballList.size() > 0 || mBasketballList.size() > 0) {
				mList.clear();
				if (mFootballList.size() > 0) {
					mList.addAll(mFootballList);
				}
				if (mBasketballList.size() > 0) {
					mList.addAll(mBasketballList);
				}
				mAdapter.setList(mList);
			}
			showTips(isSuc);
			isSuc = true;
			requstCount = 0;
		}
	}

	private void showTips(boolean isSuc) {
		// An adapter with no rows gets the -3 empty view. After a -1 reply, the toast and the -1
		// default view follow whichever branch ran.
		if (mAdapter.isEmpty()) {
			setPageLoadedDefalt(-3, R.drawable.ic_alert, "暂时没有相关内容");
		} else {
			setPageLoaded();
		}
		if (!isSuc) {
			ToastUtil.showNetErrorToast();
			setPageLoadedDefalt(-1, R.drawable.ic_alert, "暂时没有相关内容");
		}
	}

	/**
	 * 下拉刷新
	 */
	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(int currentMode) {
			initData();
		}
	};

	private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {

		@Override
		public void onAttentionChanged(Type type, From from) {
			// Reloads for team changes; the attention hub names no team, so any followed team
			// that changes reloads the ranks of the hosted teams.
			if (type == Type.Team) {
				initData();
			}
		}
	};

	class WeiboLoginBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both login and logout rebuild the list from cache and then from the network.
			if (action.equals("cn.com.galvevio.sports.logoutuser") || action.equals("cn.com.galvevio.sports.loginsuc")) {
				initData();
			}
		}
	}

	/**
	 * Payload of the type 2 row; its type is TYPE_FOOTBALL or TYPE_BASKETBALL, naming the section
	 * it closes.
	 */
	public class JumpItem {
		private String type;

		public JumpItem() {

		}

		public JumpItem(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}


	private boolean isSelected = false;
	private String mTabName;
	@Override
	public void setTabName(String tabName) {
		this.mTabName = tabName;
	}
	@Override
	public void pagerSelectedTab(ViewPager viewPager, Object tag, int position,
			String tabName) {
		// isSelected gates the tab re-click handler; mTabName must have been set through
		// setTabName before a tab is selected.
		if(mTabName.equals(tabName)){
			isSelected = true;
		}else{
			isSelected = false;
		}
	}
}
