/*
 * Shows World Cup news as a pull-to-refresh list, with a header carousel of focus items and two ad
 * requests. `onCreateView` inflates the list and header. `onActivityCreated` attaches the adapter
 * and click listener, then calls `requestData` and `initOriglogoAD`; a pull repeats both.
 * `requestData` starts the news-list ad request and runs a `WorldCupNewsParser` through a
 * `ProtocolTask`. `initData` then refreshes the carousel, merges the stored ad parser into the
 * list, closes the refresh and sets the page state. Ad results arrive on their own callbacks: the
 * word-chain text goes straight to the adapter. The news-list ad is only stored and is merged at
 * the next `initData`. Taps are routed by item type and content type to `JumpUtil` or `JumpModel`
 * screens.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsHotFocusAdapter;
import cn.com.galvevio.sports.adapter.WorldCupNewsListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.NewsHotItem;
import cn.com.galvevio.sports.parser.WorldCupNewsItem;
import cn.com.galvevio.sports.parser.WorldCupNewsParser;
import cn.com.galvevio.sports.parser.WorldCupStarItem;
import cn.com.galvevio.sports.parser.WorldCupTeamCampItem;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.PullLoading;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.NewsAdParser;
import cn.com.galvevio.sports.utils.StaticVariable;
import com.sydevo.sports.ad_sdk.util.WordChainParser;

import custom.android.util.Config;
import custom.android.widget.PullRefreshLayout;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupNewsListFragment extends BasicFragment{

	protected View mHeaderView;
	protected PullRefreshLayout mPullToRefreshView;
	protected PullLoading mTopPull;
	protected ListView mListView;
	/**
	 * Holds at most the latest fetch; `requestData` cancels it if it is still running before
	 * replacing it.
	 */
	protected ProtocolTask mProtocolTask;
	protected WorldCupNewsListAdapter mAdapter;
	protected NewsHotFocusAdapter mFocusAdapter;
	private RelativeLayout mHeaderTitleLayout;
	private cn.com.galvevio.sports.widget.ViewPager mViewPager;
	private TextView mNewsTitle;
	private LinearLayout mFocusIndexView;
    
	//广告
    NewsAdParser mNewsAdParser;
	
	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int currentMode) {
			// If the `ListView` reports no rows, the refresh indicator is simply closed without
			// fetching. Otherwise both the news and the word-chain ad are requested again.
			if(mListView.getCount() == 0){
				mPullToRefreshView.onRefreshComplete();
			}else{
				requestData();
				initOriglogoAD();
			}
		
		}
	};
	private ViewPager.OnPageChangeListener mOnPageChangeListener  = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Keeps the header title and dot indicators in step with the page the user swiped to.
			updateFocusChanged(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Config.e( "onCreateView" );
		mViews = inflater.inflate(R.layout.fragment_wc_news, null);
		mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
		mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
		mListView = (ListView) mViews.findViewById(R.id.pull_list);
		// The header must exist before it is added. It is added here, before `setAdapter` runs in
		// `onActivityCreated`.
		onCreateHeader(inflater);
		mListView.addHeaderView(mHeaderView);
		return setContentView(mViews, mPullToRefreshView);
	}
	
	private void onCreateHeader(LayoutInflater inflater) {
		Config.e( "onCreateHeader" );
		mHeaderView = inflater.inflate(R.layout.layout_newshot_focus, null);
		mHeaderTitleLayout = (RelativeLayout) mHeaderView.findViewById(R.id.hot_focuse_title_layout);
    	mViewPager = (cn.com.galvevio.sports.widget.ViewPager) mHeaderView.findViewById(R.id.viewpager);
    	// The carousel is sized to a 2:1 aspect. For example, a 1080 px wide screen gives a 540 px
    	// tall pager.
    	int wScreen = getActivity().getResources().getDisplayMetrics().widthPixels;
    	int hScreen = wScreen / 2;
    	mViewPager.getLayoutParams().height = hScreen;
    	mViewPager.setOnPageChangeListener(mOnPageChangeListener);
    	mNewsTitle = (TextView) mHeaderView.findViewById(R.id.title);
    	mFocusIndexView = (LinearLayout) mHeaderView.findViewById(R.id.points);
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
		mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
		mAdapter = new WorldCupNewsListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// The news fetch and the word-chain ad request run independently, and their results may
		// arrive in either order.
		requestData();
		initOriglogoAD();

	}
	
	@Override
	public void onDetach() {
		Config.i( "onDetach" );
		super.onDetach();
	}
	
	protected void requestData() {
		if( mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		
		// Started before the news fetch. Its result only lands in `mNewsAdParser`, so it reaches
		// the list on this load only if it arrives before the news response; otherwise it is used
		// on the next one.
		initNewsListSdk();
		
		HttpUriRequest request = WorldCupUrl.getWorldCupNews();
		WorldCupNewsParser parser = new WorldCupNewsParser();
		parser.setHttpUriRequest(request);
		
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
			public void onProgressUpdate(BasicParser parser) {
				initData( (WorldCupNewsParser)parser );
			}
		});
		mProtocolTask.execute(parser);
	} 
	
	protected void initData(WorldCupNewsParser parser) {
		// Results that arrive after the activity is gone or finishing are dropped before any view
		// is touched.
		if (getActivity() == null || getActivity().isFinishing()) {
			return ;
		}
		initFocusData(parser);
		// Code 0 is success: the ad entry is merged, the whole list is replaced and the refresh
		// time is stamped. -3 stays silent. Any other non-zero code shows the network-error
		// notice.
		if(parser.getCode() == 0) {
			parser.addListAd(mNewsAdParser );
			mAdapter.setList(parser.getNewsList());
			mTopPull.setLastRefreshDate(System.currentTimeMillis());
		} else if(-3 != parser.getCode()){
			AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
		}
		// For every code the indicator is closed and the page state is set, with a "no related
		// content" message for empty results.
		mPullToRefreshView.onRefreshComplete();
		setPageLoaded(parser.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
	}
	
	/**
	 * Only a successful parse touches the carousel. Its adapter is created once and then reused
	 * for later loads.
	 */
	protected void initFocusData(WorldCupNewsParser parser) {
		if(parser.getCode() == 0){
			if(mFocusAdapter == null ){
				mFocusAdapter = new NewsHotFocusAdapter(getActivity());
				mViewPager.setAdapter(mFocusAdapter);
			}
		mHeaderTitleLayout.setBackgroundResource(R.drawable.header_slide_name_bg);
		// The dot row is rebuilt with one `ImageView` per focus item, highlighting the pager's
		// current index. For example, 3 items with current index 1 give unfocused, focused,
		// unfocused.
		int len = parser.getFocusList().size();
		mFocusIndexView.removeAllViews();
		int lastFocusIndex = mViewPager.getCurrentItem();
		for(int i=0; i<len; i++){
			ImageView iv = new ImageView(getActivity());
			if(lastFocusIndex == i){
				iv.setImageResource(R.drawable.btn_pic_focus);
			}else{
				iv.setImageResource(R.drawable.btn_pic_unfocus);
			}
			iv.setPadding(4, 2, 2, 2);
			mFocusIndexView.addView(iv);
		}
		mFocusAdapter.setData(NewsHotItem.toFocusBeans(parser.getFocusList()));
		// Re-syncs the title and dots to the kept index. If that index is not below the new item
		// count, `updateFocusChanged` leaves everything as it was.
		updateFocusChanged(lastFocusIndex);
		}
	}
	private void updateFocusChanged(int position) {
		// Positions at or beyond the adapter count are ignored, so stale indices never reach
		// `getPageTitle`.
		if(position< mFocusAdapter.getCount()){
		mNewsTitle.setText(mFocusAdapter.getPageTitle(position));
		int len = mFocusIndexView.getChildCount();
		for(int i=0; i<len; i++){
			ImageView iv = (ImageView)mFocusIndexView.getChildAt(i);
			if(position == i){
				iv.setImageResource(R.drawable.btn_pic_focus);
			}else{
				iv.setImageResource(R.drawable.btn_pic_unfocus);
			}
		}
		}
	}
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = mViewPager.getCurrentItem();
			if(position < mFocusAdapter.getCount() ){
				// Opens the carousel item currently shown by the pager, converted back to a
				// `NewsHotItem`.
				NewsHotItem item = NewsHotItem.from(mFocusAdapter.getItem(position));
				handleClick(item);
			}
		}
	};
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// `ListView` positions count header rows, so the header count is subtracted. With one
			// header, a tap at position 3 maps to adapter item 2. Header taps become negative and
			// are skipped, as is an index equal to the adapter count.
			int headerCnt = ((ListView)parent).getHeaderViewsCount();
			position -= headerCnt;
			if(position >= 0 && position != mAdapter.getCount()){
				WorldCupNewsItem item = mAdapter.getItem(position);
                // Items for which `isData` returns true carry content and open it. The others are
                // section entries that open a section screen.
                if(item.isData()){
                	handleWorldCupItem(item,view);
                }else {
                	handleWorldCupClick(item);
                }
			}
		}
	};
	
	private void handleWorldCupItem(WorldCupNewsItem item,View v) {
		Intent intent;
		// Type 4 opens an album, 6 a team chat, 7 a player detail. Every other type is treated as
		// a news entry.
		switch (item.getType()) {
		case 4:
			NewsHotItem item5 = (NewsHotItem) item.getData();
			intent = JumpUtil.getAlbumActivity(getActivity(), item5.getUrl());
			getActivity().startActivity(intent);
			break;
		case 6:
			WorldCupTeamCampItem item11 = (WorldCupTeamCampItem) item.getData();
			JumpUtil.wcTeamChat(getActivity(),item11.getName_cn(),SportsUtil.getCommentArgs(item11.getId(), 4,1));
			break;
		case 7:
			WorldCupStarItem item7 = (WorldCupStarItem) item.getData();
			intent = JumpUtil.getWCPlayerDetail(getActivity(), item7.getAnswer());
			getActivity().startActivity(intent);
			break;
		default:
			// For types other than 2, the URL is recorded as read and the tapped title is greyed
			// with opaque `0xff888888` before opening.
			if ((item.getType() != 2)) {
				StaticVariable.addReaded((((NewsHotItem) item.getData())).getUrl());
				((TextView) v.findViewById(R.id.tv_title)).setTextColor(0xff888888);
			}
			handleClick((NewsHotItem) item.getData());
			break;
		}
	}
	private void handleWorldCupClick(WorldCupNewsItem item) {
		// Taps are ignored while the fragment is not visible. Types 2 through 7 open their section
		// screens, and any other type does nothing.
		if(item!=null && isVisible()){
			switch (item.getType()) {
			case 2:
				JumpUtil.wcOriginalShow(getActivity());
				break;
			case 3:
				JumpUtil.wcNewsGoalVideo(getActivity());
				break;
			case 4:
				JumpUtil.wcBaby(getActivity());
				break;
			case 5:
				JumpUtil.wcRollNews(getActivity());
				break;
			case 6:
				JumpUtil.wcTeamCampList(getActivity());
				break;
			case 7:
				JumpUtil.wcStarLink(getActivity());
				break;
			}
		}
	}
	private void handleClick(NewsHotItem item){
		if (isVisible() && item != null) {
			// "101" and "ad_news" both open the URL as a video highlight. "ad_news" first sends
			// the stored ad's monitor if an ad parser exists. "108" opens a subject page by
			// English title and channel. Everything else goes through `JumpModel.newsHotList`.
			if ("101".equals(item.getContent_type())) {
				JumpUtil.wcVideoHighLiht(getActivity(), item.getUrl());
			} else if ("ad_news".equals(item.getContent_type())) {
				if (mNewsAdParser != null) {
					AD_SDK.SendDetectToSax(mNewsAdParser.getMonitor());
				}
				JumpUtil.wcVideoHighLiht(getActivity(), item.getUrl());
			} else if ("108".equals(item.getContent_type())) {
				JumpUtil.wcNewsSubject(getActivity(), item.getTitle_en(),item.getChannel_id());
			} else {
				JumpModel.newsHotList(getActivity(), item);
			}
		}
	}

	
	/*************************** ad *********************************/
    private AdSdkListenter mOriglogoListener = new AdSdkListenter(){
			// Receives the result of the request made in `initOriglogoAD`, which is always a
			// `WordChainParser`.
			@Override
			public void onPostExecute(ADParser parser) {
				initAdData((WordChainParser) parser);
			}
    };
    private AdSdkListenter mNewsListAdListener = new AdSdkListenter(){
    	@Override
    	public void onPostExecute(ADParser parser) {
    		initNewsListAdData((NewsAdParser)parser);
    	}
    };

   /**
    * Each call creates a new SDK request; a pull refresh calls this again.
    */
   private void initOriglogoAD() {
		/**原创**/
		AD_SDK ad_SDK = new AD_SDK(getActivity(), mOriglogoListener,SportsApp.getIMEI());
		ad_SDK.setWcoriglogoParms();
	}
	
	private void initAdData(WordChainParser parser){
		// The text is shown only for code 0 and only while the fragment is attached to an
		// activity.
		if(parser.getCode() == 0 && getActivity()!=null){
			String wordChain = parser.getWordChain();
			mAdapter.setAd_text(wordChain);
		}
	}
	private void initNewsListSdk(){
		new AD_SDK(getActivity(),mNewsListAdListener, SportsApp.getIMEI()).setNewsListParms("108");
	}
	private void initNewsListAdData(NewsAdParser parser) {
		// Replaces any earlier ad parser; the newest one is what the next `addListAd` and ad click
		// use.
		mNewsAdParser = parser;
	}
}
