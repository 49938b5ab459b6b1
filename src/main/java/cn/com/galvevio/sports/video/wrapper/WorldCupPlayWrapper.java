/*
 * Runs inline video for a ListView of World Cup content backed by a WcVideoAdapter, whose rows are
 * news beans or focus-video beans holding several clips. A click enters through setVideoClickPlay:
 * addVideoAndGetItem mounts the player in the clicked row, then dataTransform resolves and plays
 * that row's bean. News beans may first fetch a fresh URL, and focus beans go through
 * disposeData(WcFocusVideo). getPlayVideoPosition and getPlayPosition choose the row for
 * scroll-driven play using the shared curPlayingItemPos. The completion listener reads that same
 * field to decide whether to move to the next focus clip on Wi-Fi or close the player.
 */
package cn.com.galvevio.sports.video.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SingleVideoParser;
import cn.com.galvevio.sports.worldcup.adapter.WcVideoAdapter;
import cn.com.galvevio.sports.worldcup.bean.WcVideoBean;

import com.base.bean.BaseBean;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 世界杯视频播放包装器类
 */

public class WorldCupPlayWrapper extends BaseListVideoPlayWrapper{
    /**
     * Needed by disposeData(WcFocusVideo) to find the focus row when the player has to be rebuilt;
     * set through setListView.
     */
    public ListView wListview;

    /** The list's rows are news items or the World Cup video rows, each with its own saved progress. */
    private static void setVideoPlayProgress(BaseBean item, long progress) {
        // Other types, and null, fall through both instanceof checks and are left untouched.
        if (item instanceof NewsDataItemBean) {
            ((NewsDataItemBean) item).videoPlayProgress = progress;
        } else if (item instanceof WcVideoBean.WcParse) {
            ((WcVideoBean.WcParse) item).videoPlayProgress = progress;
        }
    }

    public void setListView(ListView listView){
        this.wListview = listView;
    }

    /**
     * Writes the live position into the current row's bean, found in getDataList by
     * curPlayingItemPos, only while playing and only for a progress above 0.
     */
    @Override
    public void setCurrentVideoProgress(BaseAdapter mAdapter) {
        if (mAdapter != null) {
            VDVideoView videoView = mVideoPlayHelper.getVideoView();
            if (videoView != null && videoView.getIsPlaying()) {
                long currentProgressOfVideo = mVideoPlayHelper.getCurrentProgressOfVideo();
                Config.d("/./.currentProgressOfVideo : " + currentProgressOfVideo);
                if (mAdapter instanceof WcVideoAdapter) {
                    List<BaseBean> dataList = ((WcVideoAdapter) mAdapter).getDataList();
                    if (curPlayingItemPos >= 0 && curPlayingItemPos < dataList.size()) {
                        BaseBean itemBean = dataList.get(curPlayingItemPos);
                        if (itemBean != null && currentProgressOfVideo > 0) {
                            setVideoPlayProgress(itemBean, currentProgressOfVideo);
                            mVideoPlayHelper.currentVideoProgress = currentProgressOfVideo;
                            Config.d("/./.currentProgressOfVideo scroll: " + currentProgressOfVideo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans visible ListView rows and returns the data index from getPlayPosition for the first
     * playable row whose video frame is on screen, or -1.
     */
    @Override
    protected <T extends ListView, E extends BaseAdapter> int getPlayVideoPosition(T mListView, E mAdapter) {
        if (mListView != null && mAdapter != null) {
            // ListView positions count header views, so header rows are skipped and the remaining
            // indexes are turned into adapter item indexes.
            int mFirstVisibleItem = mListView.getFirstVisiblePosition();
            int mLastVisibleItem = mListView.getLastVisiblePosition();
            Config.d("--video: firstVItem: " + mFirstVisibleItem + ";lastVItem:" + mLastVisibleItem);
            if (mFirstVisibleItem >= 0 && mLastVisibleItem >= 0 && mFirstVisibleItem <= mLastVisibleItem) {
                if (mAdapter instanceof WcVideoAdapter) {
                    WcVideoAdapter feedAdapter = (WcVideoAdapter) mAdapter;
                    int headVisibleCount = mListView.getHeaderViewsCount();
                    Config.d("--video: headVisibleCount" + headVisibleCount);
                    for (int index = mFirstVisibleItem; index <= mLastVisibleItem; index++) {
                        if (headVisibleCount <= index) {
                            BaseBean item = feedAdapter.getItem(index - headVisibleCount);
                            if (item != null) {
                                if (item instanceof NewsDataItemBean){
                                    NewsDataItemBean mNewsDataItemBean = (NewsDataItemBean) item;
                                    // Among news beans, only these three display templates carry
                                    // an inline video frame.
                                    if ("tpl_501".equals(mNewsDataItemBean.display_tpl) || "tpl_502".equals(mNewsDataItemBean.display_tpl) || "tpl_503".equals(mNewsDataItemBean.display_tpl)) {
                                        View view = mListView.getChildAt(index - mFirstVisibleItem);
                                        FrameLayout layout = (FrameLayout) view.findViewById(R.id.video_layout);
                                        boolean videoInScreen = isVideoItemInScreen(layout);
                                        if (videoInScreen) {
                                            // The first matching on-screen row ends the scan; rows
                                            // further down are not looked at.
                                            return getPlayPosition(index, headVisibleCount);
                                        }
                                    }
                                }else if (item instanceof WcVideoBean.WcFocusVideo){
                                    View view = mListView.getChildAt(index - mFirstVisibleItem);
                                    FrameLayout layout = (FrameLayout) view.findViewById(R.id.video_layout);
                                    boolean videoInScreen = isVideoItemInScreen(layout);
                                    if (videoInScreen) {
                                        return getPlayPosition(index, headVisibleCount);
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
     * Turns a ListView position into a data index and decides whether playback should start there.
     * The local variable shadows the field on purpose, holding the value to return.
     */
    private int getPlayPosition(int i, int headVisibleCount) {
        int curPlayingItemPos;
        // With two headers, position 5 is data index 3. If it differs from the current index, the
        // old player is detached and 3 becomes current.
        if (this.curPlayingItemPos != i - headVisibleCount) {//说明移动了一行
            removeVideoViewLayout();
            this.curPlayingItemPos = i - headVisibleCount;
            curPlayingItemPos = this.curPlayingItemPos;
        } else {
            // Same row as before: -1 if it is still playing so nothing restarts, otherwise its
            // index so it plays again.
            curPlayingItemPos = (mVideoPlayHelper.getVideoView() != null && mVideoPlayHelper.getVideoView().getIsPlaying()) ? -1 : this.curPlayingItemPos;
        }
        return curPlayingItemPos;
    }

    /**
     * Mounts the player in the row at playVideoPosition and returns that row's bean, or null when
     * the row has no child view. Focus rows use display mode 2 and all others use 0.
     */
    @Override
    protected <T extends ListView, E extends BaseAdapter, B> B addVideoAndGetItem(T mListView, E mAdapter, int playVideoPosition) {
        BaseBean item = null;
        if (mListView != null && mAdapter != null && playVideoPosition >= 0) {
            if (mAdapter instanceof WcVideoAdapter) {
                final WcVideoAdapter feedAdapter = (WcVideoAdapter) mAdapter;
                // playVideoPosition is a data index. Headers are added for the ListView position,
                // and the first visible position is subtracted for the child index.
                int adapterPosition = playVideoPosition + mListView.getHeaderViewsCount();
                View mLayout = mListView.getChildAt(adapterPosition - mListView.getFirstVisiblePosition());
                Config.d("--video: mLayout pos:" + (adapterPosition - mListView.getFirstVisiblePosition()));
                if (mLayout != null) {
                    item = feedAdapter.getItem(adapterPosition - mListView.getHeaderViewsCount());
                    FrameLayout layout = (FrameLayout) mLayout.findViewById(R.id.video_layout);
                    if (item instanceof WcVideoBean.WcFocusVideo){
                        mVideoPlayHelper.setVideoContainer(mContextWeakRef, layout, 2);
                    }else {
                        mVideoPlayHelper.setVideoContainer(mContextWeakRef, layout, 0);
                    }

                    VDVideoView videoView = mVideoPlayHelper.getVideoView();
                    if (videoView != null) {
                        // The bean is looked up by curPlayingItemPos when the clip ends, not when
                        // it was mounted, so it follows whatever row is current at that time.
                        videoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
                            @Override
                            public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int position) {
                                //分两种情况：
                                //1. 如果为焦点图多个视频，当前为wifi，则自动进行播放下一个

                                BaseBean item = feedAdapter.getItem(curPlayingItemPos);
                                // Moving to the next clip needs both Wi-Fi and a focus bean. Any
                                // other case, including a null bean, closes the player.
                                if (NetworkUtil.isWifiMode(SportsApp.getContext()) && item instanceof WcVideoBean.WcFocusVideo){
                                    WcVideoBean.WcFocusVideo focusVideo = (WcVideoBean.WcFocusVideo) item;
                                    // The clip index wraps around: with 3 clips, index 2 becomes 3
                                    // and is reset to 0.
                                    focusVideo.playPosition++;
                                    if (focusVideo.playPosition >= focusVideo.focus_video.size()){
                                        focusVideo.playPosition = 0;
                                    }
                                    if (mVideoPlayHelper.mFocusVideoChangeListener != null){
                                        mVideoPlayHelper.mFocusVideoChangeListener.focusChange(focusVideo.playPosition);
                                    }
                                    // Plays the next clip in place. Its progress comes from the
                                    // focus bean's videoPlayProgress, which this path does not
                                    // reset.
                                    disposeData(focusVideo);
                                }else {
                                    //2. 普通视频播放完后，直接关闭当前。
                                    mVideoPlayHelper.removeVideoViewLayout();
                                    // Zeroing both progress values makes the next play of this row
                                    // start from the beginning.
                                    mVideoPlayHelper.currentVideoProgress = 0;
                                    //这里记录一下播放进度，暂时播放完成后，是回退到相应位置的，所以这里的数值永远是有一个播放进度的(0s开始)
                                    setVideoPlayProgress(item, 0);
                                }
                            }
                        });
                    }
                }
            }
        }
        return (B) item;
    }

    /**
     * Only news and focus beans are played; any other bean type, or null, does nothing.
     */
    @Override
    protected <T> void dataTransform(T bean) {
        if (bean != null) {
            if (bean instanceof NewsDataItemBean) {
                final NewsDataItemBean item = (NewsDataItemBean) bean;
                // A news item with a non-empty, valid URL first asks the server for a fresh one.
                // Otherwise it is played from the fields it already has.
                if (!TextUtils.isEmpty(item.videoUrl) && isVideoUrlValid(item.open_type, item.videoUrl)) {
                    requestCurrentVideoData(item.url, item.content_id, new OnProtocolTaskListener() {
                        @Override
                        public void onProgressUpdate(BaseParser parser) {
                            if (parser instanceof SingleVideoParser) {
                                SingleVideoParser mParser = (SingleVideoParser) parser;
                                // Only a reply with code 0 and a non-empty video_url leads to
                                // playback. The new URL is stored on the item before it is played.
                                if (mParser.getCode() == 0 && !TextUtils.isEmpty(mParser.video_url)) {
                                    item.videoUrl = mParser.video_url;
                                    Config.d("////video_url:" + mParser.video_url);
                                    disposeData(item);
                                }
                            }
                        }
                    });
                } else {
                    disposeData(item);
                }
            }else if (bean instanceof WcVideoBean.WcFocusVideo){
                final WcVideoBean.WcFocusVideo item = (WcVideoBean.WcFocusVideo) bean;
                disposeData(item);
            }
        }
    }

    public void disposeData(WcVideoBean.WcFocusVideo item){
        // Outside screen mode 2, the player is rebuilt in the row at the list position equal to
        // the header count. A null wListview or a missing child skips the
        // rebuild but still plays.
        if (mVideoPlayHelper.SCREEN_MODE != 2) {
            mVideoPlayHelper.removeVideoViewLayout();
            if (wListview != null){
                int pos = wListview.getHeaderViewsCount();
                // getHeaderViewsCount is the ListView position of the first item row, which is
                // taken here as the focus row.
                if (pos<0)pos=0;
                // Subtracting the first visible position turns that ListView position into a child
                // index. If the row has scrolled off, the child is null and no container is set.
                View child = wListview.getChildAt(pos - wListview.getFirstVisiblePosition());
                if (child != null) {
                    FrameLayout layout = (FrameLayout) child.findViewById(R.id.video_layout);
                    mVideoPlayHelper.setVideoContainer(mContextWeakRef, layout, 2);
                }
            }
        }
        VDVideoInfo videoInfo = new VDVideoInfo();
        // playPosition picks the clip, and its videoid is used as both the VMS id and the video
        // id. It must be within focus_video for get to succeed.
        videoInfo.mVMSId = item.focus_video.get(item.playPosition).videoid;
        videoInfo.mVideoId =  item.focus_video.get(item.playPosition).videoid;
        mVideoPlayHelper.play(videoInfo, item.videoPlayProgress, false);
    }

    /**
     * Plays the clicked item, but only with a network, a populated list and adapter, and a
     * position within 0 to getCount() - 1.
     */
    @Override
    public <T extends ListView, E extends BaseAdapter> void setVideoClickPlay(Context context, T mListView, E mAdapter, int position) {
        if (context != null && NetworkUtil.isNetWorkAvailable(context) && mListView != null && mListView.getChildCount() != 0 && mAdapter != null && mAdapter.getCount() != 0 && position >= 0 && position <= mAdapter.getCount() - 1) {
            // Kept weakly so the container calls below do not hold the screen's Context.
            mContextWeakRef = new WeakReference<>(context);
            // While a video is playing, a click on a WcFocusVideo item is handled as a focus clip
            // switch. Any other item is played as a new row.
            if (mVideoPlayHelper.getVideoView() != null && mVideoPlayHelper.getVideoView().getIsPlaying() && mAdapter.getItem(position) instanceof WcVideoBean.WcFocusVideo){
                WcVideoBean.WcFocusVideo item = (WcVideoBean.WcFocusVideo) mAdapter.getItem(position);
                disposeData(item);
            }else {
                // The field and the helper's copy are both set before mounting, because the
                // completion listener later reads curPlayingItemPos.
                curPlayingItemPos = position;
                mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
                Config.d("--video: mContextWeakRef: " + mContextWeakRef);
                // position is used as a data index, so the clicked item is mounted and, if a bean
                // comes back, played.
                dataTransform(addVideoAndGetItem(mListView, mAdapter, position));
            }
        }
    }

    /**
     * Builds the player request from a news bean and plays it from a saved position. The open_type
     * chooses between a VMS id and a direct play URL.
     */
    private void disposeData(NewsDataItemBean item) {
        VDVideoInfo videoInfo = new VDVideoInfo();
        videoInfo.mPsrc = "feed";
        videoInfo.mTitle = item.title;
        // Extra report fields: the source type and whether auto-play-next is on, as text.
        videoInfo.mPsrx.put("videosource", item.open_type);
        videoInfo.mPsrx.put("autoplaynext", String.valueOf(item.autoPlayNext));
        Config.d("--video: item info:" + item.toString());
        if ("video".equals(item.open_type)) {
            // An empty id detaches the player, but the code does not return early, so the play
            // call below still runs without ids.
            if (TextUtils.isEmpty(item.videoId)) {
                Config.d("--video: data video_info == null");
                removeVideoViewLayout();
            } else {
                videoInfo.mVMSId = item.videoId;
                videoInfo.mVideoId = item.videoId;
            }
        } else if ("weibo_video_hotrank".equals(item.open_type) || "miaopai_video".equals(item.open_type)) {
            if (TextUtils.isEmpty(item.videoUrl)) {
                Config.d("--video: data miaopai_info == null");
                removeVideoViewLayout();
            } else {
                videoInfo.mPlayUrl = item.videoUrl;
                // For these sources the video id comes from getContentId applied to content_id,
                // not from a VMS id.
                videoInfo.mVideoId = getContentId(item.content_id);
            }
        }
        Config.d("--video: url:" + videoInfo.mPlayUrl + "; id:" + videoInfo.mVMSId);
        Config.d("/./.currentProgressOfVideo: playprogress: " + item.videoPlayProgress);
        // After a jump, playback resumes from the helper's shared progress and the flag is
        // cleared, so only one play uses it.
        if (isJump) {
            mVideoPlayHelper.play(videoInfo, mVideoPlayHelper.currentVideoProgress, true);
            isJump = false;
        } else {
            // Otherwise the item's own saved progress wins and is copied into the helper, so later
            // reads agree with what is playing.
            mVideoPlayHelper.currentVideoProgress = item.videoPlayProgress;
            mVideoPlayHelper.play(videoInfo, item.videoPlayProgress, true);
        }
    }
}
