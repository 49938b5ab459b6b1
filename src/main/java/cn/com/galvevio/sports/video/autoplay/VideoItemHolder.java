/*
 * Binds one short-video row of a RecyclerView to the shared video container. bindVideoItem looks
 * up the row's views, wires the seek, fullscreen, tap and player listeners, and preloads
 * neighbouring videos; dispatch resolves the item's play URL and startPlayback opens it.
 * getPlayVideoPosition and isVideoItemInScreen decide which row counts as on screen. The listeners
 * share one PlayState per bind along with the holder's view fields, so showControls, hideControls
 * and setChromeVisible keep the row's icons, its controller and the host window's surrounding
 * views in step. onRecycled undoes the bind's view state and drops the references.
 */
package cn.com.galvevio.sports.video.autoplay;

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
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.holder.newvideo.OpenParamsData;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.parser.SingleVideoParser;
import cn.com.galvevio.sports.video.ProgressCache;
import cn.com.galvevio.sports.widget.ClickLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenUtils;
import app.res.log.Logger;
import com.sina.sinavideo.coreplayer.IVideoPreDownload;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.utils.VDApplication;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 短视频
 */
public class VideoItemHolder extends BaseVideoHelper<ShortVideoItem> {

    /**
     * View references filled by bindVideoItem from the bound row; onRecycled sets several of them
     * back to null, so every use checks for null first.
     */
    private ImageView coverView;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private SeekBar progressBar;
    private ImageView fullscreenButton;
    private LottieAnimationView loadingView;
    private ClickLayout.OnClickEventListener clickListener;
    private ClickLayout touchLayout;

    /**
     * Info built by the latest startPlayback and passed to the container.
     */
    private VDVideoInfo videoInfo;

    private RelativeLayout controlPanel;
    private RelativeLayout seekPanel;
    private TextView timeText;
    /**
     * True while the user drags the seek bar, so progress updates do not move the thumb under the
     * finger.
     */
    private boolean seeking = false;

    /**
     * Shows the paused state: container active, play icon shown, pause icon hidden, controller
     * visible and the host window's chrome restored. The completion listener also calls this when
     * keepPlaying is set.
     */
    void showControls(View itemView) {
        if (itemView == null) return;

        if (videoContainer != null) videoContainer.setActive(true);

        if (playIcon != null) playIcon.setVisibility(View.VISIBLE);
        if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);

        View controlRoot = itemView.findViewById(R.id.vp_controller);
        if (controlRoot != null) controlRoot.setVisibility(View.VISIBLE);

        setChromeVisible(itemView.getContext(), true);
    }

    /**
     * Mirror of showControls for the playing state: both icons and the controller are hidden, and
     * so is the surrounding chrome.
     */
    private void hideControls(View itemView) {
        if (itemView == null) return;

        if (videoContainer != null) videoContainer.setActive(false);

        if (playIcon != null) playIcon.setVisibility(View.GONE);
        if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);

        View controlRoot = itemView.findViewById(R.id.vp_controller);
        if (controlRoot != null) controlRoot.setVisibility(View.GONE);

        setChromeVisible(itemView.getContext(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRecycled() {
        // Puts the row back to its idle look (cover and play icon visible, pause icon and loading
        // hidden) before dropping the references, so a reused row does not show the last video's
        // state.
        super.onRecycled();

        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            coverView = null;
        }

        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon = null;
        }

        if (pauseIcon != null) {
            pauseIcon.setVisibility(View.GONE);
            pauseIcon = null;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView = null;
        }

        if (touchLayout != null) {
            // Detaches this bind's tap listener; without this, later taps would still reach the
            // listener created for the previous bind.
            touchLayout.removeOnClickEventListener(clickListener);
        }
    }

    @Override
    protected boolean isVideoItemInScreen(View view) {
        if (view == null) return false;
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        Logger.log("Video_isVideoItemInScreen_Rect = " + rect.toString());
        int height = rect.bottom - rect.top;
        int bottom = view.getMeasuredHeight() - ScreenUtils.getNavigationBarHeight(view.getContext()) -
                ScreenUtils.getStatusBarHeight(view.getResources());
        return visible && height >= bottom;
    }

    @Override
    public void onShow(Context context) {
        // A visible play icon means the row is in the paused state, so show and hide events are
        // ignored and the base behaviour does not run.
        if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) return;
        super.onShow(context);
    }

    @Override
    public void onHide(Context context) {
        if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) return;
        super.onHide(context);
    }

    /**
     * Read by the completion listener: when true, a finished video shows the controls instead of
     * scrolling to the next item and playing it.
     */
    boolean keepPlaying;

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }

    @Override
    protected <E extends ARecyclerViewHolderAdapter<ShortVideoItem>> int getPlayVideoPosition(RecyclerView recyclerView, E adapter) {
        if (recyclerView == null || adapter == null) return -1;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return -1;
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // A negative or inverted range from the layout manager means there are no visible rows to
        // check.
        if (firstVisibleItem < 0 || lastVisibleItem < 0 || firstVisibleItem > lastVisibleItem) return -1;

        int headerCount = adapter.getHeaderCount();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (headerCount > i) continue;
            int index = i - headerCount;
            ShortVideoItem item = adapter.getItem(index);
            if (item == null) continue;

            View itemView = layoutManager.getChildAt(i - firstVisibleItem);
            if (itemView == null) continue;

            View videoLayout = itemView.findViewById(R.id.ssv_video_layout);
            boolean visible = isVideoItemInScreen(videoLayout);
            Logger.log("Video_getPlayVideoPosition_isVideoViewInScreen = " + visible);
            if (visible) return index;
        }
        return -1;
    }

    @Override
    protected <T> void dispatch(T t) {
        if (t == null) return;
        if (t instanceof ShortVideoItem) {
            ShortVideoItem item = (ShortVideoItem) t;
            if (needsParse(item.videoUrl)) {
                ParserCallback<SingleVideoParser> callback = new ParserCallback<SingleVideoParser>() {
                    @Override
                    public void onProgressUpdate(SingleVideoParser singleVideoParser) {
                        // The parsed URL replaces videoUrl only when the code is 0 and the URL is
                        // non-empty. Playback is attempted either way, using the existing URL or
                        // id.
                        if (singleVideoParser.getCode() == 0 && !TextUtils.isEmpty(singleVideoParser.video_url)) {
                            item.videoUrl = singleVideoParser.video_url;
                        }
                        startPlayback(item);
                    }
                };
                // Only these open types send a request. The hot-rank and miaopai types parse from
                // the open params URL (empty when the params are null) plus content_id; the
                // play-page type parses the item's own URL.
                if ("weibo_video_hotrank".equals(item.openType) || "miaopai_video".equals(item.openType)) {
                    OpenParamsData openParamsData = item.openParams;
                    String url = openParamsData == null ? "" : openParamsData.url;
                    parseParams(url, item.content_id, callback);
                } else if ("video_play_page".equals(item.openType)) {
                    parseUrl(item.videoUrl, callback);
                }
            } else {
                startPlayback(item);
            }
        }
    }

    private void startPlayback(ShortVideoItem item) {
        // With neither an id nor a URL there is nothing to play, so the row is reset to its idle
        // look instead.
        if (TextUtils.isEmpty(item.videoId) && TextUtils.isEmpty(item.videoUrl)) {
            onRecycled();
            return;
        }
        videoInfo = new VDVideoInfo();
        videoInfo.mPsrc = "page_heideng";
        Logger.log("Video_dispose_mPsrc = " + videoInfo.mPsrc);
        videoInfo.mTitle = item.stitle;
        videoInfo.mPsrx.put("videosource", item.openType);
        videoInfo.mPsrx.put("title", item.stitle);
        // autoPlayNext is reported once and then cleared, so only the first start after it was set
        // carries the flag; fromThirdParty is used up the same way.
        videoInfo.mPsrx.put("autoplaynext", String.valueOf(item.autoPlayNext));
        item.autoPlayNext = 0;
        if (fromThirdParty) {
            videoInfo.mPsrx.put("from3rd", "1");
            fromThirdParty = false;
        } else {
            videoInfo.mPsrx.put("from3rd", "0");
        }
        // An id selects id-based playback with the id as source. Otherwise the raw URL is played,
        // and the source id comes from content_id through BaseVideoController.toVideoId.
        if (!TextUtils.isEmpty(item.videoId)) {
            videoInfo.mVMSId = item.videoId;
            videoInfo.mVideoId = item.videoId;
            videoInfo.mPsrx.put("src_id", videoInfo.mVideoId);
        } else {
            videoInfo.mPlayUrl = item.videoUrl;
            videoInfo.mVideoId = BaseVideoController.toVideoId(item.content_id);
            videoInfo.mPsrx.put("src_id", BaseVideoController.toVideoId(item.content_id));
        }
        Logger.log("Video_dispose_url = " + videoInfo.mPlayUrl);
        Logger.log("Video_dispose_vmsId = " + videoInfo.mVMSId);
        Logger.log("Video_dispose_videoId = " + videoInfo.mVideoId);
        // Records the item's current progress under its URL and id before opening, the same keys
        // the progress and completion listeners write to.
        ProgressCache.getInstance().saveProgress(item.videoUrl, item.videoId, item.videoPlayProgress);
        videoContainer.open(videoInfo);
    }

    @Override
    protected <E extends ARecyclerViewHolderAdapter<ShortVideoItem>> ShortVideoItem bindVideoItem(final RecyclerView recyclerView, final E adapter, int position) {
        if (recyclerView == null) return null;
        if (position < 0) return null;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return null;

        // The child index is the adapter position (headers plus position) minus the first visible
        // position. Example: one header, position 3 and first visible 2 give child 2.
        final View itemView = layoutManager.getChildAt(adapter.getHeaderCount() + position - layoutManager.findFirstVisibleItemPosition());
        if (itemView == null) return null;

        final ShortVideoItem videoItem = adapter.getItem(position);
        if (videoItem == null) return null;

        coverView = itemView.findViewById(R.id.ssv_video_cover);

        playIcon = itemView.findViewById(R.id.ssv_video_play_icon);
        if (playIcon != null) playIcon.setVisibility(View.GONE);

        pauseIcon = itemView.findViewById(R.id.ssv_video_pause_icon);
        if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);

        loadingView = itemView.findViewById(R.id.ssv_loading);
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);

        controlPanel = itemView.findViewById(R.id.rl_item_video_controlbar);
        seekPanel = itemView.findViewById(R.id.rl_item_video_seekcontrol);
        timeText = itemView.findViewById(R.id.tv_item_video_position);

        progressBar = itemView.findViewById(R.id.sb_item_video);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    if (timeText != null) {
                        // Progress is a 0 to 100 percentage of the duration. Example: duration
                        // 120000 and progress 25 give 30000, shown as 00:00:30.
                        int seek = (int) (progress * videoItem.duration / 100L);
                        timeText.setText(formatTime(seek));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Dragging switches to the pressed drawables, swaps the control bar for the
                    // seek panel and stops SubActivity from exiting on a slide gesture while the
                    // finger is down.
                    seeking = true;
                    seekBar.setProgressDrawable(seekBar.getResources().getDrawable(R.drawable.input_down));
                    seekBar.setThumb(seekBar.getResources().getDrawable(R.drawable.input_down_point));
                    if (controlPanel != null) controlPanel.setVisibility(View.GONE);
                    if (seekPanel != null) seekPanel.setVisibility(View.VISIBLE);
                    if (seekBar.getContext() instanceof SubActivity) {
                        ((SubActivity) seekBar.getContext()).setIsExitBySlide(false);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seeking = false;
                    seekBar.setProgressDrawable(seekBar.getResources().getDrawable(R.drawable.input_up));
                    seekBar.setThumb(seekBar.getResources().getDrawable(R.drawable.input_up_point));
                    // Seeks by playing again from the chosen position. Loading stays visible until
                    // the info listener hides it, and the control bar and slide-to-exit are
                    // restored.
                    int seek = (int) (seekBar.getProgress() * videoItem.duration / 100L);
                    if (videoContainer != null && videoContainer.getVideoView() != null) {
                        videoContainer.getVideoView().play(0, seek);
                    }
                    if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
                    if (controlPanel != null) controlPanel.setVisibility(View.VISIBLE);
                    if (seekPanel != null) seekPanel.setVisibility(View.GONE);
                    if (seekBar.getContext() instanceof SubActivity) {
                        ((SubActivity) seekBar.getContext()).setIsExitBySlide(true);
                    }
                }
            });
        }

        fullscreenButton = itemView.findViewById(R.id.ssv_video_fullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests landscape from the activity; the completion listener turns it back
                    // to portrait when a landscape video ends.
                    Context context = videoContainer.getVideoView().getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                    SimaManager.getInstance().sendDebugEvent("CL_video_black_fullscreen", "custom", "CLICK", "", "", "exampleapp");
                }
            });
        }

        clickListener = new ClickLayout.OnClickEventListener() {
            @Override
            public void onSingleTap(View view, MotionEvent motionEvent) {
                if (view == null || view.getContext() == null) return;
                VDVideoViewController controller = VDVideoViewController.getInstance(view.getContext());
                if (controller != null) {
                    if (controller.getIsPlaying()) {
                        controller.pause();
                        showControls(itemView);
                    } else {
                        controller.resume();
                        hideControls(itemView);
                    }
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent motionEvent) {

            }
        };
        touchLayout = itemView.findViewById(R.id.rl_click_layout);
        touchLayout.addOnClickEventListener(clickListener);

        FrameLayout container = itemView.findViewById(R.id.fl_container);
        videoContainer.attach(contextRef, container, 5);
        final VDVideoView videoView = videoContainer.getVideoView();
        if (videoView != null) {
            // One PlayState per bind, shared by the info, completion, controller and progress
            // listeners below.
            final BaseVideoController.PlayState playState = new BaseVideoController.PlayState();

            videoView.setInfoListener(new VDVideoExtListeners.OnVDVideoInfoListener() {
                @Override
                public void onVDVideoInfo(VDVideoInfo vdVideoInfo, int infoType) {
                    // On info type 3 the code sets ready, adapts the fullscreen button to the
                    // video's shape and clears the row's placeholders.
                    if (infoType == 3) {
                        playState.ready = true;
                        if (fullscreenButton != null) {
                            VDVideoViewController viewController = VDVideoViewController.getInstance(fullscreenButton.getContext());
                            if (viewController != null && viewController.getPlayerInfo() != null) {
                                int videoWidth = viewController.getPlayerInfo().mVideoWidth;
                                int videoHeight = viewController.getPlayerInfo().mVideoHeight;
                                Context context = fullscreenButton.getContext();
                                // Videos at least as tall as they are wide hide the fullscreen
                                // button and lock portrait; wider videos show the button and leave
                                // the orientation unspecified.
                                if (videoHeight >= videoWidth) {
                                    fullscreenButton.setVisibility(View.GONE);
                                    if (context instanceof Activity) {
                                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    }
                                } else {
                                    fullscreenButton.setVisibility(View.VISIBLE);
                                    if (context instanceof Activity) {
                                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                                    }
                                }
                            }
                        }

                        if (coverView != null) coverView.setVisibility(View.GONE);
                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                        if (playIcon != null) playIcon.setVisibility(View.GONE);
                        if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);
                        View controlRoot = itemView.findViewById(R.id.vp_controller);
                        if (controlRoot != null) controlRoot.setVisibility(View.GONE);
                        // When the container is playing this item, the controller bar is shown and
                        // the controller view is clicked programmatically.
                        if (videoContainer.isPlayingCurrent() && videoContainer.getVideoView() != null) {
                            videoContainer.getVideoView().notifyShowControllerBar();
                            View ctrl = videoContainer.getVideoView().findViewById(R.id.vp_controller);
                            if (ctrl != null) ctrl.callOnClick();
                        }
                    }
                }
            });

            videoView.setCompletionListener(new VideoCompletionListener(
                    this, playState, videoView, videoItem, itemView, adapter, recyclerView));

            videoView.setOnShowHideControllerListener(new VDVideoExtListeners.OnVDShowHideControllerListener() {
                @Override
                public void onShowControllerBar() {
                    // controlsShown becomes true at the first hide, so a show event marks the
                    // controls visible only after the controller has been hidden once.
                    if (playState.controlsShown) playState.controlsVisible = true;
                }

                @Override
                public void onHideControllerBar() {
                    if (!playState.controlsShown) playState.controlsShown = true;
                    playState.controlsVisible = false;
                }
            });

            videoView.setOnPlayPausedListener(new VDVideoExtListeners.OnVDPlayPausedListener() {
                @Override
                public void onPlayPaused(VDVideoInfo videoInfo) {
                    if (itemView == null) return;
                    VDVideoViewController controller = VDVideoViewController.getInstance(itemView.getContext());
                    if (controller != null) {
                        if (controller.getIsPlaying()) {
                            hideControls(itemView);
                        } else {
                            showControls(itemView);
                        }
                    }
                }
            });

            videoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                // Last position seen, so repeated callbacks with the same value are ignored.
                private long lastProgress = -1;

                @Override
                public void onProgressUpdate(long cur, long duration) {
                    if (cur == lastProgress) return;
                    Logger.log("video_onProgressUpdate: current = " + cur + ", duration = " + duration);
                    lastProgress = cur;

                    // Each new position is written to the item and to the progress cache, so the
                    // stored progress follows playback.
                    if (videoItem != null) {
                        videoItem.videoPlayProgress = cur;
                        ProgressCache.getInstance().saveProgress(videoItem.videoUrl, videoItem.videoId, cur);
                    }

                    // ended is set by the completion listener. Once more than 1000 ms remain, as
                    // after seeking back, it is cleared; until then the rest of this update is
                    // skipped.
                    if (duration - cur > 1000) playState.ended = false;
                    if (playState.ended) return;

                    if (playState.ready) {
                        // Once ready, every update keeps the container inactive; showControls
                        // makes it active again while paused.
                        if (videoContainer != null) videoContainer.setActive(false);
                    }

                    try {
                        if (progressBar != null && !seeking && duration > 0) {
                            // Example: cur 30000 and duration 120000 give progress 25. The
                            // duration check avoids dividing by zero, and while seeking the thumb
                            // stays where the user holds it.
                            progressBar.setProgress((int) (100 * cur / duration));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (timeText != null) timeText.setText(formatTime(cur));

                    // On every update, the controller and the host window's chrome follow
                    // controlsVisible.
                    View controlRoot = itemView.findViewById(R.id.vp_controller);
                    if (controlRoot != null) {
                        if (!playState.controlsVisible) {
                            controlRoot.setVisibility(View.GONE);
                        } else {
                            controlRoot.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!playState.controlsVisible) {
                        setChromeVisible(videoView.getContext(), false);
                    } else {
                        setChromeVisible(videoView.getContext(), true);
                    }
                }
            });
        }

        // Queues pre-downloads for nearby items once the listeners are in place.
        preloadNeighbors(adapter,position);

        return videoItem;
    }

    /**
     * Queues up to four nearby items for pre-download: the next four at position 0, otherwise the
     * previous one and the next three. Example: position 5 queues items 4, 6, 7 and 8. Null items,
     * and items with neither an id nor a URL, are skipped.
     */
    private <E extends ARecyclerViewHolderAdapter<ShortVideoItem>> void preloadNeighbors(E adapter, int position) {
        if (position < 0 || adapter.isEmpty() || position >= adapter.getBeanCount()) return;

        ShortVideoItem first;
        ShortVideoItem second;
        ShortVideoItem third;
        ShortVideoItem fourth;

        if (position == 0) {
            first = adapter.getItem(position + 1);
            second = adapter.getItem(position + 2);
            third = adapter.getItem(position + 3);
            fourth = adapter.getItem(position + 4);
        } else {
            first = adapter.getItem(position - 1);
            second = adapter.getItem(position + 1);
            third = adapter.getItem(position + 2);
            fourth = adapter.getItem(position + 3);
        }

        if (first == null && second == null && third == null && fourth == null) return;

        IVideoPreDownload preDownload = VDApplication.getInstance().getVideoPreDl();
        if (preDownload == null) return;
        if (first != null && (!TextUtils.isEmpty(first.videoId) || !TextUtils.isEmpty(first.videoUrl))) {
            preDownload.addDownloadUrl(first.videoId, first.videoUrl);
        }
        if (second != null && (!TextUtils.isEmpty(second.videoId) || !TextUtils.isEmpty(second.videoUrl))) {
            preDownload.addDownloadUrl(second.videoId, second.videoUrl);
        }
        if (third != null && (!TextUtils.isEmpty(third.videoId) || !TextUtils.isEmpty(third.videoUrl))) {
            preDownload.addDownloadUrl(third.videoId, third.videoUrl);
        }
        if (fourth != null && (!TextUtils.isEmpty(fourth.videoId) || !TextUtils.isEmpty(fourth.videoUrl))) {
            preDownload.addDownloadUrl(fourth.videoId, fourth.videoUrl);
        }
    }

    /**
     * Formats milliseconds as elapsed hours, minutes and seconds, with the GMT zone keeping the
     * local offset out of the result. Example: 65000 gives 00:01:05. Returns an empty string if
     * formatting throws.
     */
    private String formatTime(long mills) {
        try {
            SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
            formatTime.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return formatTime.format(Long.valueOf(mills));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows or hides several of the host activity's surrounding views together with the video
     * controls. The comment input bar root goes the opposite way, shown while the others are
     * hidden.
     */
    private void setChromeVisible(Context context, boolean visible) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                View tabLayout = decorView.findViewById(R.id.tab_layout_container);
                if (tabLayout != null) tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                View ivTop = decorView.findViewById(R.id.iv_top_holder);
                if (ivTop != null) ivTop.setVisibility(visible ? View.VISIBLE : View.GONE);
                View lvContent = decorView.findViewById(R.id.lv_content);
                if (lvContent != null) lvContent.setVisibility(visible ? View.VISIBLE : View.GONE);
                View commentHolder = decorView.findViewById(R.id.comment_holder);
                if (commentHolder != null) commentHolder.setVisibility(visible ? View.VISIBLE : View.GONE);
                View bottomBar = decorView.findViewById(R.id.rl_bottom_undock_bar);
                if (bottomBar != null) bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                View loginBar = decorView.findViewById(R.id.comment_input_bar_root);
                if (loginBar != null) loginBar.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        }
    }
}
