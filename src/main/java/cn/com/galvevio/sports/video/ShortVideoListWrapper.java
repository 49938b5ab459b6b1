/*
 * Plays short videos inline inside a ListView row. addVideoAndGetItem finds the visible row for a
 * position, hides that row's play button and duration overlay, and mounts the shared player into
 * the row's video_layout. It then registers player listeners that switch overlay views between a
 * full-controls look and a mini-progress look, record playback progress and signal the near-end
 * listener, and it queues neighbouring items for pre-download. dataTransform may first fetch a
 * fresh URL for some item types and then hands the item to playVideo, which builds the player
 * request. removeVideoViewLayout undoes the row changes and drops the cached row views.
 */
package cn.com.galvevio.sports.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ShortVideoAdapter;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.base.log.Config;
import com.sina.sinavideo.coreplayer.IVideoPreDownload;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.video.VideoProgressRecord;
import com.lorlator.video.parser.SingleVideoParser;
import com.lorlator.video.wrapper.BaseVideoPlayWrapper;

public class ShortVideoListWrapper extends BaseVideoPlayWrapper {

    /** The page this wrapper plays in, for the completion handler of its items. */
    Context getWrapperContext() {
        return mContextWeakRef.get();
    }
    public interface NearEndListener {
        void onNearEnd();
    }

    private NearEndListener nearEndListener;

    /**
     * The row views cached here are filled by addVideoAndGetItem and cleared by
     * removeVideoViewLayout. The player listeners read these fields when they fire, not when they
     * are created, so they always act on whichever row is bound at that moment.
     */
    private View maskView;
    private View topShadow;
    private View bottomShadow;
    private ImageView firstFrame;
    private View titleView;
    private View playButton;
    private View timesLayout;

    /**
     * Binds the player to the row at position and returns that row's ShortVideoItem, or null if
     * the arguments are bad, the row is not on screen, or the helper yields no video view.
     */
    @Override
    protected <E extends BaseAdapter, B> B addVideoAndGetItem(ListView listView, E adapter, int position) {
        // The adapter has to be a ShortVideoAdapter because the item is read through its typed
        // getItem further down.
        if (listView == null || !(adapter instanceof ShortVideoAdapter) || position < 0 || position >= adapter.getCount()) {
            return null;
        }
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        // Child views are indexed from the first visible row. With first = 5 and position = 7 this
        // reads child 2, and an off-screen position gives no child, so the method returns null.
        View child = listView.getChildAt(position - first);
        if (child == null) {
            return null;
        }
        // This runs before the new row's views are cached, so every visible row's mask is set by
        // comparing it with curPlayingItemPos.
        updateMaskVisibility(listView, first, last);
        maskView = child.findViewById(R.id.short_video_mask);
        topShadow = child.findViewById(R.id.holder_shadow_dark_video_top);
        bottomShadow = child.findViewById(R.id.holder_shadow_dark_video_bottom);
        firstFrame = (ImageView) child.findViewById(R.id.video_first_frame);
        titleView = child.findViewById(R.id.tv_title);
        playButton = child.findViewById(R.id.iv_play_btn);
        timesLayout = child.findViewById(R.id.fl_times_and_length);
        // While the player covers the row, the static play button and the duration badge are
        // hidden; removeVideoViewLayout shows them again.
        playButton.setVisibility(View.GONE);
        timesLayout.setVisibility(View.GONE);
        FrameLayout layout = (FrameLayout) child.findViewById(R.id.video_layout);
        mVideoPlayHelper.setVideoContainer(mContextWeakRef, layout, 1);
        final VDVideoView videoView = mVideoPlayHelper.getVideoView();
        if (videoView == null) {
            return null;
        }

        final ShortVideoItem videoItem = ((ShortVideoAdapter) adapter).getItem(position);
        // Each bound video has its own recorder, and the pause, progress and controller listeners
        // below all share it.
        final VideoStatusRecorder statusRecorder = new VideoStatusRecorder();
        // A pause is recorded as a manual pause and shows the full overlay: title, shadows, centre
        // play button and control bar, with the mini progress bar hidden.
        videoView.setOnPlayPausedListener(new VDVideoExtListeners.OnVDPlayPausedListener() {

            @Override
            public void onPlayPaused(VDVideoInfo vdVideoInfo) {
                if (mVideoPlayHelper != null) {
                    mVideoPlayHelper.setManualPause(true);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                View topShadowView = videoView.findViewById(R.id.shadow_dark_video_top);
                if (topShadowView != null) {
                    topShadowView.setVisibility(View.VISIBLE);
                }
                View bottomShadowView = videoView.findViewById(R.id.shadow_dark_video_bottom);
                if (bottomShadowView != null) {
                    bottomShadowView.setVisibility(View.VISIBLE);
                }
                View playButtonView = videoView.findViewById(R.id.ll_dark_video_play_btn);
                if (playButtonView != null) {
                    playButtonView.setVisibility(View.VISIBLE);
                }
                View barView = videoView.findViewById(R.id.ll_dark_video_control);
                if (barView != null) {
                    barView.setVisibility(View.VISIBLE);
                }
                View progressView = videoView.findViewById(R.id.ll_dark_video_mini_progress);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
        videoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
            // Holds the last position that was handled. It starts at -1 so the first report always
            // passes the check.
            private long lastProgress = -1;

            @Override
            public void onProgressUpdate(long currentPosition, long duration) {
                // If a report repeats the same position, the whole update is skipped, including
                // logging, progress saving and overlay changes.
                if (currentPosition == lastProgress) {
                    return;
                }
                Config.e("video_onProgressUpdate: current = " + currentPosition + ", duration = " + duration);
                lastProgress = currentPosition;
                if (videoItem != null) {
                    videoItem.videoPlayProgress = currentPosition;
                    // The position is written both to the item and to the shared progress record,
                    // keyed by URL and id, so that a later playback of the same video can find it.
                    VideoProgressRecord.getInstance().put(videoItem.videoUrl, videoItem.videoId, currentPosition);
                }
                if (mVideoPlayHelper != null) {
                    // Progress that moves forward means playback is running, so the manual-pause
                    // flag set by the pause listener is cleared here.
                    mVideoPlayHelper.setManualPause(false);
                }
                // notify the listener shortly before the video ends
                if (DeviceInfoHelper.getInstance().isAutoPlayEnabled() && duration - currentPosition <= 1500) {
                    // With duration 60000 and position 58600 the gap is 1400, which is at most
                    // 1500, so the listener fires. It fires again on each later distinct position
                    // inside that window.
                    nearEndListener.onNearEnd();
                }
                // When the controller bar has been shown after setup, the full overlay is kept.
                // Otherwise the overlay is hidden and only the mini progress bar stays visible.
                if (statusRecorder.isClicked) {
                    if (titleView != null) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    View topShadowView = videoView.findViewById(R.id.shadow_dark_video_top);
                    if (topShadowView != null) {
                        topShadowView.setVisibility(View.VISIBLE);
                    }
                    View bottomShadowView = videoView.findViewById(R.id.shadow_dark_video_bottom);
                    if (bottomShadowView != null) {
                        bottomShadowView.setVisibility(View.VISIBLE);
                    }
                    View playButtonView = videoView.findViewById(R.id.ll_dark_video_play_btn);
                    if (playButtonView != null) {
                        playButtonView.setVisibility(View.VISIBLE);
                    }
                    View barView = videoView.findViewById(R.id.ll_dark_video_control);
                    if (barView != null) {
                        barView.setVisibility(View.VISIBLE);
                    }
                    View progressView = videoView.findViewById(R.id.ll_dark_video_mini_progress);
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                } else {
                    if (titleView != null) {
                        titleView.setVisibility(View.GONE);
                    }
                    View topShadowView = videoView.findViewById(R.id.shadow_dark_video_top);
                    if (topShadowView != null) {
                        topShadowView.setVisibility(View.GONE);
                    }
                    View bottomShadowView = videoView.findViewById(R.id.shadow_dark_video_bottom);
                    if (bottomShadowView != null) {
                        bottomShadowView.setVisibility(View.GONE);
                    }
                    View playButtonView = videoView.findViewById(R.id.ll_dark_video_play_btn);
                    if (playButtonView != null) {
                        playButtonView.setVisibility(View.GONE);
                    }
                    View barView = videoView.findViewById(R.id.ll_dark_video_control);
                    if (barView != null) {
                        barView.setVisibility(View.GONE);
                    }
                    View progressView = videoView.findViewById(R.id.ll_dark_video_mini_progress);
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                }
                // Until the controller bar has hidden for the first time, the title is forced
                // visible, which overrides the GONE set just above.
                if (!statusRecorder.isInited) {
                    if (titleView != null) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        videoView.setInfoListener(new VDVideoExtListeners.OnVDVideoInfoListener() {
            @Override
            public void onVDVideoInfo(VDVideoInfo vdVideoInfo, int i) {
                // Only info code 3 is acted on. It removes the static first-frame image and the
                // row's own shadows so that the player shows through.
                if (i == 3) {
                    if (firstFrame != null) {
                        firstFrame.setVisibility(View.GONE);
                    }
                    if (topShadow != null) {
                        topShadow.setVisibility(View.GONE);
                    }
                    if (bottomShadow != null) {
                        bottomShadow.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The first hide marks setup as finished. After that, a show counts as a user tap and sets
        // isClicked, and each hide clears it, which drives the overlay choice in the progress
        // handler.
        videoView.setOnShowHideControllerListener(new VDVideoExtListeners.OnVDShowHideControllerListener() {
            @Override
            public void onHideControllerBar() {
                if (!statusRecorder.isInited) {
                    statusRecorder.isInited = true;
                }
                statusRecorder.isClicked = false;
            }

            @Override
            public void onShowControllerBar() {
                if (statusRecorder.isInited) {
                    statusRecorder.isClicked = true;
                }
            }
        });
        // The completion listener keeps this wrapper, the list and the adapter, and AutoPlayTask
        // uses exactly these to restart autoplay.
        videoView.setCompletionListener(new CompletionListener.ListCompletionListener(this, videoView, videoItem, adapter, listView));
        preDownloadNeighbors(adapter, position);
        // The cast is unchecked, so callers must expect B to be a ShortVideoItem.
        return (B) videoItem;
    }

    /**
     * Takes the item chosen for playback. Anything that is not a ShortVideoItem, or is null, is
     * ignored. For some open types the URL is refreshed by a request before playVideo runs.
     */
    @Override
    protected <T> void dataTransform(T data) {
        if (data == null) {
            return;
        }
        if (data instanceof ShortVideoItem) {
            final ShortVideoItem videoItem = (ShortVideoItem) data;
            String videoUrl = videoItem.videoUrl;
            if (isVideoUrlValid(videoUrl)) {
                // When the request reports back, the item's URL is replaced only if the code is 0
                // and a non-empty URL came back. Playback then starts either way, so a failed
                // request still plays the old URL.
                OnProtocolTaskListener requestListener = new OnProtocolTaskListener<SingleVideoParser>() {
                    @Override
                    public void onProgressUpdate(SingleVideoParser parser) {
                        if (parser.getCode() == 0 && !TextUtils.isEmpty(parser.video_url)) {
                            videoItem.videoUrl = parser.video_url;
                        }
                        playVideo(videoItem);
                    }
                };
                String tmp = videoItem.openType;
                if ("weibo_video_hotrank".equals(tmp) || "miaopai_video".equals(tmp)) { // 微博视频热门爆料、妙拍视频
                    // These types are requested through their open parameters' URL and the content
                    // id, and an empty string is used when openParams is null.
                    videoUrl = videoItem.openParams == null ? "" : videoItem.openParams.url;
                    requestCurrentVideoData(videoUrl, videoItem.content_id, requestListener);
                } else if ("video_play_page".equals(tmp)) {
                    requestWeiBoVideoNewURL(videoUrl, requestListener);
                } else {
                    playVideo(videoItem);
                }
            } else {
                playVideo(videoItem);
            }
        }
    }

    /**
     * Returns the first visible position whose video_layout counts as on screen under
     * isVideoItemInScreen, scanning top to bottom. With rows 3 to 6 visible and only 5 and 6
     * qualifying, the result is 5. Null arguments or no visible rows give -1.
     */
    @Override
    public <E extends BaseAdapter> int getPlayVideoPosition(ListView listView, E adapter) {
        if (listView != null && adapter != null) {
            int firstVItem = listView.getFirstVisiblePosition();
            int lastVItem = listView.getLastVisiblePosition();
            Config.d("--video-: firstVItem: " + firstVItem + ";lastVItem:" + lastVItem);
            // For an empty list the last visible position comes before the first, so the loop is
            // skipped.
            if (firstVItem >= 0 && lastVItem >= 0 && firstVItem <= lastVItem) {
                for (int i = firstVItem; i <= lastVItem; i++) {
                    View view = listView.getChildAt(i - firstVItem);
                    FrameLayout layout = (FrameLayout) view.findViewById(R.id.video_layout);
                    if (isVideoItemInScreen(layout)) {
                        return i;
                    }
                }
            }
        }
        Config.d("--video-: default");
        return -1;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Undoes what addVideoAndGetItem did to the row after the base class removes the player.
     */
    @Override
    public void removeVideoViewLayout() {
        super.removeVideoViewLayout();
        // Each cached view is made visible again and then dropped. A second call therefore does
        // nothing, and the wrapper no longer holds views from a recycled row.
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
            maskView = null;
        }
        if (firstFrame != null) {
            firstFrame.setVisibility(View.VISIBLE);
            firstFrame = null;
        }
        if (topShadow != null) {
            topShadow.setVisibility(View.VISIBLE);
            topShadow = null;
        }
        if (bottomShadow != null) {
            bottomShadow.setVisibility(View.VISIBLE);
            bottomShadow = null;
        }
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView = null;
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
            playButton = null;
        }
        if (timesLayout != null) {
            timesLayout.setVisibility(View.VISIBLE);
            timesLayout = null;
        }
    }


    /**
     * The progress handler calls this listener whenever autoplay is enabled and at most 1500
     * remain, so it needs to be set before such playback.
     */
    public void setNearEndListener(NearEndListener nearEndListener) {
        this.nearEndListener = nearEndListener;
    }


    /**
     * Shows the mask on every visible row except the one at curPlayingItemPos. Bounds that are
     * negative or reversed change nothing.
     */
    private void updateMaskVisibility(ListView listView, int first, int last) {
        if (first < 0 || last < 0 || first > last) {
            return;
        }
        for (int i = first; i <= last; i++) {
            // The child index is taken from the list's current first visible position, which is
            // the same value as first when called from addVideoAndGetItem.
            View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
            if (view != null) {
                View maskView = view.findViewById(R.id.short_video_mask);
                if (maskView != null) {
                    if (i == curPlayingItemPos) {
                        maskView.setVisibility(View.GONE);
                    } else {
                        maskView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // 准备下载邻居视频
    private <E extends BaseAdapter> void preDownloadNeighbors(final E adapter, final int index) {
        // Only an index inside a non-empty ShortVideoAdapter is handled.
        if (index < 0 || !(adapter instanceof ShortVideoAdapter) || adapter.isEmpty() || index >= adapter.getCount()) {
            return;
        }
        ShortVideoItem[] neighbors = new ShortVideoItem[4];
        // At the top of the list the next four items are chosen. Elsewhere it is the one before
        // and the three after, so index 5 picks 4, 6, 7 and 8.
        if (index == 0) {
            neighbors[0] = ((ShortVideoAdapter)adapter).getItem(index + 1);
            neighbors[1] = ((ShortVideoAdapter)adapter).getItem(index + 2);
            neighbors[2] = ((ShortVideoAdapter)adapter).getItem(index + 3);
            neighbors[3] = ((ShortVideoAdapter)adapter).getItem(index + 4);
        } else {
            neighbors[0] = ((ShortVideoAdapter)adapter).getItem(index - 1);
            neighbors[1] = ((ShortVideoAdapter)adapter).getItem(index + 1);
            neighbors[2] = ((ShortVideoAdapter)adapter).getItem(index + 2);
            neighbors[3] = ((ShortVideoAdapter)adapter).getItem(index + 3);
        }
        if (neighbors[0] == null && neighbors[1] == null && neighbors[2] == null && neighbors[3] == null) {
            return;
        }
        // Nothing is queued when the player application has no pre-downloader.
        IVideoPreDownload predownloader = VDApplication.getInstance().getVideoPreDl();
        if (predownloader == null) {
            return;
        }
        // A neighbour is queued when it has either an id or a URL. Both values are passed, so
        // either one can identify it.
        if (neighbors[0] != null && (!TextUtils.isEmpty(neighbors[0].videoId) || !TextUtils.isEmpty(neighbors[0].videoUrl))) {
            predownloader.addDownloadUrl(neighbors[0].videoId, neighbors[0].videoUrl);
        }
        if (neighbors[1] != null && (!TextUtils.isEmpty(neighbors[1].videoId) || !TextUtils.isEmpty(neighbors[1].videoUrl))) {
            predownloader.addDownloadUrl(neighbors[1].videoId, neighbors[1].videoUrl);
        }
        if (neighbors[2] != null && (!TextUtils.isEmpty(neighbors[2].videoId) || !TextUtils.isEmpty(neighbors[2].videoUrl))) {
            predownloader.addDownloadUrl(neighbors[2].videoId, neighbors[2].videoUrl);
        }
        if (neighbors[3] != null && (!TextUtils.isEmpty(neighbors[3].videoId) || !TextUtils.isEmpty(neighbors[3].videoUrl))) {
            predownloader.addDownloadUrl(neighbors[3].videoId, neighbors[3].videoUrl);
        }
    }


    /**
     * Plays the item through the helper. An item with neither id nor URL cannot play, so the row
     * is restored instead.
     */
    private void playVideo(ShortVideoItem videoItem) {
        if (TextUtils.isEmpty(videoItem.videoId) && TextUtils.isEmpty(videoItem.videoUrl)) {
            removeVideoViewLayout();
        } else {
            VDVideoInfo info = new VDVideoInfo();
            info.mPsrc = "page_heideng";
            Config.e("Video_dispose_mPsrc = " + info.mPsrc);
            info.mTitle = videoItem.stitle;
            info.mPsrx.put("videosource", videoItem.openType);
            info.mPsrx.put("title", videoItem.stitle);
            // The auto-play-next value is reported once and then reset to 0, so only the playback
            // that follows an auto advance carries it.
            info.mPsrx.put("autoplaynext", String.valueOf(videoItem.autoPlayNext));
            videoItem.autoPlayNext = 0;
            // The push flag marks only the next playback as third-party and is cleared right
            // after.
            if (isFromPush) {
                info.mPsrx.put("from3rd", "1");
                isFromPush = false;
            } else {
                info.mPsrx.put("from3rd", "0");
            }
            // An id takes precedence: it fills both the VMS id and the video id, and no play URL
            // is set. Without an id the URL is played directly, and the content id derived from
            // content_id serves as the video id.
            if (!TextUtils.isEmpty(videoItem.videoId)) {
                info.mVMSId = videoItem.videoId;
                info.mVideoId = videoItem.videoId;
                info.mPsrx.put("src_id", videoItem.videoId);
            } else {
                info.mPlayUrl = videoItem.videoUrl;
                info.mVideoId = BaseVideoPlayWrapper.getContentId(videoItem.content_id);
                info.mPsrx.put("src_id", BaseVideoPlayWrapper.getContentId(videoItem.content_id));
            }
            Config.e("Video_dispose_url = " + info.mPlayUrl);
            Config.e("Video_dispose_vmsId = " + info.mVMSId);
            Config.e("Video_dispose_videoId = " + info.mVideoId);
            mVideoPlayHelper.play(info);
        }
    }
}
