/*
 * Plays short videos inline inside a vertically scrolling RecyclerView of ShortVideoItem rows, one
 * row at a time. getPlayVideoPosition picks the row. addVideoAndGetItem attaches the player to it,
 * and dataTransform receives the item and may fetch a fresh URL before playVideoItem starts
 * playback. addVideoAndGetItem also caches the row's overlay views in fields and wires the
 * player's render, progress, pause, controller and completion callbacks to them.
 * removeVideoViewLayout restores the row and drops those references. A VideoStatusRecorder made
 * per attached row is shared by those callbacks and the CompletionListener, while pauseVideo and
 * resumeVideo keep the row overlay and the landscape controls in step.
 */
package cn.com.galvevio.sports.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.widget.ClickLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.util.ScreenUtils;
import com.sina.sinavideo.coreplayer.IVideoPreDownload;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.trends.bean.OpenParamsData;
import com.lorlator.video.VideoProgressRecord;
import com.lorlator.video.parser.SingleVideoParser;
import com.lorlator.video.wrapper.BaseRecyclerVideoPlayWrapper;
import com.lorlator.video.wrapper.BaseVideoPlayWrapper;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class RecyclerVideoWrapper extends BaseRecyclerVideoPlayWrapper<ShortVideoItem> {

    /** The page this wrapper plays in, for the completion handlers of its items. */
    Context getWrapperContext() {
        return mContextWeakRef.get();
    }

    /**
     * Row views cached by addVideoAndGetItem for the row now playing. removeVideoViewLayout sets
     * the icon and spinner references to null, so callbacks that check for null leave a detached
     * row untouched.
     */
    private LottieAnimationView progressView;
    private ImageView firstFrameView;
    private ImageView playIconView;
    private ImageView pauseIconView;
    private ClickLayout clickLayout;
    private ClickLayout.OnClickEventListener clickListener;
    private ImageView fullScreenView;
    private VDVideoInfo videoInfo;
    private RelativeLayout infoLayout, timeLayout;
    private TextView currentTimeView;
    private SeekBar progressBar;
    /**
     * True while the user drags the seek bar, so progress updates do not move the thumb out from
     * under the finger.
     */
    private boolean isTracking = false;


    /**
     * Only ShortVideoItem data is handled. An item whose URL passes isVideoUrlValid and whose
     * open type has one of the two requests below starts playback only from that request's
     * callback. Any other item plays at once.
     */
    @Override
    protected <T> void dataTransform(T dataItem) {
        if (dataItem == null) {
            return;
        }
        if (dataItem instanceof ShortVideoItem) {
            ShortVideoItem item = (ShortVideoItem) dataItem;
            if (isVideoUrlValid(item.videoUrl)) {

                // The callback plays the item whether or not the request returned a usable URL; it
                // swaps in the new URL only when the result code is 0 and the URL is not empty.
                OnProtocolTaskListener listener = new OnProtocolTaskListener<SingleVideoParser>() {
                    @Override
                    public void onProgressUpdate(SingleVideoParser result) {
                        if (result.getCode() == 0 && !TextUtils.isEmpty(result.video_url)) {
                            // 取代原来url
                            item.videoUrl = result.video_url;
                        }
                        playVideoItem(item);
                    }
                };

                if ("weibo_video_hotrank".equals(item.openType)
                        || "miaopai_video".equals(item.openType)) {
                    OpenParamsData data = item.openParams;
                    // A missing openParams sends an empty URL rather than null.
                    requestCurrentVideoData(data == null ? "" : data.url, item.content_id, listener);
                } else if ("video_play_page".equals(item.openType)) {
                    requestWeiBoVideoNewURL(item.videoUrl, listener);
                } else {
                    playVideoItem(item);
                }
            } else {
                playVideoItem(item);
            }
        }
    }

    /**
     * 返回可见item中第一个视频区域完整在屏幕内的角标，没有则返回-1。
     * @see RecyclerVideoWrapper#isVideoItemInScreen(android.view.View)
     */
    @Override
    protected <E extends ARecyclerViewHolderAdapter<ShortVideoItem>> int getPlayVideoPosition(RecyclerView recyclerView, E adapter) {
        if (recyclerView != null && adapter != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int firstVisableItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisableItemPostion = linearLayoutManager.findLastVisibleItemPosition();
                // When no row is visible, the layout manager returns negative positions, and this
                // check skips the scan.
                if (firstVisableItemPosition >= 0 && lastVisableItemPostion >= 0 && firstVisableItemPosition <= lastVisableItemPostion) {
                    int headerCount = adapter.getHeaderCount();
                    // Adapter positions include headers, while getItem takes an item index and
                    // getChildAt a child index. For example, with 1 header and rows 3 to 5
                    // visible, items 2 to 4 are checked as children 0 to 2, and the first whose
                    // video frame is on screen enough wins.
                    for (int firstPos = firstVisableItemPosition; firstPos <= lastVisableItemPostion; firstPos++) {
                        if (headerCount <= firstPos) {
                            int itemPos = firstPos - headerCount;
                            ShortVideoItem item = adapter.getItem(itemPos);
                            if (item == null) {
                                continue;
                            }
                            View childView = linearLayoutManager.getChildAt(firstPos - firstVisableItemPosition);
                            if (childView == null) {
                                continue;
                            }
                            // Only the row's video frame is measured, not the whole row.
                            boolean isVideoViewInScreen = isVideoItemInScreen(childView.findViewById(R.id.fl_middle));
                            Config.e("Video_getPlayVideoPosition_isVideoViewInScreen = " + isVideoViewInScreen);
                            if (isVideoViewInScreen) {
                                return itemPos;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 判断播放中的item是否在屏幕内。
     * @see RecyclerVideoWrapper#getPlayVideoPosition(androidx.recyclerview.widget.RecyclerView, com.base.aholder.ARecyclerViewHolderAdapter)
     */
    @Override
    protected boolean isVideoItemInScreen(View pVideoItemView) {
        if (pVideoItemView != null) {
            Rect rect = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is visible, which fails
            // the check whatever the rect holds.
            boolean globalVisibleRect = pVideoItemView.getGlobalVisibleRect(rect);
            Config.e("Video_isVideoItemInScreen_Rect = " + rect.toString());
            // 可见高度不小于视图高度减去导航栏高度和状态栏高度时，视为在屏幕内
            int visableHeight = rect.bottom - rect.top;
            // Example: a frame measured at 600 px, with a 120 px navigation bar and a 60 px status
            // bar, needs at least 420 px visible; a rect 450 px tall qualifies, one 400 px tall
            // does not.
            int height = pVideoItemView.getMeasuredHeight() - ScreenUtils.getNavigationBarHeight(pVideoItemView.getContext()) - ScreenUtils.getStatusBarHeight(pVideoItemView.getResources());
            return globalVisibleRect && (visableHeight >= height);
        }
        return false;
    }

    /**
     * 播放图标可见（已暂停）时，不进行暂停和恢复的相关操作。
     */
    @Override
    public void onPause(Context invokeContext) {
        // A visible play icon means the user has paused the video, so leaving or returning to the
        // page must not pause or resume it.
        if (playIconView != null && playIconView.getVisibility() == View.VISIBLE) {

        } else {
            super.onPause(invokeContext);
        }
    }

    @Override
    public void onResume(Context invokeContext) {
        if (playIconView != null && playIconView.getVisibility() == View.VISIBLE) {

        } else {
            super.onResume(invokeContext);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void removeVideoViewLayout() {
        // After the base class detaches the player, the row goes back to its idle look: first
        // frame and play icon shown, pause icon and spinner hidden.
        super.removeVideoViewLayout();

        if (firstFrameView != null) {
            firstFrameView.setVisibility(View.VISIBLE);
            firstFrameView = null;
        }

        if (playIconView != null) {
            playIconView.setVisibility(View.VISIBLE);
            playIconView = null;
        }

        if (pauseIconView != null) {
            pauseIconView.setVisibility(View.GONE);
            pauseIconView = null;
        }

        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView = null;
        }

        if (clickLayout != null) {
            // The tap listener is removed so taps on this row no longer drive a player that has
            // moved on.
            clickLayout.removeOnClickEventListener(clickListener);
        }
    }

    @Override
    protected <E extends ARecyclerViewHolderAdapter<ShortVideoItem>> ShortVideoItem addVideoAndGetItem(RecyclerView recyclerView, E adapter, int position) {
        if (recyclerView != null && position >= 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager == null) {
                return null;
            }
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // NOTE: recyclerView的getChildCount与getChildAt的坐标索引的关系，存在数学逻辑（index - firstVisibleItemPosition）关系
            int correctPos = position + adapter.getHeaderCount();
            int correctIndex = correctPos - firstVisibleItemPosition;

            View itemView = linearLayoutManager.getChildAt(correctIndex);
            if (itemView == null) {
                return null;
            }

            ShortVideoItem item = adapter.getItem(position);
            if (item == null) {
                return null;
            }

            // The row starts in the loading state: play and pause icons hidden, spinner shown
            // until rendering starts.
            firstFrameView = (ImageView) itemView.findViewById(R.id.iv_first_frame);

            playIconView = (ImageView) itemView.findViewById(R.id.iv_black_video_play_icon);
            if (playIconView != null) {
                playIconView.setVisibility(View.GONE);
            }

            pauseIconView = (ImageView) itemView.findViewById(R.id.iv_black_video_pause_icon);
            if (pauseIconView != null) {
                pauseIconView.setVisibility(View.GONE);
            }

            progressView = (LottieAnimationView) itemView.findViewById(R.id.pb_black_video_progress);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }

            infoLayout = (RelativeLayout) itemView.findViewById(R.id.layout_video_info);
            timeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_black_video_video_time);
            currentTimeView = (TextView) itemView.findViewById(R.id.tv_black_video_curr_play_time);

            progressBar = (SeekBar) itemView.findViewById(R.id.seekbar_black_video_curr_play_progress);
            if (progressBar != null) {
                progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (currentTimeView != null) {
                            // The seek bar runs from 0 to 100, so the time is that share of the
                            // duration: progress 50 of a 120000 duration gives 60000, shown as
                            // 00:01:00.
                            int seekTime = (int) (progress * item.duration / 100L);
                            currentTimeView.setText(formatTime(seekTime));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isTracking = true;
                        // While dragging, the bar uses the larger drawable set, and the time
                        // readout replaces the info block.
                        seekBar.setProgressDrawable(seekBar.getResources().getDrawable(R.drawable.sssdk_pb_new_video));
                        seekBar.setThumb(seekBar.getResources().getDrawable(R.drawable.sssdk_ic_new_video_thumb));
                        if (infoLayout != null) {
                            infoLayout.setVisibility(View.GONE);
                        }
                        if (timeLayout != null) {
                            timeLayout.setVisibility(View.VISIBLE);
                        }
                        // Exit-by-slide is switched off for the drag and switched back on in
                        // onStopTrackingTouch.
                        if (seekBar.getContext() instanceof SubActivity) {
                            ((SubActivity) seekBar.getContext()).setIsExitBySlide(false);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isTracking = false;
                        seekBar.setProgressDrawable(seekBar.getResources().getDrawable(R.drawable.pb_new_video_small));
                        seekBar.setThumb(seekBar.getResources().getDrawable(R.drawable.ic_new_video_thumb_small));
                        // Playback resumes from the chosen time, and the spinner stays up until
                        // the next render-start event hides it.
                        int seekTime = (int) (seekBar.getProgress() * item.duration / 100L);
                        if (mVideoPlayHelper != null && mVideoPlayHelper.getVideoView() != null) {
                            mVideoPlayHelper.getVideoView().play(0, seekTime);
                        }
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        if (infoLayout != null) {
                            infoLayout.setVisibility(View.VISIBLE);
                        }
                        if (timeLayout != null) {
                            timeLayout.setVisibility(View.GONE);
                        }
                        if (seekBar.getContext() instanceof SubActivity) {
                            ((SubActivity) seekBar.getContext()).setIsExitBySlide(true);
                        }
                    }
                });
            }

            fullScreenView = (ImageView) itemView.findViewById(R.id.iv_black_video_full_screen);
            if (fullScreenView != null) {
                fullScreenView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 切换到横屏播放
                        Context context = mVideoPlayHelper.getVideoView().getContext();
                        // Only an Activity can change orientation; with any other context, the tap
                        // only sends the statistics event.
                        if (context instanceof Activity) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        SimaManager.getInstance().sendEvent("CL_video_black_fullscreen", "custom", "CLICK", "", "", "sinasports");
                    }
                });
            }

            // Only a single tap is handled: it toggles play and pause through the shared
            // controller and updates the overlay to match. The other gestures return false.
            clickListener = new ClickLayout.OnClickEventListener() {
                @Override
                public boolean onDown(View view, MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onMoreTap(View view, MotionEvent e) {
                    Config.e("CLICK: onMoreTap_2");
                    return false;
                }

                @Override
                public boolean onSingleTap(View view, MotionEvent e) {
                    Config.e("CLICK: onSingleTap_2");
                    if (view != null && view.getContext() != null) {
                        VDVideoViewController controller = VDVideoViewController.getInstance(view.getContext());
                        if (controller != null) {
                            if (controller.getIsPlaying()) {
                                controller.pause();
                                pauseVideo(itemView);
                            } else {
                                controller.resume();
                                resumeVideo(itemView);
                            }
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(View view, MotionEvent e) {
                    Config.e("CLICK: onDoubleTap_2");
                    return false;
                }
            };
            clickLayout = (ClickLayout) itemView.findViewById(R.id.click_layout);
            clickLayout.addOnClickEventListener(clickListener);

            // 设置VideoView的容器
            FrameLayout videoContainer = (FrameLayout) itemView.findViewById(R.id.video_layout);
            mVideoPlayHelper.setVideoContainer(mContextWeakRef, videoContainer, 5);

            VDVideoView videoView = mVideoPlayHelper.getVideoView();
            if (videoView != null) {
                // One recorder per attached row, shared by the callbacks below and by the
                // CompletionListener: it tracks render start, completion and whether the user
                // opened the controls.
                final BaseVideoPlayWrapper.VideoStatusRecorder recorder = new BaseVideoPlayWrapper.VideoStatusRecorder();

                videoView.setInfoListener(new VDVideoExtListeners.OnVDVideoInfoListener() {

                    @Override
                    public void onVDVideoInfo(VDVideoInfo info, int what) {
                        // 3：开始渲染
                        if (what == 3) {
                            recorder.isRenderingStart = true;
                            if (fullScreenView != null) {
                                VDVideoViewController controller = VDVideoViewController.getInstance(fullScreenView.getContext());
                                if (controller != null && controller.getPlayerInfo() != null) {
                                    int videoWidth = controller.getPlayerInfo().mVideoWidth;
                                    int videoHeight = controller.getPlayerInfo().mVideoHeight;
                                    Context context = fullScreenView.getContext();
                                    // At first render the video's shape decides orientation. A
                                    // tall or square video (height >= width) hides the full-screen
                                    // button and locks portrait; a wide one shows the button and
                                    // leaves orientation free.
                                    if (videoHeight >= videoWidth) {
                                        fullScreenView.setVisibility(View.GONE);
                                        if (context instanceof Activity) {
                                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                    } else {
                                        fullScreenView.setVisibility(View.VISIBLE);
                                        if (context instanceof Activity) {
                                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                                        }
                                    }
                                }
                            }

                            // The first frame, spinner, icons and in-row play button are all
                            // hidden once real frames are drawn.
                            if (firstFrameView != null) {
                                firstFrameView.setVisibility(View.GONE);
                            }
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }
                            if (playIconView != null) {
                                playIconView.setVisibility(View.GONE);
                            }
                            if (pauseIconView != null) {
                                pauseIconView.setVisibility(View.GONE);
                            }
                            View btnView = itemView.findViewById(R.id.ll_dark_video_play_btn);
                            if (btnView != null) {
                                btnView.setVisibility(View.GONE);
                            }

                            // If playback had been stopped manually, the controller bar is shown
                            // and the player's own play button has its click handler invoked.
                            if (mVideoPlayHelper.isManualStop() && mVideoPlayHelper.getVideoView() != null) {
                                mVideoPlayHelper.getVideoView().notifyShowControllerBar();
                                View video_btnView = mVideoPlayHelper.getVideoView().findViewById(R.id.ll_dark_video_play_btn);
                                if (video_btnView != null) {
                                    video_btnView.callOnClick();
                                }
                            }
                        }
                    }
                });

                // The completion listener gets this row's recorder, item and view so it can reset
                // progress and move on to the next row.
                videoView.setCompletionListener(new CompletionListener(this, recorder, videoView, item, itemView, adapter, recyclerView));

                videoView.setOnShowHideControllerListener(new VDVideoExtListeners.OnVDShowHideControllerListener() {
                    @Override
                    public void onShowControllerBar() {
                        // The first hide marks the recorder as initialised. Shows before that are
                        // not counted as the user opening the controls, so only later shows set
                        // isClicked.
                        if (recorder.isInited) {
                            recorder.isClicked = true;
                        }
                    }

                    @Override
                    public void onHideControllerBar() {
                        if (!recorder.isInited) {
                            recorder.isInited = true;
                        }
                        recorder.isClicked = false;
                    }
                });

                videoView.setOnPlayPausedListener(new VDVideoExtListeners.OnVDPlayPausedListener() {

                    @Override
                    public void onPlayPaused(VDVideoInfo info) {
                        // Called on both pause and resume; the controller's playing state picks
                        // which overlay to apply.
                        if (itemView == null) {
                            return;
                        }
                        VDVideoViewController controller = VDVideoViewController.getInstance(itemView.getContext());
                        if (controller != null) {
                            if (controller.getIsPlaying()) {
                                // 播放中：隐藏播放按钮
                                resumeVideo(itemView);
                            } else {
                                // 暂停：显示播放按钮
                                pauseVideo(itemView);
                            }
                        }
                    }
                });

                videoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                    private long lastProgress = -1L;
                    @Override
                    public void onProgressUpdate(long progress, long duration) {
                        if (progress == lastProgress) return; // 如果当前进度等于上一次进度，不更新UI
                        Config.e("video_onProgressUpdate: current = " + progress + ", duration = " + duration);
                        lastProgress = progress;
                        // 1 记录播放进度
                        if (item != null) {
                            item.videoPlayProgress = progress;
                            VideoProgressRecord.getInstance().put(item.videoUrl, item.videoId, progress);
                        }
                        // More than 1000 left clears the completed flag. With duration 60000 and
                        // progress 59500, 500 is left, so the flag stays set and the UI updates
                        // below are skipped.
                        if ((duration - progress) > 1000) {
                            recorder.isVideoCompleted = false;
                        }
                        if (recorder.isVideoCompleted) {
                            return;
                        }
                        // Progress after render start means the video is playing, so the helper's
                        // manual-pause flag is cleared.
                        if (recorder.isRenderingStart && mVideoPlayHelper != null) {
                            mVideoPlayHelper.setManualPause(false);
                        }

                        // 2 更新播放进度
                        try {
                            // Scaled to 0 to 100: progress 30000 of 60000 sets 50. A zero duration
                            // skips the bar rather than dividing by zero.
                            if (progressBar != null && !isTracking && duration > 0) {
                                progressBar.setProgress((int) (progress * 100 / duration));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (currentTimeView != null) {
                            currentTimeView.setText(formatTime(progress));
                        }

                        // The in-row play button and the landscape controls follow isClicked, so
                        // they stay visible only while the user has the controller open.
                        View btnView = itemView.findViewById(R.id.ll_dark_video_play_btn);
                        if (btnView != null) {
                            if (!recorder.isClicked) {
                                btnView.setVisibility(View.GONE);
                            } else {
                                btnView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (!recorder.isClicked) {
                            setHorizontalControlsVisible(videoView.getContext(), false);
                        } else {
                            setHorizontalControlsVisible(videoView.getContext(), true);
                        }
                    }
                });
            }

            // 预加载相邻的视频
            preloadNearbyVideos(adapter, position);

            // The item is returned only once the player and all callbacks are attached to its row.
            return item;
        }
        return null;
    }

    /**
     * Package-private so CompletionListener can call it when auto-advance is off. It marks the
     * helper as manually paused and shows the play icon, the in-row button and the landscape
     * controls; resumeVideo is its mirror.
     */
    void pauseVideo(View pItemLayout) {
        if (pItemLayout == null) {
            return;
        }
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.setManualPause(true);
        }
        if (playIconView != null) {
            playIconView.setVisibility(View.VISIBLE);
        }
        if (pauseIconView != null) {
            pauseIconView.setVisibility(View.GONE);
        }
        View btnView = pItemLayout.findViewById(R.id.ll_dark_video_play_btn);
        if (btnView != null) {
            btnView.setVisibility(View.VISIBLE);
        }
        setHorizontalControlsVisible(pItemLayout.getContext(), true);
    }

    private void resumeVideo(View pItemLayout) {
        if (pItemLayout == null) {
            return;
        }
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.setManualPause(false);
        }
        if (playIconView != null) {
            playIconView.setVisibility(View.GONE);
        }
        if (pauseIconView != null) {
            pauseIconView.setVisibility(View.GONE);
        }
        View btnView = pItemLayout.findViewById(R.id.ll_dark_video_play_btn);
        if (btnView != null) {
            btnView.setVisibility(View.GONE);
        }
        setHorizontalControlsVisible(pItemLayout.getContext(), false);
    }

    /**
     * When true, CompletionListener pauses at the end instead of scrolling to the next row. This
     * is separate from the helper's own manual-pause flag that pauseVideo sets.
     */
    boolean manualPaused;

    public void setManualPaused(boolean manualPaused) {
        this.manualPaused = manualPaused;
    }

    private <E extends ARecyclerViewHolderAdapter<ShortVideoItem>> void preloadNearbyVideos(E adapter, int position) {

        // A negative position, an empty adapter or a position past the last item queues nothing.
        if (position < 0 || adapter.isEmpty()) {
            return;
        }

        if (adapter.getBeanCount() <= position) {
            return;
        }

        ShortVideoItem firstItem = null;
        ShortVideoItem secondItem = null;
        ShortVideoItem thirdItem = null;
        ShortVideoItem fourthItem = null;

        // Up to four neighbours are queued: items 1 to 4 when on the first item, otherwise the one
        // before and the three after; for example, position 5 queues 4, 6, 7 and 8. Null
        // neighbours are skipped.
        if (position == 0) {

            // position 0：预加载后面四个
            firstItem = adapter.getItem(position + 1);
            secondItem = adapter.getItem(position + 2);
            thirdItem = adapter.getItem(position + 3);
            fourthItem = adapter.getItem(position + 4);

        } else {

            // position 非0：预加载前一个和后面三个
            firstItem = adapter.getItem(position - 1);
            secondItem = adapter.getItem(position + 1);
            thirdItem = adapter.getItem(position + 2);
            fourthItem = adapter.getItem(position + 3);
        }

        if (firstItem == null && secondItem == null && thirdItem == null && fourthItem == null) {
            return;
        }

        IVideoPreDownload videoPreDl = VDApplication.getInstance().getVideoPreDl();

        if (videoPreDl == null) {
            return;
        }

        if (firstItem != null) {
            // An item is queued if it has either an ID or a URL.
            if (!TextUtils.isEmpty(firstItem.videoId) || !TextUtils.isEmpty(firstItem.videoUrl)) {
                videoPreDl.addDownloadUrl(firstItem.videoId, firstItem.videoUrl);
            }
        }

        if (secondItem != null) {
            if (!TextUtils.isEmpty(secondItem.videoId) || !TextUtils.isEmpty(secondItem.videoUrl)) {
                videoPreDl.addDownloadUrl(secondItem.videoId, secondItem.videoUrl);
            }
        }

        if (thirdItem != null) {
            if (!TextUtils.isEmpty(thirdItem.videoId) || !TextUtils.isEmpty(thirdItem.videoUrl)) {
                videoPreDl.addDownloadUrl(thirdItem.videoId, thirdItem.videoUrl);
            }
        }

        if (fourthItem != null) {
            if (!TextUtils.isEmpty(fourthItem.videoId) || !TextUtils.isEmpty(fourthItem.videoUrl)) {
                videoPreDl.addDownloadUrl(fourthItem.videoId, fourthItem.videoUrl);
            }
        }
    }

    private void playVideoItem(ShortVideoItem shortVideoItem) {
        // An item with neither an ID nor a URL cannot play, so the row is reset instead.
        if (TextUtils.isEmpty(shortVideoItem.videoId) && TextUtils.isEmpty(shortVideoItem.videoUrl)) {
            removeVideoViewLayout();
        } else {
            videoInfo = new VDVideoInfo();
            videoInfo.mPsrc = "page_heideng";
            Config.e("Video_dispose_mPsrc = " + videoInfo.mPsrc);
            videoInfo.mTitle = shortVideoItem.stitle;

            videoInfo.mPsrx.put("videosource", shortVideoItem.openType);
            videoInfo.mPsrx.put("title", shortVideoItem.stitle);
            videoInfo.mPsrx.put("autoplaynext", String.valueOf(shortVideoItem.autoPlayNext)); // 表示是否是自动播放
            // autoPlayNext is reported with this play and then reset, so a later play of the same
            // item reports 0.
            shortVideoItem.autoPlayNext = 0;

            // isFromPush is consumed by the first play that follows it.
            if (isFromPush) {
                videoInfo.mPsrx.put("from3rd", "1");
                isFromPush = false;
            } else {
                videoInfo.mPsrx.put("from3rd", "0");
            }

            // An ID takes precedence and plays through the ID fields. Only without one is the raw
            // URL used, with the content ID as the video ID.
            if (!TextUtils.isEmpty(shortVideoItem.videoId)) {
                videoInfo.mVMSId = shortVideoItem.videoId;
                videoInfo.mVideoId = shortVideoItem.videoId;
                videoInfo.mPsrx.put("src_id",shortVideoItem.videoId);
            } else {
                String playUrl = shortVideoItem.videoUrl;
                videoInfo.mPlayUrl = playUrl;
                videoInfo.mVideoId = BaseVideoPlayWrapper.getContentId(shortVideoItem.content_id);
                videoInfo.mPsrx.put("src_id", BaseVideoPlayWrapper.getContentId(shortVideoItem.content_id));
            }
            Config.e("Video_dispose_url = " + videoInfo.mPlayUrl);
            Config.e("Video_dispose_vmsId = " + videoInfo.mVMSId);
            Config.e("Video_dispose_videoId = " + videoInfo.mVideoId);

            // The item's current progress is stored under its URL and ID just before play is
            // requested.
            VideoProgressRecord.getInstance().put(shortVideoItem.videoUrl, shortVideoItem.videoId, shortVideoItem.videoPlayProgress);
            mVideoPlayHelper.play(videoInfo);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        try {
            SimpleDateFormat dataFormat;
            // time is in milliseconds and is formatted as a clock in GMT, so no zone offset is
            // added; for example, 75000 gives 00:01:15. Any failure yields an empty string.
            dataFormat = new SimpleDateFormat("HH:mm:ss");
            dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return dataFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up the landscape controls in the Activity's whole window, not in the row. The mini
     * progress bar is shown exactly when the others are hidden, and a non-Activity context changes
     * nothing.
     */
    private void setHorizontalControlsVisible(Context context, boolean visible) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                View playBtnHorizontal = decorView.findViewById(R.id.ll_dark_video_play_btn_horizontal);
                if (playBtnHorizontal != null) {
                    playBtnHorizontal.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                View shadowTopHorizontal = decorView.findViewById(R.id.shadow_dark_video_top_horizontal);
                if (shadowTopHorizontal != null) {
                    shadowTopHorizontal.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                View shadowBottomHorizontal = decorView.findViewById(R.id.shadow_dark_video_bottom_horizontal);
                if (shadowBottomHorizontal != null) {
                    shadowBottomHorizontal.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                View titleHorizontal = decorView.findViewById(R.id.ll_dark_video_top_horizontal);
                if (titleHorizontal != null) {
                    titleHorizontal.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                View controlHorizontal = decorView.findViewById(R.id.ll_dark_video_control_horizontal);
                if (controlHorizontal != null) {
                    controlHorizontal.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                View miniProgressHorizontal = decorView.findViewById(R.id.ll_dark_video_mini_progress_horizontal);
                if (miniProgressHorizontal != null) {
                    miniProgressHorizontal.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

}
