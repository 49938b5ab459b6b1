/*
 * Owns one player view from the video SDK and places it inside a FrameLayout supplied by the
 * caller. setVideoContainer must come first: it stores a weak context, stops and releases any
 * previous view, inflates a layout picked by screen mode, and adds it to the container. play then
 * opens a video and starts it from a saved position, while the lifecycle and key methods forward
 * to the view only when called with the stored context. A manual-pause flag tied to the current
 * item position lets onResume skip restarting, and release or removeVideoViewLayout take the view
 * down.
 */
package com.lorlator.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.log.Config;
import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.base.util.UIUtil;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.UIUtils;

import java.lang.ref.WeakReference;

public class VideoPlayHelper {
	
	/**
	 * Screen modes passed to setVideoContainer, each selecting a layout; a value outside 0 to 5
	 * inflates nothing. Mode 2 is private but is still handled like mode 0, except that its play
	 * controls stay visible.
	 */
	public static final int SCREEN_MODE_FEED_VIDEO = 0;
	public static final int SCREEN_MODE_PAGE_VIDEO = 1;
	private static final int SCREEN_MODE_CAROUSEL_VIDEO = 2;
	public static final int SCREEN_MODE_VIDEO_VIDEO = 3;
    public static final int SCREEN_MODE_NEW_VIDEO_DETAIL_PAGE = 4;
    public static final int SCREEN_MODE_NEW_BLACK_VIDEO = 5;


	/**
	 * mManualStopPosition records curPlayingItemPos at the moment of a manual pause, and -1 means
	 * no pause is recorded.
	 */
	private boolean mIsManualStop = false;
	private int mManualStopPosition = -1;
	/**
	 * Set by setVideoContainer before the init methods run, because initFeedVideoViews reads it to
	 * choose control visibility.
	 */
	private int SCREEN_MODE = SCREEN_MODE_FEED_VIDEO;

	/**
	 * 当前播放的位置
	 */
	public int curPlayingItemPos;

	/**
	 * Held weakly; methods check get() or compare identity against it before acting, and release
	 * sets it to null.
	 */
	private WeakReference<Context>mContextWeakRef;
	/**影音播放窗口*/
	private VDVideoView mVDVideoView;
	/**影音播放窗口布局*/
	private View mVDVideoViewLayout;

	private FrameLayout itemVideoContainer;

	/**
	 * 8 dp in pixels, computed once in the constructor and used to set up the lastTime text.
	 */
	private int EIGHT_DP;
	/**
	 * Assigned only by initFeedVideoViews and never cleared, so in other modes they still point at
	 * the last feed layout or stay null.
	 */
	private View controlLayout1;
	private RelativeLayout layout_play_button;

	/**
	 * Assigned only in feed modes and not reset when another mode is set up.
	 */
	public TextView lastTime;

	/**
	 * Private; newInstance is the only way to create a helper.
	 */
	private VideoPlayHelper() {
		EIGHT_DP = UIUtils.dp2px(8.0F);
	}

	/**
	 * Description: 构建对象
	 *
	 * @return
	 */
	public static VideoPlayHelper newInstance() {
		return new VideoPlayHelper();
	}

	/**
	 * Inflates the page-mode layout with sound on; it does nothing when the context is gone or a
	 * view already exists. setVideoContainer clears the view first, so it always inflates there.
	 */
	private void initDarkVideoViews() {
		if(mContextWeakRef!=null && mContextWeakRef.get()!=null) {
			if(mVDVideoView==null) {
				Config.d("Video: VideoContainer_Dark_init");
				mVDVideoViewLayout = LayoutInflater.from(mContextWeakRef.get()).inflate(R.layout.sssdk_layout_video_dark, null);
				mVDVideoView = (VDVideoView) mVDVideoViewLayout.findViewById(R.id.video_view);
				// Hands the inflated root to the SDK as its container; the cast relies on that
				// layout's root being a ViewGroup.
				mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
				try {
					// A failing setMute is printed and ignored, and the view stays in place.
					mVDVideoView.setMute(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same steps as initDarkVideoViews, using the layout for NEW_BLACK mode.
	 */
	private void initBlackVideoViews() {
		if(mContextWeakRef!=null && mContextWeakRef.get()!=null) {
			if(mVDVideoView==null) {
				Config.d("Video: VideoContainer_New_Dark_init");
				mVDVideoViewLayout = LayoutInflater.from(mContextWeakRef.get()).inflate(R.layout.sssdk_layout_video_new_black, null);
				mVDVideoView = (VDVideoView) mVDVideoViewLayout.findViewById(R.id.video_view);
				mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
				try {
					mVDVideoView.setMute(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Same steps, using the layout for NEW_VIDEO_DETAIL_PAGE mode.
     */
    private void initNewDetailVideoViews() {
        if(mContextWeakRef!=null && mContextWeakRef.get()!=null) {
            if(mVDVideoView==null) {
                Config.d("Video: VideoContainer_Dark_init");
                mVDVideoViewLayout = LayoutInflater.from(mContextWeakRef.get()).inflate(R.layout.sssdk_layout_video_new_detail, null);
                mVDVideoView = (VDVideoView) mVDVideoViewLayout.findViewById(R.id.video_view);
                mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
                try {
                    mVDVideoView.setMute(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * Serves both feed and carousel modes; unlike the other layouts it starts muted.
	 */
	private void initFeedVideoViews() {
		if(mContextWeakRef!=null && mContextWeakRef.get()!=null) {
			if(mVDVideoView==null) {
				Config.d("Video: VideoContainer_Feed_init");
				mVDVideoViewLayout = LayoutInflater.from(mContextWeakRef.get()).inflate(R.layout.sssdk_layout_feed_list_video, null);
				mVDVideoView = (VDVideoView) mVDVideoViewLayout.findViewById(R.id.video_view);
				// lastTime is looked up inside the video view, not the outer layout.
				lastTime = (TextView) mVDVideoView.findViewById(R.id.lastTime);
				UIUtil.setTextViewNoPaddingAndBaseline(lastTime, EIGHT_DP,false);
				controlLayout1 = mVDVideoViewLayout.findViewById(R.id.controlLayout1);
				layout_play_button = (RelativeLayout) mVDVideoViewLayout.findViewById(R.id.layout_play_button);

				mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
				try {
					mVDVideoView.setMute(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Runs even when the view already exists: carousel shows the control bar and play
			// button, and plain feed hides them.
			if (SCREEN_MODE == SCREEN_MODE_CAROUSEL_VIDEO) {
				if (controlLayout1 != null) controlLayout1.setVisibility(View.VISIBLE);
				if (layout_play_button != null) layout_play_button.setVisibility(View.VISIBLE);
			} else {
				if (controlLayout1 != null) controlLayout1.setVisibility(View.GONE);
				if (layout_play_button != null) layout_play_button.setVisibility(View.GONE);
			}
		}
	}

	private void initLightVideoViews() {
		if(mContextWeakRef!=null && mContextWeakRef.get()!=null) {
			if(mVDVideoView==null) {
				Config.d("Video: VideoContainer_Light_init");
				mVDVideoViewLayout = LayoutInflater.from(mContextWeakRef.get()).inflate(R.layout.sssdk_layout_video_light, null);
				mVDVideoView = (VDVideoView) mVDVideoViewLayout.findViewById(R.id.video_view);
				mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
				// Muting follows the shared sound preference that setSoundButton toggles: a stored
				// true means play with sound.
				boolean curHaveSound = SharedPreferencesUtil.getBooleanValue(
						mContextWeakRef.get(), "light_video_have_sound");
				try {
					mVDVideoView.setMute(!curHaveSound);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 当前视频播放的进度
	 * @return
	 */
	public long getCurrentProgressOfVideo() {
		// Returns the SDK's position for the current item, or 0 when the view, list or current
		// item is missing or the position is not positive; for example -1 gives 0.
		if(mVDVideoView!=null
				&& mVDVideoView.getListInfo()!=null
				&& mVDVideoView.getListInfo().getCurrInfo()!=null) {
			long progress =
					mVDVideoView.getListInfo().getCurrInfo().mVideoPosition;
			if(progress > 0){
				return progress;
			}
		}
		return 0;
	}

	/**
	 * Description: 获取VideoContainer
	 *
	 * @return
	 */
	public FrameLayout getVideoContainer() {

		// Null until setVideoContainer succeeds, and null again after release or
		// removeVideoViewLayout.
		return itemVideoContainer;
	}

	/**
	 * 对外开放
	 * @return
	 */
	public VDVideoView getVideoView() {

		return mVDVideoView;
	}

	/**
	 * Description: 是否是手动暂停,VideoHelper,最后一次所设置的状态
	 * 如果当前位置的位置变了,返回值也是false
	 *
	 * @return
	 */
	public boolean isManualStop() {

		// True only while the flag is set and the playing position still equals the one saved by
		// setManualPause: paused at item 3, it turns false when curPlayingItemPos becomes 4 and
		// true again back at 3.
		return mIsManualStop && (mManualStopPosition == curPlayingItemPos);
	}

	/**
	 * Description: 是否在播放
	 *
	 * @return
	 */
	public boolean isPlaying() {

		if (mVDVideoView == null) {
			return false;
		}
		return mVDVideoView.getIsPlaying();
	}

	/**
	 * Description: Activity变动通知
	 *
	 * @param context
	 * @param newConfig
	 */
	public void onActivityConfigurationChanged(Context context,
											   Configuration newConfig, int defaulStatusBarBackgroundColor) {

		if (mVDVideoView == null) {
			return;
		}

		// Ignores changes from any context other than the stored one, compared by identity.
		if (mContextWeakRef == null || mContextWeakRef.get() != context) {
			return;
		}

		// Landscape turns on full screen with a black navigation bar; every other orientation
		// turns it off and restores the color the caller passed in.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mVDVideoView.setIsFullScreen(true);
			ScreenUtils.setNavigationBarBackgroundColor(mVDVideoView, Color.BLACK);
		} else {
			mVDVideoView.setIsFullScreen(false);
			ScreenUtils.setNavigationBarBackgroundColor(mVDVideoView, defaulStatusBarBackgroundColor);
		}
	}

	/**
	 * Description: 按键事件分发
	 *
	 * @param context
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(Activity context, int keyCode, KeyEvent event) {

		if (mVDVideoView == null) {
			return false;
		}

		// Returns false, meaning the key was not consumed, when the view is missing or the
		// activity is not the stored one.
		if (mContextWeakRef == null || context != mContextWeakRef.get()) {
			return false;
		}
		return mVDVideoView.onVDKeyDown(keyCode, event);
	}

	/**
	 * Description: 生命周期 onPause
	 *
	 * @param context
	 */
	public void onPause(Context context) {

		if (mVDVideoView == null) {
			Config.e("Video: VideoView is null");
			return;
		}

		if(mContextWeakRef == null || context!=mContextWeakRef.get()) {
			Config.e("Video: Context is valid");
			return;
		}

		Config.e("Video: onPause");
		/**暂停播放*/
		mVDVideoView.onPause();
	}


	/**
	 * Description: 生命周期 OnResume
	 *
	 * @param context
	 */
	public void onResume(Context context) {

		if (mVDVideoView == null) {
			Config.e("Video: VideoView is null");
			return;
		}

		if(mContextWeakRef == null || context != mContextWeakRef.get()) {
			Config.e("Video: Context is valid");
			return;
		}

		// Checks the raw flag rather than isManualStop(), so a manual pause blocks resuming even
		// after curPlayingItemPos has moved on.
		if (mIsManualStop) {
			return;
		}

		/*恢复播放*/

		Config.e("Video: onStartWithVideoResume");
		mVDVideoView.onStartWithVideoResume();
		// The playing status is reported only after the resume has been forwarded.
		LorlaTor.notifyVideoStatus("playing");
	}

	/**
	 * Description: 生命周期 onStop
	 *
	 * @param context
	 */
	public void onStop(Context context) {

		if (mVDVideoView == null) {
			Config.e("Video: VideoView is null");
			return;
		}

		if(mContextWeakRef == null || context != mContextWeakRef.get()) {
			Config.e("Video: Context is valid");
			return;
		}

		Config.e("Video: onStop");
		mVDVideoView.onStop();
	}

	public void play(VDVideoInfo vodQueryItem) {

		// Does nothing unless there is a view, an item, a live context, and at least one of a play
		// URL or a VMS id.
		if(mVDVideoView==null
				|| vodQueryItem==null
				|| mContextWeakRef==null
				|| mContextWeakRef.get()==null
				|| (TextUtils.isEmpty(vodQueryItem.mPlayUrl) && TextUtils.isEmpty(vodQueryItem.getVMSId()))) {
			return;
		}

		Config.e("Video: open");
		// open must come before play; the position stored under this URL and VMS id is looked up
		// and passed as play's second argument.
		mVDVideoView.open(mContextWeakRef.get(), vodQueryItem);
		long lastPlayPosition =
				VideoProgressRecord.getInstance().get(vodQueryItem.mPlayUrl, vodQueryItem.getVMSId());
		Config.e("Video: play");
		mVDVideoView.play(0, lastPlayPosition);
		LorlaTor.notifyVideoStatus("playing");
	}

	/**
	 * Description: 释放资源 stop，并且清理相关引用
	 */
	public void release() {

		// 释放VideoView的资源
		if (mVDVideoView != null) {
			// Stops before releasing, the same sequence setVideoContainer uses on an old view.
			Config.e("Video: stop");
			mVDVideoView.stop();
			Config.e("Video: release");
			mVDVideoView.release(false);
		}
		// From here on, the lifecycle, key and play methods return early until setVideoContainer
		// runs again.
		mVDVideoView = null;

		// 关闭容器
		if (itemVideoContainer != null) {
			// The layout reference is cleared only when a container exists; otherwise it is kept
			// until the next setVideoContainer.
			if(mVDVideoViewLayout != null) {
				itemVideoContainer.removeView(mVDVideoViewLayout);
				mVDVideoViewLayout = null;
			}
			itemVideoContainer = null;
		}
		mContextWeakRef = null;
	}

	/**
	 * Description: 移除视频窗口的Layout，清理相关内存空间
	 */
	public void removeVideoViewLayout() {

		// 停止VideoView的播放
		if (mVDVideoView != null) {
			// Stops without releasing, so mVDVideoView and the context stay set: isPlaying,
			// lifecycle calls and play still reach the detached view, and a later
			// setVideoContainer releases it.
			Config.e("Video: stop");
			mVDVideoView.stop();
		}

		// 关闭容器
		if (itemVideoContainer != null) {

			if(mVDVideoViewLayout != null) {
				itemVideoContainer.removeView(mVDVideoViewLayout);
				// The container reference is dropped only if a layout was removed;
				// mVDVideoViewLayout itself stays set.
				itemVideoContainer = null;
			}
		}
	}

	public void setManualPause(boolean isManualStop) {

		// true records the current item position; false clears it to -1.
		mIsManualStop = isManualStop;
		if (isManualStop) {

			mManualStopPosition = curPlayingItemPos;

		} else {

			mManualStopPosition = -1;
		}
	}

	public void setSoundButton(final ImageView soundController) {
		if(soundController==null) {
			return;
		}
		// The icon reflects the stored sound preference at setup time.
		boolean curHaveSound = SharedPreferencesUtil.getBooleanValue(
				soundController.getContext(), "light_video_have_sound");
		if(curHaveSound) {
			soundController.setImageResource(R.drawable.sssdk_ic_new_video_have_sound);
		} else {
			soundController.setImageResource(R.drawable.sssdk_ic_new_video_no_sound);
		}
		soundController.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the preference again at click time, mutes if sound was on, and stores the
				// opposite: a stored true gives setMute(true), a stored false, and the no-sound
				// icon.
				boolean curHaveSound = SharedPreferencesUtil.getBooleanValue(
						view.getContext(), "light_video_have_sound");
				if (mVDVideoView != null) mVDVideoView.setMute(curHaveSound);
				SharedPreferencesUtil.put(view.getContext(), "light_video_have_sound", !curHaveSound);
				if(!curHaveSound) {
					soundController.setImageResource(R.drawable.sssdk_ic_new_video_have_sound);
				} else {
					soundController.setImageResource(R.drawable.sssdk_ic_new_video_no_sound);
				}
				// A click statistics event is sent on every toggle, in either direction.
				LorlaTor.sendSinaSportsSIMA("CL_video_soundoff", "custom", "CLICK", "", "", "sinasports", null);
			}
		});
	}

	/**
	 * 设置VideoContainer
	 * @param container
	 */
	public void setVideoContainer(WeakReference<Context> mContextWeakRef, FrameLayout container, int screenMode) {
		// A null container or context reference returns with all earlier state untouched.
		if(container == null || mContextWeakRef == null) return;
		this.mContextWeakRef = mContextWeakRef;
		// 释放VideoView的资源
		if (mVDVideoView != null) {
			Config.e("Video: stop");
			// The old view is stopped and released before its layout is detached, and mVDVideoView
			// is then nulled so the init method below inflates a new one.
			mVDVideoView.stop();
			Config.e("Video: release");
			mVDVideoView.release(false);
		}
		mVDVideoView = null;
		if(itemVideoContainer!=null && mVDVideoViewLayout!=null){
			Config.e("Video: VideoContainer_Remove_Old");
			itemVideoContainer.removeView(mVDVideoViewLayout);
		}
		itemVideoContainer = null;
		mVDVideoViewLayout = null;
		// The mode is stored before the switch because initFeedVideoViews reads it.
		SCREEN_MODE = screenMode;
		switch (SCREEN_MODE){
			case SCREEN_MODE_FEED_VIDEO:{
				initFeedVideoViews();
				break;
			}
			case SCREEN_MODE_CAROUSEL_VIDEO: {
				initFeedVideoViews();
				break;
			}
			case SCREEN_MODE_PAGE_VIDEO: {
				initDarkVideoViews();
				break;
			}
			case SCREEN_MODE_VIDEO_VIDEO: {
				initLightVideoViews();
				break;
			}
			case SCREEN_MODE_NEW_VIDEO_DETAIL_PAGE: {
                initNewDetailVideoViews();
                break;
            }
			case SCREEN_MODE_NEW_BLACK_VIDEO:{
                initBlackVideoViews();
                break;
			}
		}
		// The container is kept even when no layout was inflated, because the mode was unknown or
		// the context is gone; only in that case is nothing added.
		itemVideoContainer = container;
		if(mVDVideoViewLayout!=null) itemVideoContainer.addView(mVDVideoViewLayout);
	}

}
