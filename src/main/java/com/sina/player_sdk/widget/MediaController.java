/*
 * Playback control overlay for a player supplied through setMediaPlayer. It shows and auto-hides a
 * title bar and a bottom bar, mirrors position and buffering into progress bars and time labels,
 * and turns taps, double taps and horizontal or vertical swipes into show/hide, pause/resume,
 * seeking and volume changes. One Handler acts as the clock: SHOW_PROGRESS and SHOW_PROGRESS2
 * re-post themselves every second, and the FADE_OUT family hides parts of the UI after a delay, so
 * most actions cancel and re-post these messages. The layout mode (defaultcreen), the live and ad
 * flags, and bits of MediaConfig.mMediaConfigFlags decide which widgets appear. Child views are
 * bound in initControllerView, which must run before show, hide or touch handling, because those
 * methods dereference the bound views.
 */
package com.sina.player_sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.ExecutorUtil;
import com.sydevo.sports.ad_sdk.util.PlayParser;
import com.sina.player_sdk.ButtonType;
import com.sina.player_sdk.MediaConfig;
import com.sina.player_sdk.VideoInfo;
import com.sina.sinavideo.coreplayer.ISinaMediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.sinavideo.util.LogS;
import com.sina.sinavideo.util.PlayerSDKProxy;
import com.sina.sinavideo.util.StringUtils;
import com.sina.sinavideo.util.statistics.LogPushManager;
import com.sina.sinavideo.util.statistics.StatisticUtil;
import com.sina.sinavideo.util.Utility;
import com.sina.video_playersdk.R;

import custom.android.net.ImageRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频控制器
 */
public class MediaController extends RelativeLayout implements
		ISinaMediaController, View.OnClickListener {
	private View controlView;// 控制条

	/**
	 * Set to true only by the AttributeSet constructor. dismissWindow uses it to clear the
	 * double-tap icon every time, instead of only while the controller is showing.
	 */
	private boolean mFromXml = false;

	private String tag = MediaController.class.getSimpleName();

	private ISinaMediaController.ISinaMediaPlayerControl mPlayer;
	private Context mContext;

	private ProgressBar mProgress;
	private ProgressBar loading_bar;
	private TextView mProgressPercentText;
	private View loading_layout;
	private RelativeLayout mAdImgLayout;
	private ImageView mAdImg;
	private ImageView mAdImgClose;
	private TextView mTextProgress;
	private ColorProgressBar mColorProgressBar;
	private TextView mVideoDuration;

	private TextView mVideoDuration2;
	private TextView mVideoDuration3;

	private ImageView mAnimView;

	private OutlineTextView mInfoView;
	private TextView mTitle;
	/**
	 * Cached duration in ms. setProgress refreshes it on every tick, getDuration fills it lazily
	 * while it is 0, and resetVideoInfo clears it. Seek targets are computed as mDuration *
	 * progress / 1000.
	 */
	private long mDuration;
	private boolean mShowing;
	/**
	 * True while a seek drag (seek bar or finger swipe) is running. setProgress then returns
	 * without touching the bars, and the progress tick stops re-posting itself, so the bar follows
	 * the finger rather than the player.
	 */
	private boolean mDragging;
	private RelativeLayout mTitleLayout;
	private View mVideoDetailLayout;

	private ImageButton mBtndownload;
	private ImageButton mBtnshare;
	private ImageButton mBtnfavor;
	private ImageButton mVolumeButton;
	private ImageButton mBackButton;
	private ImageButton mFullScreenButton;
	private Button mVideoListButton;

	private View mVerticalSeekBarBg;
	private ViewGroup video_list_wraper;
	private ViewGroup video_down_list_wraper;
	private ImageButton mSeekFlag, mSeekFlag2;

	private ImageButton mPauseButton;
	private CheckBox mSilientSound;
	/**
	 * Music volume saved when the silence checkbox mutes. 0 means "nothing to restore", so a saved
	 * level of 0 is never written back.
	 */
	private int save_stream_music_level;
	private View mAnchor;
	private int mAnimStyle;
	private long mPauseTime;

	/**
	 * When true, every drag movement seeks at once. When false, the seek is issued once, on
	 * release.
	 */
	private boolean mInstantSeeking = false;
	private boolean isPlayingAd = false;// 暂停广告和缓冲广告一起作控制
	private boolean isLive;

	/**
	 * Auto-hide delay in ms, used by show() and by every re-armed FADE_OUT. The int constants
	 * after it are mHandler message codes, and each one has its own case in handleMessage.
	 */
	private static final int sDefaultTimeout = 5000;
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	private static final int PROGRESS_CHANGE = 3;
	/**
	 * Keeps seeks away from the exact ends. A target equal to the duration is pulled back by 1000
	 * ms, and any target at or below 1000 ms becomes 500 ms.
	 */
	private static final int sPositionTolerance = 1000;
	/**
	 * The bars are given max 1000 in initControllerView, so progress values are per mille. For
	 * example, 15000 ms of 60000 ms gives 250.
	 */
	public static final int PROGRESS_MAX = 1000;
	private AudioManager mAM;

	private static final int FADE_OUT_SOUND_BAR = 4;
	private static final int FADE_OUT_RESOLUTION = 5;
	private static final int FADE_OUT_RELATION_LIST = 6;
	private static final int FADE_OUT_RELATION_DOWN_LIST = 7;
	private static final int SHOW_PROGRESS2 = 8;
	private static final int PAUSE_AD_PIC = 9;

	private ImageView mAdFullScreen;
	private TextView mAdtime;

	private View btn_close_tip;
	private View mFingerSeekTip;

	/**
	 * Two-int buffer, created lazily and reused by updateResolutionPos.
	 */
	private int[] loc;
	private boolean hasError = false;
	private boolean mLogHighPingTag = false;
	private OnVisibleChangeListener mVisibleChangeListener;
	private OnScreenBackClickListener mOnScreenBackClickListener;

	/**
	 * Slides the related-video list away (re-showing the bottom bar) before forwarding the click
	 * to onShareListener, which comes from setButtonList or setOnShareListener.
	 */
	private View.OnClickListener shareListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (video_list_wraper.getVisibility() == View.VISIBLE) {
				hideVideoListAnim(mVideoListButton, true);
			}

			if (onShareListener != null) {
				onShareListener.onClick(v);
			}
		}
	};

	/**
	 * Serves the resolution toggle and the three level buttons. The toggle shows only the levels
	 * whose getVideoUrl2(index) is non-empty and gives the panel its own 5 s fade timer. A level
	 * button that matches mCurResolution only restarts that timer; any other level switches the
	 * stream.
	 */
	private View.OnClickListener commListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mResolutionButton) {
				mResolutionButtonBase.setVisibility(TextUtils
						.isEmpty(mVideoInfo.getVideoUrl2(0)) ? View.GONE
						: View.VISIBLE);
				mResolutionButtonHigh.setVisibility(TextUtils
						.isEmpty(mVideoInfo.getVideoUrl2(1)) ? View.GONE
						: View.VISIBLE);
				mResolutionButtonSuper
						.setVisibility(TextUtils
								.isEmpty(mVideoInfo
										.getVideoUrl2(2)) ? View.GONE
								: View.VISIBLE);
				// Opening the panel cancels the controller's own fade and closes the sound bar, so
				// the FADE_OUT_RESOLUTION timer alone decides when both disappear.
				if (mResolutionLayout.getVisibility() == View.GONE) {
					mHandler.removeMessages(FADE_OUT_RESOLUTION);
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(FADE_OUT_RESOLUTION),
							sDefaultTimeout);
					mResolutionButton.setSelected(true);
					updateResolutionPos();
					cancelHide();
					hideSoundBarOnly();

					// While the panel is open, the current level is drawn with white text on a red
					// background and the others with grey text on a transparent one. After a
					// switch, the chosen level is drawn on a blue background instead.
					if (mCurResolution == 0) {
						mResolutionButtonBase.setTextColor(Color
								.parseColor("#ffffff"));
						mResolutionButtonHigh.setTextColor(Color
								.parseColor("#b1b1b1"));
						mResolutionButtonSuper.setTextColor(Color
								.parseColor("#b1b1b1"));
						mResolutionButtonBase.setBackgroundColor(Color
								.parseColor("#ff0000"));
						mResolutionButtonHigh.setBackgroundColor(0x00000000);
						mResolutionButtonSuper.setBackgroundColor(0x00000000);
					} else if (mCurResolution == 1) {
						mResolutionButtonHigh.setTextColor(Color
								.parseColor("#ffffff"));
						mResolutionButtonBase.setTextColor(Color
								.parseColor("#b1b1b1"));
						mResolutionButtonSuper.setTextColor(Color
								.parseColor("#b1b1b1"));
						mResolutionButtonHigh.setBackgroundColor(Color
								.parseColor("#ff0000"));
						mResolutionButtonBase.setBackgroundColor(0x00000000);
						mResolutionButtonSuper.setBackgroundColor(0x00000000);
					} else if (mCurResolution == 2) {
						mResolutionButtonSuper.setTextColor(Color
								.parseColor("#ffffff"));
						mResolutionButtonHigh.setTextColor(Color
								.parseColor("#b1b1b1"));
						mResolutionButtonBase.setTextColor(Color
								.parseColor("#b1b1b1"));
						mResolutionButtonSuper.setBackgroundColor(Color
								.parseColor("#ff0000"));
						mResolutionButtonHigh.setBackgroundColor(0x00000000);
						mResolutionButtonBase.setBackgroundColor(0x00000000);
					}
				} else {
					hideDelay();
					hideResolution();
				}
			} else if (v == mResolutionButtonHigh) {
				if (mCurResolution == 1) {
					mHandler.removeMessages(FADE_OUT_RESOLUTION);
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(FADE_OUT_RESOLUTION),
							sDefaultTimeout);
				} else {
					// isSwitchResolution makes hideAnim return early until prepared(...) clears
					// it, so the controls stay up while the new stream loads. The position read
					// before setVideoPath is re-applied with seekTo unless the video is live. This
					// branch stops playback before loading the new URL; the base and super
					// branches load it directly.
					isSwitchResolution = true;
					mHandler.removeMessages(FADE_OUT_RESOLUTION);
					long curPos = mPlayer.getCurrentPosition();
					mPlayer.stopPlayback();
					mPlayer.setVideoPath(mVideoInfo.getVideoUrl(1));
					if (!mVideoInfo.isLive) {
						mPlayer.seekTo(curPos);
					}
					// Recording index 1 makes later getVideoUrl(mCurResolution) lookups use the
					// same level: pause and resume statistics, seek logs and live reloads.
					setResolution(1);
					mResolutionButton
							.setText(mContext
									.getString(R.string.high_definition));
					mResolutionButtonHigh.setTextColor(Color
							.parseColor("#ffffff"));
					mResolutionButtonBase.setTextColor(Color
							.parseColor("#b1b1b1"));
					mResolutionButtonSuper.setTextColor(Color
							.parseColor("#b1b1b1"));
					mResolutionButtonHigh.setBackgroundColor(Color
							.parseColor("#0078db"));
					mResolutionButtonBase.setBackgroundColor(0x00000000);
					mResolutionButtonSuper.setBackgroundColor(0x00000000);
					mResolutionLayout.setVisibility(View.GONE);
					hideDelay();
					mResolutionButton.setSelected(false);
				}
			} else if (v == mResolutionButtonBase) {
				if (mCurResolution == 0) {
					mHandler.removeMessages(FADE_OUT_RESOLUTION);
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(FADE_OUT_RESOLUTION),
							sDefaultTimeout);
				} else {
					// Same switch as above for level 0: it keeps the position for non-live video
					// and leaves the controls up until prepared(...) runs.
					isSwitchResolution = true;
					mHandler.removeMessages(FADE_OUT_RESOLUTION);
					long curPos = mPlayer.getCurrentPosition();
					mPlayer.setVideoPath(mVideoInfo.getVideoUrl(0));
					if (!mVideoInfo.isLive)
						mPlayer.seekTo(curPos);

					setResolution(0);
					mResolutionButton.setText(mContext
							.getString(R.string.base_definition));
					mResolutionButtonBase.setTextColor(Color
							.parseColor("#ffffff"));
					mResolutionButtonHigh.setTextColor(Color
							.parseColor("#b1b1b1"));
					mResolutionButtonSuper.setTextColor(Color
							.parseColor("#b1b1b1"));
					mResolutionButtonBase.setBackgroundColor(Color
							.parseColor("#0078db"));
					mResolutionButtonHigh.setBackgroundColor(0x00000000);
					mResolutionButtonSuper.setBackgroundColor(0x00000000);
					mResolutionLayout.setVisibility(View.GONE);
					hideDelay();
					mResolutionButton.setSelected(false);
				}
			} else if (v == mResolutionButtonSuper) {
				if (mCurResolution == 2) {
					mHandler.removeMessages(FADE_OUT_RESOLUTION);
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(FADE_OUT_RESOLUTION),
							sDefaultTimeout);
				} else {
					// Same switch for level 2. It records index 2 and relabels the toggle with the
					// super-definition string.
					isSwitchResolution = true;
					mHandler.removeMessages(FADE_OUT_RESOLUTION);
					long curPos = mPlayer.getCurrentPosition();
					mPlayer.setVideoPath(mVideoInfo.getVideoUrl(2));
					if (!mVideoInfo.isLive)
						mPlayer.seekTo(curPos);

					setResolution(2);
					mResolutionButton.setText(mContext
							.getString(R.string.super_definition));
					mResolutionButtonSuper.setTextColor(Color
							.parseColor("#ffffff"));
					mResolutionButtonBase.setTextColor(Color
							.parseColor("#b1b1b1"));
					mResolutionButtonHigh.setTextColor(Color
							.parseColor("#b1b1b1"));
					mResolutionButtonSuper.setBackgroundColor(Color
							.parseColor("#0078db"));
					mResolutionButtonBase.setBackgroundColor(0x00000000);
					mResolutionButtonHigh.setBackgroundColor(0x00000000);
					mResolutionLayout.setVisibility(View.GONE);
					hideDelay();
					mResolutionButton.setSelected(false);
				}
			}
		}
	};

	/**
	 * When true, the download button forwards to the external download listener instead of opening
	 * the download list.
	 */
	private boolean isSingleVideo = false;
	/**
	 * Set by disableFadeOut() and cleared by fadeDismiss(). In horizontal mode it makes hideAnim
	 * return without hiding anything.
	 */
	private boolean disableFadeOut = false;

	/**
	 * A no-argument Handler binds to the Looper of the constructing thread. initAdData posts the
	 * ad result here, so the view work for that result runs on the handler's thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FADE_OUT:
				Log.e(tag, "Messagehide");
				hide();
				break;
			// Progress tick. It notifies mProgressListener, refreshes the bars, then re-posts
			// itself 1 s later: SHOW_PROGRESS while playing, SHOW_PROGRESS2 while paused. Both
			// share this case, so the loop keeps running either way. It stops while mDragging is
			// true, because nothing is re-posted then. Callers that remove only SHOW_PROGRESS
			// leave a pending SHOW_PROGRESS2 in place; onDestroy removes both.
			case SHOW_PROGRESS:
			case SHOW_PROGRESS2:
				if (mProgressListener != null && mPlayer != null) {
					mProgressListener.onProgressUpdate(
							mPlayer.getCurrentPosition(), mPlayer.getDuration());
				}

				setProgress();
				if (!mDragging) {
					if (msg.what == SHOW_PROGRESS
							|| msg.what == SHOW_PROGRESS2) {
						if (mPlayer != null) {
							if (mPlayer.isPlaying()) {
								msg = obtainMessage(SHOW_PROGRESS);
								sendMessageDelayed(msg, 1000);
							} else {
								msg = obtainMessage(SHOW_PROGRESS2);
								sendMessageDelayed(msg, 1000);
							}
						}
					}
					updatePausePlay();
				}
				break;
			// Caches the player duration into the gesture field duration (separate from
			// mDuration). The swipe-seek math reads that field.
			case PROGRESS_CHANGE:
				if (mPlayer != null) {
					duration = mPlayer.getDuration();
				}

				break;
			case FADE_OUT_SOUND_BAR:
				hideSoundBarOnly();
				break;
			// Closes the resolution panel. If the panel was still visible when its timer fired,
			// the whole controller is hidden as well.
			case FADE_OUT_RESOLUTION:
				if (mResolutionLayout.getVisibility() == View.VISIBLE) {
					hide();
				}
				hideResolution();
				break;
			case FADE_OUT_RELATION_LIST:
				Log.e(tag, "Message  FADE_OUT_RELATION_LIST hide");
				hide();
				hideVideoListAnim(mVideoListButton, false);
				break;
			case FADE_OUT_RELATION_DOWN_LIST:
				Log.e(tag, "Message  FADE_OUT_RELATION_DOWN_LIST hide");
				hide();
				hideVideoListAnim(mBtndownload, false);
				break;
			// obj is the image URL chosen by initAdData. A non-empty URL reveals the ad layout and
			// starts the download. A null obj, which happens when the ad reply had no usable item,
			// leaves the layout untouched.
			case PAUSE_AD_PIC:
				Object obj = msg.obj;
				if (obj != null) {
					String pic = obj.toString();
					if (!TextUtils.isEmpty(pic)) {
						mAdImgLayout.setVisibility(View.VISIBLE);
						getImagePause(pic);
					}else{
						setAdImgView(null);
					}
				}
				break;
			}
		}
	};
	/**
	 * Set at the end of initControllerView. setDefaultScreen and setListVisiblity skip all view
	 * work until then.
	 */
	private boolean hasInitView = false;

	/**
	 * Programmatic constructor. initController must run before init, because init reads the
	 * maximum volume from the AudioManager that initController creates. Unlike the XML
	 * constructor, it sets neither mRoot, mFromXml, the log manager nor the buffering text.
	 */
	public MediaController(Context context) {
		super(context);
		initController(context);
		this.init(context);
	}

	private View mRoot;
	LogPushManager mLogPushManager;

	/**
	 * XML constructor. mRoot = this lets onFinishInflate bind the inflated children. The buffering
	 * prefix is loaded for updateProgressPercent.
	 */
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLogPushManager = PlayerSDKProxy.getLogPushManager();
		mRoot = this;
		mFromXml = true;
		initController(context);
		init(context);
		mDefinedBufferingText = getResources().getString(
				R.string.buffer_percent_text);
	}

	/**
	 * Set through prepared(...). Double taps and scroll gestures are ignored until it is true.
	 */
	private boolean prepared = false;

	/**
	 * 配置MediaController
	 * 
	 * @param mask
	 *            配置项掩码
	 * @param value
	 *            配置值
	 */
	public void configMediaController(int mask, int value) {
		// After MediaConfig applies the mask and value, the three flag-driven buttons are
		// re-evaluated at once.
		mMediaConfig.config(mask, value);
		showOrHideAfterConfig();
	}

	public void showOrHideAfterConfig() {
		// Each button is visible only while its bit (0x100000, 0x80000 or 0x40000) is set. These
		// bits override any visibility that setButtonList entries applied in initControllerView.
		if ((mMediaConfig.mMediaConfigFlags & 0x100000) == 0x100000)
			mBtndownload.setVisibility(View.VISIBLE);
		else
			mBtndownload.setVisibility(View.GONE);
	
		if ((mMediaConfig.mMediaConfigFlags & 0x80000) == 0x80000)
			mBtnshare.setVisibility(View.VISIBLE);
		else
			mBtnshare.setVisibility(View.GONE);
		if ((mMediaConfig.mMediaConfigFlags & 0x40000) == 0x40000)
			mBtnfavor.setVisibility(View.VISIBLE);
		else
			mBtnfavor.setVisibility(View.GONE);
	}

	public void setSuportResolution(boolean suport) {
		suportResolution = suport;
		// The button is revealed immediately only in horizontal mode. In vertical mode,
		// setDefaultScreen(Horizontal) reveals it later when suportResolution is true.
		if (mResolutionButton != null && suportResolution
				&& defaultcreen == Screen.Horizontal) {
			mResolutionButton.setVisibility(View.VISIBLE);
		}
	}

	public void setSwitchVideo(boolean _switchVideo) {// 切换视频时
		// Like isSwitchResolution, this blocks hideAnim until prepared(...) clears it. It also
		// returns the list button to its idle look.
		this.isSwitchVideo = _switchVideo;
		if (isSwitchVideo) {
			mVideoListButton.setPressed(false);
			mVideoListButton
					.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		}
	}

	public void setUseImgAd(boolean _useImgAd) {
		this.useImgAd = _useImgAd;
	}

	public void setResolution(int resolution) {
		mCurResolution = resolution;
	}

	public int getResolution() {
		return mCurResolution;
	}

	public void setHasError(boolean error) {
		hasError = error;
	}

	public boolean getLogHighPingTag() {
		return mLogHighPingTag;
	}

	public void setLogHighPingTag(boolean mLogHighPingTag) {
		this.mLogHighPingTag = mLogHighPingTag;
	}

	public boolean singleTaped() {
		// Ads swallow taps. popShowWhenDown holds whether the controller was showing at
		// ACTION_DOWN (set by onTouchEvent or onClick), not its current state. If it was showing,
		// the tap hides it unless the loading overlay is up. Otherwise the tap shows it for 5 s,
		// but only when buffering is at least 80%, the player is not buffering, or playback has
		// ended. The method returns true, so the tap counts as handled.
		if (isPlayingAd)
			return true;

		Log.i(tag, "padTop : " + mTitleLayout.getTop());

		if (popShowWhenDown) {
			if (!loadingBarIsVisiable()) {
				Log.i(tag, "onSingleTapConfirmed  hide--> popShowWhenDown : "
						+ popShowWhenDown);
				hide();
			}
		} else {
			if (mPlayer.getBufferPercentage() >= 80 || !mPlayer.isBuffering()
					|| mPlayer.isPlayEnd()) {
				show(sDefaultTimeout);
			}
		}

		return true;
	}

	// 广告模式
	public  void setAdmode(boolean isAd) {
		// Entering ad mode reveals the detail layout. Leaving it restores the volume saved by the
		// silence checkbox (only when above 0), then clears the saved level so the restore happens
		// once.
		isPlayingAd = isAd;
		Log.i(tag, "setAdmode --> isAd = " + isAd);
		if (isAd) {
			mVideoDetailLayout.setVisibility(View.VISIBLE);
		} else {
			if (save_stream_music_level > 0) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						save_stream_music_level, 0);
				save_stream_music_level = 0;
			}
			mVideoDetailLayout.setVisibility(View.GONE);
		}
	}

	private int max_stream_music_level = 0;

	private void init(Context context) {
		// The maximum music volume scales vertical swipes and becomes the volume bar's max in
		// initControllerView.
		max_stream_music_level = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }
    /** 视频信息 */
    private VideoInfo mVideoInfo;
    /** 当前分辨率级别 */
    private int mCurResolution = 0;

	private boolean initController(Context context) {
		mContext = context;
		// Two AudioManager references are kept: mAM only for unmuting after a seek, mAudioManager
		// for every other volume call. The fresh MediaConfig supplies the flags that all mask
		// checks read.
		mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mGestureListener = new MyGestureListener();
		mGestureDetector = new GestureDetector(mContext, mGestureListener);
		mMediaConfig = new MediaConfig();
		return true;
	}

	private boolean onScroll = false;
	private  boolean popShowWhenDown = false;
	/**
	 * onDown takes a snapshot of the touch point, position, duration and volume. onScroll computes
	 * targets relative to that snapshot. onDoubleTap toggles play/pause, and onSingleTapConfirmed
	 * toggles visibility.
	 */
	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// Returning false leaves the double tap unhandled during ads or before the video is
			// prepared.
			if (isPlayingAd || !prepared) {
				return false;
			}

			Animation anim = AnimationUtils.loadAnimation(mContext,
					R.anim.zoom_out);
			// The icon animation re-arms the 5 s hide when it starts. When it ends, it clears
			// animIsShowing and removes the icon.
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					mHandler.removeMessages(FADE_OUT);
					mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animIsShowing = false;
					mAnimView.clearAnimation();
					mAnimView.setVisibility(GONE);
				}
			});
			// animIsShowing stops a second double tap from toggling again while the icon still
			// animates. The icon is chosen from the state before the toggle: a playing video shows
			// the pause icon, because doPauseResume is about to pause it.
			if (!animIsShowing) {
				animIsShowing = true;
				Log.e("test", "mPlayer.isPlaying() = " + mPlayer.isPlaying());
				if (mPlayer.isPlaying()) {
					mAnimView
							.setBackgroundResource(R.drawable.play_ctrl_pause);
				} else {
					mAnimView.setBackgroundResource(R.drawable.play_ctrl_play);
				}
				doPauseResume();
				mAnimView.setVisibility(VISIBLE);
				mAnimView.startAnimation(anim);
			}
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			Log.e(tag, "onDown  -->  ");
			// tmpPosition = -1 and tmp_stream_level = -1 mean "no move yet". ACTION_UP skips the
			// seek while tmpPosition is still negative.
			downX = (int) e.getX();
			downY = (int) e.getY();
			scroll_state = scroll_state_none;
			currentPosition = mPlayer.getCurrentPosition();

			tmpPosition = -1;
			duration = getDuration();

			stream_music_level = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			tmp_stream_level = -1;
			Log.e(tag, "stream_music_level " + stream_music_level);
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if ((useImgAd && isImgAdShowing) || isPlayingAd) {
				return true;
			}
			if (!prepared) {
				return true;
			}

			if (!onScroll) {
				onScroll = true;
			}

			// moveY is down minus current, so an upward swipe is positive and raises the volume.
			int moveX = (int) (e2.getX() - downX);
			int moveY = (int) (downY - e2.getY());

			// The axis is locked once per gesture. The first axis that passes 10 px and dominates
			// the other wins, and it holds until the next onDown. For example, a move of (15, 4)
			// picks horizontal, while (8, 30) picks vertical.
			if (scroll_state == scroll_state_none) {
				if (Math.abs(moveX) > 10 && Math.abs(moveX) > Math.abs(moveY)) {
					scroll_state = scroll_state_horizontal;
				} else if (Math.abs(moveY) > 10
						&& Math.abs(moveY) > Math.abs(moveX)) {
					scroll_state = scroll_state_vertical;
				}
			} else if (scroll_state == scroll_state_horizontal) {

				// Horizontal seeking needs a seekable, non-live stream. Returning false leaves the
				// event unhandled.
				if (mPlayer.canSeekBackward() || mPlayer.canSeekForward()) {
					if (isLive) {
						return false;
					}
				} else {
					return false;
				}

				// A full-width swipe moves 70% of the duration. With width 1000 px, duration
				// 600000 ms and moveX 200, tmp = 0.7 * 200 * 600000 / 1000 = 84000, so the target
				// is 84 s past the position at touch-down.
				long tmp = (int) (0.7
						* ((float) moveX * duration / getWidth()));

				// The previous target decides whether the forward or the backward arrow is shown.
				long prePosition = tmpPosition;
				tmpPosition = currentPosition + tmp;

				// The first horizontal move only enters drag mode (pausing the player and stopping
				// progress ticks). Targets are clamped to [0, duration] and applied from the next
				// move on.
				if (!mDragging) {
					startDraggingSeekBar();
				} else {

					if (tmpPosition > duration) {
						tmpPosition = duration;
					} else if (tmpPosition < 0) {
						tmpPosition = 0;
					}

					if (mSeekFlag.getVisibility() != View.VISIBLE) {
						mSeekFlag.setVisibility(View.VISIBLE);
						mFingerSeekTip.setVisibility(View.VISIBLE);
					}

					if (prePosition < tmpPosition) {
						mSeekFlag.setBackgroundResource(R.drawable.play_ctrl_seek_forward);
						mSeekFlag2.setBackgroundResource(R.drawable.play_ctrl_seek_forward);
					} else {
						mSeekFlag
								.setBackgroundResource(R.drawable.play_ctrl_seek_backward);
						mSeekFlag2
								.setBackgroundResource(R.drawable.play_ctrl_seek_backward);
					}

					mHandler.removeMessages(SHOW_PROGRESS);

					// Guarded against division by zero. A target of 90000 of 600000 ms gives
					// progress 150.
					if (duration > 0)
						onProgressChanged(
								tmpPosition,
								(int) (1000 * tmpPosition / duration));
				}

			} else if (scroll_state == scroll_state_vertical) {

				// A full-height swipe changes the volume by 3.5 times the maximum. With max 15,
				// height 600 and moveY 120, rate = 3.5 * 120 * 15 / 600 = 10.5. Starting from
				// level 3, (int) 13.5 gives 13, which is then clamped to [0, 15].
				float rate = 3.5f * (float) moveY * max_stream_music_level
						/ getHeight();
				tmp_stream_level = (int) (rate + stream_music_level);

				Log.i(tag, "stream_level = " + tmp_stream_level
						+ " , stream_music_level = " + stream_music_level
						+ " , fromDownY = " + moveY);

				// The sound bar appears automatically only in horizontal mode. In vertical mode
				// setVerticalProgress still calls showSoundBar.
				if (mVerticalSeekBarBg.getVisibility() != View.VISIBLE
						&& defaultcreen == Screen.Horizontal) {
					Log.i("showSoundBar", " showSoundBar  222222222222222222222");
					showSoundBar();
				}

				Log.i(tag, "stream_level = " + tmp_stream_level
						+ " , stream_music_level = " + stream_music_level
						+ " , fromDownY = " + moveY);
				if (tmp_stream_level > max_stream_music_level) {
					tmp_stream_level = max_stream_music_level;
				} else if (tmp_stream_level < 0) {
					tmp_stream_level = 0;
				}

				Log.e(tag, "stream_level = " + tmp_stream_level);
				setVerticalProgress(tmp_stream_level);
			}

			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Log.i(tag, "onSingleTapConfirmed");
			return singleTaped();
		}

	}

	boolean animIsShowing = false;
	private MyGestureListener mGestureListener;
	private GestureDetector mGestureDetector;
	private int downX;
	private int downY;
	/**
	 * Axis lock for the current gesture, reset to scroll_state_none on every onDown.
	 */
	private int scroll_state = -1;
	private static final int scroll_state_none = -1;
	private static final int scroll_state_horizontal = 1;
	private static final int scroll_state_vertical = 2;
	/**
	 * Gesture snapshot and targets in ms. duration is also refreshed by PROGRESS_CHANGE and on
	 * ACTION_UP, and it is separate from mDuration.
	 */
	private long currentPosition;
	private long tmpPosition;
	private long duration;
	private int stream_music_level;
	private int tmp_stream_level;
	/**
	 * Set to true on pause in doPauseResume, and cleared on resume or when the ad is closed.
	 * setAdImgView displays a bitmap only while it is true, and scrolls are ignored while it and
	 * useImgAd are both set.
	 */
	private boolean isImgAdShowing = false;
	private boolean useImgAd = false;
	private MediaConfig mMediaConfig;

	int mIndex;
	/**
	 * Created by setListAdapter. showVideoListAnim reattaches the adapter and restores the
	 * selection.
	 */
	ListView mListView;

	public void setVideoInfo(VideoInfo videoInfo) {
		mVideoInfo = videoInfo;
	}

	@Override
	public void onFinishInflate() {
		// Children exist only after inflation, so they are bound here, and only when mRoot was set
		// by the XML constructor.
		if (mRoot != null) {
			initControllerView(mRoot);
			initState();
		}
	}

	private boolean loadingBarIsVisiable() {
		return loading_layout.getVisibility() == View.VISIBLE;
	}

	public void showLoading() { // 加载
		loading_layout.setVisibility(View.VISIBLE);
		loading_bar.setVisibility(View.VISIBLE);
		mProgressPercentText.setVisibility(View.VISIBLE);
	}

	public void removeLoading() { // 去掉加载
		loading_layout.setVisibility(View.GONE);
		loading_bar.setVisibility(View.GONE);
		mProgressPercentText.setVisibility(View.GONE);
		// Hiding the overlay also resets the label to 0% for the next buffering pass.
		updateProgressPercent(0);
	}

	private String mRealtimeBufferingSpeed = "(0KBps)";
	private String mDefinedBufferingText;

	public void updateProgressPercent(int percent) {
		// Label = resource prefix + percent + "%". For example, 45 appends "45%".
		mProgressPercentText.setText(mDefinedBufferingText + percent + "%");
	}

	public void updateDownloadSpeed(int speed) {
		// Kept formatted; for example, 120 is stored as "(120KBps)".
		mRealtimeBufferingSpeed = "(" + speed + "KBps)";
	}

	public void dismissWindow() {
		Log.e(tag, "dismissWindow -----------------");
		// XML-built controllers always clear the double-tap icon. Others clear it only while the
		// controller is showing.
		if (mFromXml) {
			if (mAnimView != null) {
				mAnimView.clearAnimation();
				animIsShowing = false;
				mAnimView.setVisibility(GONE);
			}
		} else {
			if (isShowing()) {
				if (mAnimView != null) {

					mAnimView.clearAnimation();
					animIsShowing = false;
					mAnimView.setVisibility(GONE);
				}
			}
		}
		requestLayout();
	}

	public void prepared(boolean _prepared) {
		// When true, this caches the duration through PROGRESS_CHANGE and restarts the progress
		// loop immediately. In either case it clears both switch flags, so hideAnim can hide again
		// after a resolution or video change.
		prepared = _prepared;
		Log.i(tag, "set prepared = " + prepared);

		if (prepared) {
			mHandler.sendEmptyMessage(PROGRESS_CHANGE);
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.sendEmptyMessage(SHOW_PROGRESS);

		}

		if(isSwitchResolution){
			isSwitchResolution = false;
		}
		if(isSwitchVideo){
			isSwitchVideo = false;
		}
		
	}

	private void initState() {
		// Start state: bars, lists and the sound bar are hidden, so isShowing() is false and the
		// first tap shows the controller.
		mTitleLayout.setVisibility(View.GONE);
		video_list_wraper.setVisibility(View.GONE);
		playControlMainLayout.setVisibility(View.GONE);
		
		mVerticalSeekBarBg.setVisibility(View.GONE);
		
		mVolumeButton.setVisibility(View.GONE);
		Log.i(tag, "mResolutionButton.setVisibility(GONE); initState");
		if (defaultcreen == Screen.Vertical) {
			mResolutionButton.setVisibility(View.GONE);
		}

		mVideoDuration.setVisibility(View.GONE);

		mProgress.setVisibility(View.GONE);

		Log.i(tag, "222222222222222222222");
		mVolumeButton.setPressed(false);

	}

	public void initProgress() {
		// Blanks the labels and zeroes both bars before a new video reports its position.
		mVideoDuration.setText("");
		mProgress.setProgress(0);
		mColorProgressBar.setProgress(0);
		mTextProgress.setText("");
	}

	/**
	 * 往播放布局控件设置值
	 */
	@Override
	public void setAnchorView(View view) {
		// The argument is ignored. Views are re-bound from mRoot.
		initControllerView(mRoot);

	}

	/**
	 * 设置播放布局的控件
	 * 
	 * @param v
	 *            为播放布局对象
	 */
	private void initControllerView(View v) {
		// Binds children and attaches listeners. Some lookups go through this and others through
		// v, which is the same view when v is mRoot.
		mColorProgressBar = (ColorProgressBar) v
				.findViewById(R.id.color_progress);
		mTextProgress = (TextView) v.findViewById(R.id.text_progress);

		tip_layout = v.findViewById(R.id.tip_layout);
		tip_message = (TextView) v.findViewById(R.id.tip_message);
		btn_close_tip = v.findViewById(R.id.btn_close_tip);
		btn_close_tip.setOnClickListener(mCloseTipListener);
		tip_message.setOnClickListener(mCloseTipListener);

		mTitle = (TextView) v.findViewById(R.id.title);
		mAnimView = (ImageView) v.findViewById(R.id.anim_view);
		mAdImgLayout = (RelativeLayout) v.findViewById(R.id.img_ad_layout);
		mAdImg = (ImageView) v.findViewById(R.id.img_ad);
		mAdImg.setOnClickListener(mAdImgOnClickListener);

		mBtndownload = (ImageButton) v.findViewById(R.id.btn_download);
		mBtndownload.setOnClickListener(mBtndownloadClickListener);
		mBtnshare = (ImageButton) v.findViewById(R.id.btn_share);
		mBtnfavor = (ImageButton) v.findViewById(R.id.btn_favor);
		mBtnshare.setOnClickListener(shareListener);

		// setButtonList must be called before this runs. Each entry reveals its button. Share and
		// download clicks go through the internal listeners, which forward to the stored
		// callbacks. The favourite listener is installed directly.
		if (buttonTypes != null) {
			int len = buttonTypes.length;
			for(int i = 0; i < len; i ++) {
				ButtonType bt = buttonTypes[i];
				if (bt.type == ButtonType.Type.btn_share) {
					mBtnshare.setVisibility(View.VISIBLE);
					this.onShareListener = bt.onClickListener;
				} else if (bt.type == ButtonType.Type.btn_download) {
					mBtndownload.setVisibility(View.VISIBLE);
					this.mOnBtndownloadClickListener = bt.onClickListener;
				} else if(bt.type == ButtonType.Type.btn_Favourite){
					mBtnfavor.setVisibility(View.VISIBLE);
					mBtnfavor.setOnClickListener(bt.onClickListener);
				}
			}
		}

		mFingerSeekTip = v.findViewById(R.id.finger_seek_tip);
		mAdFullScreen = (ImageView) v.findViewById(R.id.ad_full_screen);
		mAdtime = (TextView) findViewById(R.id.ad_time);

		mVideoDetailLayout = findViewById(R.id.video_detail_layout);
		mSilientSound = (CheckBox) v.findViewById(R.id.silient_sound);
		mVideoDetail = v.findViewById(R.id.video_detail);
		mVideoDetail.setOnClickListener(mVideoDetailListener);
		mAdFullScreen.setOnClickListener(mFullScreenListener);
		mSilientSound
				.setOnCheckedChangeListener(mSilientSoundCheckedChangeListener);

		mAdImgClose = (ImageView) v.findViewById(R.id.img_ad_close);
		mAdImgClose.setOnClickListener(mAdImgCloseListener);

		mBackButton = (ImageButton) v.findViewById(R.id.btn_back);
		mBackButton.setOnClickListener(mBackListener);

		mResolutionLayout = findViewById(R.id.resolution_layout);
		mRemotePlayButton = (ImageButton) v.findViewById(R.id.btn_remote_play);
		mResolutionButton = (TextView) v.findViewById(R.id.btn_resolution);
		mResolutionButtonSuper = (Button) v
				.findViewById(R.id.btn_resolution_super);
		mResolutionButtonHigh = (Button) v
				.findViewById(R.id.btn_resolution_high);
		mResolutionButtonBase = (Button) v.findViewById(R.id.btn_resolution_low);
		mResolutionButton.setOnClickListener(commListener);
		mResolutionButtonSuper.setOnClickListener(commListener);
		mResolutionButtonHigh.setOnClickListener(commListener);
		mResolutionButtonBase.setOnClickListener(commListener);

		mVolumeButton = (ImageButton) v.findViewById(R.id.btn_volume);
		mVolumeButton.setOnClickListener(mVoiceListener);

		mFullScreenButton = (ImageButton) v.findViewById(R.id.btn_fullscreen);
		mFullScreenButton.setOnClickListener(mFullScreenListener);

		mVideoListButton = (Button) v.findViewById(R.id.btn_video_list);
		// The list button appears only with more than one video and bit 0x200000 set, and its
		// listener is attached only when more than one video exists. setVideoList later changes
		// visibility without checking the bit.
		if (mVideoList != null && mVideoList.size() > 1) {
			if((mMediaConfig.mMediaConfigFlags & 0x200000) == 0x200000) {
				mVideoListButton.setVisibility(View.VISIBLE);
				Log.i(tag, "mVideoListButton.setVisibility(View.VISIBLE); 2222");
			} else {
				mVideoListButton.setVisibility(View.GONE);
			}
			mVideoListButton.setOnClickListener(mVideoListButtononClickListener);
		} else {
			mVideoListButton.setVisibility(View.GONE);
		}

		video_list_wraper = (ViewGroup) v.findViewById(R.id.video_list_wraper);
		video_down_list_wraper = (ViewGroup) v
				.findViewById(R.id.video_down_list_wraper);

		video_down_list_wraper.setOnClickListener(mSpaceClickListener);
		video_list_wraper.setOnClickListener(mSpaceClickListener);

		mSeekFlag = (ImageButton) v.findViewById(R.id.seek_flag);
		mSeekFlag2 = (ImageButton) v.findViewById(R.id.seek_flag2);

		mPauseButton = (ImageButton) v.findViewById(R.id.btn_pause);
		if (mPauseButton != null) {
			mPauseButton.requestFocus();
			mPauseButton.setOnClickListener(mPauseListener);
		}

		mProgress = (ProgressBar) v.findViewById(R.id.play_bar);
		loading_layout = v.findViewById(R.id.loading_layout);
		loading_bar = (ProgressBar) v.findViewById(R.id.loading_bar);
		mProgressPercentText = (TextView) v.findViewById(R.id.progress_percent);
		// Only a SeekBar gets the drag listener. Both bars use a per-mille scale with max 1000.
		if (mProgress != null) {
			if (mProgress instanceof SeekBar) {
				SeekBar seeker = (SeekBar) mProgress;
				seeker.setOnSeekBarChangeListener(mSeekListener);
				seeker.setThumbOffset(1);
			}
			mProgress.setMax(1000);
		}

		mColorProgressBar.setMax(1000);
		mVideoDuration = (TextView) v.findViewById(R.id.video_duration);

		mVideoDuration2 = (TextView) v.findViewById(R.id.video_duration2);
		mVideoDuration3 = (TextView) v.findViewById(R.id.video_duration3);

		mVerticalSeekBarBg = v.findViewById(R.id.func_layout);
		verticalSeekBar = (VerticalSeekBar) v
				.findViewById(R.id.sina_vertical_seekBar);
		verticalSeekBar.setOnSeekBarChangeListener(verticalSeekListener);
		verticalSeekBar.setThumbOffset(1);

		// The bar max is set between the two setProgress calls, so the second call places the
		// current volume within the real range. The same level is then written back to the stream.
		int pos = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		verticalSeekBar.setProgress(mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		verticalSeekBar.setMax(max_stream_music_level);
		verticalSeekBar.setProgress(pos);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pos, 0);

		mTitleLayout = (RelativeLayout) findViewById(R.id.playControlEpisodeTitleLayout);
		playControlMainLayout = findViewById(R.id.playControlMainLayout);
		// Empty listeners make the bars consume their own taps, so those taps do not reach this
		// layout's click and gesture handling.
		playControlMainLayout.setOnClickListener(nullListener);
		mTitleLayout.setOnClickListener(nullListener);
		hasInitView = true;
		// This layout is its own click listener. onClick acts only while gestures are disabled.
		setOnClickListener(this);
	}

	public void setOnShareListener(View.OnClickListener l) {
		onShareListener = l;
	}

	private View.OnClickListener nullListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	public void setCurPlayIndex(int i) {
		// The cast requires the adapter to be a ControllerAdapter. Item i gets the highlight
		// colour.
		if (adapter != null) {
			((ControllerAdapter) adapter).setItemTextColor(i);
			adapter.notifyDataSetChanged();
		}
	}

	public void setListAdapter(BaseAdapter adapter, boolean isSingleVideo) {
		// Inflates a fresh ListView and adds it to the wrapper's first child. If the wrapper is
		// not bound yet, the list is never attached.
		this.isSingleVideo = isSingleVideo;
		this.adapter = adapter;
		View v = LayoutInflater.from(mContext).inflate(R.layout.show_listview,
				null);

		mListView = (ListView) v.findViewById(R.id.listview);
		mListView.setAdapter(adapter);
		if (video_list_wraper != null) {
			((ViewGroup) video_list_wraper.getChildAt(0)).addView(v);
		}
	}

	BaseAdapter adapter;
	BaseAdapter downAdapter;

	public void setAdapter(final View view, final BaseAdapter adapter,
						   final View downView, final BaseAdapter downAdapter, final int sWidth,
						   final boolean isSingleVideo) {
		// Caller views are added to each wrapper's first child. They must already carry layout
		// params when sWidth > 0. Every call adds another child and never removes earlier ones.
		Log.e(tag, "adapter >>>>2 ");
		this.isSingleVideo = isSingleVideo;
		this.adapter = adapter;
		this.downAdapter = downAdapter;

		if (video_list_wraper != null) {
			((ViewGroup) video_list_wraper.getChildAt(0)).addView(view);
			if (sWidth > 0) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				lp.width = sWidth;
				view.setLayoutParams(lp);
			}
		}
		if (video_down_list_wraper != null && downView != null) {
			((ViewGroup) video_down_list_wraper.getChildAt(0)).addView(downView);
			if (sWidth > 0) {
				ViewGroup.LayoutParams lp = downView.getLayoutParams();
				lp.width = sWidth;
				downView.setLayoutParams(lp);
			}
		}

	}

	private  ButtonType[] buttonTypes;
	public void setButtonList(ButtonType[] members) {
		this.buttonTypes = members;
	}

	public void getTopLocation(int[] loc, int[] wh) {
		// Writes the title bar's on-screen x and y into loc and its width and height into wh.
		mTitleLayout.getLocationOnScreen(loc);
		wh[0] = mTitleLayout.getWidth();
		wh[1] = mTitleLayout.getHeight();
	}

	public int getTitileBottom() {
		int[] ar = new int[2];
		mTitleLayout.getLocationOnScreen(ar);
		// Screen y of the title bar's bottom edge.
		return ar[1] + mTitleLayout.getHeight();
	}

	public int getControllerBarTop() {
		int[] ar = new int[2];
		// Screen y of the bottom bar's top edge.
		playControlMainLayout.getLocationOnScreen(ar);
		return ar[1];
	}

	private void updateResolutionPos() {
		// Skipped while the bottom bar animates. The panel is centred on the button: leftMargin =
		// x - (panelWidth - buttonWidth) / 2. With the button at x 800 and 60 px wide, and a 100
		// px panel, this gives 780. The screen location fetched first is overwritten by the
		// in-parent location.
		if (playControlMainLayout.getAnimation() != null)
			return;
		if (loc == null) {
			loc = new int[2];
		}
		mResolutionButton.getLocationOnScreen(loc);
		mResolutionLayout.setVisibility(View.VISIBLE);
		getLocationInParentView(loc, mResolutionButton, MediaController.this);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mResolutionLayout.getLayoutParams();
		lp.leftMargin = (int) (loc[0] - (mContext.getResources().getDimension(
				R.dimen.controller_bottom_resolution_layout_width) - mResolutionButton
				.getWidth()) / 2.0f);
		mResolutionLayout.setLayoutParams(lp);
		Log.i(tag,
				"getMeasuredWidth = " + mResolutionLayout.getMeasuredWidth()
						+ " , getMeasuredHeight = "
						+ mResolutionLayout.getMeasuredHeight());
		Log.i(tag, "loc[0] = " + loc[0] + " , loc[1] = " + loc[1]
				+ " , leftMargin = " + lp.leftMargin
				+ " , topMargin = " + lp.topMargin);
	}

	private void getLocationInParentView(int[] location, View child,
			View parent) {
		// Starts from the child's own left and top, then walks up to (but not including) parent,
		// adding each view's left/top minus its scroll. parent must be an ancestor, or the cast
		// fails once the walk leaves the view tree.
		location[0] = child.getLeft();
		location[1] = child.getTop();
		View p = child;
		while (p != parent) {
			location[0] += p.getLeft() - p.getScrollX();
			location[1] += p.getTop() - p.getScrollY();
			p = (View) p.getParent();
		}
	}

	@Override
	public void setMediaPlayer(ISinaMediaController.ISinaMediaPlayerControl player) {
		// Refreshes the play/pause icon at once for the new player's state.
		mPlayer = player;
		updatePausePlay();
	}

	public void setInstantSeeking(boolean seekWhenDragging) {
		mInstantSeeking = seekWhenDragging;
	}

	/**
	 * 默认显示控制条
	 */
	@Override
	public void show() {
		show(sDefaultTimeout);
	}

	public void setInfoView(OutlineTextView v) {
		mInfoView = v;
	}

	public void setTitle(String title) {
		if (mTitle != null)
			mTitle.setText(title);
	}

	private void disableUnsupportedButtons() {

		try {
			// The button is disabled when the player cannot pause. Nothing here re-enables it
			// except setEnabled(true).
			if (mPauseButton != null && mPlayer != null
					&& !mPlayer.canPause()) {
				mPauseButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			ex.printStackTrace();
		}
	}

	public void setAnimationStyle(int animationStyle) {
		mAnimStyle = animationStyle;
	}

	/**
	 * 显示控制条，可以每隔一段时间隐藏
	 * 
	 * @param timeout
	 *            隐藏控制条的时间间隔，0代表不隐藏
	 */
	@Override
	public void show(int timeout) {
		// Ads block showing. When hidden, this sets per-mode widget visibility and slides the bars
		// in. It always restarts the progress loop. A non-zero timeout re-arms FADE_OUT, while 0
		// leaves the controls up until hide() is called.
		mShowing = isShowing();
		Log.i("screen_player", "mShowing = " + mShowing + " , isPlayingAd = "
				+ isPlayingAd + " timeout " + timeout);
		if (isPlayingAd) {
			return;
		}
		if (!isShowing()) {
			hideSoundBarOnly();

			mShowing = true;

			if (defaultcreen == Screen.Horizontal) {

				mFullScreenButton.setVisibility(View.GONE);
				mVolumeButton.setVisibility(View.VISIBLE);
				
				// Live video never shows the seek bar. Vertical mode also needs bit 0x10.
				if (!isLive) {
					mProgress.setVisibility(View.VISIBLE);
				}
			} else {
				mFullScreenButton.setVisibility(View.VISIBLE);
				mVolumeButton.setVisibility(View.GONE);
				if((mMediaConfig.mMediaConfigFlags & 0x10) == 0x10 && !isLive) {
						mProgress.setVisibility(View.VISIBLE);
				}
			}
			mVideoDuration.setVisibility(View.VISIBLE);

			if (mPauseButton != null) {
				mPauseButton.requestFocus();
			}
			disableUnsupportedButtons();
			setControllVisible();
		}

		updatePausePlay();

		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);

		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
		}
	}

	public void cancelHide() {
		// Cancels only the pending full hide. The panel and list timers keep running.
		mHandler.removeMessages(FADE_OUT);
	}

	private void hideDelay() {
		// Removing before re-posting keeps a single pending hide, so the 5 s restarts from now.
		mHandler.removeMessages(FADE_OUT);
		mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
	}

	private void hideResolution() {
		// Cancels the panel's own timer even when the panel is already gone.
		mHandler.removeMessages(FADE_OUT_RESOLUTION);
		if (mResolutionLayout.getVisibility() == View.VISIBLE) {
			mResolutionLayout.setVisibility(View.GONE);
			mResolutionButton.setSelected(false);
		}
	}

	private void hideBottom() {
		// The bar is set to GONE when the animation starts. When it ends, the thin vertical-mode
		// progress bar and remaining-time text return through showColorProgressBarAndText, subject
		// to their flags.
		if (playControlMainLayout.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(mContext,
					R.anim.up_to_down_translate2);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					playControlMainLayout.setVisibility(View.GONE);
					if (defaultcreen == Screen.Horizontal) {
						mColorProgressBar.setVisibility(View.GONE);
						mTextProgress.setVisibility(View.GONE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					playControlMainLayout.clearAnimation();
					showColorProgressBarAndText();
				}
			});
			playControlMainLayout.startAnimation(anim);
		}
		
		if (mResolutionLayout.getVisibility() == View.VISIBLE) {
			mResolutionLayout.setVisibility(View.GONE);
			mResolutionButton.setSelected(false);
		}
	}

	private void hideAllView() {
		// Closes both lists instantly and resets their buttons' backgrounds. The hide animation
		// calls it.
		video_list_wraper.setVisibility(View.GONE);
		mVideoListButton
				.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		video_down_list_wraper.setVisibility(View.GONE);
		mBtndownload
				.setBackgroundResource(R.drawable.play_ctrl_download_bg);
	}

	public void showBottom() {
		// Runs only while the controller is showing. The bar becomes visible when the slide-in
		// ends, and the thin bar stays hidden.
		if (isShowing()) {
			Animation anim = AnimationUtils.loadAnimation(mContext,
					R.anim.down_to_up_translate);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					Log.i(tag, "showBottom 显示底部控制栏");
					mColorProgressBar.setVisibility(View.GONE);
					mTextProgress.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					playControlMainLayout.setVisibility(View.VISIBLE);
					playControlMainLayout.clearAnimation();
					mColorProgressBar.setVisibility(View.GONE);
					mTextProgress.setVisibility(View.GONE);
				}
			});
			playControlMainLayout.startAnimation(anim);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the full size the parent offers, whatever the children measured.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// In horizontal mode the bottom bar is re-laid across the full width along the bottom
		// edge, replacing RelativeLayout's placement.
		if (defaultcreen == Screen.Horizontal) {
			playControlMainLayout
					.layout(l, b - playControlMainLayout.getMeasuredHeight(),
							r, b);
		}
	}

	public void setPaddingTop(int padTop) {
		// Only the title bar's top margin changes. Layout params that are not MarginLayoutParams
		// would fail the cast.
		if (mTitleLayout != null) {
			MarginLayoutParams lp = (MarginLayoutParams) mTitleLayout
					.getLayoutParams();
			if (lp != null) {
				Log.i(tag, "padTop = " + padTop);
				lp.topMargin = padTop;
				mTitleLayout.setLayoutParams(lp);
			}
		}
	}

	public void setAdtime(int time) {
		if (mAdtime != null) {
			mAdtime.setText(String.valueOf(time));
		}
	}

	private String mAdClickUrl;
	private  List<String> mMonitorShowList = new ArrayList<String>();

	public void setAdImgView(Bitmap bmp) {
		// A bitmap is shown only while a pause ad is flagged showing, and only if it is non-null
		// and not recycled.
		if (isImgAdShowing) {
			if (bmp != null) {
				if (!bmp.isRecycled()) {
					mAdImg.setImageBitmap(bmp);
					mAdImg.setVisibility(View.VISIBLE);
					mAdImgClose.setVisibility(View.VISIBLE);
					isImgAdShowing = true;
				}
			}
		}

	}

	public void setControllVisible() {
		Log.e("setControllVisible", "setControllVisible  " + defaultcreen);
		// Live video pins the bar to full and hides it. The cast requires mProgress to be a
		// SeekBar.
		if (isLive) {
			Log.e(tag, "isLive = " + isLive);
			((SeekBar) mProgress).setEnabled(!isLive);
			mProgress.setProgress(mProgress.getMax());
			mProgress.setVisibility(View.GONE);
		}
		switch (defaultcreen) {
		case Horizontal:
			// Horizontal mode slides in whichever bar is hidden and then reports
			// onHorizontalShown. Vertical mode shows only the bottom bar, without animation, and
			// hides the thin bar and text.
			if (mTitleLayout.getVisibility() == View.GONE) {
				Animation anim = AnimationUtils.loadAnimation(mContext,
						R.anim.up_to_down_translate);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						mTitleLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mTitleLayout.clearAnimation();
					}
				});
				mTitleLayout.startAnimation(anim);
			}
			if (playControlMainLayout.getVisibility() == View.GONE) {
				Animation anim2 = AnimationUtils.loadAnimation(mContext,
						R.anim.down_to_up_translate);
				anim2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						playControlMainLayout.setVisibility(View.VISIBLE);
						mColorProgressBar.setVisibility(View.GONE);
						mTextProgress.setVisibility(View.GONE);
						Log.i(tag, "setControllVisible 显示底部控制栏");
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						playControlMainLayout.clearAnimation();
					}
				});
				playControlMainLayout.startAnimation(anim2);
			}
			if (mVisibleChangeListener != null) {
				if (defaultcreen == Screen.Horizontal) {
					mVisibleChangeListener.onHorizontalShown();
				} else {
					mVisibleChangeListener.onVerticalShown();
				}
			}
			break;
		case Vertical:
			mTitleLayout.setVisibility(View.GONE);
			playControlMainLayout.setVisibility(View.VISIBLE);
			
			mColorProgressBar.setVisibility(View.GONE);
			mTextProgress.setVisibility(View.GONE);
	        
			break;

		default:
			break;
		}
		invalidate();
	}

	@Override
	public boolean isShowing() {
		// Showing means either bar is visible, so a half-shown state still counts.
		return mTitleLayout.getVisibility() == View.VISIBLE
				|| playControlMainLayout.getVisibility() == View.VISIBLE;
	}

	public void disableFadeOut() {
		// Stops hideAnim only in horizontal mode, until fadeDismiss() is called.
		Log.d(tag, "disableFadeOut");
		disableFadeOut = true;
	}

	public void fadeDismiss() {
		Log.d(tag, "fadeDismiss");
		// Re-enables fading and, if the controls are up, starts a fresh 5 s hide.
		disableFadeOut = false;
		if (isShowing()) {
			hideDelay();
		}
	}

	public void hideAnim(boolean useAnim) {

		Log.e(tag, "hide()   disableFadeOut = " + disableFadeOut
				+ " , isSwitchResolution = " + isSwitchResolution + " , isSwitchVideo = " + isSwitchVideo);

		// Returns without hiding while fading is disabled in horizontal mode or a resolution or
		// video switch is pending. Otherwise it closes the lists, the panel and the tip, then
		// removes both bars. With useAnim false, removal is instant and onHidden is never fired.
		// IllegalArgumentException is caught and logged.
		requestLayout();

		if ((disableFadeOut && defaultcreen == Screen.Horizontal)|| isSwitchResolution || isSwitchVideo )
			return;
		Log.e(tag, "hide() ++++++++++++++=  disableFadeOut = " + disableFadeOut
				+ " , isSwitchResolution = " + isSwitchResolution);
		if (!isShowing())
			return;
		try {
			Log.e(tag, "hide() ++++++++++++++++++++++++++++++=");

			// resetVideoList starts the list hide animations, and the wrapper is then forced to
			// GONE immediately.
			resetVideoList();
			video_list_wraper.setVisibility(View.GONE);

			Log.i(tag, "hide() : VolumeButton.setVisibility(GONE");
			mResolutionLayout.setVisibility(View.GONE);
			mResolutionButton.setSelected(false);
			mBtnshare.setSelected(false);

			if (tip_layout.getVisibility() == View.VISIBLE) {
				tip_layout.setVisibility(View.GONE);
				tip_message.setText("");
			}

			if (mTitleLayout.getVisibility() == View.VISIBLE) {
				if (useAnim) {
					Animation anim = AnimationUtils.loadAnimation(mContext,
							R.anim.down_to_up_translate2);
					anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							mTitleLayout.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							hideAllView();

							mTitleLayout.clearAnimation();
							// onHidden fires only from the animated title path, and only in
							// horizontal mode.
							if (mVisibleChangeListener != null
									&& defaultcreen == Screen.Horizontal) {
								mVisibleChangeListener.onHidden();
							}
						}
					});
					mTitleLayout.startAnimation(anim);
				} else {
					mTitleLayout.setVisibility(View.GONE);

					hideAllView();

					mTitleLayout.clearAnimation();
				}
			}
			if (playControlMainLayout.getVisibility() == View.VISIBLE) {
				if (useAnim) {
					Animation anim = AnimationUtils.loadAnimation(mContext,
							R.anim.up_to_down_translate2);

					
					anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							playControlMainLayout.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							playControlMainLayout.clearAnimation();
							// Once the bar is gone, vertical mode brings back the thin progress
							// bar and the remaining-time text, subject to their flags.
							showColorProgressBarAndText();
							mResolutionLayout.setVisibility(View.GONE);
						}
					});
					playControlMainLayout.startAnimation(anim);
				} else {
					playControlMainLayout.setVisibility(View.GONE);
					showColorProgressBarAndText();
				}
			}

			Log.i(tag, "3333333333333333333333333");
			mVolumeButton.setPressed(false);
		} catch (IllegalArgumentException ex) {
			Log.d(tag, "MediaController already removed");
			ex.printStackTrace();
		}
		// Cleared even when neither bar was animating.
		mShowing = false;
	}

	@Override
	public void hide() {
		hideAnim(true);
	}

	public interface OnVisibleChangeListener {
		public void onHorizontalShown();

		public void onVerticalShown();

		public void onHidden();
	}
	
	public void setVisibleChangeListener(OnVisibleChangeListener hidden) {
		mVisibleChangeListener = hidden;
	}

	/**
	 * Starts in Vertical mode. setDefaultScreen changes it and reapplies widget visibility.
	 */
	private Screen defaultcreen = Screen.Vertical;

	public enum Screen {
		Horizontal, Vertical
	}

	public void setALive(boolean alive) {
		// Live video pins the bars to full, blanks the remaining time, and disables dragging.
		// Non-live video re-enables the seek bar.
		isLive = alive;
		if (alive && mProgress != null) {
			mProgress.setProgress(mProgress.getMax());
			if ((mMediaConfig.mMediaConfigFlags & 0x2) == 0x2
					&& defaultcreen == Screen.Vertical) {
				mColorProgressBar.setProgress(mProgress.getMax());
			}
			mTextProgress.setText("");
		}
		if (mProgress != null) {
			mProgress.setEnabled(!alive);
		}
	}

	public void hideRestTime() {
		mTextProgress.setText("");
		mTextProgress.setVisibility(View.INVISIBLE);
	}

	private long setProgress() {
		// Returns 0 with no player or while dragging. The local duration shadows the gesture
		// field. Position 45000 of 180000 ms gives pos 250. The main bar moves only when buffering
		// is above 80%, while the thin bar follows every tick when bit 0x2 is set.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		mDuration = duration;
		long pos = duration > 0 ? 1000L * position / duration : 0;
		if (mProgress != null) {
			if (isLive) {
				mProgress.setProgress(mProgress.getMax());
				if ((mMediaConfig.mMediaConfigFlags & 0x2) == 0x2
						&& defaultcreen == Screen.Vertical) {
					mColorProgressBar.setProgress(mProgress.getMax());
				}
				if ((mMediaConfig.mMediaConfigFlags & 0x8) == 0x8
						&& defaultcreen == Screen.Vertical) {
					mTextProgress.setText("");
				}
				if (mVideoDuration != null) {
					mVideoDuration.setText(R.string.live);
				}
			} else if (!isPlayingAd && duration > 0) {
				if (mPlayer.getBufferPercentage() > 80) {
					mProgress.setProgress((int) pos);
				}
				if ((mMediaConfig.mMediaConfigFlags & 0x2) == 0x2) {
					mColorProgressBar.setProgress((int) pos);
				}
				// Remaining time needs bit 0x8 and a position not past the duration. For example,
				// 180000 - 45000 formats 135000 ms.
				if ((mMediaConfig.mMediaConfigFlags & 0x8) == 0x8
						&& mDuration > 0 && mDuration >= position) {
					String s = StringUtils.generatePlayTime(mDuration - position);
					mTextProgress.setText(s);
				}
				if (mVideoDuration != null) {
					// The label clamps the position so it never reads beyond the total.
					if (position > duration) {
						position = duration;
					}
					mVideoDuration.setText(StringUtils.generatePlayTime(position)
							+ "/" + StringUtils.generatePlayTime(mDuration));
					mVideoDuration2.setText(StringUtils.generatePlayTime(position));
					mVideoDuration3.setText("/" + StringUtils.generatePlayTime(mDuration));
				}
			}
			// The secondary progress is scaled to the 1000 max: 60% buffering gives 600.
			int percent = mPlayer.getBufferPercentage();
			mProgress.setSecondaryProgress(percent * 10);
		}
		return position;
	}

	private void hideSoundBarOnly() {
		// Hides the volume panel without touching its fade timer.
		mVerticalSeekBarBg.setVisibility(View.GONE);
		Log.i(tag, "44444444444444444");
		mVolumeButton.setPressed(false);
	}

	private void showSoundBar() {
		// The panel takes 60% of the controller height (720 px gives 432). Each call restarts its
		// 2 s hide, so continuous volume changes keep it up. It also closes the resolution panel.
		mVerticalSeekBarBg.setVisibility(View.VISIBLE);
		verticalSeekBar.setVisibility(View.VISIBLE);
		int h = getHeight();
		ViewGroup.LayoutParams lp = mVerticalSeekBarBg.getLayoutParams();
		if (lp != null) {
			lp.height = (int) (h * 0.6);
			mVerticalSeekBarBg.setLayoutParams(lp);
		}
		mHandler.removeMessages(FADE_OUT_SOUND_BAR);
		mHandler.sendEmptyMessageDelayed(FADE_OUT_SOUND_BAR, 2000);
		if (mResolutionLayout.getVisibility() == View.VISIBLE) {
			mResolutionLayout.setVisibility(View.GONE);
			mResolutionButton.setSelected(false);
		}
		mVolumeButton.setPressed(true);
	}

	public void onSoundEvent(int keyCode) {
		// Volume-up adds 1 with no upper clamp here. Volume-down clamps at 0. Other key codes can
		// still pop the bar in horizontal mode.
		int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (defaultcreen == Screen.Horizontal
				&& mVerticalSeekBarBg.getVisibility() != View.VISIBLE) {
			Log.i("showSoundBar", " showSoundBar  333333333333333333");
			showSoundBar();
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			curVolume++;
			setVerticalProgress(curVolume);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			curVolume--;
			if (curVolume <= 0) {
				curVolume = 0;
			}
			setVerticalProgress(curVolume);
		}
	}

	public void setVerticalProgress(int pos) {
		// The bar and the music stream are set to the same level, and then the bar's onSizeChanged
		// runs with its current size.
		showSoundBar();
		verticalSeekBar.setProgress(pos);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pos, 0);
		verticalSeekBar.onSizeChanged(verticalSeekBar.getWidth(),
				verticalSeekBar.getHeight(), 0, 0);
	}

	// 手势关闭时返回 true
	private boolean gestureDisabled() {
		// Gestures are off when bit 0x1 is clear in vertical mode, or bit 0x10000 is clear in
		// horizontal mode.
		return ((mMediaConfig.mMediaConfigFlags & 0x1) == 0 && defaultcreen == Screen.Vertical)
				|| ((mMediaConfig.mMediaConfigFlags & 0x10000) == 0 && defaultcreen == Screen.Horizontal);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On touch-down with gestures on, ancestors are asked not to intercept, so an enclosing
		// scroller cannot steal the swipe.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			if (!gestureDisabled()) {
				requestDisallowInterceptTouchEvent(true);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// The tap path used while gestures are off. popShowWhenDown is captured here because
		// onTouchEvent bypasses the detector in that mode.
		if (gestureDisabled()) {
			popShowWhenDown = isShowing();
			singleTaped();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open list and consumes the key. With no list open it returns false,
		// leaving back to the host.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (video_list_wraper != null
					&& video_list_wraper.getVisibility() == View.VISIBLE) {
				hideVideoListAnim(mVideoListButton, true);
				return true;
			}
			if (video_down_list_wraper != null
					&& video_down_list_wraper.getVisibility() == View.VISIBLE) {
				hideVideoDownListAnim(mBtndownload, true);
				return true;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void updatePausePlay() {
		// Skipped until mRoot and the pause button exist. With no player, the play icon is shown.
		if (mRoot == null || mPauseButton == null)
			return;

		if (mPlayer != null && mPlayer.isPlaying()) {
			mPauseButton
					.setBackgroundResource(R.drawable.play_ctrl_pause);
		} else {
			mPauseButton.setBackgroundResource(R.drawable.play_ctrl_play);
		}
	}

	public boolean isSmallScreen() {
		return defaultcreen == Screen.Vertical;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Without a player no touch is consumed. With gestures off, the default handling performs
		// the click that reaches onClick.
		if (mPlayer == null) {
			return false;
		}

		boolean handle = false;

		if (gestureDisabled()) {
			return super.onTouchEvent(event);
		}

		handle = mGestureDetector.onTouchEvent(event);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			// Records whether the controls were up before this tap, for singleTaped, and cancels
			// the hide so a drag cannot be cut off.
			onScroll = false;
			popShowWhenDown = isShowing();

			LogS.d(tag, "ACTION_DOWN  --2> ");
			mHandler.removeMessages(FADE_OUT);
			break;
		case MotionEvent.ACTION_UP:
			duration = getDuration();
			LogS.i(tag, "--> MotionEvent.ACTION_UP + scroll_state = "
					+ scroll_state + " " + isPlayingAd + " , " + useImgAd
					+ " duration = " + duration);

			// Finishes a horizontal swipe that produced a target. Progress = 1000 * tmpPosition /
			// duration; for example, 84000 of 600000 gives 140.
			if (scroll_state == scroll_state_horizontal
					&& !(isPlayingAd && useImgAd) && duration != 0
					&& tmpPosition >= 0) {
				stopDraggingSeekBar((int) (1000 * tmpPosition / duration));
			}
			hideDelay();

			break;
		case MotionEvent.ACTION_MOVE:

			if (scroll_state == scroll_state_vertical) {
				LogS.i("touch",
						"flag = "
								+ (mMediaConfig.mMediaConfigFlags & 0x100));
				// A vertical swipe in non-horizontal mode with bit 0x100 set lets ancestors
				// intercept again, so an enclosing scroller can take the gesture.
				if ((mMediaConfig.mMediaConfigFlags & 0x100) != 0
						&& defaultcreen != Screen.Horizontal) {
					requestDisallowInterceptTouchEvent(false);
				} else {
					requestDisallowInterceptTouchEvent(true);
				}
			} else {
				requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:

			// Removes the seek hints when a gesture is cancelled.
			mSeekFlag.setVisibility(View.GONE);
			mPauseButton.setVisibility(View.VISIBLE);
			mFingerSeekTip.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		if (!handle) {
			handle = super.onTouchEvent(event);
		}

		// DOWN is always claimed so the rest of the gesture is delivered here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			handle = true;
		}

		return handle;
	}

	public void setDefaultScreen(Screen screen) {
		// The mode is stored even before views exist. Widget changes wait for hasInitView, and
		// changeControlBar runs either way.
		defaultcreen = screen;
		Log.e("setDefaultScreen + hasInitView", hasInitView + " _defaultcreen"
				+ defaultcreen + " _screen" + screen);
		if (hasInitView) {
			switch (defaultcreen) {
			case Horizontal:
				Log.e(tag, "setDefaultScreen   --->  Horizontal");
				if (!isLive) {
					mProgress.setVisibility(View.VISIBLE);
				}
				mColorProgressBar.setVisibility(View.GONE);
				mTextProgress.setVisibility(View.GONE);
				
				mVideoDuration.setVisibility(View.VISIBLE);
				mFullScreenButton.setVisibility(View.GONE);
				if (suportResolution) {
					mResolutionButton.setVisibility(View.VISIBLE);
				}
				mAdFullScreen
						.setBackgroundResource(R.drawable.ad_to_small);
				mColorProgressBar.setVisibility(View.GONE);
				mTextProgress.setVisibility(View.GONE);

				if (isImgAdShowing) {
					mAdImgLayout.setVisibility(View.VISIBLE);
					if (mAdImg.getVisibility() == View.VISIBLE) {
						mAdImgClose.setVisibility(View.VISIBLE);
					}
				}

				break;

			case Vertical:
				Log.e(tag, "setDefaultScreen   --->  Vertical");
				mTitleLayout.setVisibility(View.GONE);

				resetVideoList();

				mVolumeButton.setVisibility(View.GONE);
				Log.i(tag, "mResolutionButton.setVisibility(GONE); 111111111111");
				mResolutionButton.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				mVideoDuration.setVisibility(View.VISIBLE);
				mFullScreenButton.setVisibility(View.VISIBLE);

				mAdFullScreen
						.setBackgroundResource(R.drawable.play_ctrl_fullscreen_bg);
				mAdImgLayout.setVisibility(View.GONE);

				// With the controls hidden, vertical mode brings back the thin bar and text at
				// once.
				if (!isShowing()) {
					showColorProgressBarAndText();
				}

				if((mMediaConfig.mMediaConfigFlags & 0x10) == 0x10 && !isLive) {
					mProgress.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}

		changeControlBar();
	}

	private void changeControlBar() {
		// While showing, widgets are switched to the new mode immediately, without animation, and
		// the listener gets the matching shown event.
		if (isShowing()) {
			if (defaultcreen == Screen.Horizontal) {
				mFullScreenButton.setVisibility(View.GONE);
				mVolumeButton.setVisibility(View.VISIBLE);
				mProgress.setVisibility(View.VISIBLE);
			} else {
				mFullScreenButton.setVisibility(View.VISIBLE);
				mVolumeButton.setVisibility(View.GONE);
				if((mMediaConfig.mMediaConfigFlags & 0x10) == 0x10) {
					mProgress.setVisibility(View.VISIBLE);
				}
			}

			if (isLive) {
				Log.e(tag, "isLive = " + isLive);
				((SeekBar) mProgress).setEnabled(!isLive);
				mProgress.setProgress(mProgress.getMax());
			}
			if (defaultcreen == Screen.Horizontal) {
				mTitleLayout.setVisibility(View.VISIBLE);
				playControlMainLayout.setVisibility(View.VISIBLE);
			} else {

				mTitleLayout.setVisibility(View.GONE);
				playControlMainLayout.setVisibility(View.VISIBLE);
				mColorProgressBar.setVisibility(View.GONE);
				mTextProgress.setVisibility(View.GONE);
			}

			if (mVisibleChangeListener != null) {
				if (defaultcreen == Screen.Horizontal) {
					mVisibleChangeListener.onHorizontalShown();
				} else {
					mVisibleChangeListener.onVerticalShown();
				}
			}

		}
	}

	private View playControlMainLayout;

	public void setListVisiblity() {
		setListVisiblity(true);
	}

	public void setListVisiblity(boolean s) {
		if (hasInitView) {
			// true swaps the list and the bottom bar: whichever was visible hides and the other
			// appears. false shows the controller and closes the list.
			if (s) {
				playControlMainLayout
						.setVisibility(video_list_wraper.getVisibility() == View.VISIBLE ? View.VISIBLE
								: View.GONE);
				video_list_wraper
						.setVisibility(video_list_wraper.getVisibility() == View.VISIBLE ? View.GONE
								: View.VISIBLE);
			} else {
				mHandler.removeMessages(FADE_OUT_RELATION_LIST);
				show();
				video_list_wraper.setVisibility(View.GONE);

			}
		}
	}

	public void setOnFullScreenListener(OnClickListener onFullScreenListener) {
		mOnFullScreenListener = onFullScreenListener;
	}

	public void setOnBackListener(View.OnClickListener l) {
		mOnBackListener = l;
	}

	public void setOnClickPauseListener(View.OnClickListener l) {
		mOnClickPauseListener = l;
	}

	public void setOnClickPlayListener(View.OnClickListener l) {
		mOnClickPlayListener = l;
	}

	public void setOnVideoListButtononClickListener(View.OnClickListener l) {
		mOnVideoListButtononClickListener = l;
	}

	private View.OnClickListener mSpaceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A tap on a wrapper's empty area hides the controller and slides that list away
			// without re-showing the bar.
			if (v == video_down_list_wraper) {
				hide();
				hideVideoDownListAnim(mBtndownload, false);
			} else if (v == video_list_wraper) {
				Log.i(tag, "mSpaceClickListener xxxxxxxxxx");
				hide();
				hideVideoListAnim(mVideoListButton, false);
			}
		}
	};

	private OnClickListener mBtndownloadClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.i("demo", "isSingleVideo = " + isSingleVideo);
			// Single videos go straight to the external listener. Otherwise the related list is
			// closed, and the download list toggles only when the download adapter has more than
			// one item.
			if (isSingleVideo) {
				if (mOnBtndownloadClickListener != null) {
					Log.i("demo", "mOnBtndownloadClickListener --> onClick");
					mOnBtndownloadClickListener.onClick(v);
				}
			} else {
				if (video_list_wraper.getVisibility() == View.VISIBLE) {
					mVideoListButton
							.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
					video_list_wraper.setVisibility(View.GONE);
				}

				if (downAdapter != null && downAdapter.getCount() > 1) {
					if (video_down_list_wraper.getVisibility() != View.VISIBLE) {
						showVideoDownListAnim(v);
					} else {
						hideVideoDownListAnim(v, true);
					}
				}
			}
		}
	};

	private OnClickListener mVideoListButtononClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only when the related adapter has more than one item. The list opens only when
			// the title bar is visible and not animating. Closing it re-shows the bar and re-arms
			// the hide.
			if (adapter != null && adapter.getCount() > 1) {
				mBtnshare.setSelected(false);
				if (video_down_list_wraper.getVisibility() == View.VISIBLE) {
					mBtndownload
							.setBackgroundResource(R.drawable.play_ctrl_download_bg);
					video_down_list_wraper.setVisibility(View.GONE);
				}

				if (mOnVideoListButtononClickListener != null) {
					mOnVideoListButtononClickListener.onClick(v);
				}

				if (video_list_wraper.getVisibility() != View.VISIBLE) {
					Log.i(tag, "yyyyyyyyyyyyyyyyyyyyy");
					if (mTitleLayout.getAnimation() == null
							&& mTitleLayout.getVisibility() == View.VISIBLE)
						showVideoListAnim(v);
				} else {
					Log.i(tag, "zzzzzzzzzzzzzzzzzzz");
					hideVideoListAnim(v, true);
					hideDelay();
				}
			} else {
				Log.i(tag, "xxxxxxxxxxxxxxxxxxxxx");
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener mSilientSoundCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking saves the current volume and mutes. Unchecking restores the saved level
			// only if it is above 0, then clears it.
			if (isChecked) {
				save_stream_music_level = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				buttonView.setBackgroundResource(R.drawable.ad_silent);
			} else {
				if (save_stream_music_level > 0) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							save_stream_music_level, 0);
					save_stream_music_level = 0;
				}
				buttonView.setBackgroundResource(R.drawable.ad_sound);
			}
		}
	};

	private void showVideoListAnim(View v) {
		// Cancels the list and controller fade timers so the list stays open. The adapter's dest
		// offset is selected only when it is a valid row.
		mHandler.removeMessages(FADE_OUT_RELATION_LIST);
		hideBottom();
		v.setPressed(true);
		mHandler.removeMessages(FADE_OUT);
		v.setBackgroundResource(R.drawable.play_ctrl_video_list_press_bg);

		if (adapter != null && mListView != null) {
			mListView.setAdapter(adapter);
			if (((ControllerAdapter) adapter).getDestOffset() <= ((ControllerAdapter) adapter)
					.getCount() - 1)
				mListView.setSelection(((ControllerAdapter) adapter)
						.getDestOffset());
		}

		Animation anim = AnimationUtils.loadAnimation(mContext,
				R.anim.video_list_from_right_in);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				video_list_wraper.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		video_list_wraper.startAnimation(anim);

	}

	private void hideVideoListAnim(View v, boolean showBottom) {
		Log.i(tag, "hideVideoListAnim --> ");
		// Re-arms a 5 s full hide. The wrapper becomes GONE only when the slide-out ends.
		mHandler.removeMessages(FADE_OUT_RELATION_LIST);
		if (showBottom) {
			showBottom();
		}
		mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
		v.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		Animation anim = AnimationUtils.loadAnimation(mContext,
				R.anim.video_list_fade_from_right);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				video_list_wraper.setVisibility(View.GONE);
			}
		});
		video_list_wraper.startAnimation(anim);
		v.setPressed(false);
	}

	private void showVideoDownListAnim(View v) {
		// Unlike the related list, the download list gets its own 5 s FADE_OUT_RELATION_DOWN_LIST
		// timer, which hides the controller and the list together.
		mHandler.removeMessages(FADE_OUT_RELATION_DOWN_LIST);
		mHandler.sendEmptyMessageDelayed(FADE_OUT_RELATION_DOWN_LIST,
				sDefaultTimeout);

		hideBottom();
		v.setPressed(true);
		mHandler.removeMessages(FADE_OUT);
		v.setBackgroundResource(R.drawable.play_ctrl_download_press_bg);

		if (downAdapter != null) {
			downAdapter.notifyDataSetChanged();
		}

		Animation anim = AnimationUtils.loadAnimation(mContext,
				R.anim.video_list_from_right_in);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				video_down_list_wraper.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		video_down_list_wraper.startAnimation(anim);

	}

	/**
	 * Mirror of hideVideoListAnim for the download list and its button.
	 */
	private void hideVideoDownListAnim(View v, boolean showBottom) {
		Log.i(tag, "hideVideoDownListAnim --> ");
		mHandler.removeMessages(FADE_OUT_RELATION_DOWN_LIST);
		if (showBottom) {
			showBottom();
		}
		mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
		v.setBackgroundResource(R.drawable.play_ctrl_download_bg);

		Animation anim = AnimationUtils.loadAnimation(mContext,
				R.anim.video_list_fade_from_right);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				video_down_list_wraper.setVisibility(View.GONE);
			}
		});
		video_down_list_wraper.startAnimation(anim);
		v.setPressed(false);

	}

	private void doPauseResume() {
		Log.i("doPauseResume", "开始播放-----------------" + " hasError " + hasError);
		// With no player, control passes to mSporsListener.noWifiClcik with a null player.
		if (mPlayer == null) {
			mSporsListener.noWifiClcik(mPlayer);

			return;
		}
		Log.i("doPauseResume", "开始播放-----------------" + " hasError " + hasError
				+ " , isplaying = " + mPlayer.isPlaying());
		// Pausing switches the tick to its paused variant, flags the image ad as showing, logs the
		// pause, and requests a pause ad.
		if (mPlayer.isPlaying()) {

			mPlayer.pause();
			stopUpdateMessage();

			isImgAdShowing = true;

			if (mOnClickPauseListener != null)
				mOnClickPauseListener.onClick(null);
			if (mLogPushManager != null) {
				mLogPushManager.writeToFile(StatisticUtil.generatePauseData(
						mVideoInfo.getVideoUrl(mCurResolution),
						mPlayer.getCurrentPosition() / 1000 + ""));
			}

			initPauseAdSdk();

		} else {
			if (mOnClickPlayListener != null)
				mOnClickPlayListener.onClick(null);

			startUpdateMessage();
			mAdImgLayout.setVisibility(View.GONE);

			// At the end, resume seeks to 500 ms and clears playComplete, without calling start
			// here.
			if (mPlayer.getCurrentPosition() == mPlayer.getDuration()
					|| playComplete) {
				mPlayer.seekTo(500);

				if (playComplete) {
					playComplete = false;
				}

				mTextProgress.setText("");
				mTextProgress.setVisibility(View.VISIBLE);

			} else if ((mPlayer.getBufferPercentage() > 90 || !mPlayer
					.isBuffering()) && !mVideoInfo.isLive) {
				Log.i("doPauseResume", "开始播放-----------------" + " ");
				mPlayer.start();
				mAdImgLayout.setVisibility(View.GONE);
				isImgAdShowing = false;

				if (mLogPushManager != null && mPauseTag) {
					mLogPushManager
							.writeToFile(StatisticUtil.generateResumeData(
									mVideoInfo.getVideoUrl(mCurResolution),
									StringUtils.generateTime(mPauseTime, true),
									StringUtils.generateTimeDuration(mPauseTime)));
				}

			} else if (mVideoInfo.isLive) {
				Log.i("doPauseResume",
						"播放：" + mVideoInfo.isLive + " , buffer_percent = "
								+ mPlayer.getBufferPercentage());
				// Live video starts when buffering is above 90% and no error is flagged. Below
				// 90%, it reloads only at 0%. Exactly 90%, or a flagged error, reloads the current
				// level's URL if one exists, clearing the error.
				if (mPlayer.getBufferPercentage() > 90 && !hasError) {
					mPlayer.start();
				} else if (mPlayer.getBufferPercentage() < 90 && !hasError) {
					if (mPlayer.getBufferPercentage() == 0) {
						mPlayer.setVideoPath(mVideoInfo
								.getVideoUrl(getResolution()));
					}
				} else if (mVideoInfo.getVideoUrl(getResolution()) != null) {
					if (hasError) {
						mPlayer.setVideoPath(mVideoInfo
								.getVideoUrl(getResolution()));
						hasError = false;
					} else {
						mPlayer.setVideoPath(mVideoInfo
								.getVideoUrl(getResolution()));
					}
				}
			}

		}
		updatePausePlay();
	}

	private  boolean playComplete = false;

	public void setPlayComplete(boolean b) {
		// On completion the label reads total/total, since the position may stop short of the
		// duration.
		playComplete = b;
		if (playComplete) {
				mVideoDuration.setText(StringUtils.generatePlayTime(mDuration)
						+ "/" + StringUtils.generatePlayTime(mDuration));
		}
	}

	private SeekBar.OnSeekBarChangeListener verticalSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			setVerticalProgress(progress);
		}
	};

	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// Dragging pauses playback and freezes the progress loop until the touch is released.
			mDragging = true;
			cancelHide();
			mPlayer.pause();
			mHandler.removeMessages(SHOW_PROGRESS);

			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			if (!fromuser) {
				return;
			}

			// Only user moves count. mDuration 180000 at progress 250 gives 45000. The label
			// clamps against the gesture field duration, not mDuration.
			long newposition = (mDuration * progress) / 1000;
			String time = StringUtils.generatePlayTime(newposition);
			if (mInstantSeeking) {
				mPlayer.seekTo(newposition);
			}
			if (mInfoView != null) {
				mInfoView.setText(time);
			}
			if (!isLive && !isPlayingAd && duration > 0 && mVideoDuration != null) {
				if (newposition > duration) {
					newposition = duration;
				}
				mPlayer.getBufferPercentage();
				mVideoDuration.setText(StringUtils.generatePlayTime(newposition)
						+ "/" + StringUtils.generatePlayTime(mDuration));
				mVideoDuration2.setText(StringUtils.generatePlayTime(newposition));
				mVideoDuration3.setText("/" + StringUtils.generatePlayTime(mDuration));
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			if (!mInstantSeeking) {
				setLogHighPingTag(true);

				// With a 600000 ms duration, progress 1000 gives 599000 and progress 1 gives 500.
				long seekTo = mDuration * bar.getProgress() / 1000;
				if (seekTo == mDuration) {
					seekTo = mDuration - sPositionTolerance;
				}
				if (seekTo <= 1000) {
					seekTo = sPositionTolerance / 2;
				}
				mPlayer.seekTo(seekTo);
			}

			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.GONE);
			}
			hideDelay();

			// Unmutes the music stream, ends the drag, and restarts the progress loop at once.
			mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
			mDragging = false;

			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
		}
	};

	private void stopDraggingSeekBar(int progress) {
		// Finger-swipe counterpart of onStopTrackingTouch. Live video skips the seek and its
		// statistics, but the hints, the fade and the progress loop are still reset.
		Log.i(tag, "stopDraggingSeekBar  isLive = " + isLive + " , progress = "
				+ progress);
		if (!isLive) {
			setLogHighPingTag(true);
			if (mLogPushManager != null) {
				mLogPushManager.writeToFile(StatisticUtil.generateSeekData(
						mVideoInfo.getVideoUrl(mCurResolution),
						StringUtils.generatePlayTime(mPlayer
								.getCurrentPosition() / 1000),
						StringUtils.generatePlayTime((mDuration * progress / 1000))));
			}

			// With duration 600000, progress 1000 gives 599000 and progress 1 gives 600, which
			// becomes 500.
			long seekTo = mDuration * progress / 1000;
			if (seekTo == mDuration) {
				seekTo = mDuration - sPositionTolerance;
			}
			Log.i(tag, "seekTo -> " + seekTo);
			if (seekTo <= 1000) {
				seekTo = sPositionTolerance / 2;
			}
			mPlayer.seekTo(seekTo);
		}

		if (mInfoView != null) {
			mInfoView.setText("");
			mInfoView.setVisibility(View.GONE);
		}
		hideDelay();

		mSeekFlag.setVisibility(View.GONE);
		mFingerSeekTip.setVisibility(View.GONE);

		mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
		mDragging = false;
		Log.e(tag, "onStopTrackingTouch");

		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}

	public String getCurrentVideoPosition() {
		// Whole seconds as a string, for example 45000 ms gives "45".
		return mPlayer.getCurrentPosition() / 1000 + "";
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The seek bar stays disabled for live video even when the controller is enabled.
		if (mPauseButton != null) {
			mPauseButton.setEnabled(enabled);
		}
		if (mProgress != null) {
			mProgress.setEnabled(enabled && !isLive);
		}
		disableUnsupportedButtons();
		super.setEnabled(enabled);
	}

	public long getDuration() {
		// 0 means "not yet known", so the player is asked again until it reports a non-zero
		// duration.
		if (mDuration == 0) {
			if (mPlayer != null) {
				mDuration = mPlayer.getDuration();
			}
		}

		return mDuration;
	}

	private void resetVideoList() {
		// Each open list is set to GONE, then run through its hide animation without re-showing
		// the bar.
		if (video_list_wraper.getVisibility() == View.VISIBLE) {
			video_list_wraper.setVisibility(View.GONE);
			hideVideoListAnim(mVideoListButton, false);
			mVideoListButton
					.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		}
		if (video_down_list_wraper.getVisibility() == View.VISIBLE) {
			video_down_list_wraper.setVisibility(View.GONE);
			hideVideoDownListAnim(mBtndownload, false);
		}
	}

	public  void setVideoList(List<VideoInfo> infos) {
		// Shows the list button for more than one video, without checking bit 0x200000.
		mVideoList = infos;

		if (mVideoList != null && mVideoList.size() > 1) {
			mVideoListButton.setVisibility(View.VISIBLE);
		} else {
			mVideoListButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setFileName(String fileName) {

	}

	private TextView tip_message;
	private View tip_layout;


	/**
	 * Adds previous, next and by-index playback to the player control contract.
	 */
	public interface MediaPlayerControl extends ISinaMediaController.ISinaMediaPlayerControl {
		boolean playPreVideo();

		boolean playNextVideo();

		boolean playVideo(int videoIndex);
	}


	/**
	 * Tapping the close button or the message clears and hides the tip.
	 */
	View.OnClickListener mCloseTipListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (tip_layout.getVisibility() == View.VISIBLE) {
				tip_layout.setVisibility(View.GONE);
				tip_message.setText("");
			}
		}
	};

	public void hideTip() {
		tip_layout.setVisibility(View.GONE);
		tip_message.setText("");
	}

	private void showTip(String tip) {
		// The tip is shown together with the controller (5 s timer) only if it is not already
		// visible. showTip2 then cancels the timer so the tip stays.
		if (tip_layout.getVisibility() != View.VISIBLE) {
			show();
			tip_layout.setVisibility(View.VISIBLE);
			tip_message.setText(tip);
		}
	}

	public void showTip2(String tip) {
		showTip(tip);
		cancelHide();
	}

	public boolean tipIsShowing() {
		return tip_layout.getVisibility() == View.VISIBLE;
	}

	public void onDestroy() {
		// Removes both tick variants so the progress loop stops.
		if (mHandler != null) {
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.removeMessages(SHOW_PROGRESS2);
		}
	}

	private ISinaMediaPlayer.onProgressUpdateListener mProgressListener;


	public void setProgressChangeListener(ISinaMediaPlayer.onProgressUpdateListener progressUpdateListener) {
		mProgressListener = progressUpdateListener;
	}

	public void stopUpdateMessage() {
		// Switches the loop to the paused variant after 1 s, so ticks continue while paused.
		Log.d(tag, "stopUpdateMessage");
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS2, 1000);
	}

	public void startUpdateMessage() {
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}

	public void resetVideoInfo() {
		// Zeroing mDuration makes getDuration query the player again.
		mDuration = 0;
		mTextProgress.setText("");
		mColorProgressBar.setProgress(0);
	}

	public void showColorProgressBarAndText() {
		// Bit 0x2 governs the thin bar and bit 0x8 the remaining-time text, and both appear only
		// in vertical mode.
		if((mMediaConfig.mMediaConfigFlags & 0x2) == 0x2 && defaultcreen == Screen.Vertical) {
			mColorProgressBar.setVisibility(View.VISIBLE);
		}
		
		if ((mMediaConfig.mMediaConfigFlags & 0x8) == 0x8 && defaultcreen == Screen.Vertical) {
			mTextProgress.setVisibility(View.VISIBLE);
		}
	}

	// 视频详情
	private View.OnClickListener mVideoDetailListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Passes the current video's ad click URL and monitor URLs.
			if (mSporsListener != null) {
				mSporsListener.onClick(mVideoInfo.adClickUrl,
						mVideoInfo.adMointorUrl);
			}
		}
	};

	private View.OnClickListener mAdImgOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Uses the click URL and monitor list stored by initAdData.
			if (mSporsListener != null) {
				mSporsListener.onClick(mAdClickUrl, mMonitorShowList);
			}
		}
	};

	// 点击开关声音
	private  OnClickListener mVoiceListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles the volume panel. Showing it also starts its 2 s fade.
			if (mVerticalSeekBarBg.getVisibility() == View.VISIBLE) {
				mVerticalSeekBarBg.setVisibility(View.GONE);
				mVolumeButton.setPressed(false);
			} else {
				showSoundBar();
			}
		}
	};

	// 全屏监听器
	private  OnClickListener mFullScreenListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mOnFullScreenListener != null) {
				mOnFullScreenListener.onClick(v);
			}
		}
	};

	// 返回键监听
	private  OnClickListener mBackListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both back callbacks run, the click listener first.
			if (mOnBackListener != null) {
				mOnBackListener.onClick(v);
			}
			if (mOnScreenBackClickListener != null) {
				mOnScreenBackClickListener.onBack();
			}

		}
	};

	// 图片广告关闭
	private  OnClickListener mAdImgCloseListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hides the ad layout and marks it closed, so late bitmaps are no longer shown.
			mAdImgLayout.setVisibility(View.GONE);
			isImgAdShowing = false;
		}
	};

	/**
	 * Set on every pause-button press and never cleared here. While set, a resume logs statistics
	 * based on mPauseTime.
	 */
	private boolean mPauseTag = false;

	// 点击暂停键
	private  OnClickListener mPauseListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The press time is recorded before toggling, and the controller is then shown for 5
			// s.
			mPauseTime = System.currentTimeMillis();
			mPauseTag = true;
			doPauseResume();
			show(sDefaultTimeout);
		}
	};

	// 开始拖动播放进度条
	public  boolean isDragging() {
		return mDragging;
	}

	public void startDraggingSeekBar() {
		// Called by the first horizontal swipe move. It pauses playback and freezes the tick until
		// stopDraggingSeekBar.
		mDragging = true;
		mPlayer.pause();
		mHandler.removeMessages(SHOW_PROGRESS);
		if (mInfoView != null) {
			mInfoView.setText("");
			mInfoView.setVisibility(View.VISIBLE);
		}
	}

	private void onProgressChanged(long newposition, int progress) {
		// Applies a swipe target to the bars and labels, and seeks at once when instant seeking is
		// on. For example, with mDuration 600000 and target 90000, the remaining-time text shows
		// 510000 ms.
		String time = StringUtils.generatePlayTime(newposition);
		mProgress.setProgress(progress);

		if ((mMediaConfig.mMediaConfigFlags & 0x2) == 0x2) {
			mColorProgressBar.setProgress(progress);
		}

		if ((mMediaConfig.mMediaConfigFlags & 0x8) == 0x8
				&& mDuration > 0
				&& mDuration >= newposition) {
			String s = StringUtils.generatePlayTime(mDuration - newposition);
			mTextProgress.setText(s);
		}

		if (mInstantSeeking) {
			mPlayer.seekTo(newposition);
		}
		if (!isLive && !isPlayingAd && duration > 0 && mVideoDuration != null) {
			if (newposition > duration) {
				newposition = duration;
			}
			mVideoDuration.setText(StringUtils.generatePlayTime(newposition)
					+ "/" + StringUtils.generatePlayTime(mDuration));
			mVideoDuration2.setText(StringUtils.generatePlayTime(newposition));
			mVideoDuration3.setText("/" + StringUtils.generatePlayTime(mDuration));
		}
		if (mInfoView != null) {
			mInfoView.setText(time);
		}
	}

	private View mResolutionLayout;
	private TextView mResolutionButton;
	private Button mResolutionButtonBase;
	private Button mResolutionButtonHigh;
	private Button mResolutionButtonSuper;
	private View.OnClickListener mOnVideoListButtononClickListener;
	private View.OnClickListener mOnClickPauseListener;
	private View.OnClickListener mOnClickPlayListener;
	private View.OnClickListener mOnFullScreenListener;
	private View.OnClickListener mOnBackListener;
	private boolean isSwitchResolution;
	private boolean isSwitchVideo;
	private boolean suportResolution;


	private ImageButton mRemotePlayButton;

	private SporsListener mSporsListener;
	private  View.OnClickListener onShareListener;
	private  OnClickListener mOnBtndownloadClickListener;

	public void setOnSporsListener(SporsListener l) {
		// Receives ad clicks and the no-player case from doPauseResume.
		mSporsListener = l;
	}

	public interface SporsListener {
		public  void onClick(String onClickUrl,
				List<String> mMonitorClickList);

		public void noWifiClcik(ISinaMediaController.ISinaMediaPlayerControl mPlayer2);
	}

	private  View mVideoDetail;
	private  AudioManager mAudioManager;
	private VerticalSeekBar verticalSeekBar;
	private  List<VideoInfo> mVideoList = null;

	public void setScreenBackClickListener(OnScreenBackClickListener l) {
		mOnScreenBackClickListener = l;
	}


	public interface OnScreenBackClickListener {
		public void onBack();
	}

	private void initPauseAdSdk() {
		// Runs only for non-live video in horizontal mode. The ad reply arrives in onPostExecute
		// and is cast to PlayParser; the request carries the device IMEI and the video's ads_flag.
		if (isLive || defaultcreen == Screen.Vertical) {
			return;
		}
		AD_SDK ad_SDK = new AD_SDK(mContext, new AdSdkListenter() {

			@Override
			public void onPostExecute(ADParser ad_SDK) {
				initAdData((PlayParser) ad_SDK);
			}
		}, Utility.getIMEI(mContext));
		ad_SDK.setPauseParms(mVideoInfo.ads_flag);
	}

	private void initAdData(PlayParser parser) {
		// On code 0 each item overwrites obj, the click URL and the monitor list, so the last item
		// wins. The message is always posted, and with no item its obj stays null.
		Message msg = new Message();
		msg.what = PAUSE_AD_PIC;

		int code = parser.getCode();
		if (code == 0) {
			for (PlayParser.PlayItem item : parser.getList()) {
				msg.obj = item.getVideoUrl();
				mAdClickUrl = item.getClickUrl();
				mMonitorShowList = item.getMonitor();
			}

		}
		mHandler.sendMessage(msg);
	}

	private void getImagePause(String url) {
		// The image is fetched on the executor. The callback casts the result to Bitmap and hands
		// it to setAdImgView.
		ImageRunnable imageRunnable = new ImageRunnable(url, null,
				new custom.android.net.Callback() {

					@Override
					public void handleMessage(Object obj) {
						Bitmap icon = (Bitmap) obj;
						setAdImgView(icon);
					}
				});
		ExecutorUtil.getPlural().execute(imageRunnable);
	}
}
