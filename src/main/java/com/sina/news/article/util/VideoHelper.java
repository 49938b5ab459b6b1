/*
 * Keeps one shared video player. A single VideoHelper inflates a VDVideoView layout for the
 * requested screen mode, places it in a caller's container and plays entries from a VDVideoInfo
 * list. It also forwards the owning Activity's pause, resume, stop, configuration, destroy and key
 * events to the player, and each of these callbacks acts only when its argument is that held
 * Activity. setVideoContainer must run before play, because only the init methods create
 * mVDVideoView. setVideoInfoList must be called again after stop, release or onActivityDestroy,
 * because each of them clears and drops the list.
 */
package com.sina.news.article.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**   
 * 视频模块的辅助类，主要负责视频模块的初始化、显示、维护vd view的生命周期等功能
 */
public class VideoHelper {
	
	/** 视频模块代码放入的屏幕模式，只有全屏或者只有横屏，或者可切换*/
	public enum ScreenMode {
		SCREEN_MODE_UNKNOWN,
		SCREEN_MODE_SWITCH,
		SCREEN_MODE_HORIZONTAL_ONLY,
		SCREEN_MODE_LIVE_SWITCH
	}
	
	/** 视频模块是否是直播，直播控制和非直播控制不一样*/
	private boolean mIsLive = false;

	private ScreenMode mScreenMode = ScreenMode.SCREEN_MODE_UNKNOWN;
	
	private static VideoHelper mHelper = null;
	
	private boolean mIsVideoFullScreen = false;
	
	private boolean mIsVideoPlaying = false;
	
	/** app主动停止媒体播放*/
	private boolean mIsMannualStop = false;
	
	/** VD View对象*/
	private VDVideoView mVDVideoView;
	
	/** VD View的容器*/
	private View mVDVideoViewLayout;
	
	/** 当前播放的视频列表信息*/
	private List<VDVideoInfo> mVideoInfoList;
	
	/** 当前所在的Activity*/
	private WeakReference<Activity> mActivityRef;
	
	public static VideoHelper getInstance(){
		// Created on the first call and then shared, so its fields carry player state across all
		// callers.
		if(mHelper == null){
			mHelper = new VideoHelper();
		}
		return mHelper;
	}
	
	/**
	 * 设置视频模块
	 * 
	 * @param videoInfoList -- 视频模块的数据列表
	 */
	public void setVideoInfoList(List<VDVideoInfo> videoInfoList){
		// The list is stored by reference, so the clear() in stop, release and onActivityDestroy
		// also empties the list object the caller passed in.
		mVideoInfoList = videoInfoList;
	}
	
	/**
	 * 设置VD Container的容器
	 * 
	 * @param activity -- 当前的activity
	 * @param videoContainer -- 存放视频模块的容器
	 * @param screenMode -- 屏幕方向的模式
	 * @param isLive -- 是否是直播
	 */
	public void setVideoContainer(Activity activity, ViewGroup videoContainer, ScreenMode screenMode, boolean isLive){
		if(videoContainer == null){
			throw new RuntimeException("Input view group is null.");
		}
		if (activity == null) {
			throw new RuntimeException("Input activity is null.");
		}
		mIsLive = isLive;
		initVDViewsByScreenMode(activity, screenMode);
		// A View can have only one parent, so the layout is detached from any earlier container
		// first. removeAllViews drops every child of that container, not only the player layout.
		ViewGroup parent = (ViewGroup) mVDVideoViewLayout.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		videoContainer.addView(mVDVideoViewLayout);
	}
	
	/**
	 * 根据Screen Mode的模式初始化VD View对象
	 * 
	 * @param newScreenMode
	 */
	private void initVDViewsByScreenMode(Activity context, ScreenMode newScreenMode) {
		// 考虑到如果新的activity和老的activity对象不一致时，要重新释放老的，创建一个新的
		if (mScreenMode == newScreenMode && mVDVideoView != null && mActivityRef != null && mActivityRef.get() == context) {
			return;
		} else {
			// This branch is reached when the mode changed, no player exists or the Activity
			// differs. A LIVE_SWITCH request always lands here, because its init records
			// HORIZONTAL_ONLY, which never matches the requested mode.
			if (mVDVideoView != null) {
				mVDVideoView.release(false);
			}
			// A weak reference lets the Activity be collected while this singleton lives on.
			mActivityRef = new WeakReference<Activity>(context);

			switch (newScreenMode) {
			case SCREEN_MODE_HORIZONTAL_ONLY:
				initHorizontalScreenMode();
				break;
			case SCREEN_MODE_SWITCH:
				initSwitchScreenMode();
				break;
			// Live switching shares the horizontal-only layout and its play-next completion
			// behaviour.
			case SCREEN_MODE_LIVE_SWITCH:
				initHorizontalScreenMode();
				break;
			default:
				initSwitchScreenMode();
				break;
			}
		}
	}
	
	/**
	 * 初始化可以切换横竖屏的视频播放器容器
	 */
	private void initSwitchScreenMode() {
		mScreenMode = ScreenMode.SCREEN_MODE_SWITCH;
		mVDVideoViewLayout = LayoutInflater.from(mActivityRef.get()).inflate(R.layout.v_news_video_layout, null);
		mVDVideoView = (VDVideoView)mVDVideoViewLayout.findViewById(R.id.video_holder);
		mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
		mVDVideoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
			@Override
			public void onVDVideoCompletion(VDVideoInfo videoInfo, int completeReason) {
				// In switch mode, a finished video ends playback instead of moving to the next
				// entry.
				stop();
			}
		});
	}
	
	/**
	 * 水平屏播放使用的VideoView
	 */
	private void initHorizontalScreenMode() {
		mScreenMode = ScreenMode.SCREEN_MODE_HORIZONTAL_ONLY;
		mVDVideoViewLayout = LayoutInflater.from(mActivityRef.get()).inflate(R.layout.v_activity_full_mode, null);
		mVDVideoView = (VDVideoView)mVDVideoViewLayout.findViewById(R.id.video_holder);
		mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
		mVDVideoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
			@Override
			public void onVDVideoCompletion(VDVideoInfo videoInfo, int completeReason) {
				// Decides whether to play the next entry. With three entries, finishing index 1
				// plays index 2 and finishing index 2 stops. An unmatched video gives -1, which
				// restarts at index 0, unless the list is empty: then -1 equals size-1 and
				// playback stops.
				int currentIdx = getVideoIndex(videoInfo);
				
				// 此处判断是否是最后一个列表进行特殊处理
				if (currentIdx == mVideoInfoList.size() - 1) {
					stop();
				} else {
					play(currentIdx + 1);
				}
			}
		});
	}
	
	/**
	 * 视频是否正在播放中
	 * @return
	 */
	public boolean isVideoPlaying() {
		return mIsVideoPlaying;
	}
	
	/**
	 * 判断当前播放视频，是否在我videoSrc数组对应的index
	 * @param vdVideoInfo
	 * @return
	 */
	private int getVideoIndex(VDVideoInfo vdVideoInfo) {
		if (mVideoInfoList != null && mVideoInfoList.size() >= 1) {
			for (int i = 0; i < mVideoInfoList.size(); i++) {
				// A match means the playing url contains the entry's url as a substring, and the
				// first such index is returned. The result is -1 when nothing matches or the list
				// is null or empty.
				if (vdVideoInfo.mPlayUrl.contains(mVideoInfoList.get(i).getVideoUrl(null))) {
					return i;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}
	
	/**
	 * 根据视频数组索引号进行视频播放
	 * @param videoIndex 视频数组的索引号
	 */
	public void play(int videoIndex) {
		if (mVideoInfoList != null && mVideoInfoList.size() >= 1) {
			// A new VDVideoListInfo is built from the whole list on every call, and the player is
			// reopened with it before jumping to the requested index.
			VDVideoListInfo vdVideoListInfo = new VDVideoListInfo();
			vdVideoListInfo.addVideoList(mVideoInfoList);
			if (vdVideoListInfo != null && mActivityRef != null && mActivityRef.get() != null) {
				// Set before open so the lifecycle forwarders treat the player as active. Nothing
				// happens if the list is empty or the Activity is gone.
				mIsVideoPlaying = true;
				mVDVideoView.open(mActivityRef.get(), vdVideoListInfo);
				mVDVideoView.play(videoIndex);
			}
		}
	}
	
	/**
	 * 停止视频播放
	 */
	public void stop() {
		// Unlike release, stop keeps the player object for reuse. It drops the list, returns a
		// full-screen Activity to portrait and hides the container.
		mIsVideoPlaying = false;
		if(mVideoInfoList != null){
			mVideoInfoList.clear();
			mVideoInfoList = null;			
		}
		if (mIsVideoFullScreen && mActivityRef != null && mActivityRef.get() != null) {
			mActivityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mIsVideoFullScreen = false;
		}
		
		if (mVDVideoView != null) {
			mVDVideoView.stop();
		}
		if (mVDVideoViewLayout != null) {
			ViewGroup parent = (ViewGroup) mVDVideoViewLayout.getParent();
			if (parent != null) {
				// The container is hidden, not emptied, and nothing in this class sets it visible
				// again.
				parent.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 释放VD View相关对象
	 */
	public void release() {
		mIsVideoPlaying = false;
		if(mVideoInfoList != null){
			mVideoInfoList.clear();
			mVideoInfoList = null;			
		}
		if (mIsVideoFullScreen && mActivityRef != null && mActivityRef.get() != null) {
			mActivityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mIsVideoFullScreen = false;
		}
		
		if (mVDVideoView != null) {
			mVDVideoView.release(false);
			// Nulling the player makes the next setVideoContainer build a fresh one, since the
			// reuse check needs a non-null mVDVideoView.
			mVDVideoView = null;
		}
		if (mVDVideoViewLayout != null) {
			ViewGroup parent = (ViewGroup) mVDVideoViewLayout.getParent();
			if (parent != null) {
				parent.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 同步所在Activity的onPause状态
	 */
	public void onActivityPause(Activity activity) {
		if (mIsVideoPlaying && mVDVideoView != null && mActivityRef != null && activity == mActivityRef.get()) {
			// 播放器状态7：记录为主动停止
			if (mVDVideoView.getPlayerStatus() == 7) {
				// The flag set here decides in onActivityResume whether playback resumes.
				mIsMannualStop = true;
			} else {
				mIsMannualStop = false;
			}
			mVDVideoView.onPause();
		}
	}
	
	/**
	 * 同步所在Activity的onResume状态
	 */
	public void onActivityResume(Activity activity) {
		if (mIsVideoPlaying && mVDVideoView != null && mActivityRef != null && activity == mActivityRef.get()) {
			if (!mIsMannualStop) {
				// Resumes only when the pause did not record the manual-stop status.
				mVDVideoView.onStartWithVideoResume();
			}
		}
	}
	
	/**
	 * 同步所在Activity的onStop状态
	 */
	public void onActivityStop(Activity activity) {
		if (mIsVideoPlaying && mActivityRef != null && activity == mActivityRef.get()) {
			if (mVDVideoView != null) {
				mVDVideoView.onStop();
			}
		}
	}
	
	/**
	 * 同步所在Activity的配置Configuration
	 */
	public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
		if (mVDVideoView != null && mActivityRef != null && mActivityRef.get() == activity) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape counts as full screen; stop and release read this flag to force
				// portrait again.
				mIsVideoFullScreen = true;
				mVDVideoView.setIsFullScreen(true);
			} else {
				mIsVideoFullScreen = false;
				mVDVideoView.setIsFullScreen(false);
			}
		}
	}
	
	/**
	 * 当Activity销毁的时候，要及时的将相关VD View的对象进行销毁
	 */
	public void onActivityDestroy(Activity activity) {
		if (mActivityRef != null && activity == mActivityRef.get()) {
			if (mVDVideoView != null) {
				mVDVideoView.release(false);
				mVDVideoView = null;
			}
			
			if (mVDVideoViewLayout != null) {
				// Dropping the layout and the Activity reference leaves nothing tied to the
				// destroyed Activity, so the next setVideoContainer starts from scratch.
				mVDVideoViewLayout = null;
			}
			
			if(mVideoInfoList != null){
				mVideoInfoList.clear();
				mVideoInfoList = null;
			}
			
			mIsVideoPlaying = false;
			mActivityRef = null;
		}
	}
	
	/**
	 * 将所在Activity的按键事件交给VD View处理
	 */
	public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
		if(mVDVideoView != null && mActivityRef != null && activity == mActivityRef.get()){
			// Returns the player's answer. The result is false when the Activity is not the held
			// one or no player exists.
			return mVDVideoView.onVDKeyDown(keyCode, event);
		}
		return false;
	}
}
