/*
 * Shows one sports news article: reads what to show from the launching intent, then either fetches
 * the article on a background task or fills the screen directly from a parcelled live item.
 * Background tasks report back by posting messages to a main-thread Handler, whose codes choose
 * between rendering the article, refreshing the image, and showing the no-data/retry panel. An
 * article with a slide reference starts a second task to look up a high-resolution image, which
 * showImage then prefers over the plain one. State such as newstype, ipad, sid/id, channel and
 * newsid is filled during loading and read later by click handlers, sharing and the comment
 * fragment.
 */
package cn.com.galvevio.sports.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsImageAdapter;
import cn.com.galvevio.sports.client.Album;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.NewsText;
import cn.com.galvevio.sports.comment.ImageItem;
import cn.com.galvevio.sports.fragment.CommentPubFragment;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.UnicomFlowPack;
import cn.com.galvevio.sports.news.NewsItem;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.widget.MyLeftRightGestureListener;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.ShareData;
import cn.com.galvevio.weibo.WeiboOAuthLoginModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends FragmentActivity {

	public enum NewsType {
		Text, Video, Slide, Live
	};

	public enum NewsFragmentType {
		TYPE_FROM_LIST, TYPE_FROM_REMIND
	};

	/**
	 * Message codes posted by the notify helpers and dispatched in the Handler built by
	 * initHandle.
	 */
	private static final int INDEX_NEWSTEXT = 1;
	private static final int INDEX_HDIMAGE = 2;
	private static final int INDEX_ERROR = 3;
	private static final int INDEX_NODATA = 4;
	/**
	 * Intent extra keys read by initData; News_URL, News_Video_URL and News_LiveComment are
	 * checked in that order, and only the first one present is used.
	 */
	public static final String News_URL = "url";
	public static final String News_ComentCount = "commentcount";
	public static final String News_LiveComment = "liveComment";
	public static final String News_IsHashUrl = "isHashUrl";
	public static final String News_Vid = "ipad_vid";
	public static final String News_Video_URL = "videourl";
	
	/**
	 * channel and newsid come from the article's comment block or the live item, and are handed to
	 * the comment fragment through GetCommentData.
	 */
	String channel = null;
	String newsid = null;
	/**
	 * Filled by parseHDSlideUrl and read both by the slide-image task and by startSlideActivity.
	 */
	String sid = null;
	String id = null;
	private LoadNewsAsyTask loadNewsAsyTask = null;
	private LoadNewsHDSlideAsyTask loadNewsHDSlideAsyTask = null;

	private String newstext = null;
	/**
	 * Set only when the slide-image task succeeds; once non-null, showImage uses it instead of
	 * imageUrl.
	 */
	private String HDImageUrl = null;
	private String imageUrl = null;
	/**
	 * Video id, taken from the News_Vid extra or from the article's video block; a non-empty value
	 * together with a video block makes updateView treat the article as a video.
	 */
	private String ipad = null;
	private String liveUrl = null;
	private Handler handler = null;
	private String androidUrl = null;
	private String commentnum = null;

	private LayoutInflater mInflater;
	private TextView text_Title = null;
	private TextView text_MediaAndTime = null;
	private TextView text_content = null;
	private ImageView image_news_hd = null;
	private ImageView image_news_video = null;
	private LinearLayout layout_hdimage = null;
	private ListView images_list = null;
	private TextView image_hd_text = null;

	private LinearLayout LoadingLayout = null;
	private ImageView view_ProgressBar = null;

	@SuppressWarnings("unused")
	private List<ImageItem> images = new ArrayList<ImageItem>();
	@SuppressWarnings("unused")
	private NewsImageAdapter newsImageAdapter = null;

	private LinearLayout commentLay = null;
	
	private RelativeLayout titleBarLay = null;
	
	private TextView mTitleView = null;
	private ImageView mLeftView = null;
	private ScrollView mNewsScroll = null;
	private Handler mClickHandler = null;
	private Runnable mRunnable = null;
	private RelativeLayout noDataLay = null;
	private CommentPubFragment mCommentPubView = null;
	private LinearLayout mLayout = null;
	private boolean mRefresh = false;
	private LinearLayout mKeyboardReturn = null;

	/**
	 * Set from the News_IsHashUrl extra; when true, leaving the screen first brings up the main
	 * screen, and the flag is also passed to the fetch.
	 */
	boolean isHashUrl = false;
	boolean isVideoUrl = false;

	NewsType newstype = NewsType.Text;
	private GestureDetector leftRightGesture;
	private NewsText newsText = null;
	/**
	 * A left swing leaves the screen exactly as the title-bar back button does; a right swing does
	 * nothing.
	 */
	MyLeftRightGestureListener.LeftRightGestureListenerCallback lrCallback = new MyLeftRightGestureListener.LeftRightGestureListenerCallback() {

		@Override
		public void onRight() {
		}

		@Override
		public void onLeft() {
			if (isHashUrl)
				showMainUI();
			finish();

		}
	};
	/**
	 * Redraws the image only when the broadcast reports progressBarState 100; a broadcast without
	 * that extra reads as 0 and is ignored.
	 */
	private BroadcastReceiver picBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int progressStateNum = intent.getIntExtra("progressBarState", 0);
			if (progressStateNum == 100)
				showImage();
		}
	};

	/**
	 * Kept between showMyProgress and stopMyProgress, so stopMyProgress depends on showMyProgress
	 * having run first.
	 */
	AnimationDrawable animationDrawable = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: views, the progress animation and the Handler must exist before
		// initData, because initData can call notifyLiveNews, which writes to the views and stops
		// the animation.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news_text);
		initView();
		showMyProgress();
		initHandle();
		initData();
		setViewListener();
	}

	private void initView() {
		titleBarLay = (RelativeLayout)findViewById(R.id.rel_news_title);
		mTitleView = (TextView)findViewById(R.id.tv_news_title);
		mLeftView = (ImageView)findViewById(R.id.iv_news_title_left);
		
		mKeyboardReturn = (LinearLayout)findViewById(R.id.commentpub_return_layout);
		mNewsScroll = (ScrollView) findViewById(R.id.scrollview_news);
		
		text_Title = (TextView) findViewById(R.id.news_text_title);
		text_MediaAndTime = (TextView) findViewById(R.id.news_text_mediaAndTime);
		text_content = (TextView) findViewById(R.id.news_text_content);
		image_news_hd = (ImageView) findViewById(R.id.news_content_image);
		image_news_video = (ImageView) findViewById(R.id.news_video_image);
		image_hd_text = (TextView) findViewById(R.id.news_hdimage_text);
		mLayout = (LinearLayout) findViewById(R.id.Layout_News);

		layout_hdimage = (LinearLayout) findViewById(R.id.layout_hdimage);
		// The fragment is placed into its container and given the listener, so it can ask this
		// activity for the title, URL, count, channel and id when a comment is written.
		if (mCommentPubView == null) {
			mCommentPubView = new CommentPubFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.LinearLayout_news_pub, mCommentPubView).commit();
			mCommentPubView.SetCommentDataListener(mCommentDataListener);
		}

		LoadingLayout = (LinearLayout) findViewById(R.id.LinearLayout_news_prossbar);
		view_ProgressBar = (ImageView)findViewById(R.id.iv_my_progress);
		
		noDataLay = (RelativeLayout) findViewById(R.id.Rel_no_data);
		leftRightGesture = new GestureDetector(getApplicationContext(),
				new MyLeftRightGestureListener(lrCallback));

	}

	
	private void setViewListener() {
		// One listener serves every registered view and dispatches on the view id; views whose ids
		// match no case fall through to the default branch and do nothing.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int id = v.getId();

				switch (id) {
				case R.id.iv_title_right:
					JudgeUserLogin();
					break;
				
				case R.id.iv_news_title_left:
					if (isHashUrl)
						showMainUI();
					finish();
					break;
					
				case R.id.Rel_no_data:
					// Retry re-runs initData, which reads the same launching intent again and so
					// repeats the same fetch.
					mRefresh = true;
					noDataLay.setVisibility(View.GONE);
					showMyProgress();
					initData();
					break;
					
				case R.id.news_content_image:
					// What tapping the lead image does depends on the type chosen during loading;
					// a Text article does nothing.
					switch (newstype) {
					case Video:
						startVideoActivity();
						break;
					case Slide:
						startSlideActivity();
						break;
					case Live:
						startLiveActivity();
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}

			}
		};

		mLeftView.setOnClickListener(listener);
		image_news_hd.setOnClickListener(listener);
		mKeyboardReturn.setOnClickListener(listener);
		noDataLay.setOnClickListener(listener);
		mTitleView.setOnClickListener(listener);
		LoadingLayout.setOnClickListener(listener);
		mNewsScroll.setOnClickListener(listener);
	}

	public void ShareNewsToWeibo() {

		// Sharing needs a shown title and a fetch task with a URL, so an item opened only from a
		// live-comment parcel has nothing to share.
		if (!TextUtils.isEmpty(text_Title.getText().toString())) {
			if (loadNewsAsyTask != null && loadNewsAsyTask.url != null) {
				ShareData shareData = new ShareData(this);
				shareData.dataType = ShareData.DataType.ENewsWithSlide;
				shareData.content = "《" + text_Title.getText().toString() + "》";
				// Live items share their own page URL when it is non-empty; otherwise the fetched
				// article URL is used.
				if (newstype == NewsType.Live && liveUrl != null
						&& liveUrl.length() > 0) {
					shareData.pageUrl = liveUrl;
				} else {
					shareData.pageUrl = loadNewsAsyTask.url;
				}

				if (shareData.imageContentUrl == null  || shareData.imageContentUrl.trim().equals("")) {
					shareData.dataType = ShareData.DataType.ENewsText;
					shareData.ShowShareWeiboUI(true);
				} else {
					shareData.dataType = ShareData.DataType.ENewsText;
					shareData.ShowShareWeiboUI(true);
				}
			}
		}
	}

	private void JudgeUserLogin() {
		ShareNewsToWeibo();
	}

	public void onResume() {
		// Registered on each resume and unregistered in onPause, so image-progress broadcasts are
		// handled only while this screen is in the foreground.
		registerImagesReceiver();

		super.onResume();
	}

	public void onPause() {
		mCommentPubView.CommentWidgetStop();
		unregisterImagesReceiver();
		super.onPause();
		// Drops any pending runnable so it cannot fire after the screen has been paused.
		if (mClickHandler != null && mRunnable != null)
			mClickHandler.removeCallbacks(mRunnable);
	}

	private void initHandle() {
		// A Handler made with no arguments binds to the looper of the thread that creates it, here
		// the main thread, so every view update below runs on the UI thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case INDEX_NEWSTEXT:
					updateView(msg);
					break;
				case INDEX_HDIMAGE:
					showImage();
					break;
				case INDEX_ERROR:
					showReload();
					break;
				case INDEX_NODATA:
					noDataLay.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

			}
		};

	}
	
	private void backToMain() {
		SportsUtil.startMainActivity(this);
		finish();
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The bitwise test checks for the no-history launch flag; such a launch opens the main
		// screen on back instead of returning to whatever was below.
		if (keyCode == KeyEvent.KEYCODE_BACK && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) == Intent.FLAG_ACTIVITY_NO_HISTORY) {
			backToMain();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}		
	}

	private void updateView(Message msg) {
		noDataLay.setVisibility(View.GONE);
		mRefresh = false;
		if (msg.obj != null) {
			newsText = (NewsText) msg.obj;

			// The full title wins; the short title is used only when the full one is null or
			// empty. If both are empty, newstext keeps its previous value.
			if (newsText.getTitle() != null && !newsText.getTitle().equals("")) {
				newstext = newsText.getTitle();
			} else if (newsText.getShort_title() != null
					&& !newsText.getShort_title().equals("")) {
				newstext = newsText.getShort_title();
			}
			text_Title.setText(newstext);
			String time = SinaUtils.getNewsTextTime(newsText.getCreatedatetime());
			String media = newsText.getMedia();
			text_MediaAndTime.setText(time + "   " + "来源:" + media);
			text_content.setText(newsText.getContent());

			// For hash or video URLs without a News_Vid extra, the article's own video id is used.
			// For example, an ipad value of 12345 becomes "12345", and the article is then shown
			// as Video.
			if ((isHashUrl || isVideoUrl) && TextUtils.isEmpty(ipad)
					&& newsText.getVideo() != null
					&& newsText.getVideo().getIpad() != 0) {
				ipad = newsText.getVideo().getIpad() + "";
			}

			// Media type is chosen in a fixed order: video, then high-resolution slide, then the
			// first plain image. Only the first match applies.
			if (newsText.getVideo() != null && !TextUtils.isEmpty(ipad)) {
				newstype = NewsType.Video;
				layout_hdimage.setVisibility(View.VISIBLE);
				image_hd_text.setVisibility(View.GONE);
				image_news_video.setVisibility(View.VISIBLE);
				imageUrl = newsText.getVideo().getThumb();
				showImage();

			} else if (newsText.getReservedtag().getHDSlide().size() > 0) {
				newstype = NewsType.Slide;
				layout_hdimage.setVisibility(View.VISIBLE);
				image_hd_text.setVisibility(View.VISIBLE);
				// Only the first slide reference is used; parsing it starts the high-resolution
				// lookup.
				parseHDSlideUrl(newsText.getReservedtag().getHDSlide().get(0));

			} else if (newsText.getImages().size() > 0) {
				layout_hdimage.setVisibility(View.VISIBLE);
				image_hd_text.setVisibility(View.GONE);
				imageUrl = newsText.getImages().get(0).getUrl();
				showImage();
			}

			if (newsText.getComment() != null) {
				channel = newsText.getComment().getChannel();
				newsid = newsText.getComment().getNewsId();
				// A count passed in the intent is kept; the article's own count is used only when
				// none was given.
				if (commentnum == null)
					commentnum = newsText.getComment().getShow() + "";

				mCommentPubView.setCommentNum(commentnum);
			}

		}
	}

	private void showReload() {
		noDataLay.setVisibility(View.VISIBLE);
	}

	/**
	 * The high-resolution URL takes priority; otherwise the plain image URL is used.
	 */
	private void showImage() {
		String image = null;
		if (HDImageUrl != null) {
			image = HDImageUrl;
		} else if (imageUrl != null) {
			image = imageUrl;
		}

		File file = SinaFileManager.getInstance().getFileByURL(
				NewsActivity.this, image, "NewsImagesFragment");
		// The placeholder background is cleared only when a cached file already exists and no
		// high-resolution image is known yet.
		if (file != null && HDImageUrl == null) {
			image_news_hd.setBackgroundResource(0);
		}
		// Uses the same tag as the broadcast action the receiver listens for.
		SinaFileManager.getInstance().setImageBitmap(NewsActivity.this,
				image_news_hd, image, "NewsImagesFragment", false);
	}

	private void registerImagesReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("NewsImagesFragment");
		registerReceiver(picBroadcastReceiver, intentFilter);

	}

	private void unregisterImagesReceiver() {
		unregisterReceiver(picBroadcastReceiver);
	}

	private void initData() {

		Intent intent = getIntent();
		String url = null;
		NewsItem liveNewsItem = null;

		if (intent.hasExtra("key_title")) {
			changeTitle(intent.getStringExtra("key_title"));
		}
		if (intent.hasExtra(News_URL)) {
			url = intent.getStringExtra(News_URL);
		} else if (intent.hasExtra(News_Video_URL)) {
			url = intent.getStringExtra(News_Video_URL);
			isVideoUrl = true;
		} else if (intent.hasExtra(News_LiveComment)) {
			liveNewsItem = intent.getParcelableExtra(News_LiveComment);
		}

		if (intent.hasExtra(News_ComentCount)) {
			commentnum = intent.getStringExtra(News_ComentCount);
		}

		if (intent.hasExtra(News_Vid)) {
			ipad = intent.getStringExtra(News_Vid);
		}

		// A fetch starts only for a non-empty URL; isHashUrl is reset on every call, so a retry
		// does not keep a stale value.
		if (!TextUtils.isEmpty(url)) {

			isHashUrl = false;

			if (intent.hasExtra(News_IsHashUrl)) {
				isHashUrl = intent.getBooleanExtra(News_IsHashUrl, false);
				LogModel.getInstance(getApplicationContext()).addEvent(
						"openPushNews");
			}

			loadNewsAsyTask = new LoadNewsAsyTask(url, isHashUrl);
			loadNewsAsyTask.execute();

		}
		// A live item is used only when it carries a comment id.
		if (liveNewsItem != null && liveNewsItem.getComment_id() != null) {
			notifyLiveNews(liveNewsItem);
		}

	}
	
	private void notifyLiveNews(NewsItem liveNewsItem) {
		// A minimal NewsText is built so that GetCommentData returns data for live items too.
		newsText = new NewsText();
		newsText.setTitle(liveNewsItem.getTitle());
		newsText.setUrl(liveNewsItem.getUrl());
		commentnum = liveNewsItem.getShow_count() + "";

		text_Title.setText(liveNewsItem.getTitle());
		text_MediaAndTime.setText("来源:新浪体育  "
				+ SinaUtils.getNewsTextTime(liveNewsItem.getMtime()));
		androidUrl = liveNewsItem.getAndroid();

		newstype = NewsType.Live;
		layout_hdimage.setVisibility(View.VISIBLE);
		image_hd_text.setVisibility(View.GONE);
		image_news_video.setVisibility(View.VISIBLE);
		imageUrl = liveNewsItem.getImage();
		liveUrl = liveNewsItem.getUrl();
		
		// Live items always use this fixed comment channel.
		channel = "ty";
		newsid = liveNewsItem.getComment_id();
		mCommentPubView.setCommentNum(commentnum);
		
		showImage();
		// No background task runs for live items, so the spinner is stopped here.
		stopMyProgress();
	}

	private void notifyLoadNewsTextOver(NewsText newstext) {
		Message msg = handler.obtainMessage(INDEX_NEWSTEXT);
		msg.obj = newstext;
		handler.sendMessage(msg);
	}

	private void notifyLoadNewsHDImageOver(String HDImageUrl) {
		Message msg = handler.obtainMessage(INDEX_HDIMAGE);
		msg.obj = HDImageUrl;
		handler.sendMessage(msg);
	}

	private void notifyLoadNewsError() {
		Message msg = handler.obtainMessage(INDEX_ERROR);
		handler.sendMessage(msg);
	}

	private void notifyLoadNoData() {
		Message msg = handler.obtainMessage(INDEX_NODATA);
		handler.sendMessage(msg);
	}

	// Takes sid and id from the last two '_'-separated parts of the slide URL
	private void parseHDSlideUrl(String str) {
		if (str != null) {
			// Example: "slide_5_27.html" gives sidurl "slide_5", so sid is "5" and id is "27". The
			// string must contain at least one '_' and a '.' after the last '_'.
			String sidurl = str.substring(0, str.lastIndexOf('_'));
			sid = sidurl.substring(sidurl.lastIndexOf('_') + 1,
					sidurl.length());
			id = str.substring(str.lastIndexOf('_') + 1, str.lastIndexOf('.'));
			getHDSlideImage();
		}
	}

	private void getHDSlideImage() {
		loadNewsHDSlideAsyTask = new LoadNewsHDSlideAsyTask();
		loadNewsHDSlideAsyTask.execute();

	}

	void startSlideActivity() {
		// Opens the album only after the high-resolution lookup has succeeded.
		if (HDImageUrl != null && (sid != null || id != null)) {
			Intent intent = SportsUtil.getAblumActivityIntent(this);
			intent.putExtra("sid", sid);
			intent.putExtra("id", id);
			intent.putExtra("key_title", this.getString(R.string.albimimages));
			this.startActivity(intent);
		}
	}

	void startVideoActivity() {
		if (ipad != null && ipad.length() > 0) {
			// Plays by video id; an empty or missing id does nothing.
			ClientManager.getInstace().playVideo(this, ipad);
		}
	}

	void startLiveActivity() {
		if (androidUrl != null) {
			Intent intent = new Intent(NewsActivity.this,
					SinaPlayAcitivity.class);
			intent.putExtra("android_url", androidUrl);
			intent.putExtra("android_type", "live");
			startActivity(intent);
		}
	}

	public void RefreshCommentCount() {
	}

	private void showMyProgress(){
		LoadingLayout.setVisibility(View.VISIBLE);
		// The animation resource is set as the background and then read back, because the
		// AnimationDrawable only exists once it has been inflated as the background.
		view_ProgressBar.setBackgroundResource(R.anim.an_progress_round);
		//ProgressBar 动画
		animationDrawable = (AnimationDrawable)view_ProgressBar.getBackground();
		animationDrawable.start();
	}
	
	private void stopMyProgress(){
		animationDrawable.stop();
		LoadingLayout.setVisibility(View.GONE);
		initClickHandler();
	}
	
	private void initClickHandler(){
	}

	private void showMainUI() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen to the front and closes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void changeTitle(CharSequence text) {
		mTitleView.setText(text);
	}

	private class LoadNewsAsyTask extends
			AsyncTask<Void, Integer, SinaHttpResponse> {
		/**
		 * Public so that ShareNewsToWeibo can read the page URL after the task was created.
		 */
		public String url = null;
		private Boolean isHashUrl = false;

		private LoadNewsAsyTask(String url) {
			this.url = url;
		}

		public LoadNewsAsyTask(String url, Boolean isHashUrl) {
			this(url);
			this.isHashUrl = isHashUrl;
		}

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {
			SinaHttpResponse sinaRes = null;
			// An empty URL skips the network call, and the task delivers null.
			if (url != null && !url.equals("")) {
				sinaRes = ClientManager.getInstace().getNewsContent(url,
						isHashUrl);
			}

			return sinaRes;
		}

		@Override
		protected void onPostExecute(SinaHttpResponse result) {
			super.onPostExecute(result);
			// The spinner stops for every outcome before the result is examined.
			stopMyProgress();
			if (result == null) {
				notifyLoadNewsError();

			} else {
				if (result.getStatusCode() == SinaHttpResponse.Success) {

					NewsText newsContent = ClientManager.getInstace()
							.getNewsContentFronJson(result.getJson());
					// A successful response without a title counts as no data and shows the
					// no-data panel.
					if (newsContent != null && newsContent.getTitle() != null) {
						notifyLoadNewsTextOver(newsContent);
					} else {
						notifyLoadNoData();
					}

				} else if (result.getStatusCode() == SinaHttpResponse.NetError
						|| result.getStatusCode() == SinaHttpResponse.Failed
						|| result.getStatusCode() == SinaHttpResponse.NoNetWork) {
					notifyLoadNewsError();
				}

				// The pop-up appears only while this window has focus and both flow-pack checks
				// pass, whether or not the article loaded.
				if (hasWindowFocus())
					if (UnicomFlowPack.is3G() && UnicomFlowPack.isOrder()) {
						AnimationUtil
								.startPop(
										NewsActivity.this,
										AnimationUtil.SendPop.send_ok,
										"看视频别再担心流量啦\n(图片和新闻除外)",
										6);
					}
			}
		}
	}

	private class LoadNewsHDSlideAsyTask extends
			AsyncTask<Void, Integer, SinaHttpResponse> {

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {
			SinaHttpResponse SinaRes = null;
			// Reads the sid and id fields of the enclosing activity, which parseHDSlideUrl sets
			// just before starting this task.
			if (sid != null && id != null) {
				SinaRes = ClientManager.getInstace().getSlideImages(null, sid,
						id);
			}

			return SinaRes;
		}

		@Override
		protected void onPostExecute(SinaHttpResponse result) {
			super.onPostExecute(result);
			if (result.getStatusCode() == SinaHttpResponse.Success) {

				Album album = new Album(result.getJson());
				// A non-null URL is stored before the message is posted, so showImage picks it up
				// when the Handler runs.
				HDImageUrl = album.getImg_url();
				if (HDImageUrl != null) {
					notifyLoadNewsHDImageOver(HDImageUrl);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {

		// Touches are given to the swing detector only when they fall inside mLayout's visible
		// rectangle and that rectangle's top is non-zero.
		Rect localRect = new Rect();
		float mX = motionEvent.getX();
		float mY = motionEvent.getY();
		mLayout.getGlobalVisibleRect(localRect);
		if (localRect.left < mX && mX < localRect.right && localRect.top < mY
				&& mY < localRect.bottom && localRect.top != 0) {
			boolean ret = leftRightGesture.onTouchEvent(motionEvent);
			
			// If the detector consumes the event, normal dispatch is skipped; otherwise the event
			// continues to the views as usual.
			if (ret) {
				return ret;
			}
		}
		return super.dispatchTouchEvent(motionEvent);
	}
	
	private CommentPubFragment.CommentDataListener mCommentDataListener = new CommentPubFragment.CommentDataListener() {
		
		@Override
		public Intent GetCommentData() {
			// Returns null until an article or live item has been loaded.
			Intent intent = null;
			if(newsText != null) {
				intent = new Intent();
				intent.putExtra("comenttype", 1);
				intent.putExtra("newstitle", newstext);
				intent.putExtra("newsurl", newsText.getUrl());
				intent.putExtra("commentnum", commentnum + "");
				intent.putExtra("channel", channel);
				intent.putExtra("newsid", newsid);
			}
			
			return intent;
		}
	};

	@Override
	public void finish() {
		super.finish();
		// Every exit, including swings and back presses, plays the slide-out-to-the-right
		// animation.
		overridePendingTransition(0, R.anim.out_to_right);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WeiboOAuthLoginModel loginModel = WeiboOAuthLoginModel.getInstance();
		// Forwards results to the login model's single sign-on handler when one exists, completing
		// an authorization started while sharing.
		if (loginModel.getSsoHandler() != null) {
			loginModel.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
