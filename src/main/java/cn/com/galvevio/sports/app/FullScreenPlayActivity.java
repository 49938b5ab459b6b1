/*
 * Full-screen activity that plays one video stream through the player helper, optionally preceded
 * by ad clips. initData reads the play parameters from intent extras, then either plays directly
 * when this match's ads were already watched or asks the ad SDK for ads. The SDK callback posts a
 * message to mHandler, which builds mVideoList (ads first, then the main item) and hands it to
 * playVideo. The helper is created in initView and is used by the lifecycle callbacks that follow.
 * Watch time from playVideo to onDestroy is logged for live streams.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.galvevio.sports.R;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.AudioUtil;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.PlayParser;
import com.sina.player_sdk.SinaVideoViewHelper;
import com.sina.player_sdk.VideoInfo;
import com.sina.player_sdk.widget.MediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.sinavideo.util.PlayerSDKProxy;

import java.util.ArrayList;
import java.util.List;

public class FullScreenPlayActivity extends Activity {
	
	/**
	 * Intent extra keys read in initData; callers put the play parameters under these names.
	 */
	public static final String media_tags = "media_tags";
	public static final String android_type = "android_type";
	public static final String android_url = "android_url";
    public static final String ads_flag = "ads_flag";
    public static final String live_title = "live_title";
	public static final String log_id = "log_id";
	private String play_url;
	private String match_id;
	private String play_type;	
	private String mAds_flag;
	private String mMedia_tags;
	private String mLive_title;
	/**
	 * Ordered playlist: any ad entries from initVideoHasAdVideoList come before the single main
	 * entry, and playVideo starts at index 0.
	 */
	private List<VideoInfo> mVideoList = new ArrayList<VideoInfo>();
	private SinaVideoViewHelper mSinaVideoViewHelper ; 
	private ViewGroup mViewGroup;
	/**
	 * Holds the playback start time in milliseconds, then the elapsed seconds in onDestroy; stays
	 * 0 if playVideo never started anything.
	 */
	private long usetimelen = 0L;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Any running audio playback is torn down so it does not play over the video.
		if (AudioUtil.getInstance().getAudioPlayService()!= null)
			AudioUtil.getInstance().destory();
		
		// The player SDK is initialised before initView constructs the helper.
		PlayerSDKProxy.init(getApplication());
		
		setContentView(R.layout.activity_full_screen_playback);
		initView();
		initData();	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause mirror each other so the stream stops when the activity leaves the
		// foreground.
		mSinaVideoViewHelper.resume();
		LogModel.getInstance(getApplicationContext()).onResume(getApplicationContext());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogModel.getInstance(getApplicationContext()).onStop(getApplicationContext());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mSinaVideoViewHelper.pause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Example: started at 1,000,000 ms and destroyed at 1,095,500 ms gives 95 seconds, since
		// integer division drops the remainder; only live streams with a match id are logged.
		if (usetimelen != 0){
			usetimelen = (System.currentTimeMillis()-usetimelen)/1000;
			if("live".equals(play_type) && !TextUtils.isEmpty(match_id)){
				LogModel.getInstance(getApplicationContext()).addLiveEvent(match_id,mMedia_tags,usetimelen+"");
			}
		}
		try {
			// Nulling the helper makes later playVideo and onKeyDown calls return early instead of
			// touching a destroyed player.
			mSinaVideoViewHelper.onDestroy();
			mSinaVideoViewHelper = null;
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// A volume key whose action is not ACTION_DOWN skips the break and falls through to
			// the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (mSinaVideoViewHelper != null) {
					mSinaVideoViewHelper.onSoundEvent(keyCode);
				}
				break;
			}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// With focus the controller fades out as usual; without focus its fade-out is disabled.
		if(hasFocus){
			mSinaVideoViewHelper.getMediaController().fadeDismiss();
		}else{
			mSinaVideoViewHelper.getMediaController().disableFadeOut();
		}
	}

	private void initView(){
		mSinaVideoViewHelper = new SinaVideoViewHelper(this);
		mSinaVideoViewHelper.setVisibleChangeListener(new MediaController.OnVisibleChangeListener() {
			@Override
			public void onVerticalShown() {
			}
			
			// Showing the horizontal controls brings the status bar back; hiding the controls
			// returns to full screen.
			@Override
			public void onHorizontalShown() {
				hideStatusBar(false);
			}
			
			@Override
			public void onHidden() {
				hideStatusBar(true);
			}
		});
		mViewGroup = (ViewGroup)findViewById(R.id.video_holder);
		mSinaVideoViewHelper.setContainer(mViewGroup, true);

		initControlView();
	}
	
	private void initControlView(){
		// Each call below passes a controller option value together with 0; the option values
		// belong to the player library.
		mSinaVideoViewHelper.setButtonList(null);
		mSinaVideoViewHelper.configMediaController(
				1048576, 0);
		mSinaVideoViewHelper.configMediaController(
				524288, 0);
		mSinaVideoViewHelper.configMediaController(
				262144, 0);
		mSinaVideoViewHelper.configMediaController(
				2097152, 0);

		// Both back and the full-screen toggle finish the activity, returning to the caller.
		mSinaVideoViewHelper.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSinaVideoViewHelper.setFullscreenListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mSinaVideoViewHelper.setSportsListener(new MediaController.SporsListener() {
			@Override
			public void onClick(String clickUrl, List<String> monitor) {
				// Ad clicks with an empty URL are ignored; otherwise the monitor URLs are reported
				// before the landing page opens.
				if(!TextUtils.isEmpty(clickUrl)){
					AD_SDK.SendDetectToSax(monitor);
					startActivity(JumpUtil.getAdFocus(getApplicationContext(), clickUrl));
				}
			}
			@Override
			public void noWifiClcik(ISinaMediaController.ISinaMediaPlayerControl control) {}
		});

		mSinaVideoViewHelper.setOnPreparedListener(new ISinaMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared() {				
			}
		});
		mSinaVideoViewHelper.setOnAdPlayComplettionListener(new SinaVideoViewHelper.OnAdPlayComplettionListener() {
			@Override
			public void onVideoPlayComplete() {
			}
			@Override
			public void onAdPlayComplete() {
				// Storing match_id under its own key marks this match's ads as watched; initData
				// checks for that pair. Example: after the ads for match "42" complete, the next
				// open of match "42" plays without ads.
				if (match_id != null)
					SharedPreferenceData.writeStraightStringSp(getApplicationContext(), match_id, match_id);
			}
		});
		
	}
	
	private void initData(){
		play_url =  getIntent().getStringExtra(android_url);
		play_type =  getIntent().getStringExtra(android_type);
		match_id =  getIntent().getStringExtra(log_id);
		mAds_flag =  getIntent().getStringExtra(ads_flag);
		mMedia_tags =  getIntent().getStringExtra(media_tags);
		mLive_title =  getIntent().getStringExtra(live_title);
		
		// Ads are skipped only when the stored value equals match_id exactly; an empty or
		// different value requests ads again.
		if (!TextUtils.isEmpty(SharedPreferenceData.getStraightStringSp(getApplicationContext(), match_id)) &&
				SharedPreferenceData.getStraightStringSp(getApplicationContext(), match_id).equals(match_id)){
			mHandler.sendEmptyMessage(playVideoOnly);
		}else{
			initAdSDK(mAds_flag);
		}
	}
	
	private static final int playVideoWithAd = 1;
	private static final int playVideoOnly = 2;
	/**
	 * Ad results arrive through a callback; posting a message runs list building on the thread
	 * that created this handler, the activity's thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what){
			case playVideoWithAd:
				initVideoHasAdVideoList();
				break;
			case playVideoOnly:
				initVideoWithOutAdList();
				break;
			}
		};
	};
	
	/**
	 * Filled from the ad response; adCount is passed to the helper with the list and stays 0 when
	 * no ads were fetched.
	 */
	private List<PlayParser.PlayItem> adList = new ArrayList<PlayParser.PlayItem>();
	private int adCount = 0;
	private void initVideoHasAdVideoList(){
		for(PlayParser.PlayItem item :adList){
			// Ad items without a video URL are left out of the playlist.
			if (!TextUtils.isEmpty(item.getVideoUrl())){
				VideoInfo it = new VideoInfo();
				it.isAd = true;
				it.isLive = false;
				it.playUrl = item.getVideoUrl();
				it.adClickUrl = item.getClickUrl();
				it.adMointorUrl = item.getMonitor();
				mVideoList.add(it);
			}
		}
		initVideoWithOutAdList();
	}
	
	private void initVideoWithOutAdList(){
		VideoInfo it = new VideoInfo();
		if("live".equals(play_type)){
			it.isLive = true;
			// When no title was passed, live streams fall back to a fixed default title and other
			// streams to an empty one.
			it.title = TextUtils.isEmpty(mLive_title) ? "直播" : mLive_title;
		}else{
			it.isLive = false;
			it.title = TextUtils.isEmpty(mLive_title) ? "" : mLive_title;
		}
		it.isAd = false;
		it.playUrl = play_url;
		it.ads_flag = mAds_flag;
		mVideoList.add(it);
		playVideo(mVideoList,adCount);
	}
	
	private void playVideo(List<VideoInfo> videoList,int adCount){
		// Playback is skipped when the helper is gone, the activity is finishing, or the app
		// reports the SDK cannot play; usetimelen then stays 0 and no watch time is logged.
		if (mSinaVideoViewHelper == null || isFinishing() || !SportsApp.checkCouldPlaySDKInitial()){
			return;
		}
		usetimelen = System.currentTimeMillis();
		// The helper receives the whole list plus the ad count and starts at item 0, so ads play
		// before the main stream.
		mSinaVideoViewHelper.setVideoList(videoList,adCount,0);
		mSinaVideoViewHelper.playVideo(0);
		mSinaVideoViewHelper.getMediaController().showLoading();
	}
	
	/*********************使全屏显示********************/
	public void hideStatusBar(boolean isFullScreen) {
		Window win=getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (isFullScreen) {
			// Setting or clearing only FLAG_FULLSCREEN keeps the other window flags, including
			// those added in onCreate.
			winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		win.setAttributes(winParams);
	}
	
	/*********************AD_SDK********************/	
	private void initAdSDK(String ads_flag){
		AD_SDK ad_SDK = new AD_SDK(this,new AdSdkListenter() {
			
			@Override
			public void onPostExecute(ADParser result) {
				// The result is cast to PlayParser; any other ADParser subtype would throw
				// ClassCastException here.
				initAdData((PlayParser) result);
			}
		},SportsApp.getIMEI());
		
		// The request is keyed by the ads flag, media tags and match id read from the intent; its
		// result comes back through onPostExecute.
		ad_SDK.setLivePlayAdParms(ads_flag, mMedia_tags, match_id);
	}
	
	private void initAdData(PlayParser list){
		// A code of 0 means the ad list is used; any other code plays the stream without ads.
		if(list.getCode()==0){
			adList = list.getList();
			adCount = list.getCount();
			
			mHandler.sendEmptyMessage(playVideoWithAd);
		}else{
			mHandler.sendEmptyMessage(playVideoOnly);
		}
	}
}
