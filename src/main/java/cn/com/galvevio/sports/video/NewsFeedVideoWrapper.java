/*
 * Drives inline video playback inside a news feed RecyclerView. getPlayVideoPosition picks the
 * first qualifying item whose cover image is fully on screen. addVideoAndGetItem then moves the
 * shared player into that row's container, wires listeners that toggle the row's overlay views and
 * record progress, and queues nearby videos for pre-download. dataTransform may first fetch a
 * fresh play address before playVideo2 builds the VDVideoInfo and starts playback. The overlay
 * view fields captured for a row are shared with removeVideoViewLayout, which restores and clears
 * them.
 */
package cn.com.galvevio.sports.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.newslist.NewsFeedAdapter;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.sina.sinavideo.coreplayer.IVideoPreDownload;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDDacLogInfo;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.trends.bean.FeedInsertStrategy;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.VideoSource;
import com.lorlator.video.VideoPlayHelper;
import com.lorlator.video.VideoProgressRecord;
import com.lorlator.video.parser.SingleVideoParser;
import com.lorlator.video.wrapper.BaseRecyclerVideoPlayWrapper;
import com.lorlator.video.wrapper.BaseVideoPlayWrapper;

import java.util.Locale;

/**
 * Keeps the page title, source id and optional source type. These are copied into every play
 * request's extras and gate the half-way instant push.
 */
public class NewsFeedVideoWrapper extends BaseRecyclerVideoPlayWrapper<NewsDataItemBean> {
    /**
     * Sent as the "title" extra of each play request and also checked before an instant push is
     * sent.
     */
    private String pageTitle;
    /**
     * Sent as the "src_id" extra whenever playVideo2 finds a usable id or url.
     */
    private String sourceId;
    /**
     * Stays null with the two-argument constructor, so the "sptapp_video" comparison in the
     * progress listener is false and no instant push is sent.
     */
    private String sourceType;

    /**
     * Leaves sourceType null; otherwise the same as the three-argument form.
     */
    public NewsFeedVideoWrapper(String pageTitle, String sourceId) {
        mVideoPlayHelper = VideoPlayHelper.newInstance();
        this.pageTitle = pageTitle;
        this.sourceId = sourceId;
    }

    /**
     * Each constructor takes its helper from VideoPlayHelper.newInstance(), and every later method
     * works through that helper.
     */
    public NewsFeedVideoWrapper(String pageTitle, String sourceId, String sourceType) {
        mVideoPlayHelper = VideoPlayHelper.newInstance();
        this.pageTitle = pageTitle;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    protected <T> void dataTransform(T t) {
        // Input that is not a NewsDataItemBean is dropped silently, and nothing plays.
        if (!(t instanceof NewsDataItemBean)) return;
        final NewsDataItemBean itemBean = (NewsDataItemBean) t;
        // Only items whose videoUrl passes isVideoUrlValid can wait on a lookup; every other item
        // plays at once with the data it already has.
        if (isVideoUrlValid(itemBean.videoUrl)) {
            // Both requests share this callback. It replaces videoUrl only when the parser reports
            // code 0 and a non-empty url, and it plays in every case, so a failed lookup falls
            // back to the url already on the item.
            OnProtocolTaskListener<SingleVideoParser> listener = new OnProtocolTaskListener<SingleVideoParser>() {
                @Override
                public void onProgressUpdate(SingleVideoParser parser) {
                    if (parser.getCode() == 0 && !TextUtils.isEmpty(parser.video_url)) {
                        itemBean.videoUrl = parser.video_url;
                    }
                    playVideo2(itemBean);
                }
            };

            // These two open types resolve through the item's page url and content id, not through
            // the video url itself.
            if ("weibo_video_hotrank".equals(itemBean.open_type) || "miaopai_video".equals(itemBean.open_type)) {//微博视频
                //请求新版视频播放地址
                requestCurrentVideoData(itemBean.url, itemBean.content_id, listener);
            } else if ("video_play_page".equals(itemBean.open_type)) {
                // Play-page items resolve a new address from the existing videoUrl.
                requestWeiBoVideoNewURL(itemBean.videoUrl, listener);
            } else {
                // Any other open type plays the stored url without a request.
                playVideo2(itemBean);
            }
        } else {
            playVideo2(itemBean);
        }
    }

    /**
     * 获取第一个在屏幕内可视的视频position
     * 没有则return -1
     */
    @Override
    protected <E extends ARecyclerViewHolderAdapter<NewsDataItemBean>> int getPlayVideoPosition(RecyclerView recyclerView, E adapter) {
        // Scans the visible adapter positions and returns a data index, with headers removed, not
        // an adapter position. It returns -1 for a null view, adapter or layout manager, for an
        // adapter that is not a NewsFeedAdapter, or when no row qualifies. A layout manager that
        // is not a LinearLayoutManager makes the cast throw.
        if (recyclerView != null && adapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The last position is clamped so footers are never scanned. For example, 12 items
                // with 1 footer allow positions up to 10, even if position 11 is on screen.
                int lastVisibleItem = Math.min(layoutManager.findLastVisibleItemPosition(),
                        adapter.getItemCount() - adapter.getFooterCount() - 1);
                Config.e("Video_getPlayVideoPosition: firstVItem: " + firstVisibleItem + ";lastVItem:" + lastVisibleItem);
                // Guards against the -1 that findFirst/LastVisibleItemPosition return when nothing
                // is laid out, and against a range that the footer clamp has emptied.
                if (firstVisibleItem >= 0 && lastVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem) {
                    if (adapter instanceof NewsFeedAdapter) {
                        NewsFeedAdapter newsFeedAdapter = (NewsFeedAdapter) adapter;
                        int headerCount = adapter.getHeaderCount();
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            //如果是自己的header, 直接continue
                            if (headerCount > i) continue;
                            // Converts adapter position to bean index. For example, with 1 header,
                            // position 5 becomes index 4, and that value is what gets returned.
                            int index = i - headerCount;
                            NewsDataItemBean item = newsFeedAdapter.getItem(index);
                            if (item != null) {
                                Config.e("Video_getPlayVideoPosition: [ getItem = " + i + "" + item.display_tpl + ", title = " + item.title + " ]");
                                if ("".equals(item.display_tpl) || "".equals(item.display_tpl) || "".equals(item.display_tpl)
                                        || "".equals(item.display_tpl) || "".equals(item.display_tpl) || "".equals(item.display_tpl)) {
                                    // Child index is the offset from the first visible position.
                                    // For example, i = 5 with firstVisibleItem = 3 reads child 2;
                                    // this treats child 0 as the first visible row.
                                    int visiableIndex = i - firstVisibleItem;
                                    Config.e("Video_getPlayVideoPosition_getChildAt: " + visiableIndex);
                                    View view = layoutManager.getChildAt(visiableIndex);
                                    Config.e("Video_getPlayVideoPosition_view = " + view);
                                    if (view != null) {
                                        // Visibility is judged on the cover image view, not the
                                        // whole row, so a row whose cover is clipped is skipped
                                        // even if its text is visible.
                                        boolean isVideoInScreen = isVideoItemInScreen(view.findViewById(R.id.video_first_frame));
                                        Config.e("Video_getPlayVideoPosition_isVideoViewInScreen = " + isVideoInScreen);
                                        if (isVideoInScreen) {
                                            //可视就播放
                                            return index;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 判断视频是否在屏幕可视区
     */
    @Override
    protected boolean isVideoItemInScreen(View rootView) {
        // Returns true only when the view's full measured height is inside its global visible rect
        // and its top sits below a band at the top of the screen. The band is 44dp plus the status
        // bar height, minus 10 px. With density 3 and a 72 px status bar, the top must exceed 132
        // + 72 - 10 = 194 px. The boolean returned by getGlobalVisibleRect is only logged. A null
        // view gives false.
        if (rootView != null) {
            Rect rect = new Rect();
            boolean isSmallVisiable = rootView.getGlobalVisibleRect(rect);
            Config.e("Video_isVideoItemInScreen_Rect = " + rect.toString());
            // A partly clipped view has a smaller rect than its measured height and fails here.
            boolean totalHeightVisible = rect.bottom - rect.top >= rootView.getMeasuredHeight();
            boolean isAllVisiable = rect.top > (DensityUtil.dp2px(rootView.getContext(), 44)
                    + ScreenUtils.getStatusBarHeight(rootView.getResources()) - 10);
            Config.e("Video_isVideoItemInScreen = [ partVisible = " + isSmallVisiable
                    + ", totalHeightVisible =" + totalHeightVisible
                    + ", isAllVisible =" + isAllVisiable
            );
            return totalHeightVisible && isAllVisiable;
        }
        return false;
    }

    @Override
    public void removeVideoViewLayout() {
        // After the base removal, restores the row's overlays that were changed for
        // full-screen-style play: cover, shadows, title, play button and time become visible and
        // the sound button is hidden. Each reference is then nulled, so the listeners from
        // addVideoAndGetItem, which null-check these fields, stop touching that row.
        super.removeVideoViewLayout();
        if (firstFrame != null) {
            //让封面在恢复播放前进行显示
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

        if (timeLayout != null) {
            timeLayout.setVisibility(View.VISIBLE);
            timeLayout = null;
        }
        if (soundButton != null) {
            soundButton.setVisibility(View.GONE);
            soundButton = null;
        }
    }

    /**
     * These references are set only for full-screen-style rows in addVideoAndGetItem and are
     * nulled for every other row and by removeVideoViewLayout.
     */
    private View topShadow;
    private View bottomShadow;
    private ImageView firstFrame;
    private View titleView;
    private View playButton;
    private View timeLayout;
    private ImageView soundButton;
    @Override
    protected <E extends ARecyclerViewHolderAdapter<NewsDataItemBean>> NewsDataItemBean addVideoAndGetItem(RecyclerView recyclerView, E abstractAdapter, int playPos) {
        // playPos is a bean index like the one getPlayVideoPosition returns. Any missing piece
        // returns null and attaches no video.
        if (recyclerView == null || playPos < 0) return null;
        if (!(abstractAdapter instanceof NewsFeedAdapter)) return null;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return null;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int headerCount = abstractAdapter.getHeaderCount();
        // Maps the bean index back to a child. For example, 1 header, playPos 4 and first visible
        // 3 give child 2, the reverse of the mapping in getPlayVideoPosition.
        View itemView = layoutManager.getChildAt(headerCount + playPos - firstVisibleItem);
        if (itemView == null) return null;
        final NewsFeedAdapter adapter = (NewsFeedAdapter) abstractAdapter;
        final NewsDataItemBean bean = adapter.getItem(playPos);
        if (bean == null) {
            return null;
        }
        FrameLayout videoContainer = itemView.findViewById(R.id.video_layout);
        // Passed to setVideoContainer; 0 by default and 3 for the full-screen style.
        int playType = 0;
        if ("".equals(bean.display_tpl)) {
            //满屏样式
            playType = 3;
            // Only this style captures the overlay views. They are then dereferenced with no null
            // check, so the row layout must contain every one of these ids.
            topShadow = itemView.findViewById(R.id.holder_shadow_light_video_top);
            bottomShadow = itemView.findViewById(R.id.holder_shadow_light_video_bottom);
            firstFrame = itemView.findViewById(R.id.video_first_frame);
            titleView = itemView.findViewById(R.id.tv_title);
            playButton = itemView.findViewById(R.id.iv_play_btn);
            timeLayout = itemView.findViewById(R.id.fl_times_and_length);
            soundButton = itemView.findViewById(R.id.iv_soundController_on_screen);
            // The helper gets the row's sound button before it is shown, so the sound control
            // lives on the row, not in the player.
            mVideoPlayHelper.setSoundButton(soundButton);
            playButton.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            soundButton.setVisibility(View.VISIBLE);
        } else {
            // Clears references left from a previous row so that removeVideoViewLayout and the
            // listeners below do not change views of a row that no longer plays.
            topShadow = null;
            bottomShadow = null;
            firstFrame = null;
            titleView = null;
            playButton = null;
            timeLayout = null;
            soundButton = null;
        }
        //将视频移动到当前item的容器中
        mVideoPlayHelper.setVideoContainer(mContextWeakRef, videoContainer, playType);

        final VDVideoView videoView = mVideoPlayHelper.getVideoView();
        if (videoView != null) {
            //获取其视频展示的状态
            final BaseVideoPlayWrapper.VideoStatusRecorder statusRecorder = new BaseVideoPlayWrapper.VideoStatusRecorder();
            videoView.setInfoListener(new VDVideoExtListeners.OnVDVideoInfoListener() {
                @Override
                public void onVDVideoInfo(VDVideoInfo vdVideoInfo, int i) {
                    // On info code 3 the code marks rendering as started and hides the cover and
                    // shadows so the video shows through. If the helper reports a manual stop, it
                    // shows the controller and programmatically clicks the player's play/pause
                    // button.
                    if (i == 3) {
                        statusRecorder.isRenderingStart = true;
                        if (firstFrame != null) {
                            firstFrame.setVisibility(View.GONE);
                        }
                        if (topShadow != null) {
                            topShadow.setVisibility(View.GONE);
                        }
                        if (bottomShadow != null) {
                            bottomShadow.setVisibility(View.GONE);
                        }
                        if (mVideoPlayHelper.isManualStop() && mVideoPlayHelper.getVideoView() != null) {
                            mVideoPlayHelper.getVideoView().notifyShowControllerBar();
                            View playView = mVideoPlayHelper.getVideoView().findViewById(R.id.btn_play_or_pause);
                            if (playView != null) {
                                playView.callOnClick();
                            }
                        }
                    }
                }
            });
            videoView.setOnShowHideControllerListener(new VDVideoExtListeners.OnVDShowHideControllerListener() {
                @Override
                public void onHideControllerBar() {
                    //小屏状态下更改其他地方控制框的显示状态
                    if (!statusRecorder.isInited) statusRecorder.isInited = true;
                    statusRecorder.isClicked = false;
                }

                @Override
                public void onShowControllerBar() {
                    // Show events before the first hide are ignored; later ones mark the
                    // controller as user-opened, which the progress listener reads to keep
                    // overlays visible.
                    if (!statusRecorder.isInited) return;
                    //小屏状态下更改其他地方控制框的显示状态
                    statusRecorder.isClicked = true;
                }
            });
            videoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
                // 播放完毕回调函数
                @Override
                @SuppressLint("SourceLockedOrientationActivity")
                public void onVDVideoCompletion(VDVideoInfo info, int percent) {
                    // In landscape, completion leaves full screen, sets the navigation bar to
                    // white and forces the activity back to portrait, but only when the player's
                    // context is an Activity.
                    if (videoView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mVideoPlayHelper.getVideoView().setIsFullScreen(false);
                        ScreenUtils.setNavigationBarBackgroundColor(videoView, Color.WHITE);
                        Context context = mVideoPlayHelper.getVideoView().getContext();
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    // Stores progress 0 both on the bean and in VideoProgressRecord under its url
                    // and id. The row is then released and curPlayingItemPos reset to -1, so no
                    // row counts as playing.
                    if (bean != null) {
                        bean.videoPlayProgress = 0;
                        VideoProgressRecord.getInstance().put(bean.videoUrl, bean.videoId, 0);
                    }
                    removeVideoViewLayout();
                    curPlayingItemPos = -1;
                }
            });
            videoView.setOnPlayPausedListener(new VDVideoExtListeners.OnVDPlayPausedListener() {
                @Override
                public void onPlayPaused(VDVideoInfo info) {
                    // Marks the pause as manual; the progress listener clears the flag only after
                    // rendering has started.
                    if (mVideoPlayHelper != null) {
                        mVideoPlayHelper.setManualPause(true);
                    }
                    if (titleView != null) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    // Shows the controller and all light-layer overlays and hides the mini
                    // progress bar, the same state as the user-opened branch of the progress
                    // listener.
                    videoView.notifyShowControllerBar();
                    View view = itemView.findViewById(R.id.ll_video_light_layer);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    view = videoView.findViewById(R.id.shadow_light_video_top);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }

                    view = itemView.findViewById(R.id.ll_video_light_bottom);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }

                    view = itemView.findViewById(R.id.btn_play_or_pause);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }

                    view = videoView.findViewById(R.id.ll_light_video_mini_progress);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            });

            videoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                // Remembers the last position so repeated callbacks with the same value are
                // ignored; it starts at -1, so the first report always passes.
                private long lastProgress = -1;

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (current == lastProgress) return;
                    Config.e("video_onProgressUpdate: current = " + current + ", duration = " + duration);
                    lastProgress = current;
                    // Each new position is saved on the bean and in VideoProgressRecord, keyed by
                    // url and id.
                    if (bean != null) {
                        bean.videoPlayProgress = current;
                        VideoProgressRecord.getInstance().put(bean.videoUrl, bean.videoId, current);
                    }
                    // The manual-pause flag is cleared only once the first frame has rendered, so
                    // a pause recorded before that survives early progress ticks.
                    if (statusRecorder.isRenderingStart) {
                        if (mVideoPlayHelper != null) {
                            mVideoPlayHelper.setManualPause(false);
                        }
                    }
                    //播放进度过半时发送即时推送
                    if ("sptapp_video".equals(sourceType) && "".equals(pageTitle)) {
                        // Fires once per bean, at or after the midpoint. For example, a duration
                        // of 60000 triggers at 30000 or later. isInstancePushVideo blocks repeats,
                        // and the push uses curPlayingItemPos as it stands at that moment.
                        if (current >= (duration / 2) && !bean.isInstancePushVideo) {
                            bean.isInstancePushVideo = true;
                            FeedUtil.requestInstantPush(mContextWeakRef.get(), adapter, curPlayingItemPos, "", bean.url, bean.instancePushBean);
                        }
                    }


                    // With the controller not opened by the user, the title, top shadow, bottom
                    // layer and play button are hidden and the mini progress bar is shown on each
                    // tick.
                    if (!statusRecorder.isClicked) {//如果点击状态为不可点击状态，则说明控制框显示在视频开始，然后隐藏了
                        if (titleView != null) {
                            titleView.setVisibility(View.GONE);
                        }
                        View view = videoView.findViewById(R.id.shadow_light_video_top);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }

                        view = itemView.findViewById(R.id.ll_video_light_bottom);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }

                        view = itemView.findViewById(R.id.btn_play_or_pause);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }

                        view = videoView.findViewById(R.id.ll_light_video_mini_progress);
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // With the controller user-opened, each tick shows the overlays and hides
                        // the mini progress bar.
                        if (titleView != null) {
                            titleView.setVisibility(View.VISIBLE);
                        }
                        View view = videoView.findViewById(R.id.shadow_light_video_top);
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }

                        view = itemView.findViewById(R.id.ll_video_light_bottom);
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }

                        view = itemView.findViewById(R.id.btn_play_or_pause);
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }

                        view = videoView.findViewById(R.id.ll_light_video_mini_progress);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                    // Until the controller has hidden once, the title stays visible, overriding
                    // the hide done above.
                    if (!statusRecorder.isInited) {
                        if (titleView != null) {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        // Pre-download starts after the player is attached, using the same bean index.
        preloadNearbyVideos(abstractAdapter, playPos);

        return bean;
    }

    private void setDurationText(String duration){
        // Stays "00:00" when parsing fails, including for a null or non-numeric length.
        String time = "00:00";

        try {
            // The length is read as milliseconds. For example, "3725000" gives 3725 s, which
            // splits into 1 h, 2 min and 5 s.
            int totalSeconds = (int) (Long.parseLong(duration) / 1000);
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            if (hours > 0) {
                time = String.format(Locale.CHINA, "", hours, minutes, seconds);
            } else {
                time = String.format(Locale.CHINA, "", minutes, seconds);
            }
        }catch (Exception ignored){}

        // The text goes to the helper's lastTime view only if the helper has one.
        if (mVideoPlayHelper.lastTime != null){
            mVideoPlayHelper.lastTime.setText(time);
        }
    }
    private void preloadNearbyVideos(ARecyclerViewHolderAdapter<NewsDataItemBean> adapter, int playPos){
        // Requires playPos to be a valid bean index in a non-empty NewsFeedAdapter.
        if (playPos < 0 || !(adapter instanceof NewsFeedAdapter) || adapter.isEmpty() || playPos >= adapter.getBeanCount()){
            return;
        }

        NewsFeedAdapter newsAdapter = (NewsFeedAdapter) adapter;
        NewsDataItemBean itemBean1, itemBean2, itemBean3, itemBean4;
        // At index 0 the window is the next four items (1 to 4). Otherwise it is one before and
        // three after; for example, playPos 5 queues 4, 6, 7 and 8.
        if (playPos == 0){//如果是当前视频在第一条，则要提前下载了
            itemBean1 = newsAdapter.getItem(playPos + 1);
            itemBean2 = newsAdapter.getItem(playPos + 2);
            itemBean3 = newsAdapter.getItem(playPos + 3);
            itemBean4 = newsAdapter.getItem(playPos + 4);
        }else {
            itemBean1 = newsAdapter.getItem(playPos - 1);
            itemBean2 = newsAdapter.getItem(playPos + 1);
            itemBean3 = newsAdapter.getItem(playPos + 2);
            itemBean4 = newsAdapter.getItem(playPos + 3);
        }
        // Nothing to queue when every neighbour is missing, so the pre-downloader is not even
        // fetched.
        if (itemBean1 == null && itemBean2 == null && itemBean3 == null && itemBean4 == null){
            return;
        }
        IVideoPreDownload videoDownload = VDApplication.getInstance().getVideoPreDl();
        if (videoDownload != null){
            // An item is queued if it has either a video id or a url; both are passed, even when
            // one of them is empty.
            if (itemBean1 != null && (!TextUtils.isEmpty(itemBean1.videoId) || !TextUtils.isEmpty(itemBean1.videoUrl)))
                videoDownload.addDownloadUrl(itemBean1.videoId, itemBean1.videoUrl);

            if (itemBean2 != null && (!TextUtils.isEmpty(itemBean2.videoId) || !TextUtils.isEmpty(itemBean2.videoUrl)))
                videoDownload.addDownloadUrl(itemBean2.videoId, itemBean2.videoUrl);

            if (itemBean3 != null && (!TextUtils.isEmpty(itemBean3.videoId) || !TextUtils.isEmpty(itemBean3.videoUrl)))
                videoDownload.addDownloadUrl(itemBean3.videoId, itemBean3.videoUrl);

            if (itemBean4 != null && (!TextUtils.isEmpty(itemBean4.videoId) || !TextUtils.isEmpty(itemBean4.videoUrl)))
                videoDownload.addDownloadUrl(itemBean4.videoId, itemBean4.videoUrl);
        }
    }


    private void playVideo2(NewsDataItemBean itemBean) {
        // Builds the VDVideoInfo for this item, fills the labels and ids used for play stats,
        // updates the duration text and hands the info to the helper.
        if (itemBean == null) return;
        VDVideoInfo mVideoInfo = new VDVideoInfo();
        mVideoInfo.mLogInfo = new VDDacLogInfo();
        //来源页面赋值
        if ("".equals(itemBean.uiNameSpace)) {
            mVideoInfo.mPsrc = "page_tuijian";
        } else if ("".equals(itemBean.display_tpl)) {
            mVideoInfo.mPsrc = "page_baideng";
        } else {
            mVideoInfo.mPsrc = "feed";
        }
        Config.e("Video_dispose_mPsrc = " + mVideoInfo.mPsrc);
        mVideoInfo.mTitle = itemBean.short_title;
        mVideoInfo.mPsrx.put("videoUrl", itemBean.url);
        mVideoInfo.mPsrx.put("", itemBean.src);
        mVideoInfo.mPsrx.put("videosource", itemBean.open_type);
        mVideoInfo.mPsrx.put("title", pageTitle);
        mVideoInfo.mPsrx.put("autoplaynext", String.valueOf(itemBean.autoPlayNext));
        String playUrl = "";
        String duration = "";
        // News-source items are keyed by videoId. It becomes both the VMS id and the video id, the
        // url goes in as the play url, and the log's fcid comes from content_id when present, else
        // from videoId.
        if (VideoSource.NEWS == itemBean.videoSource) {
            playUrl = itemBean.videoId;
            if (playUrl != null) {
                mVideoInfo.mVMSId = playUrl;
                mVideoInfo.mVideoId = itemBean.videoId;
                mVideoInfo.mPlayUrl = itemBean.videoUrl;
                mVideoInfo.mPsrx.put("src_id", sourceId);
                duration = itemBean.videoLength;

                mVideoInfo.mLogInfo.vpid = itemBean.videoId;
                if (!TextUtils.isEmpty(itemBean.content_id)) {
                    mVideoInfo.mLogInfo.fcid = getContentId(itemBean.content_id);
                } else {
                    mVideoInfo.mLogInfo.fcid = itemBean.videoId;
                }
            } else {
                // With no id, the player layout is removed and the info keeps only the fields set
                // above.
                removeVideoViewLayout();
            }
        } else {
            // Other sources play videoUrl directly, and every id, including both log ids, is
            // derived from content_id through getContentId.
            playUrl = itemBean.videoUrl;
            if (playUrl != null) {
                mVideoInfo.mPlayUrl = playUrl;
                mVideoInfo.mVideoId = getContentId(itemBean.content_id);
                mVideoInfo.mPsrx.put("src_id", sourceId);
                duration = itemBean.videoLength;

                mVideoInfo.mLogInfo.vpid = getContentId(itemBean.content_id);
                mVideoInfo.mLogInfo.fcid = getContentId(itemBean.content_id);
            } else {
                removeVideoViewLayout();
            }
        }
        Config.e("Video_dispose_url = " + mVideoInfo.mPlayUrl);
        Config.e("Video_dispose_vmsId = " + mVideoInfo.mVMSId);
        Config.e("Video_dispose_videoId = " + mVideoInfo.mVideoId);

        // Runs for every item, so an empty length leaves "00:00" via the parse failure.
        setDurationText(duration);

        // Items inserted by the push strategy send a click stats event before play.
        if (itemBean.instancePushBean.instanceState == FeedInsertStrategy.PUSH) {
            SimaManager.getInstance().sendEvent("CL_video_timely", "custom", "click", "", "", "sinasports");
        }

        // Play starts only when a helper exists.
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.play(mVideoInfo);
        }
    }
}
