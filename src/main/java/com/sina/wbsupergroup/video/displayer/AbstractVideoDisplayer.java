/*
 * Plays one MediaDataObject through the shared media player on a TextureView that sits inside a
 * FrameLayout root, with a controller view layered on top. The constructor builds the root, asks
 * the media helper's wrapper for the player's parent view with this as the callback, and links the
 * subclass's controller and the player to each other. Playback starts either from onFinished, when
 * the handed-over view's surface is already available, or from onSurfaceTextureAvailable. Both
 * paths go through startPlayer, which handles a pending parent change first, then a return from
 * background, and only otherwise opens the video from its saved position. Subclasses supply the
 * display mode, the audio focus flag and the controller, and may override the empty hooks.
 */
package com.sina.wbsupergroup.video.displayer;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.PlayPostionManager;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.WBVideoManager;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.wbsupergroup.video.mediaplayer.MediaController;
import com.sina.wbsupergroup.video.mediaplayer.MediaPlayerWrapper;
import com.sina.wbsupergroup.video.mediaplayer.VideoMediaHelper;
import com.sina.wbsupergroup.video.util.ClickUtils;
import com.sina.wbsupergroup.video.util.MediaDataObjectUtils;
import com.sina.wbsupergroup.video.util.VideoPauseController;
import com.sina.wbsupergroup.video.view.VideoPlayTextureView;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;

public abstract class AbstractVideoDisplayer extends BaseVideoDisplayer implements IMediaPlayer.OnInitListener {

    /**
     * Read only in checkChange: when the parent changes while the player is paused, true restarts
     * playback there and is then cleared.
     */
    private boolean mContinue;
    /**
     * Set when the surface texture is destroyed and consumed by checkBackground on the next
     * surface, so the running player is reattached rather than reopened.
     */
    private boolean isBackground;
    /**
     * Read only in checkChange, where the controller is shown once and the flag is cleared.
     */
    private boolean mShowMediaController;
    /**
     * Mirrors the controller's last onPageTurn expand state and is handed to the pause controller.
     */
    private boolean isFullScreen = false;

    /**
     * Overlay frame added to the root in initController; checkPause fills it through the pause
     * controller and hideImage empties it.
     */
    private FrameLayout mContainerForClover;
    private VideoPauseController mVideoPauseController;
    public IMediaController mediaController;
    public MediaDataObject mMediaDataObject;
    protected VideoPlayManager.PlayType mPlayType;
    private VideoCardListener mVideoCardListener;
    private BaseVideoDisplayer.FullScreenTouchListener mFullScreenTouchListener;

    /**
     * One shared params instance, used both for the overlay frame and for the texture view.
     */
    private FrameLayout.LayoutParams mMatchParentParam;

    /**
     * Set through setChangParentMode; while true, the next surface callback rebinds the existing
     * player instead of opening the video again.
     */
    private boolean mChange;


    /**
     * createView must run before initController, because initController adds the overlay to
     * mRootView using mMatchParentParam and links the controller to mMediaPlayer.
     */
    public AbstractVideoDisplayer(Context context, MediaDataObject mediaDataObject,
                                  VideoPlayManager.PlayType playType, VideoCardListener listener) {
        mContext = context;
        mMediaDataObject = mediaDataObject;
        mPlayType = playType;
        // Keeps a player the base class already holds; otherwise takes the one WBVideoManager
        // hands out for this context.
        if (mMediaPlayer == null) {
            mMediaPlayer = WBVideoManager.getInstance().getMediaPlayer(mContext);
        }
        mVideoCardListener = listener;
        createView();
        createVideoPauseController();
        initController();
    }

    /**
     * The parent check makes repeated calls harmless, since adding a view that already has a
     * parent would throw; the controller is sized to the full screen in pixels.
     */
    private void addControllerView() {
        if (mRootView != null && mediaController != null && ((View)mediaController).getParent() == null) {
            mRootView.addView((View) mediaController, new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext), DisplayUtils.getScreenHeight(mContext)));
        }
    }

    /**
     * Attaches the texture view once, centered, and then the controller, which is added last so it
     * draws above the video. When the surface is not yet available, a plain TextureView without a
     * listener gets this as its listener, so onSurfaceTextureAvailable fires later.
     */
    private void addPlayerView(View view, boolean available) {
        if (mTextureView != null && mTextureView instanceof VideoPlayTextureView) {
            VideoPlayTextureView videoPlayTextureView = (VideoPlayTextureView) mTextureView;
            videoPlayTextureView.setSurfaceTextureListener(this);
            if (mMediaDataObject != null) {
                videoPlayTextureView.setVideoMode(mMediaDataObject.getVideoMode());
            }
        }
        // mTextureView must already be set; onFinished assigns it before calling, and
        // onSurfaceTextureAvailable relies on that earlier assignment.
        if (mTextureView.getParent() == null) {
            mMatchParentParam.gravity = Gravity.CENTER;
            if (!available) {
                if (view != null && view instanceof TextureView) {
                    TextureView textureView = (TextureView) view;
                    if (textureView.getSurfaceTextureListener() == null) {
                        textureView.setSurfaceTextureListener(this);
                    }
                }
            }
            mRootView.addView(mTextureView, mMatchParentParam);
        }


        addControllerView();
    }

    /**
     * Returns true whenever the background flag was set, which stops startPlayer from reopening
     * the video. Only with a current URL is the surface rebound and the flag cleared; with no URL
     * the flag stays set but true is still returned.
     */
    private boolean checkBackground(SurfaceTexture texture) {
        if (isBackground) {
            LogUtils.d("video_listitem_displayer", "isBackground           ");
            if (mMediaDataObject != null && mMediaDataObject.getCurrentUrl() != null) {
                if (texture != null) {
                    String key = mMediaDataObject.getObjectId();
                    mMediaPlayer.setSurface(texture, getDisplayMode(), key);
                }
                isBackground = false;
                KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
                // Playback resumes only when the keyguard is not restricting input, so a locked
                // screen leaves the video paused.
                if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
                    VideoPlayManager.getInstance().resume();
                }
            }
            applyAudioConfig();
            return true;
        }
        return false;
    }

    /**
     * Same pattern as checkBackground for a parent change: rebinds the surface under the object id
     * and clears the flag only when there is a current URL, and returns true in either case.
     */
    private boolean checkChange(SurfaceTexture texture) {
        if (mChange) {
            if (mMediaDataObject != null && mMediaDataObject.getCurrentUrl() != null) {
                String key = mMediaDataObject.getObjectId();
                if (texture != null) {
                    mMediaPlayer.setSurface(texture, getDisplayMode(), key);
                }
                mChange = false;
                // Restarts only if the player is paused and the caller asked to continue; a
                // playing or paused-without-continue player is left as it is.
                if (mMediaPlayer.isPaused() && mContinue) {
                    mediaController.start();
                    if(mVideoCardListener != null){
                        mVideoCardListener.onStartPlay();
                    }
                    if (mShowMediaController) {
                        mediaController.show();
                        mShowMediaController = false;
                    }
                    mContinue = false;
                }
                // Lets the subclass adapt its layout to the stored play type after the move.
                changeDisplayMode(mPlayType);
            }
            applyAudioConfig();
            return true;
        }
        return false;
    }

    private void createVideoPauseController() {
        mVideoPauseController = new VideoPauseController();
    }

    /**
     * Each controller event is forwarded to the base class's mMediaControlImpl first, and only
     * then handled here.
     */
    private void initController() {
        mContainerForClover = new FrameLayout(mContext);
        mRootView.addView(mContainerForClover, mMatchParentParam);
        mediaController = getMediaController();
        mMediaPlayer.setMediaController(mediaController);
        mediaController.setMediaPlayer(mMediaPlayer);
        mediaController.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onClose(boolean isClose) {
                if (mMediaControlImpl != null) {
                    mMediaControlImpl.onClose(isClose);
                }
                // Frees the paused-frame bitmap when the controller closes.
                mVideoPauseController.recycleBitmap();
            }

            @Override
            public void onPageTurn(final boolean isExpand, boolean isTurned) {

                if (mMediaControlImpl != null) {
                    mMediaControlImpl.onPageTurn(isExpand,isTurned);
                }

                // Hides the controller, then resizes it 50 ms later. Max/min make the result
                // independent of the reported orientation: on a 1080x2340 screen, expand gives
                // 2340 wide by 1080 high, and collapse gives 1080 by 2340.
                if (mediaController != null && mediaController instanceof MediaController) {
                    ((MediaController) mediaController).setVisibility(View.GONE);
                    ((MediaController) mediaController).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((MediaController) mediaController).getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext), DisplayUtils.getScreenHeight(mContext));
                            }
                            int height = DisplayUtils.getScreenHeight(mContext);
                            int width = DisplayUtils.getScreenWidth(mContext);
                            int maxLen = Math.max(height,width);
                            int minLen = Math.min(height,width);
                            if (isExpand) {
                                layoutParams.width = maxLen;
                                layoutParams.height = minLen;
                            } else {
                                layoutParams.height = maxLen;
                                layoutParams.width = minLen;
                            }
                            ((MediaController) mediaController).setLayoutParams(layoutParams);
                            ((MediaController) mediaController).setVisibility(View.VISIBLE);
                        }
                    }, 50);
                }
                // Updated at once, before the delayed resize runs.
                isFullScreen = isExpand;
            }

            @Override
            public void onPause(boolean isPause) {
                if (mMediaControlImpl != null) {
                    mMediaControlImpl.onPause(isPause);
                }
                // Leaving pause removes the captured frame from the overlay.
                if (!isPause) {
                    mVideoPauseController.onResumeInListItemDisplayer(mTextureView, mContainerForClover);
                }
            }
        });

    }

    /**
     * Order matters: a parent change wins over a background return, and only when neither applies
     * is the video opened from scratch. That path dereferences mMediaDataObject, so it must be
     * non-null there.
     */
    private void startPlayer(SurfaceTexture texture) {
        if (checkChange(texture)) {
            return;
        }
        if(checkBackground(texture)){
            return;
        }
        WBVideoManager.getInstance().setPlayerListener(this);
        WBVideoManager.getInstance().setMediaDataObject(mMediaDataObject);
        // The cache and play key combine the object with its current URL, so each URL of the same
        // object gets its own key.
        String videoKey = MediaDataObjectUtils.getMediaIdKeyWithSuffix(mMediaDataObject, mMediaDataObject.getCurrentUrl());
        mMediaPlayer.setVideoPathAndKey(mMediaDataObject, videoKey,false);
        // Resumes from the position saved under the object id.
        int playPosition = PlayPostionManager.getInsance().getPlayPosition(mMediaDataObject.getObjectId());
        mMediaPlayer.setSeekPosition(playPosition);
        // The callback notifies the card listener and applies the audio settings once opening
        // completes.
        mMediaPlayer.openVideo(texture, getDisplayMode(), needAudioFocus(), isLooping(), new MediaPlayerWrapper.OpenVideoAsync() {
            @Override
            public void excute() {
                if (mVideoCardListener != null) {
                    mVideoCardListener.onStartPlay();
                }
                applyAudioConfig();
            }
        });
    }

    /**
     * Hook; subclasses return true to loop.
     */
    protected boolean isLooping() {
        return false;
    }

    /**
     * Full-screen gestures are handled only while full screen is open; otherwise the root gets no
     * touch listener.
     */
    public void changeTouchListener(boolean openFullScreen) {
        if (openFullScreen) {
            mRootView.setOnTouchListener(mFullScreenTouchListener);
        } else {
            mRootView.setOnTouchListener(null);
        }
    }

    /**
     * Acts only while the player is paused, capturing the current frame into the overlay frame.
     */
    public void checkPause() {
        if (mMediaPlayer.isPaused()) {
            mVideoPauseController.onPauseInListItemDisplayer(mTextureView, mContainerForClover, mMediaPlayer, isFullScreen);
        }
    }

    public void close() {
        if (mediaController != null) {
            mediaController.close();
        }
    }

    /**
     * Called from the constructor; the wrapper receives this displayer and hands back the player
     * view through onFinished.
     */
    public void createView() {
        mRootView = new FrameLayout(mContext);
        mMatchParentParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFullScreenTouchListener = new FullScreenTouchListener();
        VideoMediaHelper.getInstance()
                .getMediaPlayerWrapper()
                .getMediaParentView(Utils.getActivityFromContext(mContext), this);
    }

    /**
     * Returns false when there is no controller.
     */
    public boolean enterFullScreen(boolean animate) {
        if (mediaController != null) {
            return mediaController.enterFullScreen(animate);
        } else {
            return false;
        }
    }

    /**
     * Returns false when there is no controller.
     */
    public boolean exitFullScreen(boolean animate) {
        if (mediaController != null) {
            return mediaController.exitFullScreen(animate);
        } else {
            return false;
        }
    }

    /**
     * Undoes checkPause: restores full texture opacity, clears the overlay and recycles its
     * bitmap.
     */
    public void hideImage() {
        mTextureView.setAlpha(1);
        mContainerForClover.removeAllViews();
        mVideoPauseController.recycleBitmap();
    }

    /**
     * Binds the same single/double click detector to both the texture view and the root; called
     * from onPrepared unless shouldInitClick returns false.
     */
    public void initOnClickListener() {
        ClickUtils clickUtils = new ClickUtils(new ClickUtils.ClickListener() {
            @Override
            public void onDoubleClick() {
                if (mVideoCardListener != null) {
                    mVideoCardListener.onDoubleCLick(mediaController);
                }
            }

            @Override
            public void onSingleClick() {
                // The controller handles the tap before the card listener is told; mediaController
                // is not null-checked here.
                mediaController.onClick();
                if (mVideoCardListener != null) {
                    mVideoCardListener.onVideoClick();
                }
            }
        });
        if (mTextureView != null) {
            clickUtils.bindView(mTextureView);
        }
        if (mRootView != null) {
            clickUtils.bindView(mRootView);
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public void onCacheInfoUpdate(IMediaPlayerWrapper mp, int type, int progress) {
        super.onCacheInfoUpdate(mp, type, progress);
        LogUtils.d("cachetest", "onCacheInfoUpdate:" +mMediaDataObject.getCurrentUrl() + "| cacheType:" + type + "| cacheSize:" + progress);
    }

    /**
     * Pauses on losing root while playing and resumes on gaining it while stopped; the other two
     * combinations change nothing.
     */
    @Override
    public void onChanged(boolean isRoot) {
        if(!isRoot && isPlaying()){
            pause();
        }else if(isRoot && !isPlaying()){
            resume();
        }
        LogUtils.d(TAG, "onChanged focus : "+ isRoot + " isPlaying : "+ isPlaying());

    }

    @Override
    public void onError(String s) {

    }

    /**
     * A null child view is ignored. Playback starts here only when the surface is already
     * available; otherwise it waits for onSurfaceTextureAvailable through the listener set in
     * addPlayerView.
     */
    @Override
    public void onFinished(View childView, SurfaceTexture surfaceTexture, boolean isAvailable) {
        LogUtils.d("video_listitem_displayer", "onFinished : available = " + isAvailable);
        if (childView == null){
            return;
        }
        mTextureView = childView;
        addPlayerView(childView, isAvailable);
        // The surface comes from the wrapper for this activity, not from the child view.
        SurfaceTexture texture = VideoMediaHelper.getInstance()
                .getMediaPlayerWrapper()
                .getSurfaceTexture(Utils.getActivityFromContext(mContext));
        if (isAvailable) {
            startPlayer(texture);
        }
    }

    @Override
    public void onPrepared(IMediaPlayerWrapper mp) {
        super.onPrepared(mp);
        if (shouldInitClick()) {
            initOnClickListener();
        }
    }

    /**
     * The view is already stored, so null is passed and only attachment happens; playback then
     * uses the surface from this callback.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        LogUtils.d("video_listitem_displayer", "onSurfaceTextureAvailable : w " + width + "  h " + height);
        addPlayerView(null, false);
        startPlayer(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.d("video_listitem_displayer", "onSurfaceTextureDestroyed");
        // The flag is set before the base class handles destruction, so the next available surface
        // reattaches instead of reopening.
        setInBackground();
        return super.onSurfaceTextureDestroyed(surface);
    }

    @Override
    protected void onVideoClick() {
        if (mediaController != null) {
            mediaController.onClick();
        }
    }

    public void pause() {
        if (mediaController != null) {
            LogUtils.d("video_listitem_displayer", "mediaController != null");
            mediaController.pause();
        } else {
            LogUtils.d("video_listitem_displayer", "mediaController == null");
        }
    }

    /**
     * The base class releases first, then the shared manager, then the controller.
     */
    @Override
    public void release() {
        super.release();
        WBVideoManager.getInstance().release();
        if (mediaController != null) {
            mediaController.release();
        }
    }

    /**
     * The card listener is told playback started even when there is no controller to start.
     */
    public void resume() {
        if (mediaController != null) {
            mediaController.start();
        }
        if (mVideoCardListener != null) {
            mVideoCardListener.onStartPlay();
        }
    }

    /**
     * Takes effect on the next surface callback through checkChange.
     */
    public void setChangParentMode(boolean change) {
        mChange = change;
    }

    public void setContinue(boolean aContinue) {
        mContinue = aContinue;
    }

    public void setInBackground() {
        isBackground = true;
    }

    public void setVideoCardListener(VideoCardListener listener) {
        mVideoCardListener = listener;
    }

    public void showMediaController() {
        if (mediaController != null) {
            mediaController.show();
        }
    }

    /**
     * Delegates with keepIcon false.
     */
    public void stopPlayer(boolean keepSurface) {
        this.stopPlayer(keepSurface, false);
    }

    @Override
    public void stopPlayer(boolean keepSurface, boolean keepIcon) {
        super.stopPlayer(keepSurface, keepIcon);
    }

    /**
     * 需要子类实现的方法或者是hook
     */

    protected void changeDisplayMode(VideoPlayManager.PlayType playType) {

    }

    /**
     * Hook; false skips click binding in onPrepared.
     */
    protected boolean shouldInitClick() {
        return true;
    }

    /**
     * Hook run after every start or reattach path.
     */
    protected void applyAudioConfig() {

    }

    /**
     * Empty by default; subclasses override it.
     */
    public void changeAudioStatus(boolean shouldEnableAudio) {

    }

    /**
     * Empty by default; subclasses override it.
     */
    public void changePlayType(VideoPlayManager.PlayType playType) {

    }

    /**
     * 需要子类实现的方法
     */
    protected abstract int getDisplayMode();

    /**
     * Passed to openVideo on every fresh open.
     */
    protected abstract boolean needAudioFocus();

    /**
     * Called once, from initController.
     */
    protected abstract IMediaController getMediaController();

}
