/*
 * Picks the row of an InteractLiveAdapter-backed RecyclerView that should show the inline video,
 * attaches the player to that row's video_layout frame, and plays the row's clip from its saved
 * position. getPlayVideoPosition turns the visible range into a data index, or -1 when nothing
 * should change. addVideoAndGetItem mounts the player in that row and returns its bean, which
 * dataTransform then plays. The inherited curPlayingItemPos links these steps, and
 * setCurrentVideoProgress uses it to write the live playback position back into the bean list.
 */
package cn.com.galvevio.sports.video.wrapper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.InteractLiveAdapter;
import cn.com.galvevio.sports.parser.InteractLiveItem;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import custom.android.util.Config;

import java.util.List;

/**
 * 互动直播的视频播放包装器类
 */
public class InteractVideoPlayWrapper extends BaseRecyclerVideoPlayWrapper {

    /**
     * Saves progress only while the player is playing and the adapter is an InteractLiveAdapter.
     * curPlayingItemPos is a data index into mBeanList, which does not count headers.
     */
    public void setCurrentVideoProgress(BaseRecyclerHolderAdapter mAdapter) {
        if (mAdapter != null) {
            VDVideoView videoView = mVideoPlayHelper.getVideoView();
            if (videoView != null && videoView.getIsPlaying()) {
                long currentProgressOfVideo = mVideoPlayHelper.getCurrentProgressOfVideo();
                Config.d("/./.currentProgressOfVideo : " + currentProgressOfVideo);
                if (mAdapter instanceof InteractLiveAdapter) {
                    List<InteractLiveItem> dataList = ((InteractLiveAdapter) mAdapter).mBeanList;
                    // A position of -1 or one left over from a shorter list is ignored here rather
                    // than throwing.
                    if (curPlayingItemPos >= 0 && curPlayingItemPos < dataList.size()) {
                        InteractLiveItem itemBean = dataList.get(curPlayingItemPos);
                        // A progress of 0 is not stored, so a saved position is never wiped by a
                        // read taken before playback has advanced.
                        if (itemBean != null && currentProgressOfVideo > 0) {
                            itemBean.videoPlayProgress = currentProgressOfVideo;
                            mVideoPlayHelper.currentVideoProgress = currentProgressOfVideo;
                            Config.d("/./.currentProgressOfVideo scroll: " + itemBean.videoPlayProgress);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the data index of the first visible type "4" item whose video frame is on screen. It
     * returns -1 when there is no such item, or when that item is already the current one and
     * still playing.
     */
    @Override
    protected <T extends RecyclerView, E extends BaseRecyclerHolderAdapter> int getPlayVideoPosition(T mRecyclerView, E mAdapter) {
        int playPosition = -1;
        if (mRecyclerView != null && mAdapter != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int mFirstVisibleItem = manager.findFirstVisibleItemPosition();
            // Footer rows are taken off the end of the range so they are never looked up as beans.
            int mLastVisibleItem = manager.findLastVisibleItemPosition() - mAdapter.getFooterCount();
            Config.d("--video: firstVItem: " + mFirstVisibleItem + ";lastVItem:" + mLastVisibleItem);
            if (mFirstVisibleItem >= 0 && mLastVisibleItem >= 0 && mFirstVisibleItem <= mLastVisibleItem) {
                if (mAdapter instanceof InteractLiveAdapter) {
                    InteractLiveAdapter interactLiveAdapter = (InteractLiveAdapter) mAdapter;
                    int headVisibleCount = mAdapter.getHeaderCount();
                    for (int visibleIndex = mFirstVisibleItem; visibleIndex <= mLastVisibleItem; visibleIndex++) {
                        if (headVisibleCount <= visibleIndex) {
                            // Header rows are skipped, and the adapter position is turned into a
                            // data index; with one header, adapter position 5 is data index 4.
                            InteractLiveItem item = interactLiveAdapter.getBeanItem(visibleIndex - headVisibleCount);
                            if (item != null && "4".equals(item.type)) {
                                // getChildAt counts from the first visible row. With first visible
                                // 3 and adapter position 5, the child index is 2.
                                FrameLayout layout = (FrameLayout) mRecyclerView.getChildAt(visibleIndex - mFirstVisibleItem).findViewById(R.id.video_layout);
                                boolean videoInScreen = isVideoItemInScreen(layout);
                                if (videoInScreen) {
                                    // A different in-screen row detaches the old player before its
                                    // index becomes current, so the next attach starts clean.
                                    if (curPlayingItemPos != visibleIndex - headVisibleCount) {//说明移动了一行
                                        removeVideoViewLayout();
                                        curPlayingItemPos = visibleIndex - headVisibleCount;
                                        playPosition = curPlayingItemPos;
                                        break;
                                    } else {
                                        // The same row is returned again only when its player is
                                        // missing or stopped; otherwise -1 means leave playback
                                        // alone.
                                        if (mVideoPlayHelper.getVideoView() == null || !mVideoPlayHelper.getVideoView().getIsPlaying()) {
                                            playPosition = curPlayingItemPos;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return playPosition;
    }

    /**
     * Mounts the player in the row at playVideoPosition and returns that row's bean. It returns
     * null when the row has no child view or the adapter or layout manager type does not match.
     */
    @Override
    protected <T extends RecyclerView, E extends BaseRecyclerHolderAdapter, B> B addVideoAndGetItem(T mRecyclerView, E mAdapter, int playVideoPosition) {
        InteractLiveItem result = null;
        if (mRecyclerView != null && mAdapter != null && playVideoPosition >= 0) {
            if (mAdapter instanceof InteractLiveAdapter) {
                final InteractLiveAdapter interactLiveAdapter = (InteractLiveAdapter) mAdapter;
                final int itemDataPosition = playVideoPosition;
                // playVideoPosition is a data index, so headers are added back to get the adapter
                // position and then the child index.
                int adapterPosition = playVideoPosition + mAdapter.getHeaderCount();
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int mFirstVisibleItem = manager.findFirstVisibleItemPosition();
                    View mLayout = mRecyclerView.getChildAt(adapterPosition - mFirstVisibleItem);
                    if (mLayout != null) {
                        FrameLayout layout = (FrameLayout) mLayout.findViewById(R.id.video_layout);
                        // Display mode 0 is used for every row of this list.
                        mVideoPlayHelper.setVideoContainer(mContextWeakRef, layout, 0);
                        VDVideoView videoView = mVideoPlayHelper.getVideoView();
                        if (videoView != null) {
                            // On completion the player is removed, and both the shared and
                            // per-item progress go back to 0, so replaying the row starts from the
                            // beginning. The item is found by the data index captured when the
                            // player was mounted.
                            videoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
                                @Override
                                public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int position) {
                                    mVideoPlayHelper.removeVideoViewLayout();
                                    mVideoPlayHelper.currentVideoProgress = 0;
                                    //这里记录一下播放进度，暂时播放完成后，是回退到相应位置的，所以这里的数值永远是有一个播放进度的(0s开始)
                                    InteractLiveItem item = interactLiveAdapter.getBeanItem(itemDataPosition);
                                    if (item != null) {
                                        item.videoPlayProgress = 0;
                                    }
                                }
                            });
                        }
                        // adapterPosition minus the header count is again playVideoPosition, so
                        // this is the bean of the row just mounted.
                        result = interactLiveAdapter.mBeanList.get(adapterPosition - mAdapter.getHeaderCount());
                    }
                }
            }
        }

        // Unchecked cast: callers get an InteractLiveItem, or null, typed as whatever B they ask
        // for.
        return (B) result;
    }

    /**
     * Plays only InteractLiveItem beans that have a video. Its video_id becomes the player id, and
     * playback resumes from the item's saved progress.
     */
    @Override
    protected <T> void dataTransform(T bean) {
        if (bean != null && bean instanceof InteractLiveItem) {
            InteractLiveItem item = (InteractLiveItem) bean;
            VDVideoInfo videoInfo = new VDVideoInfo();
            if (item.video != null) {
                videoInfo.mVMSId = item.video.video_id;
                mVideoPlayHelper.play(videoInfo, item.videoPlayProgress, true);
            }
        }
    }
}
