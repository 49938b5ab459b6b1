/*
 * Shows a paged list of hot community posts and opens a post when a row is tapped. Page 1 is
 * fetched by lazyLoad, by pull-to-refresh, by a tap on the page-load view, on a tab re-click and
 * on a local "loadpage" broadcast. Later pages are fetched when scrolling stops at the footer or
 * when the footer row is tapped. Every fetch goes through requestData, whose callback hands the
 * parsed reply to refreshData. refreshData updates the adapter and page counter, then
 * refreshLoading and isLoadedOver set the page-load view and the footer state.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityPostListAdapterUtil;
import cn.com.galvevio.sports.adapter.CommunityPostsAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.PostItem;
import cn.com.galvevio.sports.parser.PostListParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.Request;

import custom.android.util.DensityUtil;
import custom.android.widget.PullRefreshLayout;

/**
 * 热帖
 */
public class PostListHotFragment extends BaseFragmentHasFooter implements PagerSlidingTabStrip.PagerSelectedObserver{

	private final String TAG = PostListHotFragment.class.getName();
	private PullRefreshLayout mPullToRefreshlayout;
	/**
	 * One-based page of the hot list. A successful refresh resets it to 1 and load-more increments
	 * it. A load-more response with a nonzero code decrements it again.
	 */
	private int mPage;
	private CommunityPostsAdapter mAdapter;

	/**
	 * Latest request, kept so the next fetch can cancel it while its reply is still pending, so a
	 * superseded reply is not delivered.
	 */
	private Request<BaseParser> mRequest;
	private LoadPageBroadcastReceiver mLoadPageBroadcastReceiver;
	private LocalBroadcastManager localBroadcastManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_community_attention, container, false);
		mPullToRefreshlayout = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_layout);
        mPullToRefreshlayout.setOnRefreshListener(mOnRefreshListener);
		mListView = (ListView)mView.findViewById(R.id.lv_posts);
		// The footer sits after every adapter row, so its list position equals
		// mAdapter.getCount(); the click and scroll handlers rely on that.
		mListView.addFooterView(onCreateFooterView(inflater));
		mListView.setDivider(getResources().getDrawable(R.drawable.postlist_gap));
		mListView.setDividerHeight(DensityUtil.dip2px(SportsApp.getContext(), 10));
		return super.onCreatePageLoadView(mView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter=new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.loadpage");
        mLoadPageBroadcastReceiver = new LoadPageBroadcastReceiver();
        localBroadcastManager=LocalBroadcastManager.getInstance(SportsApp.getContext());
        localBroadcastManager.registerReceiver(mLoadPageBroadcastReceiver, filter);
        
		mAdapter = new CommunityPostsAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickedListener);
		removeFooterView();
		mListView.setOnScrollListener(mOnScrollListener);
		// Pull-to-refresh stays off until the first page-1 reply reaches refreshLoading, which
		// turns it on.
		mPullToRefreshlayout.setPullToRefreshEnabled(false);

		setOnClickCheckedTabListener(new BaseReceiverFragment.OnClickCheckedTabListener() {
			@Override
			public void callback(String tag) {
				if(isSelected && tag.equals("click_checked_community")){
				    // Jumping to row 5 first keeps the smooth scroll to the top short when the
				    // list is far down; the layout is then put into its refreshing state.
				    if(mListView.getFirstVisiblePosition() > 5){
				        mListView.setSelection(5);
				    }
				    mListView.smoothScrollToPosition(0);
				    mPullToRefreshlayout.setRefreshing();
				}
			}
		});
		// A tap on the page-load view shows the loading state again and refetches page 1.
		mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData(false);
            }
        });
	    // The loading view stays until the first reply is handled.
	    setPageLoading();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels every request tagged with TAG, which each request from requestData carries, and
		// drops the receiver registered in onActivityCreated.
		HttpUtil.cancelRequestByTag(TAG);
		localBroadcastManager.unregisterReceiver(mLoadPageBroadcastReceiver);
	}

	@Override
	protected void lazyLoad() {
		requestData(false);
	}

	private void requestData(final boolean isLoadMore) {
		// Returns without any fetch when canLoad refuses this kind of load.
		if(!canLoad(isLoadMore)){
			return;
		}
		if(null != mRequest && !mRequest.hasHadResponseDelivered()){
			mRequest.cancel();
		}
		// Example: with mPage at 2, a load-more requests page 3; a failed reply returns mPage to
		// 2, so the next attempt asks for page 3 again.
		if (isLoadMore) {
			mPage++;
		}
		// A refresh always asks for page 1 whatever mPage holds.
		mRequest = RequestCommunityUrl.getPostHotList(isLoadMore ? mPage : 1, new PostListParser(), new OnProtocolTaskListener() {
			
			@Override
			public void onProgressUpdate(BaseParser parser) {
				refreshData(isLoadMore, (PostListParser)parser);
			}
		});
		mRequest.setTag(TAG);
		HttpUtil.addRequest(mRequest);
	}
	
	private void refreshData(final boolean isLoadMore, PostListParser mParser){
		// The reply can arrive after the fragment has left its activity; then nothing is touched.
		if (isDetached() || null == getActivity()) {
			return;
		}
		if (mParser.getCode() == 0) {
			if (isLoadMore) {
				mAdapter.addList(mParser.getPostHotList());
			} else {
				// A refresh replaces the whole list, dropping any pages loaded before.
				mAdapter.setList(mParser.getPostHotList());
				mPage = 1;
			}
		} else {
			//如果加载失败，保证下次加载的页数和当前页数一样
			if (isLoadMore) {
				mPage--;
			}
		}
		refreshLoading(isLoadMore, mParser);
		isLoadedOver(isLoadMore);
	}
	
	private void refreshLoading(boolean isLoadMore, PostListParser parser){
		if (!isLoadMore){
		    mPullToRefreshlayout.onRefreshComplete();
		}
		// Code -1 is the case that shows the network error toast.
		int code = parser.getCode();
        if (-1 == code) {
            ToastUtil.showNetErrorToast();
        }
        // Only a page-1 load chooses between the filled list and the empty view, and re-enables
        // pull-to-refresh.
        if (!isLoadMore){
		    if(mAdapter.getCount() > 0){
		        setPageLoaded();
		    }else{
		        setPageLoadedDefalt(code, R.drawable.ic_alert, "暂时没有相关内容");
		    }
		    mPullToRefreshlayout.setPullToRefreshEnabled(true);
		}
		// A page with fewer than 8 posts counts as the last one: for codes 0 and 11 the code
		// passed to setLoadMoreState becomes -3. Example: code 0 with 5 posts passes -3, and code
		// 0 with 8 posts passes 0.
		if (code == 0 || 11 == code) {
			if(parser.getPostHotList().size() < 8){
				code = - 3;
			}
		}
		setLoadMoreState(isLoadMore, code);
	}
	
	private void isLoadedOver(final boolean isLoadMore){
        // 当不满一页时，显示的是未满一页效果，所以，我们在加载完成后，检测是否满一页，
        // 不满一页当作完成一页
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the list's message queue after this call returns. After a refresh, a
                // last visible position equal to the adapter count means the footer is on screen,
                // so all posts fit and the footer gets state -3, as for a short page.
                if (! isLoadMore &&
                        null != mAdapter &&
                        mListView.getLastVisiblePosition() == mAdapter.getCount()) {
                    Toast.makeText(getActivity(), "isLoadedOver", Toast.LENGTH_SHORT).show();
                    setLoadMoreState(isLoadMore, -3);
                }
            }
        });
    }
	
	private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 每一行最后一条，点击为更多
			if(position == mAdapter.getCount()){
				setLoadMoreState(true, 0);
				requestData(true);
			//点击是具体项
			}else{
                PostItem item = mAdapter.getItem(position);
				if(null != item){
				    CommunityPostListAdapterUtil.setReaded(view, item);
					Bundle args = new Bundle();
					args.putString("cn.com.galvevio.sports.tid", item.getTid());
					args.putString("cn.com.galvevio.sports.fid", item.getFid());
					args.putBoolean("cn.com.galvevio.sports.isflat", false);
					// Only a digest value of "1" adds the posttype extra.
					if(!TextUtils.isEmpty(item.getDigest()) && "1".equals(item.getDigest())){
						args.putString("cn.com.galvevio.sports.posttype", "digest_1");
					}
					JumpUtil.toPostsContent(getActivity(), args);
				}
			}
		}
	};

	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh(int currentMode) {
			requestData(false);
		}
	};
	
	class LoadPageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Shows the loading view and refetches page 1.
            if ("cn.com.galvevio.sports.loadpage".equals(action)) {
            	setPageLoading();
            	requestData(false);
            }
        }
    }

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		// Set on every scroll; true when the last visible row is the last row, footer included.
		private boolean isScollToFoot;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The next page is fetched only once scrolling stops with the footer reached, so a
			// fling past it does not start a load on each scroll frame.
			if (scrollState == SCROLL_STATE_IDLE && isScollToFoot) {
				requestData(true);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
		}
	};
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
