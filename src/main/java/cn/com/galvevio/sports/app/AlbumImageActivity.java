/*
 * Shows a photo album full screen. The album id and sid arrive as intent extras. Album JSON is
 * fetched in the background, and one ImageView is built per image and paged by a ViewPager. Each
 * page's bitmap loads lazily on a single executor, and after the album arrives a second task
 * fetches the comment count for the embedded comment fragment. The order matters: the album load
 * must finish first, because initViewPager sets albumList, mViewList and commentid, which the
 * count task, the page listener and the comment data listener all read. A near-motionless tap
 * outside the title and comment bars toggles both bars and the caption.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.client.Album;
import cn.com.galvevio.sports.client.AlbumItem;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.comment.Count;
import cn.com.galvevio.sports.fragment.CommentPubFragment;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.utils.MD5;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.ShareData;
import cn.com.galvevio.weibo.WeiboOAuthLoginModel;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;
import custom.android.util.Config;
import custom.android.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumImageActivity extends FragmentActivity {
	/**
	 * Intent extra keys read by getDataFromIntent; loading starts only when both id and sid are
	 * non-empty.
	 */
	public static final String Album_id = "id";
	public static final String Album_sid = "sid";
	public static final String Album_comment = "comment";
	private ViewPager mViewPager = null;
	private ProgressBar progressBar = null;
	private LinearLayout lay_AlbumItem = null;
	private TextView  tv_AlbumItem_Title = null;
	private TextView tv_AlbumItem_Intro = null;
	private TextView tv_Page = null;
	private TextView tv_AlbumItem_Intro_Control = null;
	private LinearLayout mLayout = null;
	LinearLayout LoadingLayout = null;
	ImageView iv_laoding = null;

	private String id = null;
	private String sid = null;
	private String comment = null;
	/**
	 * Built in initViewPager as "slidenews-album-<sid>-<id>" and null until then, so the count
	 * request, the count lookup key and the comment data all depend on the album having loaded.
	 */
	private String commentid = null;
	private Count albumCount = null;
	private String currentImageUrl = null;
	private LoadAlbumCountAsyncTask mLoadAlbumCountAsyncTask = null;

	private Album album = null;
	private List<AlbumItem> albumList = null;
	private LoadAlbumImagesAsyncTask loadAlbumImagesAsyncTask = null;
	private View ablum_view = null;

	private CommentPubFragment mCommentPubView = null;
	private FrameLayout  commentLay = null;
	private RelativeLayout titleBarLay = null;
	private TextView mTitleView = null;
	private ImageView mLeftView = null;

	private Handler mClickHandler = null;
	private Runnable mRunnable = null;

	private RelativeLayout noDataLay = null;

	/**
	 * True while the title bar, comment bar and caption are visible; only ShowBar and HideBar
	 * change it, and dispatchTouchEvent reads it to choose which to call.
	 */
	private boolean mBarShow = true;
	private boolean mKeyBoardShow = false;
	/**
	 * One view per page, indexed like albumList; each view's tag is a Boolean that becomes true
	 * once a bitmap is set, so showImage does not reload that page.
	 */
	private List<ImageView> mViewList = null;
	/**
	 * Touch-down coordinates kept so ACTION_UP can tell a tap from a swipe.
	 */
	private float clickX = 0, clickY = 0;
	private Activity activity = this;
	
	Bitmap conerBit = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_album_image);
		titleBarLay = (RelativeLayout) findViewById(R.id.rel_album_title);
		mTitleView = (TextView) findViewById(R.id.tv_album_title);
		mLeftView = (ImageView) findViewById(R.id.iv_album_title_left);
		mViewPager = (ViewPager) findViewById(R.id.album_viewPager);
		// Keeps two pages on each side of the current one attached, so destroyItem only detaches
		// views further away than that.
		mViewPager.setOffscreenPageLimit(2);
		progressBar = (ProgressBar)findViewById(R.id.album_image_prossbar);
		lay_AlbumItem = (LinearLayout)findViewById(R.id.album_message_linear);
		tv_AlbumItem_Intro = (TextView)findViewById(R.id.album_text_intro);
		tv_AlbumItem_Title = (TextView)findViewById(R.id.album_text_title);
		tv_Page = (TextView)findViewById(R.id.album_text_page);
		mLayout = (LinearLayout) findViewById(R.id.Layout_Album);
		// The fragment gets an "Album" flag in its arguments, and the listener lets it pull the
		// title, url and ids through GetCommentData when it needs them.
		if (mCommentPubView == null){
			Bundle args = new Bundle();
			args.putBoolean("Album",true);
			mCommentPubView = (CommentPubFragment) Fragment.instantiate(this, CommentPubFragment.class.getName(),args);
			getSupportFragmentManager().beginTransaction().replace(R.id.LinearLayout_album_pub, mCommentPubView).commit();
			mCommentPubView.SetCommentDataListener(mCommentDataListener);
		}
		commentLay = (FrameLayout) findViewById(R.id.LinearLayout_album_pub);
		LoadingLayout = (LinearLayout) findViewById(R.id.LinearLayout_news_prossbar);
		iv_laoding = (ImageView) findViewById(R.id.iv_my_progress);

		// Extras must be read before showAlbumImages, which returns without loading when id or sid
		// is empty.
		getDataFromIntent();

		showAlbumImages();
		setViewListener();
	}

	@Override
	public void onResume() {
		// Registered here and unregistered in onPause, so image-progress broadcasts are only
		// handled while the activity is in the foreground.
		registerImagesReceiver();
		super.onResume();
		LogModel.getInstance(getApplicationContext()).onResume(getApplicationContext());
	}

	@Override
	public void onPause() {
		mCommentPubView.CommentWidgetStop();
		unregisterImagesReceiver();
		if (mClickHandler != null && mRunnable != null){
			mClickHandler.removeCallbacks(mRunnable);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		LogModel.getInstance(getApplicationContext()).onStop(getApplicationContext());
	}
	
	@Override
	public void onDestroy() {
		// AsyncTask.cancel makes onCancelled run instead of onPostExecute, so a finished request
		// cannot touch views after destruction.
		if (loadAlbumImagesAsyncTask != null){
			loadAlbumImagesAsyncTask.cancel(true);
		}
		if (mLoadAlbumCountAsyncTask != null){
			mLoadAlbumCountAsyncTask.cancel(true);
		}
		super.onDestroy();
	}

	private void getDataFromIntent(){
		if (getIntent().hasExtra(Album_id)){
			id = getIntent().getStringExtra(Album_id);
		}
		if (getIntent().hasExtra(Album_sid)){
			sid = getIntent().getStringExtra(Album_sid);
		}
		if (getIntent().hasExtra(Album_comment)){
			comment = getIntent().getStringExtra(Album_comment);
		}
	}
	private void setViewListener(){
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch(id){
				case R.id.iv_album_title_left:
					finish();
					break;
				}	
			}
		};
		mLeftView.setOnClickListener(listener);
		mViewPager.setOnClickListener(listener);
	}
	private void albumCountAsyncTask(){
		// Any count request still running is cancelled so only the newest one can update the
		// comment number.
		if(mLoadAlbumCountAsyncTask != null){
			mLoadAlbumCountAsyncTask.cancel(true);
		}
		mLoadAlbumCountAsyncTask = new LoadAlbumCountAsyncTask();
		mLoadAlbumCountAsyncTask.execute();
	}

	private class LoadAlbumCountAsyncTask extends AsyncTask<Void, Integer, SinaHttpResponse> {
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(SinaHttpResponse sinaRes) {
			if (sinaRes != null){
				if (sinaRes.getStatusCode() == SinaHttpResponse.Success){
					// Lookup key for this album's entry in the count JSON; for example, sid "a"
					// and id "7" give "ty:slidenews-album-a-7:1".
					String newslist = "ty:"+commentid+":"+1;
					albumCount = ClientManager.getInstace().getCountFronJson(sinaRes.getJson(), newslist);
					if(albumCount != null){
						setCommentCount();
					}
				}else{	
					sinaRes.getStatusCode();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected SinaHttpResponse doInBackground(Void... input) {
			SinaHttpResponse sinaRes = ClientManager.getInstace().getCommentCountofAlbum(null,"ty",commentid);
			return sinaRes;
		}
	}
	/**
	 * Shares the current page. A data-loading toast is shown while the pager has no children or
	 * the index falls outside albumList. The text is set only when album name, item title and item
	 * url are all non-null, joined as name + ":" + title + url.
	 */
	public void ShareAlbumImageToWeibo(){
		if (mViewPager != null){
			int index = mViewPager.getCurrentItem();
			List<AlbumItem> albumListTmp = albumList;
			if (mViewPager.getChildCount() <= 0 || index < 0 || albumListTmp == null || index >= albumListTmp.size()){
				SinaUtils.toast(getApplicationContext(), R.string.data_loading);
			} else {
				AlbumItem item = albumListTmp.get(index);
				if(item != null){
					ShareData shareData = new ShareData(this);
					shareData.dataType = ShareData.DataType.ENewsWithSlide;
					if(item.getImg_url()!=null){
						shareData.imageContentUrl = item.getImg_url();
					}
					if(album.getName() != null && item.getTitle() != null && item.getUrl() != null){
						shareData.content = album.getName()+":"+item.getTitle()+item.getUrl();
					}
					shareData.ShowShareWeiboUI(false);
					shareData.showShareImage = true;
				}
			}
		}
	}

	private void showAlbumImages(){
		// Cancels any previous album request before starting a new one for the same sid and id.
		if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(sid)) {
			if (loadAlbumImagesAsyncTask != null) {
				loadAlbumImagesAsyncTask.cancel(true);
			}
			loadAlbumImagesAsyncTask = new LoadAlbumImagesAsyncTask(sid, id);
			loadAlbumImagesAsyncTask.execute();
		}
	}
	private void initViewPager(){
		commentid = "slidenews-album-" + sid + "-" + id;
		mViewList = new ArrayList<ImageView>();
		// The adapter's getCount returns mViewList's size, so the number of pages comes from
		// album.getCount(); every view starts with tag false, meaning not loaded.
		int count = album.getCount();
		for (int i=0; i<count; i++){
			ImageView imageView = new ImageView(this);
			imageView.setTag(false);
			mViewList.add(imageView);
		}
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		// Loads page 0's image and caption immediately, because onPageSelected does not fire for
		// the initial page.
		showImage();
		changeAlbumItemInfo(0);
	}
	private void showImage() {
		final int index = mViewPager.getCurrentItem();
		// Skips the request when the current page already holds a bitmap or when albumList is null
		// or empty.
		if((Boolean)mViewList.get(index).getTag() == false && albumList != null && albumList.size() >0) {
			AlbumItem item = null;
			item = albumList.get(index);
			currentImageUrl = item.getImg_url();
			final ImageView view = mViewList.get(index);


			// The URL's MD5 names the cache file that is handed to ImageRunnable together with the
			// URL.
			String name = MD5.EncoderByMD5(currentImageUrl);
			File file = FileManager.getImageFile(name);


			// Requests the bitmap at half the screen size in each dimension; for example, a
			// 1080x1920 screen asks for 540x960.
			int width = DensityUtil.getInstance(this).getWidthPixels() / 2;
			int hight = DensityUtil.getInstance(this).getHeightPixels() / 2;
			ImageRunnable request = new ImageRunnable(currentImageUrl, width, hight, file, new Callback() {
				@Override
				public void handleMessage(Object obj) {
					// The tag becomes true only for a non-null bitmap, so a failed load is retried
					// the next time showImage runs on that page.
					if (obj != null) {
						Bitmap icon = (Bitmap) obj;
						view.setImageBitmap(icon);
						if(icon != null) {
							view.setTag(true);
						}
					}
				}
			});
			// Image requests run on the executor returned by ExecutorUtil.getSingle.
			ExecutorUtil.getSingle().execute(request);
		}
	}

	/**
	 * The title comes from the item, but the intro is replaced by the album's intro whenever album
	 * is set; a null intro becomes "". Html.fromHtml(...).toString() keeps only the text. The
	 * counter is 1-based, so index 2 of 10 items shows "3/10".
	 */
	private void changeAlbumItemInfo(int index){
		AlbumItem item = albumList.get(index);
		tv_AlbumItem_Title.setText(item.getTitle());
		String intro = item.getIntro();
		if(album != null){
			intro = album.getIntro();
		}
		if(intro == null){
			intro = "";
		}
		tv_AlbumItem_Intro.setText(Html.fromHtml(intro).toString());
		tv_Page.setText((index + 1) + "/" + albumList.size());
	}
	private void setCommentCount(){
		// Shows 0 when no count was parsed; nothing is pushed to the fragment until the album has
		// loaded.
		long comment_num = 0;
		if(albumCount != null){
			comment_num = albumCount.getShow();
		};
		if (album != null){
			mCommentPubView.setCommentNum(""+comment_num);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// SSO login results come back through this activity, so they must be forwarded to the
		// shared login model's handler when one exists.
		WeiboOAuthLoginModel loginModel = WeiboOAuthLoginModel.getInstance();
		/**
		 * 重要：发起 SSO 登陆的Activity必须重写onActivityResult
		 * 当SSO登陆时需要调用以下代码
		 */
		if (loginModel.getSsoHandler() != null) {
			loginModel.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Each page's key object is its ImageView itself, which is why isViewFromObject is an identity
	 * check.
	 */
	PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
            ((ViewPager)container).addView(mViewList.get(position));

            return mViewList.get(position);
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		// Detaches the view but keeps it in mViewList along with its loaded bitmap and tag, so
		// re-adding it later needs no reload.
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView(mViewList.get(position));
			Config.e(position);
		}
	};

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageSelected(int position) {
			showImage();
			changeAlbumItemInfo(position);
		}
		@Override
		public void onPageScrollStateChanged(int state) {}
	};

	private class LoadAlbumImagesAsyncTask extends AsyncTask<Void, Integer, SinaHttpResponse> {
		private String sid = null;
		private String id = null;
		private boolean isCancel;

		private LoadAlbumImagesAsyncTask(String sid, String id) {
			this.sid = sid;
			this.id = id;
		}
		@Override
		protected void onPostExecute(SinaHttpResponse result) {
			super.onPostExecute(result);
			if (result != null) {
				// The pager is built and the count request started only when the HTTP status and
				// the album code both report success, the task was not cancelled, and the album
				// has at least one image.
				if (result.getStatusCode() == SinaHttpResponse.Success && !isCancelled()) {
					album = new Album(result.getJson());
					if (album.getCode() == SinaHttpResponse.Success) {
						if (album.getImg_count() > 0) {
							albumList = album.getItemList();
							initViewPager();
							albumCountAsyncTask();
						}
					}
				}
				// Failure popups are chosen from the HTTP status alone: Failed gets a page-load
				// message, while NetError and NoNetWork get a network message.
				if (result.getStatusCode() == SinaHttpResponse.Failed) {
					AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_fail, "加载页面失败！");
				} else if (result.getStatusCode() == SinaHttpResponse.NetError||
						result.getStatusCode() == SinaHttpResponse.NoNetWork) {
					AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_fail, "请检查网络连接！");
				}
				// Any non-null response ends the loading animation started in onPreExecute.
				stopMyProgress();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Starts the loading animation before the request runs; stopMyProgress depends on this
			// having set animationDrawable.
			showMyProgress();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (mClickHandler != null && mRunnable != null) {
				mClickHandler.removeCallbacks(mRunnable);
			}
		}

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {
			SinaHttpResponse sinaRes = ClientManager.getInstace().getSlideImages(null, sid, id);
			return sinaRes;
		}
	}

	//广播的注册和注销////////////////////////////////////////////////////////////////////////////////////////////////
	private void registerImagesReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("AlbumImagesFragment");
		registerReceiver(picBroadcastReceiver, intentFilter);
	}

	private void unregisterImagesReceiver(){
		unregisterReceiver(picBroadcastReceiver);
	}

	private BroadcastReceiver picBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts only to broadcasts with progressBarState 100 and only once the pager views
			// exist; it then tries to load the current page again.
			if (intent.getIntExtra("progressBarState", 0) == 100 && mViewList != null) {
				String url = intent.getStringExtra("fileURL");
				String fileName = intent.getStringExtra("filename");
				showImage();
			}
		}
	};

	/**
	 * The animation drawable is kept in a field so stopMyProgress can stop the same instance.
	 */
	private void showMyProgress() {
		LoadingLayout.setVisibility(View.VISIBLE);
		iv_laoding.setBackgroundResource(R.anim.an_progress_round);
		animationDrawable = (AnimationDrawable) iv_laoding.getBackground();
		animationDrawable.start();
	}

	AnimationDrawable  animationDrawable = null;
	private void stopMyProgress() {
		animationDrawable.stop();
		LoadingLayout.setVisibility(View.GONE);
	}

	private void showToast() {
		if (this != null && this.hasWindowFocus()) {
			AnimationUtil.startPop(this, AnimationUtil.SendPop.send_fail, "数据加载失败！");
		}
	}
	/**
	 * 评论保存数据的传递
	 */
	private CommentPubFragment.CommentDataListener mCommentDataListener = new CommentPubFragment.CommentDataListener() {
		@Override
		public Intent GetCommentData() {
			// Returns null until the album has loaded; otherwise it packs comment type 3, the
			// album name and url, channel "ty", commentid and the current image url.
			Intent intent = new Intent();
			if (album != null){
				intent.putExtra("comenttype",3);
				intent.putExtra("newstitle",album.getName());
				intent.putExtra("newsurl",album.getUrl());
				intent.putExtra("channel","ty");
				intent.putExtra("newsid",commentid);
				intent.putExtra("imageurl",currentImageUrl);
			}else{
				intent = null;
			}
			return intent;
		}
	};

	@Override
	public void finish() {
		super.finish();
		// No enter animation; the closing activity slides out to the right.
		overridePendingTransition(0, R.anim.out_to_right);
	}
	
	/**
	 * Slides the title bar up by its own height and the comment bar down by its own height over
	 * 500 ms, then hides them with INVISIBLE so the layout keeps their space; for example, tH =
	 * 120 animates y from 0 to -120.
	 */
	private void HideBar(){
		int tH = titleBarLay.getHeight();
		int cH = commentLay.getHeight();
		titleBarLay.clearAnimation();
		commentLay.clearAnimation();
		AnimationUtil.startTranslateAnimation(titleBarLay, 0, 0, 0, -tH, 500);
		AnimationUtil.startTranslateAnimation(commentLay, 0, 0, 0, cH, 500);
		titleBarLay.setVisibility(View.INVISIBLE);
		commentLay.setVisibility(View.INVISIBLE);
		lay_AlbumItem.setVisibility(View.INVISIBLE);
		mBarShow = false;
	}
	
	private void ShowBar(){
		// Showing the bars first drops any pending runnable on the click handler.
		if (mClickHandler != null && mRunnable != null){
			mClickHandler.removeCallbacks(mRunnable);
		}
		int tH = titleBarLay.getHeight();
		int cH = commentLay.getHeight();
		titleBarLay.clearAnimation();
		commentLay.clearAnimation();
		AnimationUtil.startTranslateAnimation(titleBarLay, 0, 0, -tH, 0, 500);
		AnimationUtil.startTranslateAnimation(commentLay, 0, 0, cH, 0, 500);
		titleBarLay.setVisibility(View.VISIBLE);
		commentLay.setVisibility(View.VISIBLE);
		lay_AlbumItem.setVisibility(View.VISIBLE);
		mBarShow = true;
	}

	private void initClickHandler() {
	}

	/**
	 * 点击（几乎无移动）标题栏与评论栏以外区域时，切换栏的显示与隐藏
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// getAction is compared without masking, so only single-pointer DOWN and UP events reach
		// the cases below.
		int action = ev.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			clickX = ev.getX();
			clickY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float x = ev.getX();
			float y = ev.getY();
			float f = mTitleView.getBottom();
			Rect mTitleRect = new Rect();
			titleBarLay.getGlobalVisibleRect(mTitleRect);
			Rect mCommentRect = new Rect();
			commentLay.getGlobalVisibleRect(mCommentRect);
			// A tap means movement under 5 px on each axis, for example down at (100,200) and up
			// at (103,198); a bigger move passes to the pager as a swipe.
			if (clickX - x > -5 && clickX - x < 5 && clickY - y > -5 && clickY - y < 5 && !mKeyBoardShow){
				if (mTitleRect != null && mCommentRect != null){
					if (!mTitleRect.contains((int)x, (int)y) && !mCommentRect.contains((int)x, (int)y)){
						if (!mBarShow){
							ShowBar();
						}else{
							HideBar();
						}
						// Returning true consumes the tap, so the ViewPager and its children never
						// receive this ACTION_UP.
						return true;
					}
				}
			}
			break;
		}
		boolean flag = super.dispatchTouchEvent(ev);
		
		return flag;
	}

	/**
	 * 处理系统物理键，如下方虚拟键（主要用到返回键）
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the activity was started with FLAG_ACTIVITY_NO_HISTORY, Back opens the main
			// activity and finishes this one instead of doing the default back handling.
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) == Intent.FLAG_ACTIVITY_NO_HISTORY) {
				backToMain();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	/**
	 * 返回主界面
	 */
	private void backToMain() {
		SportsUtil.startMainActivity(this);

		finish();
	}
}
