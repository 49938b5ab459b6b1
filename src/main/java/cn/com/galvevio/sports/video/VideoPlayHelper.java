/*
 * Manages one shared SDK video view that is inflated on demand and moved between list item
 * containers. setVideoContainer stores the context and screen mode, builds the view for that mode
 * if none exists, then reparents it into the given container; play opens and starts a video in it.
 * Activity lifecycle, configuration and key events are forwarded to the view only when they come
 * from the stored context. release stops and frees the view and forgets the container and context.
 */
package cn.com.galvevio.sports.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.IntegrationTool;

import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import custom.android.util.Config;

import java.lang.ref.WeakReference;

public class VideoPlayHelper {


    private static VideoPlayHelper sInstanse = null;

    private VideoPlayHelper() {
    }

    /**
     * Creates the shared helper on first use, rechecking under the class lock.
     */
    public static VideoPlayHelper getInstanse() {
        if (sInstanse == null) {
            synchronized (VideoPlayHelper.class) {
                if (sInstanse == null) {
                    sInstanse = new VideoPlayHelper();
                }
            }
        }
        return sInstanse;
    }

    /**
     * Carousel mode uses the feed layout but shows the control layout and play button, which feed
     * mode hides; page mode inflates a separate layout.
     */
    public static final int SCREEN_MODE_FEED_VIDEO = 0;
    public static final int SCREEN_MODE_PAGE_VIDEO = 1;
    public static final int SCREEN_MODE_CAROUSEL_VIDEO = 2;

    /**
     * Held weakly so the shared helper does not by itself keep an activity alive; lifecycle and
     * key methods act only when their argument is this same object.
     */
    private WeakReference<Context> mContextWeakRef;
    public RelativeLayout layout_play_button;
    public View controlLayout1;

    private VDVideoView mVDVideoView; //视频播放器
    private View mVDVideoViewLayout; //视频播放器layout

    private FrameLayout itemVideoContainer; //每项Item 中的视频 layout

    /**
     * Set in onPause when the player status reads 7, and checked in onResume to skip resuming.
     */
    private boolean mIsMannualStop = false; //是否手动停止播放

    public int SCREEN_MODE = SCREEN_MODE_FEED_VIDEO;

    public long currentVideoProgress;

    public interface FocusVideoChangeListener {
        void focusChange(int position);
    }

    public FocusVideoChangeListener mFocusVideoChangeListener;
    public int curPlayingItemPos;

    public FrameLayout getVideoContainer() {
        return itemVideoContainer;
    }

    public VDVideoView getVideoView() {
        return mVDVideoView;
    }

    /**
     * Ignores null arguments. Mode-specific setup runs first, then the shared layout is moved from
     * the previous container into the new one; for example, going from item A's container to item
     * B's removes it from A and adds it to B. Setup inflates only when no view exists yet, so a
     * layout inflated for an earlier mode is kept.
     */
    public void setVideoContainer(WeakReference<Context> mContextWeakRef, FrameLayout videoContainer, int screenMode) {
        if (videoContainer == null || mContextWeakRef == null) {
            return;
        }

        this.mContextWeakRef = mContextWeakRef;
        this.SCREEN_MODE = screenMode;

        switch (screenMode) {
            case SCREEN_MODE_FEED_VIDEO:
                initFeedVideoViews();
                break;
            case SCREEN_MODE_PAGE_VIDEO:
                initPageVideoViews();
                break;
            case SCREEN_MODE_CAROUSEL_VIDEO:
                initFeedVideoViews();
                break;
            default:
                break;
        }

        // A view can have only one parent, so it must leave the old container before addView,
        // which otherwise throws.
        if (itemVideoContainer != null && mVDVideoViewLayout != null) {
            itemVideoContainer.removeView(mVDVideoViewLayout);
            itemVideoContainer = null;
        }
        itemVideoContainer = videoContainer;
        if (itemVideoContainer != null && mVDVideoViewLayout != null) {
            itemVideoContainer.addView(mVDVideoViewLayout);
        }
    }

    public boolean isPlayIng() {
        return mVDVideoView == null ? false : mVDVideoView.getIsPlaying();
    }

    /**
     * Stops playback before detaching; separateVideoLayout below detaches without stopping. Both
     * do nothing unless a container and a layout are set.
     */
    public void removeVideoViewLayout() {
        if (itemVideoContainer != null && mVDVideoViewLayout != null) {
            if (mVDVideoView != null) {
                Config.d("--video: videoplayerHelper removeVideoViewLayout");
                mVDVideoView.stop();
            }

            itemVideoContainer.removeView(mVDVideoViewLayout);
            itemVideoContainer = null;
        }
    }

    public void separateVideoLayout() {
        if (itemVideoContainer != null && mVDVideoViewLayout != null) {
            itemVideoContainer.removeView(mVDVideoViewLayout);
            itemVideoContainer = null;
        }
    }

    /**
     * Reads the position stored on the current video info; a missing view, list or item, or a
     * negative value, gives 0.
     */
    public long getCurrentProgressOfVideo() {
        long currentProgress = 0;
        if (mVDVideoView != null && mVDVideoView.getListInfo() != null && mVDVideoView.getListInfo().getCurrInfo() != null) {
            currentProgress = mVDVideoView.getListInfo().getCurrInfo().mVideoPosition;
        }
        return currentProgress <= 0 ? 0 : currentProgress;
    }

    /**
     * Returns without playing when the view, info or context is missing. A video with neither a
     * play URL nor a VMS id is skipped after posting the same integration event that a successful
     * start posts.
     */
    public void play(VDVideoInfo vdVideoInfo, long progress, boolean isMute) {
        if (mVDVideoView == null || vdVideoInfo == null
                || mContextWeakRef == null || mContextWeakRef.get() == null) {
            Config.d("--video:" + vdVideoInfo + "; " + mContextWeakRef);
            return;
        }

        if (TextUtils.isEmpty(vdVideoInfo.mPlayUrl) && TextUtils.isEmpty(vdVideoInfo.getVMSId())) {
            IntegrationTool.post(8);
            return;
        }

        Config.d("--video: id:" + vdVideoInfo.getVMSId() + "; url: " + vdVideoInfo.mPlayUrl + "; progress: " + progress);
        // The info is opened on the view before play is called with the given progress.
        mVDVideoView.open(mContextWeakRef.get(), vdVideoInfo);
        mVDVideoView.play(0, progress);

        // An exception from setMute is printed and does not stop the playback already started.
        try {
            mVDVideoView.setMute(isMute); //开始播放时同步静音状态
        } catch (Exception e) {
            e.printStackTrace();
        }

        Config.d("--video: success playing video!!!!");
        IntegrationTool.post(8);
    }

    public void onResume(Context context) {
        if (mVDVideoView != null && mContextWeakRef != null && context == mContextWeakRef.get()) {
            if (!mIsMannualStop) {
                mVDVideoView.onStartWithVideoResume();
            }
        }
    }

    /**
     * Records whether the player was in status 7 before pausing, so onResume leaves it stopped in
     * that case.
     */
    public void onPause(Context context) {
        if (mVDVideoView != null && mContextWeakRef != null && context == mContextWeakRef.get()) {
            if(mVDVideoView.getPlayerStatus() == 7){
                mIsMannualStop = true;
            }else {
                mIsMannualStop = false;
            }
            mVDVideoView.onPause();
        }
    }

    public void onStop(Context context) {
        if (mVDVideoView != null && mContextWeakRef != null && context == mContextWeakRef.get()) {
            mVDVideoView.onStop();
        }
    }

    /**
     * Landscape turns full screen on; any other orientation, including undefined, turns it off.
     */
    public void onActivityConfigurationChanged(Context context, Configuration newConfig) {
        if (mVDVideoView != null && mContextWeakRef != null && mContextWeakRef.get() == context) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mVDVideoView.setIsFullScreen(true);
            } else {
                mVDVideoView.setIsFullScreen(false);
            }
        }
    }

    /**
     * Returns false unless the stored activity is passed and the video view handles the key.
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        boolean isOnKeyDown = false;
        if (mVDVideoView != null && mContextWeakRef != null && activity == mContextWeakRef.get()) {
            isOnKeyDown = mVDVideoView.onVDKeyDown(keyCode, event);
        }
        return isOnKeyDown;
    }

    /**
     * Clears the view and context, so play and the lifecycle methods return early and the next
     * setVideoContainer inflates a fresh layout.
     */
    public void release() {
        if (mVDVideoView != null) {
            mVDVideoView.stop();
            mVDVideoView.release(false);
            mVDVideoView = null;
        }

        if (itemVideoContainer != null) {
            if (mVDVideoViewLayout != null) {
                itemVideoContainer.removeView(mVDVideoViewLayout);
                mVDVideoViewLayout = null;
            }
            itemVideoContainer = null;
        }

        mContextWeakRef = null;
    }

    /**
     * 初始化 FeedVideoView
     */
    private void initFeedVideoViews() {
        if (mContextWeakRef == null || mContextWeakRef.get() == null) {
            return;
        }

        if (mVDVideoView == null) {
            Config.d("--video: mVDVideoView == null ,init it!!");

            // Inflated without a parent because setVideoContainer attaches it to the item
            // container afterwards.
            mVDVideoViewLayout = LayoutInflater.from(mContextWeakRef.get()).inflate(R.layout.layout_feed_list_video, null);
            mVDVideoView = (VDVideoView) mVDVideoViewLayout.findViewById(R.id.video_view);
            controlLayout1 = mVDVideoViewLayout.findViewById(R.id.controlLayout1);
            layout_play_button = (RelativeLayout) mVDVideoViewLayout.findViewById(R.id.layout_play_button);
            mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
        }

        // Stops here if the layout lacks either control, leaving their visibility as inflated.
        if (controlLayout1 == null || layout_play_button == null) {
            return;
        }

        if(SCREEN_MODE == SCREEN_MODE_CAROUSEL_VIDEO){
            controlLayout1.setVisibility(View.VISIBLE);
            layout_play_button.setVisibility(View.VISIBLE);
        }else {
            controlLayout1.setVisibility(View.GONE);
            layout_play_button.setVisibility(View.GONE);
        }
    }

    /**
     * Page layout setup has no control views to show or hide, and leaves controlLayout1 and
     * layout_play_button as they were.
     */
    private void initPageVideoViews() {
        if (mContextWeakRef == null || mContextWeakRef.get() == null) {
            return;
        }

        if (mVDVideoView == null) {
            Config.d("--video: mVDVideoView == null ,init it!!");

            mVDVideoViewLayout = LayoutInflater.from(mContextWeakRef.get()).inflate(R.layout.layout_video_list_page, null);
            mVDVideoView = (VDVideoView) mVDVideoViewLayout.findViewById(R.id.video_view);
            mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoViewLayout);
        }
    }

    public void setFocusVideoChange(FocusVideoChangeListener focusVideoChange) {
        mFocusVideoChangeListener = focusVideoChange;
    }

}
