/*
 * Shows a paged list of comments for a news item, topic or match, with a comment-publishing
 * fragment below it. onCreate builds the views, reads the intent extras and shows a loading
 * spinner; list loads start from the list view's refresh and load-more callbacks. Each load runs
 * in LoadCommentsAsyncTask, which fetches page+1 from ClientManager on a worker thread and posts
 * every outcome to MyHandler as numbered messages, so the list, footer, title count and pull-down
 * state change only on the main thread. The shared page field is reset to 0 by a refresh, advances
 * after each non-empty batch, and is compared with a task's own page to drop stale results.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommentListAdapter;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.MainHotItem;
import cn.com.galvevio.sports.comment.Comment;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.fragment.CommentPubFragment;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.widget.LoadMoreListView;
import cn.com.galvevio.sports.widget.MyLeftRightGestureListener;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.WeiboOAuthLoginModel;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity  extends FragmentActivity  implements PullDownView.UpdateHandle {

	//评论部件标志：	0):全部热门；  1):新闻；  2):比赛  3):专题）
	private int comment_type = 0;
	/**
	 * Shown count copied from the last parsed Comment; it is written on the worker thread, and
	 * message 4 then displays it.
	 */
	private long comment_num = 0;
	private String channel = null;
	private String newsid = null;
	/**
	 * Zero-based index of the next page to fetch; it is read by the task, by updateListView and by
	 * the handler cases.
	 */
	private int  page = 0;
	/**
	 * Last parsed response; it is set on the worker thread and read again by message 4.
	 */
	private Comment comment = null;
	//评论数据
	private List<CommentListItem> commentList = new ArrayList<CommentListItem>();
	private CommentListAdapter commentAdapter = null;
	//列表刷新，加载，显示，列表界面内容等相关
	private LoadCommentsAsyncTask loadCommentsAsyncTask = null;
	private PullDownView pullDownView = null;
	private LoadMoreListView listView = null;
	private View view_Footer = null;
   
	//下一页
	private TextView tv_Footer_NextPage = null;
	private TextView tv_Footer_Notice = null;
	private View view_Footer_progressBar = null;
	private LayoutInflater mInflater;
	private TextView tv_title = null;
	private final CommentListActivity activity = this;

	/**
	 * Created along with the activity, so its messages run on the main thread; every view change
	 * made for the background task goes through it.
	 */
	private MyHandler mHandler = new MyHandler();
	
	//touch event
	private GestureDetector leftRightGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// initView must run first, because initDate hands data to mCommentPubView, which initView
		// creates.
		initDate();
		pullDownView.update();   //初始化刷新
		onUpdate();
		// The spinner stays up until updateListView stops it when the first result message
		// arrives.
		showMyProgress();
	}
	@Override  
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(loadCommentsAsyncTask != null){
			// cancel(true) may interrupt a running fetch; onCancelled still posts the
			// refresh-completed or load-more-completed message.
			loadCommentsAsyncTask.cancel(true);
		}
	}

	@Override
	protected void onPause() {
		// Stops the publish fragment's comment widget before the activity pauses.
		mCommentPubView.CommentWidgetStop();
		super.onPause();
	}

	/**
	 * 初始化View
	 */
	private void initView(){

		setContentView(R.layout.comment);
		
		mInflater = LayoutInflater.from(this);
		
		tv_title = (TextView)findViewById(R.id.tv_comment_num);
		mLeftView = (ImageView) findViewById(R.id.iv_comment_title_left);
		LoadingLayout = (LinearLayout) findViewById(R.id.LinearLayout_comment_prossbar);
		iv_laoding = (ImageView) findViewById(R.id.iv_my_progress);
		rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_comment);
		// On first creation the fragment is instantiated with CommentList set to true and placed
		// in the LinearLayout_commentlist_pub container.
		if (mCommentPubView == null) {
			Bundle args = new Bundle();
			args.putBoolean("CommentList", true);
			mCommentPubView = (CommentPubFragment) CommentPubFragment.instantiate(this, CommentPubFragment.class.getName(), args);
			getSupportFragmentManager().beginTransaction().replace(R.id.LinearLayout_commentlist_pub, mCommentPubView).commit();
		}
		mLayout = (LinearLayout)findViewById(R.id.Layout_CommentList);
		pullDownView = (PullDownView)findViewById(R.id.PullDownView_Comment);
		listView = (LoadMoreListView) findViewById(R.id.comment_listview);
		// ListView before API 19 accepts footers only if they are added before setAdapter, so this
		// call precedes setCommentListAdapter.
		addFooter();
		pullDownView.setUpdateHandle(this);
		//点击left right 手势
		leftRightGesture = new GestureDetector(getApplicationContext(), new MyLeftRightGestureListener(lrCallback));
		setCommentListAdapter();
		setViewListener();
	}
	/**
	 * 初始化数据
	 */
	private void initDate(){
		Intent intent = getIntent();
		// Without extras, channel and newsid stay null and comment_type stays 0, so the fragment
		// gets no data.
		if(intent == null || intent.getExtras() == null)
			return;
		news_url = intent.getExtras().getString("newurl");
		channel = intent.getExtras().getString("channel");
		newsid = intent.getExtras().getString("newsid");
		comment_type = intent.getExtras().getInt("comment_type");        //获取评论的类型
		news_title = intent.getExtras().getString("newstitle");
		String totalcount = intent.getExtras().getString("totalcount");
		matchdata = (MainHotItem) intent.getSerializableExtra("Match");

		//新闻评论、专题评论
		if(comment_type == 1 || comment_type == 3)
		{
			mCommentPubView.setData(comment_type, news_title, news_url, totalcount, channel, newsid);
		}
		//比赛评论
		else if(comment_type == 2)
		{
			// Type 2 passes the Serializable Match extra instead of a title and URL; type 0
			// configures neither.
			mCommentPubView.setMatchData(comment_type, totalcount, matchdata);
		}	
	}
	//获取该详细页面的评论类型
	public int getCommentListType() {
		return comment_type;
	}


	private String news_title = null;
	private String news_url = null;
	private MainHotItem matchdata;

	/**
	 * 填充列表
	 */
	private void setCommentListAdapter(){
		commentAdapter = new CommentListAdapter(this, null, false);
		// The adapter holds commentList itself; updateListView changes that list and calls setList
		// again to refresh the rows.
		commentAdapter.setList(commentList, null);
		listView.setAdapter(commentAdapter);
	}

	/**Footer相关*/
	public void addFooter() {
		view_Footer = mInflater.inflate(
				R.layout.footer_view, null);
		tv_Footer_NextPage = (TextView)view_Footer.findViewById(R.id.FooterView_TextView_NextPage);
		tv_Footer_Notice = (TextView)view_Footer.findViewById(R.id.FooterView_TextView_Notice);
		view_Footer_progressBar = view_Footer.findViewById(R.id.FooterView_TextProgressBar);
		listView.addFooterView(view_Footer);
	}

	/** 改变Footer中的内容，下一页或全部加载完成等 */
	private void changeFooterView(int visibility_ProgressBar,int visibility_NextPage,int visibility_Notice,int resid){
		if(view_Footer != null){
			view_Footer_progressBar.setVisibility(visibility_ProgressBar);
			tv_Footer_NextPage.setVisibility(visibility_NextPage);
			tv_Footer_Notice.setVisibility(visibility_Notice);
			tv_Footer_Notice.setText(resid);
		}		
	}

	/** 根据列表是否为空以及加载下一页之后的返回来改变Footer中显示的内容 */
	private void changeFooterView(List<?> list){

		// A batch of 20 or more means more pages may exist, so the next-page link shows; for
		// example, a batch of 20 shows the link, 7 shows last_page, and an empty list shows
		// no_data.
		if(commentList.size() > 0){
			if(list != null && list.size() >= 20) {
				changeFooterView(View.GONE, View.VISIBLE, View.GONE, R.string.no_data);
			}else if(list == null || list.size() < 20){
				changeFooterView(View.GONE, View.GONE, View.VISIBLE, R.string.last_page);
			}
		}else{
			changeFooterView(View.GONE, View.GONE, View.VISIBLE, R.string.no_data);
		}
	}
	/**Footer相关*/

	public void setViewListener() {

		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				loadMore();
			}
		});      
		//点击刷新开始
		listView.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
			public void onRefresh() {
				loadComments(false);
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

		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				loadMore();
			}
		});
		//点击列表
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position == listView.getCount()){
					listView.changeToState(3);
				}
				mKeyBoardShow = false;
			}
		};
		listView.setOnItemClickListener(listener);

		//返回按钮
		View.OnClickListener publishClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch(id){
				case R.id.iv_comment_title_left:
					activity.finish();
					break;
					
				default:
					break;
				}
			}
		};
		mLeftView.setOnClickListener(publishClick);
	}

	/**
	 * 发送开始刷新的Message
	 */
	private void prepareRefresh(){
		// Message 2 makes the handler show the footer's progress bar, or for page 0 puts the list
		// into its refreshing state.
		Message msg = mHandler.obtainMessage(2);
		mHandler.sendMessage(msg);
	}

	/**
	 * 发送完成刷新的Message
	 */
	private void refreshCompleted(String time){
		// The time is null when the response did not parse; message 3 then shows the no-data
		// panel.
		Message msg = mHandler.obtainMessage(3);
		msg.getData().putString("time", time);
		mHandler.sendMessage(msg);
	}

	/**
	 * 发送加载完成的Message
	 */
	private void loadMoreCompleted(int page){
		// Page 0 is a refresh that reports through refreshCompleted, so only later pages end the
		// load-more state here.
		if(page > 0){
			Message msg = mHandler.obtainMessage(5);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 列表刷新，加载
	 * @param isNext (是否加载下一页)
	 */
	private void loadComments(boolean isNext){
		// A refresh resets page so the result replaces the list; a next-page load keeps the
		// current page.
		if(!isNext){
			page = 0;
		}
		// Only one task runs at a time; if a replaced task's result is still posted,
		// updateListView ignores it once its page no longer matches.
		if(loadCommentsAsyncTask != null)
			loadCommentsAsyncTask.cancel(true);
		// The task copies page when it is created, so later changes to the field do not change
		// which page it fetches.
		loadCommentsAsyncTask = new LoadCommentsAsyncTask(page);
		loadCommentsAsyncTask.execute();
	}

	/**
	 * 更新评论列表
	 */
	private void updateListView(Message msg){
		// Stale results are skipped, but the spinner stops anyway; for example, a page-2 result
		// arriving after a refresh reset page to 0 is dropped.
		if(msg.arg1 == page){			
			if(page == 0){
				commentList.clear();
			}
			if(msg.obj != null)
			{
				List<CommentListItem> list = (List<CommentListItem>)msg.obj;
				// page advances only after a non-empty batch, so an empty or failed response
				// leaves the next request on the same page.
				if(list != null && !list.isEmpty()){
					commentList.addAll(list);
					page ++;
				}					
				changeFooterView(list);
			} else
			{
				changeFooterView(null);
			}
			commentAdapter.setList(commentList, null);
		}
		//停止loading效果
		stopMyProgress();
	}

	//加载评论完成信息
	private void notifyLoadCommentsOver(List<CommentListItem> list,int page) {
		Message msg = mHandler.obtainMessage(1);
		// arg1 carries the task's own page so updateListView can compare it with the current page.
		msg.arg1 = page;
		msg.obj = list;
		mHandler.sendMessage(msg);
	}

	//评论页面评论条数显示
	private void setCommentCount() {
		
		// Runs on the worker thread; it only stores comment_num there and leaves the title update
		// to message 4.
		if (comment != null && comment.getCount() != null)
		{
			comment_num = comment.getCount().getShow(); 
			Message msg = mHandler.obtainMessage(4);
			mHandler.sendMessage(msg);
		}
	}

	private void  loadMore(){
		// The footer's next-page text being visible is the flag, set by changeFooterView, that
		// more pages may exist.
		if(tv_Footer_NextPage.getVisibility() == View.VISIBLE){
			loadComments(true);
		}else{
			// With no next page there is nothing to fetch; passing 1 only ends the list's
			// load-more state through message 5.
			loadMoreCompleted(1);
		}
	}

	@Override
	public void onUpdate() {
		listView.changeToState(3);
	}

	private class LoadCommentsAsyncTask extends AsyncTask<Void, Integer, SinaHttpResponse> {

		/**
		 * Set only when a response parses; a null value makes message 3 show the no-data panel.
		 */
		private String time = null;
		private int page = 0;

		public LoadCommentsAsyncTask(int page){

			this.page = page;
		}
		@Override
		protected void onCancelled() {
			// Posts the same completion as onPostExecute, so the pull-down or load-more indicator
			// still ends when a task is replaced.
			super.onCancelled();
			if(page == 0)
				refreshCompleted(time);
			else
				loadMoreCompleted(page);
		}
		@Override
		protected void onPostExecute(SinaHttpResponse sinaRes) {
			if(page == 0){
				refreshCompleted(time);
			}else{
				loadMoreCompleted(page);
			}
		}
		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {
			// Sent before the fetch so the footer shows progress; it is posted as a message
			// because this method runs on a worker thread.
			prepareRefresh();
			SinaHttpResponse sinaRes = null;
			List<CommentListItem> list = null;
			// Requests page+1, so the first load (page 0) asks the client for page 1.
			sinaRes = ClientManager.getInstace().getCommentsOfNews(null,channel, newsid, 0, page + 1);
			if(sinaRes.getStatusCode() == SinaHttpResponse.Success){
				comment = ClientManager.getInstace().getCommentFronJson(sinaRes.getJson());
				if(comment != null){
					time = SinaUtils.getCurrentFullTime();
					setCommentCount();
					list = comment.getCmntList();
					int size = list.size();
					SinaUtils.log(getClass(), "comment-size=" + size);
				}
			}
			else if (sinaRes.getStatusCode() == SinaHttpResponse.NetError ||
					sinaRes.getStatusCode() == SinaHttpResponse.Failed        ||
					sinaRes.getStatusCode() == SinaHttpResponse.NoNetWork)
			{
				// Network-error, failed and no-network statuses show the net_error pop-up through
				// message 6; other non-success codes show nothing.
				Message msg = mHandler.obtainMessage(6);
				msg.obj = sinaRes.getJson();
				mHandler.sendMessage(msg);
			}

			// Posted for every outcome, with list null unless parsing succeeded, so updateListView
			// always stops the spinner and resets the footer.
			notifyLoadCommentsOver(list, page);	
			return sinaRes;			
		}
	}

	private class MyHandler extends Handler {
		public  void handleMessage(Message msg) {
			// 1 delivers a batch, 2 marks a load start, 3 ends a refresh, 4 updates the count, 5
			// ends load-more, and 6 reports a network error.
			switch (msg.what) {
			case 1:
				updateListView(msg);
				break;
			case 2:
				if(page == 0){
					changeFooterView(View.GONE,View.GONE,View.INVISIBLE,R.string.no_data);
					listView.changeToState(3);
				}else{
					changeFooterView(View.VISIBLE,View.GONE,View.GONE,R.string.no_data);
				}
				break;
				
			case 3:
				// Message 1 is queued before message 3, so after a successful first load page is
				// already 1 here; that is why the test is <= 1 rather than == 0.
				if(page <= 1){
					changeFooterView(commentList);
					String time = msg.getData().getString("time");
					if(time != null && commentList.size() > 0){
						listView.changeToState(1);
						pullDownView.setUpdateDate(SinaUtils.parseFullTime(time));
						rel_no_data.setVisibility(View.GONE);
					}else{
						listView.changeToState(1);
						pullDownView.setUpdateDate(null);
						rel_no_data.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 4:
				if (comment != null && comment.getCount() != null)
				{
					// Html.fromHtml renders the count in red inside the title text.
					tv_title.setText(Html.fromHtml("已有<font color=red>"+comment_num+"</font>条评论"));						
				}                     
				break;		
			case 5:
				listView.onLoadMoreComplete();
				break;	
			case 6:
				AnimationUtil.startPop(activity,AnimationUtil.SendPop.send_fail, getString(R.string.net_error) );
				break;
			}
		}
	}
	
	//返回按钮
	private ImageView mLeftView;
	
	//加载进度显示
	LinearLayout LoadingLayout = null;
	ImageView iv_laoding = null;

	//没数据
	RelativeLayout rel_no_data = null;
	
	//键盘是否弹出变量
	private boolean mKeyBoardShow = false;
	
	//评论列表布局与发表评论部件
	private LinearLayout mLayout;
	private CommentPubFragment mCommentPubView = null;	

	/**
	 * A left swipe closes the activity; a right swipe does nothing.
	 */
	MyLeftRightGestureListener.LeftRightGestureListenerCallback lrCallback = new MyLeftRightGestureListener.LeftRightGestureListenerCallback() {
		@Override
		public void onRight() {
		}
		@Override
		public void onLeft() {
			activity.finish();
		}
	};

	private void showMyProgress(){
		LoadingLayout.setVisibility(View.VISIBLE);
		// The animation resource has to be set as the background before getBackground can return
		// it as an AnimationDrawable to start.
		iv_laoding.setBackgroundResource(R.anim.an_progress_round);
		rel_no_data.setVisibility(View.GONE);
		animationDrawable = (AnimationDrawable) iv_laoding.getBackground();
		animationDrawable.start();
	}
	
	private void stopMyProgress(){
		LoadingLayout.setVisibility(View.GONE);
	}
	
	AnimationDrawable animationDrawable = null;
	
	@Override  
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getSupportFragmentManager().findFragmentById(R.id.content_frame);
		//在评论列表区域内优先检测左右滑动手势
		Rect rt = new Rect();
		float x = ev.getX();
		float y = ev.getY();
		mLayout.getGlobalVisibleRect(rt);
		// Touches strictly inside mLayout's visible rectangle, with a nonzero top, go to the swipe
		// detector first; if it consumes the event, the views never see it.
		if (rt.left < x && x < rt.right && rt.top < y && y < rt.bottom && rt.top != 0) {
			boolean flag = leftRightGesture.onTouchEvent(ev);
			if (flag) {
				return flag;
			}
		}
		boolean flag = super.dispatchTouchEvent(ev);
		return flag;
	}
	@Override
	public void finish() {
		super.finish();
		// Closes with only an exit animation, sliding the list out to the right.
		overridePendingTransition(0, R.anim.out_to_right);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		
		// Forwards activity results to the Weibo SSO handler when one exists, so a single sign-on
		// login started from here can complete.
		WeiboOAuthLoginModel loginModle = WeiboOAuthLoginModel.getInstance();
		if (loginModle.getSsoHandler() != null)
		{
			/**使用SSO登录返回* */ 
			loginModle.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
