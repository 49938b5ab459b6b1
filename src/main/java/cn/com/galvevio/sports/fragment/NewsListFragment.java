/*
 * Shows a paged news list for a team, league or match, with pull-to-refresh at the top and
 * load-more at the bottom. onCreate reads the ids and type from the arguments or the saved state,
 * and onActivityCreated attaches the adapter and listeners and starts the first load. A refresh
 * (pull, first load or notifyDataSetChanged) replaces the list. Idle scrolling at the end or
 * tapping the footer appends a page, using the last item's publish time as the cursor. Each page
 * is fetched by a ProtocolTask running a NewsParser, and a running task is cancelled before a new
 * one starts. When league_type is set, a refresh also asks the ad SDK for list ads and stores the
 * result for later refreshes.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsAdapterUtil;
import cn.com.galvevio.sports.adapter.NewsFeedListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.NewsItem;
import cn.com.galvevio.sports.parser.NewsParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.widget.PullLoading;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.NewsAdParser;

import custom.android.widget.PullRefreshLayout;

import org.apache.http.client.methods.HttpUriRequest;

public class NewsListFragment extends BasicFragmentHasFooter  {
	protected NewsFeedListAdapter mAdapter;
	protected PullRefreshLayout mPullToRefreshView;
	protected PullLoading mTopPull;
	protected ProtocolTask mProtocolTask;
	/**
	 * Filled by position from the "key_id" array: index 0 is team_id, 1 is league_type and 2 is
	 * match_id; any missing entries stay null.
	 */
	protected String team_id, league_type, match_id;
	private String news_type;
	private boolean isWorldCup;
	private Bundle mArgs;
	private String topic_url;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mArgs = getArguments();
		// Saved state replaces the arguments and sets isDataSetChanged, so the next
		// notifyDataSetChanged clears and reloads the list.
		if (savedInstanceState != null) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if (mArgs != null) {
			String[] ids = mArgs.getStringArray("key_id");
			// A shorter array leaves the later ids unset, e.g. {"", "5"} gives team_id "",
			// league_type "5" and match_id null.
			for (int i = 0; ids != null && i < ids.length; ++i) {
				switch (i) {
				case 0:
					team_id = ids[0];
					break;
				case 1:
					league_type = ids[1];
					break;
				case 2:
					match_id = ids[2];
					break;
				}
			}
			news_type = mArgs.getString("key_type");
			topic_url = mArgs.getString("key_url");
			isWorldCup = mArgs.getBoolean("key_extra_is_worldcup");
		}
		// Called after the fields are set, so the base class already sees them.
		super.onCreate(savedInstanceState);
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putString("key_type", news_type);	
		// Written in the same order onCreate reads them, so each id comes back to the same
		// position, null entries included.
		outState.putStringArray("key_id", new String[] {team_id, league_type, match_id});
		outState.putString("key_url", topic_url);
		outState.putBoolean("key_extra_is_worldcup", isWorldCup);
		super.onSaveInstanceState(outState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_news, container, false);
		mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
		mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
		mListView = (ListView) mViews.findViewById(R.id.pull_list);
		// The footer follows the adapter's items, so the click listener treats the position equal
		// to the adapter count as the footer.
		mListView.addFooterView(onCreateFooter(inflater));
		return setContentView(mViews, mPullToRefreshView);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
		mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
		mAdapter = new NewsFeedListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mOnScrollListener);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// The first load is a refresh, not a load-more.
		requestData(false);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Reloads only when onCreate set the flag: it shows the page-loading state, empties the
		// list and requests a fresh first page.
		if (isDataSetChanged) {
			isDataSetChanged = false;
			setPageLoading();
			mListView.removeAllViewsInLayout();
			mAdapter.setList(null);
			requestData(false);
		}
	}
	
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		// Set by onScroll; when scrolling stops (idle) with this true, the next page is requested.
		private boolean isScollToFoot;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (isScollToFoot) {
					requestData(true);
				} 
			} 
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The total includes the footer, e.g. first 15 + visible 6 = total 21 means the last
			// row is on screen.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				isScollToFoot = true;
			} else {
				isScollToFoot = false;
			}
		}
	};
	
    
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh(int currentMode) {
				requestData(false);			
		}
	};
	/**
	 * Page size: a successful page with fewer items than this means nothing more is left to load.
	 */
	final protected int iPageCount = 20 ;
	protected void requestData(final boolean isLoadMore) {
		if (canLoad(isLoadMore)) {
			// Only one request is kept in flight: a running task is cancelled so a stale page
			// cannot arrive after a newer one.
			if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
				mProtocolTask.cancel(true);
			}
			final NewsItem lastItem;
			DisplayItem item;
			// The adapter's last entry wraps a NewsItem, or this is null when the adapter is
			// empty; a load-more uses its pub_time as the cursor.
			lastItem = (mAdapter.getCount() > 0 ? ((NewsItem) (item = mAdapter.getItem(mAdapter.getCount() - 1)).getData()) : null);
			String pub_time = null;
			if (isLoadMore) {
				pub_time = lastItem.getPub_time();
			}else{
				// Only a refresh starts a new ad request; load-more keeps the ad result already
				// stored.
				initNewsListSdk();
			}
			HttpUriRequest mHttpUriRequest;
			// When a match id is present, the longer overload also passes the topic url and the
			// world-cup flag; otherwise only the ids, type and cursor are sent.
			if (!TextUtils.isEmpty(match_id)) {
				mHttpUriRequest = SinaUrl.getNews(team_id, league_type, match_id, news_type, pub_time,"" ,topic_url, isWorldCup);
			} else {
				mHttpUriRequest = SinaUrl.getNews(team_id, league_type, match_id, news_type, pub_time);
			}
			// The parser is told whether this is an append or a fresh list.
			final NewsParser parser = new NewsParser(isLoadMore);
			parser.setHttpUriRequest(mHttpUriRequest);
			mProtocolTask = new ProtocolTask();
			mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
				
				@Override
				public void onProgressUpdate(BaseParser parser) {
					// The parser carries the response; isLoadMore is the value captured when this
					// request was made.
					initData(isLoadMore, (NewsParser) parser);
				}
			});
			mProtocolTask.execute(parser);
		}
	}
	protected void initData(boolean isLoadMore, NewsParser parser) {
		// A response can arrive after the view is gone, so it is dropped then.
		if (isDetached() || getView() == null) {
			return;
		}
		if (!isLoadMore) {
			// The pull indicator is closed on every refresh result, success or not.
			mPullToRefreshView.onRefreshComplete();
		}
		int code = parser.getCode();
		if (code == 0) {
			if (isLoadMore) {
				mAdapter.addList(parser.getList());
			} else {
				if(!TextUtils.isEmpty(league_type)){
					// Merges whatever ad result is stored at this moment, which may be null or
					// come from an earlier refresh's ad request.
					parser.addListAd(mNewsAdParser);
				}
				mAdapter.setList(parser.getList());
				mTopPull.setLastRefreshDate(System.currentTimeMillis());
			}
		}
		// Gets the parser's raw code and shows the alert icon with a no-content message.
		setPageLoaded(parser.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
		// a page shorter than iPageCount means there is nothing more to load
		code = (code == 0 && parser.getList().size() < iPageCount ? -3 : code);
		// Receives -3 when a successful page was short: for example 12 items gives -3 and ends
		// loading, while 20 items keeps 0.
		setLoadMoreState(isLoadMore, code);
		// Code -1 also shows a network-failure pop-up.
		if (code == -1) {
			AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
		}
	}
	private AdSdkListenter mNewsListAdListener = new AdSdkListenter(){
		@Override
		public void onPostExecute(ADParser parser) {
			initNewsListAdData((NewsAdParser)parser);
		}
		
	}; 
	/**
	 * Runs only for league lists: it builds an AD_SDK with the activity, the listener and the
	 * device IMEI, then requests news list ads for league_type.
	 */
	private void initNewsListSdk() {
		if(!TextUtils.isEmpty(league_type)){
			AD_SDK ad_SDK = new AD_SDK(getActivity(),mNewsListAdListener,SportsApp.getIMEI());
			ad_SDK.setNewsListParms(league_type);
		}
	};
	/**
	 * Latest ad result; it is null until the first ad callback and is read both when a refresh is
	 * merged and when an ad item is clicked.
	 */
	NewsAdParser mNewsAdParser;
	private void initNewsListAdData(NewsAdParser parser) {
		mNewsAdParser = parser;
	};
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions count header views, so they are subtracted to index into the adapter;
			// negative values are header taps and are ignored.
			position = position - mListView.getHeaderViewsCount();
			if (position >= 0) {
				if (position == mAdapter.getCount()) {
					// The footer tap shows the loading state first, then requests the next page.
					setLoadMoreState(true, 0);
					requestData(true);
				} else {
					DisplayItem item;
					NewsAdapterUtil.setReaded(view, item = mAdapter.getItem(position));
					JumpModel.newsJump(getActivity(), item);
					// Clicks on ad items also send the ad's monitor data through the stored ad
					// parser.
					if("ad_news".equals(((NewsItem)item.getData()).getNews_type()) && mNewsAdParser != null){
						mNewsAdParser.sendDetectToSax(mNewsAdParser.getMonitor());
					}
				}
			}
		}

	};

}
