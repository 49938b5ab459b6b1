/*
 * Shows a pullable, pageable news list for the league, team or match chosen through setData, and
 * opens the right reader when a row is tapped. Loads run in InforLoadListAsyTask: doInBackground
 * fetches a page and, on success, posts it through myHandler, so updateListView changes inforList
 * and the adapter on the handler's thread. The pub_time of the last item received is kept as
 * lastId and sent with the next page request. The footer offers a next page only while the list
 * holds 20 or more items, and a pull refresh clears lastId so loading starts again from the top.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.InformationListAdapter;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SecondContentActivity;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.InformationItem;
import cn.com.galvevio.sports.client.InformationPaser;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.widget.LoadMoreListView;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import cn.com.galvevio.utils.SinaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *   资讯列表
 *
 */
public class InformationFragment extends Fragment implements PullDownView.UpdateHandle{
	
	private PullDownView pullDownView;
	private LoadMoreListView loadMoreListView;
	private View informationView;
	/**
	 * Backing list for the adapter, changed only in updateListView; its size also picks the footer
	 * state.
	 */
	private List<InformationItem> inforList = new ArrayList<InformationItem>();
	/**
	 * The one running load; starting a new load cancels it first.
	 */
	private InforLoadListAsyTask inforLoadListAsyTask = null;
	
	private InformationListAdapter informationListAdapter = null;
	
	private  View view_Footer = null;
	private  TextView tv_Footer_NextPage = null;
	private  TextView tv_Footer_Notice = null;
	private  View view_Footer_progressBar = null ;
	/**
	 * Built with the fragment, so it delivers messages on the thread that constructed the
	 * fragment.
	 */
	private MyHandler myHandler = new MyHandler();

	private static final int NOTIFY_NEWS_DATA_CHANGED = 1;
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_CLILD = 1;
	public static final int TYPE_MATCH = 2;
	/**
	 * Chooses which InforType the request sends id as; setData must set it before
	 * onActivityCreated starts the first load.
	 */
	private int type = TYPE_GROUP;
	
	private String id = null;//leagueType or teamId or matchId
	/**
	 * Paging cursor: the pub_time of the last item received, or null after a refresh or an empty
	 * page, which stops loadMore from requesting more.
	 */
	private String lastId = null;
	private RelativeLayout rel_no_commment = null;
	private LinearLayout loadingLayout = null;
	private ImageView iv_loading = null;

	private  LayoutInflater mInflater;

	public static enum InforType{
		team_id,
		league_type,
		match_id
	}

	private static List<String> readList = new ArrayList<String>();

	/**
	 * mInflater must be stored before addFooter runs, since addFooter inflates the footer with it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		informationView = inflater.inflate(R.layout.fragment_information_list, null);
		pullDownView = (PullDownView)informationView.findViewById(R.id.pulldownView);
		loadMoreListView = (LoadMoreListView)informationView.findViewById(R.id.load_more_list);
		loadingLayout = (LinearLayout) informationView.findViewById(R.id.LinearLayout_news_prossbar);
		iv_loading = (ImageView) informationView.findViewById(R.id.iv_my_progress);
		rel_no_commment =(RelativeLayout)informationView.findViewById(R.id.rel_no_comment);
		rel_no_commment.setVisibility(View.GONE);
		loadMoreListView.setOnItemClickListener(onItemClick);
		addFooter();
		return informationView;
	}

	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Rows are opened only when the adapter's isType() is false; otherwise a tap does
			// nothing.
			if(!informationListAdapter.isType()) {
				//跳转到详情
				InformationItem item = (InformationItem)informationListAdapter.getItem(position) ;
				// The URL goes into the host activity's read list and the adapter redraws before
				// navigation, so the row shows as read on return.
				if (item != null) {
					if(getActivity() instanceof SecondContentActivity)
					{
						((SecondContentActivity)getActivity()).addToReadList(item.getUrl());
					}else if(getActivity() instanceof MainActivity){
						((MainActivity)getActivity()).addToReadList(item.getUrl());
					}
					informationListAdapter.notifyDataSetChanged();
					// news_type "3" opens the news page, "2" the slide viewer, "1" the news page
					// with a video title and ipad_vid; any other value only marks the row read.
					if (item.getNews_type().equals("3")) {
						Intent intent = SportsUtil.getNewsActivityIntent(getActivity());
						intent.putExtra("key_title", getActivity().getString(R.string.news_text_title));
						intent.putExtra("url", item.getUrl());
						intent.putExtra("isHashUrl", false);
						intent.putExtra("commentcount", item.getComment_count());
						startActivity(intent);
					} else if (item.getNews_type().equals("2")) {
						SinaUtils.startSlideActivity(getActivity(), item.getUrl(), item.getComment_count());
					} else if (item.getNews_type().equals("1")) {
						Intent intent = SportsUtil.getNewsActivityIntent(getActivity());
						intent.putExtra("key_title", getActivity().getString(R.string.news_video_title));
						intent.putExtra("url", item.getUrl());
						intent.putExtra("isHashUrl", false);
						intent.putExtra("commentcount", item.getComment_count());
						intent.putExtra("ipad_vid", item.getIpad_vid());
						startActivity(intent);
					}
				}
			}
		}
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter is created before the first load, so it exists when the handler's message
		// reaches updateListView.
		pullDownView.update();
		onUpdate();
		initView();
		// First page: neither next nor refresh, so updateListView clears inforList before adding
		// the result.
		loadInfor(false,false);
		initListener();
		pullDownView.setUpdateHandle(this);
		showMyProgress();
	}
	
	private void initView(){
		informationListAdapter = new InformationListAdapter(getActivity());
		loadMoreListView.setAdapter(informationListAdapter);
	}
	
	/**
	 * A next page is requested only when the footer's next-page text is showing and a cursor
	 * exists; the footer then shows only its progress bar. Otherwise the footer is hidden.
	 */
	private void loadMore(){
		if (tv_Footer_NextPage.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(lastId)) {
			changeFooterView(View.VISIBLE, View.GONE, View.GONE, R.string.no_data);
			loadInfor(true,false);
		} else {
			view_Footer.setVisibility(View.GONE);
		}
		// The list's load-more state is ended at once, whether or not a request was started.
		loadMoreCompleted();
	}
	
	/**
	 * Merges one page into inforList. First load clears the list even when the page is null;
	 * refresh clears only when a page arrived, keeping old items on a null page; next page
	 * appends. For example, 20 shown items plus a next page of 15 gives 35.
	 */
	private void updateListView(Message msg){
		boolean isNext = msg.getData().getBoolean("isNext");
		boolean isRefresh = msg.getData().getBoolean("isRefresh");
		// lastId is replaced even by a null value, so an empty page ends paging.
		lastId = msg.getData().getString("lastId");
		if(!isNext && !isRefresh){
			inforList.clear();
		}
		if(msg.obj != null){
			if(isRefresh){
				inforList.clear();
			}
			List<InformationItem> list = (List<InformationItem>)msg.obj;
			if(list.size() > 0 ){
				inforList.addAll(list);
			}
		}
		if(inforList.size() > 0){
			loadMoreListView.changeToState(1);
			rel_no_commment.setVisibility(View.GONE);
		}else{
			loadMoreListView.changeToState(1);
			rel_no_commment.setVisibility(View.VISIBLE);
		}
		informationListAdapter.setData(inforList);
		changeFooterView();
	}
	
	//请求数据
	private void loadInfor(boolean isNext ,boolean isRefresh){
		// A refresh drops the cursor so the request starts from the newest items.
		if(isRefresh)
		{
			lastId = null;
		}
		if(inforLoadListAsyTask != null)
		{
			inforLoadListAsyTask.cancel(true);
		}
		// For a type other than the three constants no task is created and nothing is requested.
		if(type == TYPE_GROUP){
			inforLoadListAsyTask = new InforLoadListAsyTask(id,lastId,InforType.league_type,isNext,isRefresh);
			inforLoadListAsyTask.execute();
		}else if(type == TYPE_CLILD){
			inforLoadListAsyTask = new InforLoadListAsyTask(id,lastId,InforType.team_id,isNext,isRefresh);
			inforLoadListAsyTask.execute();
		}else if(type == TYPE_MATCH){
			inforLoadListAsyTask = new InforLoadListAsyTask(id,lastId,InforType.match_id,isNext,isRefresh);
			inforLoadListAsyTask.execute();
		}
	}
	
	private void loadMoreCompleted(){
		loadMoreListView.onLoadMoreComplete();
	}
	
	private void initListener(){
		loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		
		loadMoreListView.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadInfor(false,true);
			}
			@Override
			public void onLoad() {
				
			}
			@Override
			public void displayLoadState() {
				
			}
			@Override
			public void clearRefreshState() {
				pullDownView.endUpdate(null);
			}
			@Override
			public void clearLoadState() {
				
			}
			@Override
			public void clearAddState() {
			}
		});
	}
	
	public void addFooter() {
		view_Footer = mInflater.inflate(R.layout.footer_view, null);
		tv_Footer_NextPage = (TextView) view_Footer.findViewById(R.id.FooterView_TextView_NextPage);
		tv_Footer_Notice = (TextView) view_Footer.findViewById(R.id.FooterView_TextView_Notice);
		view_Footer_progressBar = view_Footer.findViewById(R.id.FooterView_TextProgressBar);
		view_Footer.setVisibility(View.GONE);
		loadMoreListView.addFooterView(view_Footer);
	}

	/**
	 * The notice text is set even when the notice is hidden; the null check skips everything
	 * before addFooter has run.
	 */
	private void changeFooterView(int visibility_ProgressBar, int visibility_NextPage, int visibility_Notice,
			int noticeResid) {
		if (view_Footer != null) {
			view_Footer_progressBar.setVisibility(visibility_ProgressBar);
			tv_Footer_NextPage.setVisibility(visibility_NextPage);
			tv_Footer_Notice.setVisibility(visibility_Notice);
			tv_Footer_Notice.setText(noticeResid);
		}
	}
	/**
	 * Thresholds use the whole list size: 25 items show the next-page text, 0 items show the
	 * notice, and 1 to 19 hide the footer.
	 */
	private void changeFooterView() {
		view_Footer.setVisibility(View.VISIBLE);
		if (inforList.size() >= 20) {
			changeFooterView(View.GONE, View.VISIBLE, View.GONE, R.string.no_data);
		} else if (inforList.size() == 0) {
			changeFooterView(View.GONE, View.GONE, View.VISIBLE, R.string.no_data);
		} else {
			view_Footer.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from doInBackground, so the list is handed to myHandler instead of touching views on
	 * the background thread.
	 */
	private void notifyNewsDataChanged(List<InformationItem> list,boolean isNext ,boolean isRefresh,String lastId) {
		Message msg = myHandler.obtainMessage(NOTIFY_NEWS_DATA_CHANGED);
		msg.obj = list;
		Bundle b = new Bundle();
		b.putBoolean("isRefresh", isRefresh);
		b.putBoolean("isNext", isNext);
		b.putString("lastId", lastId);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Carries its own copy of the request parameters, so a later change to the fragment's lastId
	 * does not affect a running load.
	 */
	private class InforLoadListAsyTask extends AsyncTask<Void, Integer, InformationPaser>{
		private String infor_id = null;
		private InforType inforType = null;
		private String lastId = null;
		private boolean isNext = false;
		private boolean isRefresh = false;
		
		public InforLoadListAsyTask(String infor_id,String lastId,InforType inforType,boolean isNext,boolean isRefresh){
			this.infor_id = infor_id;
			this.lastId = lastId;
			this.inforType = inforType; 
			this.isNext = isNext;
			this.isRefresh = isRefresh;
		}
		
		@Override
		protected void onCancelled() {
			// For non-refresh loads the list is returned to state 1 and its load-more state ended.
			if(!isRefresh){
				loadMoreListView.changeToState(1);
				loadMoreListView.onLoadMoreComplete();
			}
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(InformationPaser result) {
			// Only a next-page load ends the load-more state here; a refresh is ended through the
			// pull-down view.
			if(!isRefresh&&isNext){
				loadMoreListView.onLoadMoreComplete();
			}
			// A null or cancelled result shows a network failure popup, but only while the
			// activity has window focus.
			if(result == null || isCancelled()){
				if(getActivity() != null && getActivity().hasWindowFocus()){
					AnimationUtil.startPop(getActivity(), AnimationUtil.SendPop.send_fail, "请检查网络连接");
				}
			}else{
				int code = result.getCode();
				if (SinaHttpResponse.NetError == code) {
					pullDownView.endUpdate(null);
					loadMoreListView.changeToState(1);
				}
			}
			// The loading animation is stopped after every finished load, whatever its result.
			stopMyProgress();
			super.onPostExecute(result);
		}

		@Override
		protected InformationPaser doInBackground(Void... params) { 
			InformationPaser paser = ClientManager.getInstace().getInformationPaser(infor_id, lastId,"", "",inforType);
			// Only a successful, uncancelled response reaches the list; any other code is left to
			// onPostExecute.
			if(paser.getCode() == SinaHttpResponse.Success && !isCancelled()){
				List<InformationItem> list = paser.getList();
				String pub_time = null ;
				
				if(list != null && list.size() > 0){
					// The new cursor is the last item's pub_time; an empty or null list yields
					// null.
					pub_time = list.get(list.size()-1).getPub_time();
				}
				notifyNewsDataChanged(list,isNext,isRefresh,pub_time);
				
			}
			return paser;
		}
		
	}
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case NOTIFY_NEWS_DATA_CHANGED:
				updateListView(msg);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onUpdate() {
		// Puts the list into state 3 when the pull-down view begins an update; onActivityCreated
		// also calls this before the first load.
		loadMoreListView.changeToState(3);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The animation is read back from the background just set, and kept for stopMyProgress.
	 */
	private void showMyProgress(){
		loadingLayout.setVisibility(View.VISIBLE);
		iv_loading.setBackgroundResource(R.anim.an_progress_round);
		animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
	}
	
	private void stopMyProgress(){
		animationDrawable.stop();
		loadingLayout.setVisibility(View.GONE);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Must be called before the fragment reaches onActivityCreated, which starts the first load
	 * with these values.
	 */
	public void setData(String id ,int type){
		this.id = id;
		this.type = type;
	}

	AnimationDrawable  animationDrawable = null;

}
