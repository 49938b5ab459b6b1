/*
 * Runs one inline video at a time through a single shared instance: it attaches a player displayer
 * and a loading overlay to a card's container, moves them between containers or into full screen,
 * and tears them down. play() stores the caller's container, listener and activity, builds the
 * loading view and resolves a playable URL, fetching a signed one in the background when the
 * cached or stream URL has expired. It then creates the displayer through the factory and
 * registers itself as the displayer's reset, completion, info, error and audio-focus callbacks.
 * The fields set by play() are read by later calls until reset() releases the displayer and
 * loading view and nulls them. Lifecycle hooks compare an activity with mKey, built from the
 * playing activity's class name and hash code, so only the activity that owns the playback can
 * pause, close or leave full screen.
 */
package com.sina.wbsupergroup.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.video.displayer.AbstractVideoDisplayer;
import com.sina.wbsupergroup.video.displayer.VideoDisplayerFactory;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.IVideoListController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.wbsupergroup.video.mediaplayer.MediaController;
import com.sina.wbsupergroup.video.mediaplayer.MediaPlayerWrapper;
import com.sina.wbsupergroup.video.mediaplayer.VideoMediaHelper;
import com.sina.wbsupergroup.video.task.GetVideoSsigUrlTask;
import com.sina.wbsupergroup.video.util.MediaDataObjectUtils;
import com.sina.wbsupergroup.video.view.VideoPlayTextureView;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

/**
 * VideoPlayManager 控制视频播放类
 * 负责视频数据的初始化，逻辑处理
 * 负责视频UI的显示，隐藏处理
 * 以及外部接口
 */

public class VideoPlayManager implements MediaController.OnResetListener,
        IMediaPlayer.OnCompletionListener, MediaController.MediaControlImpl,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnAudioFocusChanged {

    /**
     * Log tag used for most debug output here; the static lifecycle hooks log under their own tag
     * instead.
     */
    public static final String TAG = "video_play_manager";

    /**
     * Set by changeContainer to the activity's android.R.id.content frame and cleared by reset.
     */
    public FrameLayout mContainerVideoCurrent;      //视频播放的container
    public MediaDataObject mMediaDataObject;
    /**
     * One LayoutParams instance is shared by every addView call here that should fill the parent,
     * for both the loading view and the displayer root.
     */
    private FrameLayout.LayoutParams mMatchParentParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Context used to build the loading view; unlike mCurrentActivity, reset never clears it.
     */
    private Context context = Utils.getContext();
    private Activity mCurrentActivity;               //当前所在的Activity
    /**
     * Created for each playback in initVideoDisplayer and nulled in reset; nearly every public
     * method checks it for null before delegating.
     */
    public AbstractVideoDisplayer abstractVideoDisplayer; // 视频播放器
    private VideoCardListener mVideoCardListener;               // cardListView 的listener
    private IVideoListController mVideoListController;
    private ViewGroup containerOfVideoCard;
    /**
     * changeContainer compares this with the incoming type to decide whether the displayer and
     * loading view must switch type.
     */
    private PlayType mPlayType;                       //最新的一次的playType
    private VideoLoadingInterface videoLoadingInterface; //loading提示的view;
    /**
     * Set true by setType only for NORMAL and cleared only by reset.
     */
    private boolean mActionIsClick;                  //播放方式是否是click触发

    /**
     * Set by adjustOrientation; restoreOrientation does nothing unless it is true.
     */
    public boolean isLandscape = false;  // is rotate the screen for horizontal playback
    /**
     * A no-argument Handler binds to the Looper of the thread that first calls getInstance, so the
     * five-second task runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Created anew by each play() and removed from the handler in onClose.
     */
    private Runnable mHideContentTask;
    /**
     * Class simple name plus hash code, e.g. "VideoActivity" with hash 123456 gives
     * "VideoActivity123456". reset does not clear it, so the last owning activity still matches
     * afterwards.
     */
    public String mKey = "";
    /**
     * Kept so close() and pause() can cancel a pending URL fetch while no displayer exists yet.
     */
    private GetVideoSsigUrlTask mVideoSsigUrlTask;

    private VideoPlayManager() {
    }

    /**
     * Returns the holder's instance, created on first access.
     */
    public static VideoPlayManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Stores the session fields that later calls read. setType runs first so mActionIsClick
     * reflects the new type.
     */
    private void initData(MediaDataObject object, ViewGroup smallContainer, VideoCardListener videoCardListener, boolean isReplay, PlayType playType, IVideoListController iVideoListController, Activity activity) {
        setType(playType);
        mVideoCardListener = videoCardListener;
        containerOfVideoCard = smallContainer;
        mMediaDataObject = object;
        mCurrentActivity = activity;
        mVideoListController = iVideoListController;
    }

    /**
     * 在小屏容器中开始播放视频
     */
    public void play(MediaDataObject object, ViewGroup smallContainer, VideoCardListener videoCardListener, boolean isReplay, PlayType playType, IVideoListController iVideoListController, WeiboContext weiboContext) {
        // A non-null listener means an earlier session is still attached, so it is closed and
        // reset without keeping the card container before the new session takes over.
        if (mVideoCardListener != null) {
            close();
            reset(false, false);
        }
        // Checked after the teardown, so a missing activity leaves nothing playing and only a
        // debug toast shows.
        if (weiboContext.getActivity() == null) {
            ToastUtils.showDebugToast("currentActivity == null");
            return;
        }
        initData(object, smallContainer, videoCardListener, isReplay, playType, iVideoListController, weiboContext.getActivity());
        initLoadingView(object, smallContainer, videoCardListener, playType);
        // When a URL fetch starts, this returns before any displayer exists; the loading view set
        // up on the previous line stays visible until then.
        checkAndPlay(object, videoCardListener, playType);
        // After 5000 ms the listener gets onFiveSeconds if one is still attached; onClose removes
        // this task, and changeContainer calls onFiveSeconds directly on a new listener.
        mHideContentTask = new Runnable() {
            @Override
            public void run() {
                if (mVideoCardListener != null) {
                    mVideoCardListener.onFiveSeconds();
                }
            }
        };
        mHandler.postDelayed(mHideContentTask, 5000);
    }

    /**
     * Resolves the URL in order: the wrapper's cached URL while still valid, otherwise the stream
     * URL. For example, an empty cached URL makes playUrl the stream URL.
     */
    private void checkAndPlay(final MediaDataObject mediaDataObject, final VideoCardListener videoCardListener, final PlayType playType) {
        // Json cache url有效期内，使用此url
        String cacheUrl = VideoMediaHelper.getInstance().getMediaPlayerWrapper().getCacheUrl(mediaDataObject);
        if (TextUtils.isEmpty(cacheUrl)) {
            cacheUrl = mediaDataObject.getStreamUrl();
        }
        final String playUrl = cacheUrl;
        // An expired URL goes to a background task. Its callback maps the old URL to the new
        // signed one and makes it current; an empty result still starts playback, leaving the
        // current URL unchanged.
        if (MediaDataObjectUtils.isVideoExpired(playUrl)) {
            LogUtils.d(TAG, "url过期了");
            mVideoSsigUrlTask = new GetVideoSsigUrlTask(mediaDataObject,
                    playUrl, new GetVideoSsigUrlTask.OnGetVideoSsigUrl() {
                @Override
                public void onResult(String onlineSsigUrl) {
                    if (!TextUtils.isEmpty(onlineSsigUrl)) {
                        MediaDataObjectUtils.setSsigUpdatedUrl(mediaDataObject, playUrl, onlineSsigUrl);
                        mediaDataObject.setCurrentUrl(onlineSsigUrl);
                    }
                    playVideo(mediaDataObject, playType, videoCardListener);
                }
            });
            // The task stays in mVideoSsigUrlTask so close() or pause() can cancel it before
            // playback begins.
            ConcurrentManager.getInsance().execute(mVideoSsigUrlTask);
        } else {
            LogUtils.d(TAG, "url没有过期");
            // A valid URL becomes current and playback starts at once, on the caller's thread.
            mediaDataObject.setCurrentUrl(playUrl);
            playVideo(mediaDataObject, playType, videoCardListener);
        }
    }

    /**
     * 初始化loading提示
     */
    private void initLoadingView(MediaDataObject mediaDataObject, ViewGroup smallContainer, VideoCardListener videoCardListener, PlayType playType) {

        // Each play gets a fresh loading view. Its retry handler reruns URL resolution with the
        // same arguments and shows loading again.
        videoLoadingInterface = new VideoLoadingInterface(context);
        videoLoadingInterface.setLoadingListener(new VideoLoadingInterface.VideoLoadingListener() {
            @Override
            public void onErrorViewClicked() {
                checkAndPlay(mediaDataObject, videoCardListener, playType);
                if (videoLoadingInterface != null) {
                    videoLoadingInterface.loading();
                }
            }
        });
        // initData has just stored smallContainer in containerOfVideoCard, so this null check
        // guards the add on the same object.
        if (smallContainer != null) {
            containerOfVideoCard.addView(videoLoadingInterface, mMatchParentParam);
        }

        videoLoadingInterface.loading();
        // Only AUTO switches the loading view's type; other types keep its default.
        if (playType == PlayType.AUTO) {
            videoLoadingInterface.changePlayType(PlayType.AUTO);
        }
    }


    private void playVideo(MediaDataObject mediaDataObject, PlayType playType, VideoCardListener listener) {
        // If reset runs in the meantime, for example while the signed-URL task is pending,
        // mCurrentActivity is null and no displayer is created.
        if (mCurrentActivity == null) {
            return;
        }
        // Records the owning activity for the key checks used by the lifecycle hooks.
        mKey = mCurrentActivity.getClass().getSimpleName() + mCurrentActivity.hashCode();

        // The displayer must exist before initVideoContainer, which adds its root view.
        initVideoDisplayer(mediaDataObject, playType, listener);

        initVideoContainer();
    }

    private void initVideoContainer() {
        if (containerOfVideoCard != null) {
            int childCount = containerOfVideoCard.getChildCount();
            // Only when there is more than one child. With [old player, loading view] the loop
            // skips index 1, the loading view, and removes index 0; a container holding just the
            // loading view is left alone.
            if (childCount > 1) {
                // 倒序移除，避免移除后下标错位
                for (int i = childCount - 1; i >= 0; i--) {
                    View view = containerOfVideoCard.getChildAt(i);
                    if (view == videoLoadingInterface || view == null) {
                        continue;
                    }
                    containerOfVideoCard.removeViewAt(i);
                }
            }
            // Index 0 puts the player under the loading view, which stays the last child and draws
            // on top.
            containerOfVideoCard.addView(abstractVideoDisplayer.getRootView(), 0, mMatchParentParam);
            // The same call follows each re-parenting of the root view, here and in
            // changeContainer.
            abstractVideoDisplayer.onFinished(abstractVideoDisplayer.getTextureView(), null, false);
            containerOfVideoCard.setVisibility(View.VISIBLE);
        }
    }

    private void initVideoDisplayer(MediaDataObject object, PlayType p, VideoCardListener listener) {
        // The factory picks the displayer for the object and play type; this manager then
        // registers as its callbacks, so errors, info codes and completion return here.
        abstractVideoDisplayer = VideoDisplayerFactory.getVideoDisplayer(mCurrentActivity, object, p, listener);
        // 初始化MediaControllerImpl
        abstractVideoDisplayer.setOnResetListener(this);
        abstractVideoDisplayer.setOnCompletionListener(this);
        abstractVideoDisplayer.setMediaControlImpl(this);
        abstractVideoDisplayer.setOnInfoListener(this);
        abstractVideoDisplayer.setOnErrorListener(this);
        abstractVideoDisplayer.setOnAudioFocusChangedListener(this);
        // Preparation hides the loading indicator; buffering codes in onInfo can show it again.
        abstractVideoDisplayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayerWrapper mp) {
                LogUtils.d(TAG, "onPrepared");
                if (videoLoadingInterface != null) {
                    videoLoadingInterface.onLoadSuccess();
                }
            }
        });
    }

    /**
     * Does nothing when no displayer exists.
     */
    public void changeAudioStatus(boolean openAudio) {
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.changeAudioStatus(openAudio);
        }
    }

    @Override
    public void onClose(boolean clearMediaInfo) {
        LogUtils.d(TAG, "onClose");
        mHandler.removeCallbacks(mHideContentTask);
        if (abstractVideoDisplayer != null) {
            if (abstractVideoDisplayer.isFullScreen()) {
                exitFullScreen(false);
            }
            abstractVideoDisplayer.stopPlayer(clearMediaInfo);
        }
        DisplayUtils.setScreenOn(mCurrentActivity, false);
    }

    @Override
    public void onCompletion(IMediaPlayerWrapper iMediaPlayer) {
        LogUtils.d(TAG, "onCompletion in videoplaymanager");
        if (abstractVideoDisplayer == null) {
            return;
        }
        if (abstractVideoDisplayer.isFullScreen()) {
            exitFullScreen(false);
        }
        if (mVideoCardListener != null) {
            mVideoCardListener.onCompletion();
        }

        // isInGalleryActivity returns false when mCurrentActivity is null, so the finishing check
        // only runs on a non-null activity.
        if (isInGalleryActivity() && !mCurrentActivity.isFinishing()) {
            mCurrentActivity.finish();
        }

        abstractVideoDisplayer.stopPlayer(true, true);
    }

    /**
     * Finds the gallery class by name at run time; if it cannot be loaded, the stack trace prints
     * and the result is false.
     */
    private boolean isInGalleryActivity() {
        try {
            Class clazz = Class.forName("com.sina.wbsupergroup.gallery.GalleryActivity");
            if (clazz != null && clazz.isInstance(mCurrentActivity)) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void reset(boolean keepCardContainer, boolean isReplay) {
        if (mVideoCardListener != null) {
            mVideoCardListener.onClose(isReplay);
        }
        if (videoLoadingInterface != null) {
            videoLoadingInterface.release();
            videoLoadingInterface = null;
        }
        // removeAllViews takes out both the player root and the loading view.
        if (containerOfVideoCard != null) {
            containerOfVideoCard.removeAllViews();
        }
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.release();
            abstractVideoDisplayer = null;
        }
        // The list controller hides its next-video view and is dropped.
        if (mVideoListController != null) {
            mVideoListController.setNextVideoVisiable(View.GONE);
            mVideoListController = null;
        }
        videoLoadingInterface = null;
        // With keepCardContainer true, containerOfVideoCard and mVideoCardListener survive the
        // reset.
        if (!keepCardContainer) {
            clearCardContainer();
        }
        mContainerVideoCurrent = null;
        isLandscape = false;
        mMediaDataObject = null;
        if (mCurrentActivity != null) {
            mCurrentActivity = null;
        }
        mActionIsClick = false;
        // The task is only dropped here; close() and pause() cancel it before calling reset.
        mVideoSsigUrlTask = null;
    }

    /**
     * 清除cardlistener
     */
    public void clearCardContainer() {
        // The listener is asked to remove its replay layout before it is dropped.
        containerOfVideoCard = null;
        if (mVideoCardListener != null) {
            mVideoCardListener.removeReplayLayout();
            mVideoCardListener = null;
        }
    }

    @Override
    public void onPause(boolean remainFullScreen) {
        // Only logs; pausing goes through pause() instead.
        LogUtils.d(TAG, "onPause");
    }

    /**
     * Delegates to the displayer when one exists.
     */
    public void resume() {
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.resume();
        }
    }

    @Override
    public boolean onError(IMediaPlayerWrapper mp, int what, int extra, String errorMessage) {
        // Leaves full screen and switches the loading view to its failed state; clicking that view
        // retries through checkAndPlay. It returns true for every error.
        exitFullScreen(false);
        if (videoLoadingInterface != null) {
            videoLoadingInterface.onLoadFailed();
        }
        DisplayUtils.setScreenOn(mCurrentActivity, false);
        return true;
    }

    /**
     * 关闭小窗口播放
     */
    public void close() {
        LogUtils.d(TAG, "VideoPlayManger close()");
        LogUtils.d(TAG, "abstractVideoDisplayer != null" + (abstractVideoDisplayer != null));
        // With a displayer, closing is delegated to it; any further cleanup is up to the
        // displayer.
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.close();
        } else if (mMediaDataObject != null) {
            if (mVideoSsigUrlTask != null) {
                mVideoSsigUrlTask.cancel(false);
            }
            reset(false, true);
            LogUtils.d(TAG, "close() 中停止 逻辑");
        } else {
            // Nothing is playing, so only the card container and listener are dropped.
            clearCardContainer();
        }
    }

    public void pause() {
        LogUtils.d(TAG, "pause in videoplaymanager");
        // Without a displayer, a pending session is cancelled and reset just as in close().
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.pause();
        } else if (mMediaDataObject != null) {
            if (mVideoSsigUrlTask != null) {
                mVideoSsigUrlTask.cancel(false);
            }
            reset(false, true);
            LogUtils.d(TAG, "pause() 中停止 逻辑");
        }
    }

    public boolean isFullScrren() {
        // False when no displayer exists.
        if (abstractVideoDisplayer != null) {
            return abstractVideoDisplayer.isFullScreen();
        }
        return false;
    }

    /**
     * 在新的小屏容器中继续播放当前视频
     */
    public void continuePlay(final ViewGroup smallContainer,
                             final WeiboContext weiboContext,
                             VideoCardListener videoCardListener,
                             PlayType playType,
                             IVideoListController videoListController,
                             String key,
                             int videoMode) {

        // Each missing piece is logged separately and the call is ignored.
        if (smallContainer == null || weiboContext.getActivity() == null || videoCardListener == null) {
            LogUtils.e(TAG, "smallContainer == null:" + (smallContainer == null) + "|activity == null:" + (weiboContext.getActivity() == null) + "|videoCardListener:" + (videoCardListener == null));
            return;
        }

        // play prev video
        if (smallContainer == containerOfVideoCard) {
            resume();
            return;
        }

        // The key argument plays no part in the move.
        changeContainer(smallContainer, weiboContext.getActivity(), videoCardListener, playType, videoListController, videoMode);
    }

    /**
     * 切换container
     * @param smallContainer
     * @param activity
     * @param videoCardListener
     */
    private void changeContainer(final ViewGroup smallContainer, Activity activity, VideoCardListener videoCardListener, PlayType playType, IVideoListController videoListController, int videoMode) {
        // On a type change the displayer gets the new type and listener. The loading view's retry
        // handler is replaced so that retries use the new listener and type.
        if (mPlayType != playType) {
            if (abstractVideoDisplayer != null) {
                abstractVideoDisplayer.changePlayType(playType);
                abstractVideoDisplayer.setVideoCardListener(videoCardListener);
            }
            if (videoLoadingInterface != null) {
                videoLoadingInterface.changePlayType(playType);
                videoLoadingInterface.setLoadingListener(new VideoLoadingInterface.VideoLoadingListener() {
                    @Override
                    public void onErrorViewClicked() {
                        // This handler reads mMediaDataObject when clicked rather than capturing
                        // it now.
                        checkAndPlay(mMediaDataObject, videoCardListener, playType);
                        if (videoLoadingInterface != null) {
                            videoLoadingInterface.loading();
                        }
                    }
                });
            }
        }
        // The type is stored whether or not it changed.
        setType(playType);
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.setChangParentMode(true);

            abstractVideoDisplayer.setContinue(true);

            // Both views leave their old parents before being added to the new container.
            ViewGroup lastParent = (ViewGroup) videoLoadingInterface.getParent();
            if (lastParent != null) {
                lastParent.removeView(videoLoadingInterface);
            }
            abstractVideoDisplayer.hideImage();
            View view = abstractVideoDisplayer.getRootView();
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                try {
                    // A failure while removing from the old parent is ignored, and the add still
                    // runs.
                    vp.removeView(view);
                }catch (Exception e){

                }

            }
            // The root goes in before the loading view, so the loading view draws on top. addView
            // without params reuses each child's existing LayoutParams.
            smallContainer.addView(view);
            smallContainer.addView(videoLoadingInterface);

            abstractVideoDisplayer.onFinished(abstractVideoDisplayer.getTextureView(), null, false);

            // The session moves to the new container and activity: screen-on is set there and mKey
            // is rebuilt for that activity.
            containerOfVideoCard = smallContainer;
            mCurrentActivity = activity;
            DisplayUtils.setScreenOn(activity, true);
            mKey = activity.getClass().getSimpleName() + activity.hashCode();

            //将上一个多媒力的监听置空
            if (mVideoCardListener != null) {
                // The old listener is closed as a replay; the new one gets onFiveSeconds at once
                // instead of after a delay.
                mVideoCardListener.onClose(true);
            }
            mVideoCardListener = videoCardListener;
            mVideoCardListener.onFiveSeconds();
            mVideoListController = videoListController;
            // Casts the activity's content view to FrameLayout.
            mContainerVideoCurrent = (FrameLayout) mCurrentActivity.findViewById(android.R.id.content);
        }
        // The video mode is applied on every move, but only to a VideoPlayTextureView.
        if (abstractVideoDisplayer != null && abstractVideoDisplayer.getTextureView() != null && abstractVideoDisplayer.getTextureView() instanceof VideoPlayTextureView) {
            ((VideoPlayTextureView) abstractVideoDisplayer.getTextureView()).setVideoMode(videoMode);
        }
    }

    /**
     * 防止因为界面的发生重叠，导致视频小窗口遮盖和UI显示。
     */
    public void checkDestory() {
        // Null in full screen, so nothing is closed then.
        ViewGroup smallContainer = getCurrentCardContainer();
        if (smallContainer == null) {
            return;
        }
        Rect rect = new Rect();
        smallContainer.getLocalVisibleRect(rect);

        int measuredHeight = smallContainer.getMeasuredHeight();
        // Integer math: a measured height of 500 gives 500/5*4 = 400, so a visible height of 350
        // closes the video and 400 keeps it. A height of 7 gives 7/5*4 = 4.
        if (!(rect.bottom - rect.top < (int) (measuredHeight / 5) * 4)) {
            return;
        }
        // close() may leave the container in place, so it is cleared here as well.
        close();
        clearCardContainer();
    }

    @Override
    public void onPageTurn(boolean enterFullScreen, boolean isPlayNavigation) {
        // 切换容器
        LogUtils.d(TAG, "onPageTurn");

        // Nothing happens without an owning activity, for example after reset.
        if (mCurrentActivity == null) {
            return;
        }

        if (containerOfVideoCard != null && abstractVideoDisplayer != null) {
            // Runs before any views move, and doPauseResume at the end resumes if the player is
            // paused.
            abstractVideoDisplayer.checkPause();

            if (enterFullScreen) {
                // Order: move views, turn the texture to landscape, then turn off swipe-back.
                moveView();
                adjustOrientation(isPlayNavigation);
                if (mCurrentActivity instanceof AbstractActivity) {
                    ((AbstractActivity) mCurrentActivity).setSwipeBackEnable(false);
                }
            } else {
                if (abstractVideoDisplayer == null) {
                    return;
                }
                if (mVideoCardListener != null) {
                    mVideoCardListener.onExitFullScreen();
                }
                // Order: notify the listener, put the loading view back, reset the title alpha,
                // restore swipe-back as the activity allows, then restore portrait.
                restoreView();
                if (mVideoListController != null) {
                    mVideoListController.changeTitleViewAlpha(false);
                }
                if (mCurrentActivity instanceof AbstractActivity) {
                    boolean canSwipe = ((AbstractActivity) mCurrentActivity).enableSwipe();
                    ((AbstractActivity) mCurrentActivity).setSwipeBackEnable(canSwipe);
                }
                restoreOrientation(isPlayNavigation);
            }

            // Resumes only when the controller reports paused; otherwise it has no effect.
            doPauseResume();
        }
    }

    /**
     * 竖屏恢复屏幕方向
     */
    private void restoreOrientation(boolean isPlayNavigation) {
        // Runs only after adjustOrientation has set landscape, and clears the flag at the end.
        if (!isLandscape) {
            return;
        }
        if (abstractVideoDisplayer.getRootView() != null) {
            if (abstractVideoDisplayer.getTextureView() instanceof VideoPlayTextureView) {
                VideoPlayTextureView textureView = (VideoPlayTextureView) abstractVideoDisplayer.getTextureView();
                // Width and height come from the displayer's wrapper; the texture view is centred
                // and resized for portrait.
                int videoWidth = abstractVideoDisplayer.getMediaPlayerWarpper().getVideoWidth();
                int videoHeight = abstractVideoDisplayer.getMediaPlayerWarpper().getVideoHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.CENTER;
                    textureView.setLayoutParams(layoutParams);
                }
                textureView.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
                textureView.setVideoSize(videoWidth, videoHeight);
                textureView.adjustSize();
            } else {
                // Without a VideoPlayTextureView, orientation goes through the helper's shared
                // wrapper instead of the displayer's.
                VideoMediaHelper.getInstance().getMediaPlayerWrapper().changeOrientation(
                        Configuration.ORIENTATION_PORTRAIT);
            }
        }
        isLandscape = false;
    }

    private void restoreView() {
        AbstractVideoDisplayer v = abstractVideoDisplayer;
        ViewGroup smallContainer = containerOfVideoCard;
        RelativeLayout loadingView = videoLoadingInterface;
        // Any missing piece makes this a no-op.
        if (v == null || smallContainer == null || loadingView == null) {
            return;
        }
        try {
            smallContainer.removeView(loadingView);
            // Undoes the black background that moveView sets for full screen.
            smallContainer.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        v.setChangParentMode(true);
        // Passes false where moveView passes true.
        v.changeTouchListener(false);

        // Acts only when the loading view's root view has a ViewGroup parent.
        if (loadingView == null || loadingView.getRootView().getParent() == null || !(loadingView.getRootView().getParent() instanceof ViewGroup)) {

        } else {
            ViewGroup container = (ViewGroup) loadingView.getRootView().getParent();
            container.removeView(loadingView.getRootView());
        }

        try {
            if (loadingView != null) {
                if (loadingView.getParent() == null || !(loadingView.getParent() instanceof ViewGroup)) {

                } else {
                    ViewGroup container = (ViewGroup) loadingView.getParent();
                    container.removeView(loadingView);
                }
                // The loading view is re-added over the player with match-parent params; failures
                // here are ignored.
                containerOfVideoCard.addView(loadingView, mMatchParentParam);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Prepares full screen: the loading view is detached, the displayer switches parent mode and
     * touch handling, and it plays as NORMAL.
     */
    private void moveView() {
        ViewGroup smallContainer = containerOfVideoCard;
        if (smallContainer != null)
            smallContainer.removeView(videoLoadingInterface);
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.setChangParentMode(true);
            abstractVideoDisplayer.changeTouchListener(true);
            // Only the displayer's type changes; mPlayType keeps its old value.
            abstractVideoDisplayer.changePlayType(PlayType.NORMAL);
        }

        if (smallContainer != null)
            smallContainer.setBackgroundColor(Color.BLACK);
        if (videoLoadingInterface != null) {
            ViewParent parent = videoLoadingInterface.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) parent;
                p.removeView(videoLoadingInterface);
            }
        }
        // Re-adding makes the loading view the last child, above the player.
        if (smallContainer != null && videoLoadingInterface != null)
            smallContainer.addView(videoLoadingInterface, mMatchParentParam);
    }

    private void adjustOrientation(boolean isPlayNavigation) {
        // Width and height stay 0 when the displayer has no wrapper.
        int width = 0;
        int height = 0;

        if (abstractVideoDisplayer == null) {
            return;
        }
        MediaPlayerWrapper mediaPlayerWrapper = abstractVideoDisplayer.getMediaPlayerWarpper();
        if (mediaPlayerWrapper != null) {
            width = mediaPlayerWrapper.getVideoWidth();
            height = mediaPlayerWrapper.getVideoHeight();
        }

        if (abstractVideoDisplayer.getRootView() != null) {
            if (abstractVideoDisplayer.getTextureView() instanceof VideoPlayTextureView) {
                VideoPlayTextureView textureView = (VideoPlayTextureView) abstractVideoDisplayer.getTextureView();
                textureView.setVideoSize(width, height);
                textureView.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
                textureView.adjustSize();
            } else {
                VideoMediaHelper.getInstance().getMediaPlayerWrapper().changeOrientation(
                        Configuration.ORIENTATION_LANDSCAPE);
            }

        }
        // Set even when the root view is null and no view changes.
        isLandscape = true;
    }

    private void setType(PlayType playType) {
        mPlayType = playType;
        // Only NORMAL marks the action as a click; other types leave the flag as it is.
        if (mPlayType == PlayType.NORMAL) {
            mActionIsClick = true;
        }
    }

    /**
     * 设置是否包含导航栏
     * 隐藏或显示通知栏
     * @param isHide
     */
    private void showOrHideStatusBar(boolean isHide) {
        if (mCurrentActivity == null) {
            return;
        }
        int statusBarFlags = 0;
        if (isHide) {
            // Hiding hides the first child of the content frame and sends no extra flags.
            View mChildContentView = ((ViewGroup) mCurrentActivity.findViewById(android.R.id.content)).getChildAt(0);
            if (mChildContentView != null) {
                mChildContentView.setVisibility(View.GONE);
            }
        } else {
            View mChildContentView = ((ViewGroup) mCurrentActivity.findViewById(android.R.id.content)).getChildAt(0);
            if (mChildContentView != null) {
                mChildContentView.setVisibility(View.VISIBLE);
            }
            // A light status bar is requested only when showing.
            statusBarFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        DisplayUtils.showOrHideStatusAndNavigationBar(mCurrentActivity, isHide, statusBarFlags);
    }

    @Override
    public boolean onInfo(IMediaPlayerWrapper iMediaPlayer, int arg0, int arg1) {
        LogUtils.d(TAG, "arg0:" + arg0);
        // Without a loading view, nothing is handled and false is returned.
        if (videoLoadingInterface == null) {
            return false;
        }
        // Other codes are only logged, and every path returns false.
        switch (arg0) {
            case 701: // buffering start
                videoLoadingInterface.loading();
                break;
            case 702: // buffering end
                videoLoadingInterface.onLoadSuccess();
                break;
            case 3: // video rendering start
                LogUtils.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                videoLoadingInterface.onLoadSuccess();
                // Rendering start keeps the screen on; onClose and onError turn it off again.
                DisplayUtils.setScreenOn(mCurrentActivity, true);
                break;
        }
        return false;
    }

    @Override
    public void onChanged(boolean fullScreen) {

    }

    /**
     * 切换播放状态
     * @return
     */
    public boolean doPauseResume() {
        boolean success = false;
        if (abstractVideoDisplayer != null) {
            IMediaController mediaController = abstractVideoDisplayer.mediaController;
            if (mediaController != null && mediaController.isPause()) {
                mediaController.doPauseResume();
                success = true;
            }
        }
        return success;
    }

    /** 获取当前卡片的容器，如果处于全屏状态，则没有容器
     * @return
     */
    public ViewGroup getCurrentCardContainer() {
        // In full screen the player is not in a card, so null is returned.
        if (isFullScrren()) {
            return null;
        }
        return containerOfVideoCard;
    }

    /**
     * 获取当前在小屏的视频内容
     *
     * @return
     */
    public String getOid() {
        // An empty string means no session is active.
        if (mMediaDataObject != null) {
            return mMediaDataObject.getObjectId();
        }
        return "";
    }

    /**
     * 根据container和oid判断是否是同一个视频，是则关闭
     *
     * @param container
     * @param mediaDataObject
     */
    public void closeByContainerAndOid(ViewGroup container, MediaDataObject mediaDataObject) {
        // Needs a non-empty object id on both sides and an active session.
        if (container == null || mediaDataObject == null || TextUtils.isEmpty(mediaDataObject.getObjectId()) || mMediaDataObject == null) {
            return;
        }
        // Both must match: the same container instance and the same object id.
        if (container == containerOfVideoCard && TextUtils.equals(mediaDataObject.getObjectId(), mMediaDataObject.getObjectId())) {
            close();
        }
    }

    public static boolean checkKeyByActivity(Activity activity) {
        // A null activity never matches.
        if (activity == null) {
            return false;
        }
        String key = activity.getClass().getSimpleName() + activity.hashCode();
        return TextUtils.equals(key, getInstance().mKey);
    }

    public static void onActivityStop(Activity activity) {
        // Only sends the player to the background while playing, and only for the owning activity.
        if (getInstance().isInPlaybackState()) {
            if (checkKeyByActivity(activity)) {
                getInstance().setInBackground();
                LogUtils.d("lifecycle_activity", "setInBackground() video key 相同");
            } else {
                LogUtils.d("lifecycle_activity", "setInBackground() video key 不相同");
            }
        }
    }

    public static void onActivityDestroy(Activity activity) {
        // Unlike stop, this does not check playback state; any matching activity closes the
        // session.
        if (checkKeyByActivity(activity)) {
            getInstance().close();
            LogUtils.d("lifecycle_activity", "close() video key 相同");
        } else {
            LogUtils.d("lifecycle_activity", "close() video key 不相同");
        }
    }

    public void resume(Activity activity) {
        // Resumes only for the owning activity.
        if (checkKeyByActivity(activity)) {
            resume();
        }
    }

    public void closeByActivity(Activity activity) {
        // Closes only for the owning activity; others are logged and ignored.
        if (checkKeyByActivity(activity)) {
            LogUtils.d(TAG, "closeByActivity() video key 相同");
            close();
        } else {
            LogUtils.d(TAG, "closeByActivity() video key 不相同");
        }
    }

    public boolean exitFullScreenWithKey(Activity activity, boolean fromUser) {
        // Leaving full screen is allowed in playback or error state, only for the owning activity;
        // otherwise false is returned.
        if (getInstance().isInPlaybackState()) {
            if (checkKeyByActivity(activity)) {
                boolean retValue = exitFullScreen(fromUser);
                LogUtils.d(TAG, "exitFullScreen() video key 相同");
                return retValue;
            } else {
                LogUtils.d(TAG, "exitFullScreen() video key 不相同");
            }
        } else if (getInstance().isInPlayErrorState()) {
            if (checkKeyByActivity(activity)) {
                boolean retValue = exitFullScreen(fromUser);
                LogUtils.d(TAG, "exitFullScreen() video key 相同");
                return retValue;
            } else {
                LogUtils.d(TAG, "exitFullScreen() video key 不相同");
            }
        }
        return false;
    }

    public boolean isInPlaybackState() {
        // False without a displayer or a wrapper.
        if (abstractVideoDisplayer != null) {
            MediaPlayerWrapper mediaPlayerWarpper = abstractVideoDisplayer.getMediaPlayerWarpper();
            if (mediaPlayerWarpper != null) {
                return mediaPlayerWarpper.isInPlaybackState();
            }
        }
        return false;
    }

    public boolean isInPlayErrorState() {
        // False without a displayer or a wrapper.
        if (abstractVideoDisplayer != null) {
            MediaPlayerWrapper mediaPlayerWarpper = abstractVideoDisplayer.getMediaPlayerWarpper();
            if (mediaPlayerWarpper != null) {
                return mediaPlayerWarpper.isInPlayErrorState();
            }
        }
        return false;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setInBackground() {
        if (abstractVideoDisplayer != null) {
            abstractVideoDisplayer.setInBackground();
        }
    }

    public PlayType getPlayType() {
        return mPlayType;
    }

    public boolean enterFullScreen(boolean fromUser) {
        // Returns false without a displayer.
        if (abstractVideoDisplayer != null) {
            return abstractVideoDisplayer.enterFullScreen(fromUser);
        }
        return false;
    }

    public boolean exitFullScreen(boolean fromUser) {
        // Returns false without a displayer.
        if (abstractVideoDisplayer != null) {
            return abstractVideoDisplayer.exitFullScreen(fromUser);
        }
        return false;
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and the JVM
     * makes that one-time initialisation thread-safe.
     */
    private static class SingletonHolder {
        private static final VideoPlayManager sInstance = new VideoPlayManager();
    }

    /**
     * NORMAL sets the click flag and is forced on the displayer in full screen; AUTO also changes
     * the loading view's type.
     */
    public enum PlayType {
        NORMAL,
        AUTO,
        STORY,
        GIF,
        GIF_AUTO
    }


}
