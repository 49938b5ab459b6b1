/*
 * Drives inline playback of feed videos inside a ListView. playItem moves the shared video
 * container into a visible row, hides that row's overlay views, registers listeners for pause,
 * progress, info, controller and completion events, and queues neighbouring items for
 * pre-download. dispatchItem then plays the returned ShortVideoItem, resolving its URL through a
 * parser first when needsParsing says so, and playVideo builds the VDVideoInfo passed to
 * container.open. Views taken from the active row stay in fields until resetViews shows them again
 * and drops them. A PlayState created per playItem call is shared by the progress and controller
 * listeners to decide which fullscreen controls appear.
 */
package cn.com.galvevio.sports.video.autoplay;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import base.common.log.Logger;
import cn.com.galvevio.sports.adapter.FeedVideoAdapter;
import cn.com.galvevio.sports.holder.newvideo.OpenParamsData;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.parser.SingleVideoParser;
import cn.com.galvevio.sports.utils.AppSettings;
import cn.com.galvevio.sports.video.ProgressCache;

import com.sina.sinavideo.coreplayer.IVideoPreDownload;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.sina.wbsupergroup.main.R;

public class ListVideoPlayer extends BaseVideoController {

    /**
     * Called from the progress listener on each distinct update within 1500 ms of the end, when
     * the video page setting is enabled.
     */
    private NearEndListener nearEndListener;
    /**
     * Overlay views of the row currently playing. playItem fills them and resetViews restores and
     * clears them.
     */
    private ImageView thumbnailView;
    private View coverView;
    private View progressView;
    private View bottomBar;
    private View titleView;
    private View likeView;
    private View commentView;

    /**
     * Makes each captured overlay view visible again, then nulls its field. After this, the
     * listeners' null checks skip those views, so a row later recycled for another item is not
     * changed by stale callbacks.
     */
    @Override
    public void resetViews() {
        super.resetViews();
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            coverView = null;
        }
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView = null;
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            progressView = null;
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar = null;
        }
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView = null;
        }
        if (commentView != null) {
            commentView.setVisibility(View.VISIBLE);
            commentView = null;
        }
        if (likeView != null) {
            likeView.setVisibility(View.VISIBLE);
            likeView = null;
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
    }

    public void setNearEndListener(NearEndListener nearEndListener) {
        this.nearEndListener = nearEndListener;
    }

    public interface NearEndListener {
        void onNearEnd();
    }


    /**
     * Scans the visible rows in order and returns the adapter position of the first one whose
     * container frame isPlayingIn accepts. It returns -1 when nothing visible is playing or when
     * the list or adapter is null. The child index is the position minus the first visible
     * position: with first 7 and last 9, children 0 to 2 are checked for positions 7 to 9.
     */
    @Override
    public <E extends BaseAdapter> int findPlayingPosition(ListView listView, E adapter) {
        if (listView == null || adapter == null) {
            Logger.debug("--video-: default");
            return -1;
        }

        final int firstVItem = listView.getFirstVisiblePosition();
        final int lastVItem = listView.getLastVisiblePosition();
        Logger.debug("--video-: firstVItem: " + firstVItem + ";lastVItem:" + lastVItem);
        // Negative bounds come from a list with no laid-out rows, because AdapterView reports
        // INVALID_POSITION (-1). The loop is skipped in that case.
        if (firstVItem >= 0 && lastVItem >= 0 && firstVItem <= lastVItem) {
            for (int i = firstVItem; i <= lastVItem; i++) {
                FrameLayout fl = (FrameLayout) listView.getChildAt(i - firstVItem).findViewById(R.id.container);
                if (isPlayingIn(fl)) {
                    return i;
                }
            }
        }
        Logger.debug("--video-: default");
        return -1;
    }

    /**
     * Hides the cover only on the row at currentIndex and shows it on every other visible row, so
     * a cover hidden on a previously played row comes back.
     */
    private void updateCoverVisibility(ListView listView, int firstVItem, int lastVItem) {
        if (firstVItem < 0 || lastVItem < 0 || firstVItem > lastVItem) return;
        //foreach & modify cover visibility
        for (int i = firstVItem; i <= lastVItem; i++) {
            // The child index is based on the list's current first visible position, which
            // playItem read just before calling here.
            View child = listView.getChildAt(i - listView.getFirstVisiblePosition());
            if (child == null) continue;
            View c = child.findViewById(R.id.cover);
            if (c != null) {
                if (i == currentIndex) {
                    c.setVisibility(View.GONE);
                } else {
                    c.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the item at position, cast to B, when its row is on screen and the container has a
     * video view. It returns null for an adapter that is not a FeedVideoAdapter, for an
     * out-of-range position, or for a row that is not laid out.
     */
    @Override
    protected <E extends BaseAdapter, B> B playItem(ListView listView, E adapter, int position) {
        if (listView == null || !(adapter instanceof FeedVideoAdapter) || position < 0 || position >= adapter.getCount()) {
            return null;
        }

        final int firstVItem = listView.getFirstVisiblePosition();
        final int lastVItem = listView.getLastVisiblePosition();
        //index of item visible item
        int index = position - firstVItem;
        // With position 10 and first visible 8, the child index is 2. With position 5 the index is
        // -3; getChildAt returns null for it, and the method returns below.
        View child = listView.getChildAt(index);

        if (child == null) {
            return null;
        }

        // Runs before the new row's views are captured and uses currentIndex to choose which cover
        // to hide.
        updateCoverVisibility(listView, firstVItem, lastVItem);

        // These references stay valid only while the row is bound to this item. resetViews
        // releases them.
        coverView = child.findViewById(R.id.cover);
        progressView = child.findViewById(R.id.status_bar);
        bottomBar = child.findViewById(R.id.wrap_rl);
        thumbnailView = child.findViewById(R.id.iv_video_default);
        titleView = child.findViewById(R.id.tv_title);

        commentView = child.findViewById(R.id.ll_review_wraper);
        likeView = child.findViewById(R.id.ll_love_wraper);

        // The comment and like blocks are hidden as soon as playback is set up. The thumbnail,
        // status bar and bottom bar are hidden later by the info listener.
        commentView.setVisibility(View.GONE);
        likeView.setVisibility(View.GONE);

        FrameLayout fl = child.findViewById(R.id.container);

        // Moves the shared container into this row's frame. The listeners below are registered
        // again on every playItem call, against the container's video view.
        container.attach(contextRef, fl, 1);

        final VDVideoView videoView = container.getVideoView();

        if (videoView != null) {
            final ShortVideoItem item = ((FeedVideoAdapter) adapter).getItem(position);

            // Fresh state for each call. controlsSeen becomes true on the first controller hide,
            // and after that controlsVisible follows show and hide events.
            final PlayState state = new PlayState();

            // On pause the container is marked active. The title, the fullscreen back and
            // back-title views, the lock and the fullscreen button are shown, and the unlock is
            // hidden. This is the same layout as the visible-controls branch of the progress
            // listener.
            videoView.setOnPlayPausedListener(new VDVideoExtListeners.OnVDPlayPausedListener() {
                @Override
                public void onPlayPaused(final VDVideoInfo info) {
                    if (container != null) {
                        container.setActive(true);
                    }
                    if (titleView != null) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    View backView = videoView.findViewById(R.id.fullscreen_back);
                    if (backView != null) {
                        backView.setVisibility(View.VISIBLE);
                    }
                    View backTv = videoView.findViewById(R.id.fullscreen_back_title);
                    if (backTv != null) {
                        backTv.setVisibility(View.VISIBLE);
                    }
                    View lock = videoView.findViewById(R.id.is_lock);
                    if (lock != null) {
                        lock.setVisibility(View.VISIBLE);
                    }
                    View full = videoView.findViewById(R.id.fullscreen_button);
                    if (full != null) {
                        full.setVisibility(View.VISIBLE);
                    }
                    View unlock = videoView.findViewById(R.id.is_unlock);
                    if (unlock != null) {
                        unlock.setVisibility(View.GONE);
                    }
                }
            });

            videoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                // Starts at -1 so the first report always passes. Repeated reports of the same
                // time return early, skipping the cache write and the view changes.
                private long lastProgress = -1;

                @Override
                public void onProgressUpdate(final long currentTime, final long duration) {
                    if (currentTime == lastProgress) return;
                    Logger.info("video_onProgressUpdate: current = " + currentTime + ", duration = " + duration);
                    lastProgress = currentTime;
                    if (item != null) {
                        item.videoPlayProgress = currentTime;
                        ProgressCache instance = ProgressCache.getInstance();
                        // Written on every new time, so the cache holds the latest reported
                        // position until CompletionListener sets it back to 0.
                        instance.saveProgress(item.videoUrl, item.videoId, currentTime);
                    }
                    if (container != null) {
                        // The container is inactive while progress advances and active again on
                        // pause.
                        container.setActive(false);
                    }
                    // This fires on every distinct update in the last 1500 ms, not once. With
                    // duration 60000, the times 58500, 59000 and 59500 each call onNearEnd.
                    if (AppSettings.getInstance().isVideoPageEnabled() && (duration - currentTime <= 1500)) {
                        nearEndListener.onNearEnd();
                    }
                    // When controls are not visible, the title and fullscreen controls are hidden
                    // and only the unlock is shown. The else branch applies the opposite layout.
                    if (!state.controlsVisible) {
                        if (titleView != null) {
                            titleView.setVisibility(View.GONE);
                        }
                        View backView = videoView.findViewById(R.id.fullscreen_back);
                        if (backView != null) {
                            backView.setVisibility(View.GONE);
                        }
                        View backTv = videoView.findViewById(R.id.fullscreen_back_title);
                        if (backTv != null) {
                            backTv.setVisibility(View.GONE);
                        }
                        View lock = videoView.findViewById(R.id.is_lock);
                        if (lock != null) {
                            lock.setVisibility(View.GONE);
                        }
                        View full = videoView.findViewById(R.id.fullscreen_button);
                        if (full != null) {
                            full.setVisibility(View.GONE);
                        }
                        View unlock = videoView.findViewById(R.id.is_unlock);
                        if (unlock != null) {
                            unlock.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (titleView != null) {
                            titleView.setVisibility(View.VISIBLE);
                        }
                        View backView = videoView.findViewById(R.id.fullscreen_back);
                        if (backView != null) {
                            backView.setVisibility(View.VISIBLE);
                        }
                        View backTv = videoView.findViewById(R.id.fullscreen_back_title);
                        if (backTv != null) {
                            backTv.setVisibility(View.VISIBLE);
                        }
                        View lock = videoView.findViewById(R.id.is_lock);
                        if (lock != null) {
                            lock.setVisibility(View.VISIBLE);
                        }
                        View full = videoView.findViewById(R.id.fullscreen_button);
                        if (full != null) {
                            full.setVisibility(View.VISIBLE);
                        }
                        View unlock = videoView.findViewById(R.id.is_unlock);
                        if (unlock != null) {
                            unlock.setVisibility(View.GONE);
                        }
                    }
                    // Until the controller bar has hidden once, the title is forced visible,
                    // overriding a hide done in the branch above.
                    if (!state.controlsSeen) {
                        if (titleView != null) {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            videoView.setInfoListener(new VDVideoExtListeners.OnVDVideoInfoListener() {
                @Override
                public void onVDVideoInfo(final VDVideoInfo info, final int what) {
                    // Only info code 3 hides the thumbnail, status bar and bottom bar. Other codes
                    // leave those views as they are.
                    if (what == 3) {
                        if (thumbnailView != null) {
                            thumbnailView.setVisibility(View.GONE);
                        }
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                        if (bottomBar != null) {
                            bottomBar.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // A show event that arrives before the first hide is ignored, so controlsVisible
            // changes only after controlsSeen is set.
            videoView.setOnShowHideControllerListener(new VDVideoExtListeners.OnVDShowHideControllerListener() {
                @Override
                public void onHideControllerBar() {
                    if (!state.controlsSeen) {
                        state.controlsSeen = true;
                    }
                    state.controlsVisible = false;
                }

                @Override
                public void onShowControllerBar() {
                    if (state.controlsSeen) {
                        state.controlsVisible = true;
                    }
                }
            });

            // The completion listener captures this row's item, adapter and list so it can advance
            // to the next row.
            videoView.setCompletionListener(new CompletionListener(this, videoView, item, adapter, listView));

            preloadAround(adapter, position);

            return (B) item;

        }
        return null;
    }

    /**
     * Queues up to four neighbours with the pre-download service. At position 0 it takes the next
     * four (1 to 4); elsewhere it takes the previous item and the next three, so position 5 gives
     * 4, 6, 7 and 8. The null checks let list ends pass when getItem yields null.
     */
    private <E extends BaseAdapter> void preloadAround(E adapter, final int position) {
        if (position < 0 || !(adapter instanceof FeedVideoAdapter) || adapter.isEmpty() || position >= adapter.getCount()) {
            return;
        }
        FeedVideoAdapter videoAdapter = (FeedVideoAdapter) adapter;
        ShortVideoItem item0 = null;
        ShortVideoItem item1 = null;
        ShortVideoItem item2 = null;
        ShortVideoItem item3 = null;
        if (position == 0) {
            item0 = videoAdapter.getItem(position + 1);
            item1 = videoAdapter.getItem(position + 2);
            item2 = videoAdapter.getItem(position + 3);
            item3 = videoAdapter.getItem(position + 4);
        } else {
            item0 = videoAdapter.getItem(position - 1);
            item1 = videoAdapter.getItem(position + 1);
            item2 = videoAdapter.getItem(position + 2);
            item3 = videoAdapter.getItem(position + 3);
        }
        // Returns before looking up the pre-download service when no neighbour was found.
        if ((item0 == null) && (item1 == null) && (item2 == null) && (item3 == null)) {
            return;
        }
        IVideoPreDownload vdPreDl = VDApplication.getInstance().getVideoPreDl();
        if (vdPreDl != null) {
            // The negated conjunction queues an item when either its id or its url is non-empty.
            if (item0 != null && (!(TextUtils.isEmpty(item0.videoId) && TextUtils.isEmpty(item0.videoUrl)))) {
                vdPreDl.addDownloadUrl(item0.videoId, item0.videoUrl);
            }
            if (item1 != null && (!(TextUtils.isEmpty(item1.videoId) && TextUtils.isEmpty(item1.videoUrl)))) {
                vdPreDl.addDownloadUrl(item1.videoId, item1.videoUrl);
            }
            if (item2 != null && (!(TextUtils.isEmpty(item2.videoId) && TextUtils.isEmpty(item2.videoUrl)))) {
                vdPreDl.addDownloadUrl(item2.videoId, item2.videoUrl);
            }
            if (item3 != null && (!(TextUtils.isEmpty(item3.videoId) && TextUtils.isEmpty(item3.videoUrl)))) {
                vdPreDl.addDownloadUrl(item3.videoId, item3.videoUrl);
            }
        }
    }

    /**
     * Ignores null and anything that is not a ShortVideoItem. When needsParsing is false, the item
     * plays directly. Otherwise the URL is resolved by parseUrl and the item plays from the
     * callback. The callback also plays when parsing returns a nonzero code or an empty video_url;
     * the old URL is kept in that case.
     */
    @Override
    protected <T> void dispatchItem(T item) {
        if (item == null) return;
        if (item instanceof ShortVideoItem) {
            final ShortVideoItem shortVideoItem = (ShortVideoItem) item;
            if (!needsParsing(shortVideoItem.videoUrl)) {
                playVideo(shortVideoItem);
            } else {
                ParserCallback<SingleVideoParser> lapCallback = new ParserCallback<SingleVideoParser>() {
                    @Override
                    public void onProgressUpdate(final SingleVideoParser calledParser) {
                        if (calledParser.getCode() == 0 && !TextUtils.isEmpty(calledParser.video_url)) {
                            shortVideoItem.videoUrl = calledParser.video_url;
                        }
                        playVideo(shortVideoItem);
                    }
                };

                // Hotrank and miaopai items are parsed from openParams.url, or an empty string
                // when openParams is null, together with content_id. video_play_page items are
                // parsed from their own videoUrl. Any other openType starts no parse, so nothing
                // is played.
                if ("weibo_video_hotrank".equals(shortVideoItem.openType)
                        || "miaopai_video".equals(shortVideoItem.openType)) {
                    OpenParamsData openParams = shortVideoItem.openParams;
                    parseUrl(openParams == null ? "" : openParams.url, shortVideoItem.content_id, lapCallback);
                } else if ("video_play_page".equals(shortVideoItem.openType)) {
                    parseUrl(shortVideoItem.videoUrl, lapCallback);
                }
            }
        }
    }


    /**
     * Returns after resetViews when the item has neither an id nor a url. Otherwise it fills a
     * VDVideoInfo and opens it in the shared container.
     */
    private void playVideo(final ShortVideoItem shortVideoItem) {
        if (TextUtils.isEmpty(shortVideoItem.videoId) && TextUtils.isEmpty(shortVideoItem.videoUrl)) {
            resetViews();
            return;
        }
        VDVideoInfo info = new VDVideoInfo();
        info.mPsrc = "page_heideng";
        Logger.info("Video_dispose_mPsrc = " + info.mPsrc);
        //需要传入shortVideoItem.stitle
        info.mTitle = shortVideoItem.stitle;

        info.mPsrx.put("videosource", shortVideoItem.openType);
        info.mPsrx.put("title", shortVideoItem.stitle);

        // autoPlayNext is reported once and then cleared to 0, so a replay of the same item
        // reports 0.
        info.mPsrx.put("autoplaynext", String.valueOf(shortVideoItem.autoPlayNext));
        shortVideoItem.autoPlayNext = 0;

        // 是否为其他来源
        if (from3rd) {
            info.mPsrx.put("from3rd", "1");
            from3rd = false;
        } else {
            info.mPsrx.put("from3rd", "0");
        }

        // With a videoId, that id serves as the VMS id, the video id and src_id, and no play URL
        // is set. Without one, the raw URL is played, and the video id and src_id both come from
        // toVideoId(content_id).
        if (!TextUtils.isEmpty(shortVideoItem.videoId)) {
            info.mVMSId = shortVideoItem.videoId;
            info.mVideoId = shortVideoItem.videoId;
            info.mPsrx.put("src_id", shortVideoItem.videoId);
        } else {
            info.mPlayUrl = shortVideoItem.videoUrl;
            info.mVideoId = toVideoId(shortVideoItem.content_id);
            info.mPsrx.put("src_id", toVideoId(shortVideoItem.content_id));
        }

        Logger.info("Video_dispose_url = " + info.mPlayUrl);
        Logger.info("Video_dispose_vmsId = " + info.mVMSId);
        Logger.info("Video_dispose_videoId = " + info.mVideoId);

        container.open(info);
    }

}
