/*
 * Runs inline video playback in a news feed list that may have header views, using the same steps
 * as the detail wrapper. getPlayVideoPosition picks the first visible row whose item is a
 * NewsDataItemBean with one of three display templates and whose video layout is on screen.
 * addVideoAndGetItem attaches the shared player to that row, and dataTransform and disposeData
 * resolve the source and start play, tagging stats with tabName and api. curPlayingItemPos here is
 * an adapter data index, meaning the list position minus getHeaderViewsCount.
 */
package cn.com.galvevio.sports.video.wrapper;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.base.adapter.BaseScrollMonitorAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SingleVideoParser;

import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import custom.android.util.Config;

import java.util.List;

public class FeedVideoPlayWrapper extends BaseListVideoPlayWrapper {

    /**
     * Sent with each play as the "title" and "src_id" stats values.
     */
    private String tabName, api;

    public FeedVideoPlayWrapper(String tabName, String api) {
        this.tabName = tabName;
        this.api = api;
    }

    @Override
    public void setCurrentVideoProgress(BaseAdapter mAdapter) {
        if (mAdapter == null) {
            return;
        }
        VDVideoView videoView = mVideoPlayHelper.getVideoView();
        if (videoView == null || !videoView.getIsPlaying()) {
            return;
        }
        long currentProgressOfVideo = mVideoPlayHelper.getCurrentProgressOfVideo();
        Config.d("/./.currentProgressOfVideo : " + currentProgressOfVideo);
        if (mAdapter instanceof BaseScrollMonitorAdapter) {
            List<?> dataList = ((BaseScrollMonitorAdapter<?>) mAdapter).getDataList();
            if (curPlayingItemPos >= 0 && curPlayingItemPos < dataList.size()) {
                Object row = dataList.get(curPlayingItemPos);
                NewsDataItemBean itemBean = row instanceof NewsDataItemBean ? (NewsDataItemBean) row : null;
                if (itemBean != null && currentProgressOfVideo > 0) {
                    itemBean.videoPlayProgress = currentProgressOfVideo;
                    mVideoPlayHelper.currentVideoProgress = currentProgressOfVideo;
                    Config.d("/./.currentProgressOfVideo scroll: " + itemBean.videoPlayProgress);
                }
            }
        }
    }

    @Override
    protected <T extends ListView, E extends BaseAdapter> int getPlayVideoPosition(T mListView, E mAdapter) {
        if (mListView == null || mAdapter == null)
            return -1;
        int mFirstVisibleItem = mListView.getFirstVisiblePosition();
        int mLastVisibleItem = mListView.getLastVisiblePosition();
        Config.d("--video: firstVItem: " + mFirstVisibleItem + ";lastVItem:" + mLastVisibleItem);
        if (mFirstVisibleItem < 0 || mLastVisibleItem < 0 || mFirstVisibleItem > mLastVisibleItem) {
            return -1;
        }
        if (!(mAdapter instanceof BaseScrollMonitorAdapter)) {
            return -1;
        }
        BaseScrollMonitorAdapter<?> feedAdapter = (BaseScrollMonitorAdapter<?>) mAdapter;
        int headVisibleCount = mListView.getHeaderViewsCount();
        Config.d("--video: headVisibleCount" + headVisibleCount);
        for (int pos = mFirstVisibleItem; pos <= mLastVisibleItem; pos++) {
            // Header rows have no data item behind them.
            if (headVisibleCount > pos)
                continue;
            Object row = feedAdapter.getItem(pos - headVisibleCount);
            NewsDataItemBean item = row instanceof NewsDataItemBean ? (NewsDataItemBean) row : null;
            if (item != null) {
                Config.d("--video: getItem" + pos + " tpl:" + item.display_tpl + " title:" + item.title);
                // Only rows with these three display templates are considered for playback.
                if ("tpl_501".equals(item.display_tpl) || "tpl_502".equals(item.display_tpl)|| "tpl_503".equals(item.display_tpl)) {
                    Config.d("--video:getChildAt:" + (pos - mFirstVisibleItem));
                    FrameLayout layout = (FrameLayout) mListView.getChildAt(pos - mFirstVisibleItem).
                            findViewById(R.id.video_layout);
                    boolean videoInScreen = isVideoItemInScreen(layout);
                    if (videoInScreen) {
                        // The comparison uses data indices, so the header count is subtracted
                        // first.
                        if (curPlayingItemPos != pos - headVisibleCount) {
                            removeVideoViewLayout();
                            curPlayingItemPos = pos - headVisibleCount;
                            return curPlayingItemPos;
                        } else {
                            if (mVideoPlayHelper.getVideoView() != null && mVideoPlayHelper.getVideoView().getIsPlaying()) {
                                return -1;
                            } else {
                                return curPlayingItemPos;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected <T extends ListView, E extends BaseAdapter, B> B addVideoAndGetItem(T mListView,
                                                                             E mAdapter,final int playVideoPosition) {
        if (mListView == null || mAdapter == null || playVideoPosition < 0)
            return null;
        if (!(mAdapter instanceof BaseScrollMonitorAdapter))
            return null;
        final BaseScrollMonitorAdapter<?> feedAdapter = (BaseScrollMonitorAdapter<?>) mAdapter;
        int listPosition = playVideoPosition + mListView.getHeaderViewsCount();
        View mLayout = mListView.getChildAt(listPosition - mListView.getFirstVisiblePosition());
        Config.d("--video: mLayout pos:" + (listPosition - mListView.getFirstVisiblePosition()));
        if (null != mLayout) {
            FrameLayout layout = (FrameLayout) mLayout.findViewById(R.id.video_layout);
            mVideoPlayHelper.setVideoContainer(mContextWeakRef, layout, 0);
            VDVideoView videoView = mVideoPlayHelper.getVideoView();
            if (null != videoView) {
                videoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
                    @Override
                    public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int i) {
                        mVideoPlayHelper.removeVideoViewLayout();
                        mVideoPlayHelper.currentVideoProgress = 0;
                        NewsDataItemBean item = (NewsDataItemBean) feedAdapter.getItem(curPlayingItemPos);
                        item.videoPlayProgress = 0;
                    }
                });
            }
            return (B) feedAdapter.getItem(listPosition - mListView.getHeaderViewsCount());
        }
        return null;

    }

    @Override
    protected <T> void dataTransform(T bean) {
        if (bean == null || !(bean instanceof NewsDataItemBean)) {
            return;
        }
        final NewsDataItemBean item = (NewsDataItemBean) bean;
        if (!TextUtils.isEmpty(item.videoUrl) && isVideoUrlValid(item.open_type, item.videoUrl)) {
            requestCurrentVideoData(item.url, item.content_id, new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    if (parser instanceof SingleVideoParser) {
                        SingleVideoParser mParser = (SingleVideoParser) parser;
                        if (mParser.getCode() == 0 && !TextUtils.isEmpty(mParser.video_url)) {
                            item.videoUrl = mParser.video_url;
                            Config.d("////video_url:" + mParser.video_url);
                            FeedVideoPlayWrapper.this.disposeData(item);
                        }
                    }
                }
            });
        } else {
            disposeData(item);
        }

    }

    /**
     * Builds VDVideoInfo by open_type: "video" uses videoId, and the two listed types play
     * videoUrl directly. Other types set neither field.
     */
    private void disposeData(NewsDataItemBean item) {
        VDVideoInfo videoInfo = new VDVideoInfo();
        videoInfo.mPsrc = "feed";
        videoInfo.mTitle = item.title;
        videoInfo.mPsrx.put("videosource", item.open_type);
        videoInfo.mPsrx.put("title", tabName);
        videoInfo.mPsrx.put("autoplaynext", String.valueOf(item.autoPlayNext));
        Config.d("--video: item info:" + item.toString());
        if ("video".equals(item.open_type)) {
            if (TextUtils.isEmpty(item.videoId)) {
                Config.d("--video: data video_info == null");
                removeVideoViewLayout();
            } else {
                videoInfo.mVMSId = item.videoId;
                videoInfo.mVideoId = item.videoId;
                videoInfo.mPsrx.put("src_id", api);
            }
        } else if ("weibo_video_hotrank".equals(item.open_type) || "miaopai_video".equals(item.open_type)) {
            if (TextUtils.isEmpty(item.videoUrl)) {
                Config.d("--video: data miaopai_info == null");
                removeVideoViewLayout();
            } else {
                videoInfo.mPlayUrl = item.videoUrl;
                videoInfo.mVideoId = getContentId(item.content_id);
                videoInfo.mPsrx.put("src_id", api);
            }
        }
        Config.d("--video: url:" + videoInfo.mPlayUrl + "; id:" + videoInfo.mVMSId);
        Config.d("/./.currentProgressOfVideo: playprogress: " + item.videoPlayProgress);
        // After a jump, playback resumes once from the helper's progress; otherwise the helper is
        // first set to the item's progress.
        if (isJump) {
            mVideoPlayHelper.play(videoInfo, mVideoPlayHelper.currentVideoProgress, true);
            isJump = false;
        } else {
            mVideoPlayHelper.currentVideoProgress = item.videoPlayProgress;
            mVideoPlayHelper.play(videoInfo, item.videoPlayProgress, true);
        }
    }
}
