/*
 * Runs inline playback of short videos in a detail-page list, moving one shared player into
 * whichever visible row should play. getPlayVideoPosition picks the first visible row whose video
 * layout passes isVideoItemInScreen, and addVideoAndGetItem attaches the player there, resets the
 * row masks and wires progress, controller and completion listeners. dataTransform may refresh the
 * play URL through requestCurrentVideoData before disposeData builds a VDVideoInfo and calls play.
 * curPlayingItemPos is shared by all these steps and copied into
 * mVideoPlayHelper.curPlayingItemPos, so the progress of row 0 can also be kept in
 * mVideoPlayHelper.currentVideoProgress. When a video completes, the list scrolls to the next row
 * so that row plays next.
 */
package cn.com.galvevio.sports.video.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ShortVideoAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.parser.SingleVideoParser;
import cn.com.galvevio.sports.utils.Variable;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import custom.android.util.Config;

import java.util.List;

public class DetailVideoPlayWrapper extends BaseVideoPlayWrapper {

    /**
     * Called from the progress listener near the end of a video, only while the page counts as
     * first entered.
     */
    private OnNoticeShowListener mOnNoticeShowListener;
    /**
     * Cached by addVideoAndGetItem so onActivityConfigurationChanged can scroll and restart
     * playback without being handed the list and adapter.
     */
    private ShortVideoAdapter adapter;
    private ListView listView;
    /**
     * The full and partial masks of the row that currently hosts the player; the full mask returns
     * when the player leaves and the partial one follows the controller bar.
     */
    private View mask, partMask;

    public void setOnNoticeShowListener(OnNoticeShowListener onNoticeShowListener) {
        mOnNoticeShowListener = onNoticeShowListener;
    }

    @Override
    public void release() {
        // After the base release, the position of row 0 is copied into the helper's
        // currentVideoProgress, which disposeData uses as the start point when isJump is set.
        super.release();
        if (mVideoPlayHelper.curPlayingItemPos == 0) {
            mVideoPlayHelper.currentVideoProgress = mVideoPlayHelper.getCurrentProgressOfVideo();
        }
    }

    @Override
    public void removeVideoViewLayout() {
        super.removeVideoViewLayout();
        // The row the player leaves gets its covering mask back; the null checks cover removal
        // before any row was ever attached.
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
        }
        if (partMask != null) {
            partMask.setVisibility(View.GONE);
        }
    }

    public void setCurrentVideoProgress(ShortVideoAdapter mAdapter) {
        // Stores the live position in the playing item's videoPlayProgress so that row resumes
        // there later. It does nothing unless the player exists and is playing, the index is
        // within the data, and the position is above zero.
        if (mAdapter == null)
            return;
        VDVideoView videoView = mVideoPlayHelper.getVideoView();
        if (videoView == null || !videoView.getIsPlaying())
            return;
        long currentProgressOfVideo = mVideoPlayHelper.getCurrentProgressOfVideo();
        List<ShortVideoItem> data = mAdapter.getData();
        if (data != null && curPlayingItemPos >= 0 && curPlayingItemPos < data.size()) {
            ShortVideoItem itemBean = data.get(curPlayingItemPos);
            if (itemBean != null && currentProgressOfVideo > 0) {
                itemBean.videoPlayProgress = currentProgressOfVideo;
                // Row 0 also keeps its position in the helper, matching release.
                if (curPlayingItemPos == 0) {
                    mVideoPlayHelper.currentVideoProgress = currentProgressOfVideo;
                }
            }
        }
    }

    @Override
    protected <T extends ListView, E extends BaseAdapter> int getPlayVideoPosition(T mListView, E mAdapter) {
        if (mListView == null || mAdapter == null) {
            Config.d("--video-: default");
            return -1;
        }
        int mFirstVisibleItem = mListView.getFirstVisiblePosition();
        int mLastVisibleItem = mListView.getLastVisiblePosition();
        Config.d("--video-: firstVItem: " + mFirstVisibleItem + ";lastVItem:" + mLastVisibleItem);
        // An empty or not yet laid out list reports negative or inverted positions, which give -1.
        if (mFirstVisibleItem < 0 || mLastVisibleItem < 0 || mFirstVisibleItem > mLastVisibleItem) {
            Config.d("--video-: default");
            return -1;
        }
        for (int pos = mFirstVisibleItem; pos <= mLastVisibleItem; pos++) {
            // getChildAt indexes only the rows on screen, so the adapter position is shifted by
            // the first visible position.
            FrameLayout layout = (FrameLayout) mListView.getChildAt(pos - mFirstVisibleItem).
                    findViewById(R.id.video_layout);
            boolean videoInScreen = isVideoItemInScreen(layout);
            if (videoInScreen) {
                if (curPlayingItemPos != pos) {
                    Config.d("///remove: getPlayVideoPosition");
                    // The player is detached from the old row before the new position is recorded.
                    removeVideoViewLayout();
                    curPlayingItemPos = pos;
                    // Kept in step with the helper so release can tell when row 0 was playing.
                    mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
                    return curPlayingItemPos;
                } else {
                    if (mVideoPlayHelper.getVideoView() != null && mVideoPlayHelper.getVideoView().getIsPlaying()) {
                        Config.d("--video-: ins creen but videoView is playing");
                        return -1;
                    } else {
                        mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
                        return curPlayingItemPos;
                    }

                }
            }
        }
        Config.d("--video-: default");
        return -1;
    }

    private void maskControl(ListView mListView, int mFirstVisibleItem, int mLastVisibleItem) {
        // Leaves only curPlayingItemPos uncovered among the visible rows and hides every partial
        // mask.
        if (mFirstVisibleItem < 0 || mLastVisibleItem < 0 || mFirstVisibleItem > mLastVisibleItem)
            return;
        for (int i = mFirstVisibleItem; i <= mLastVisibleItem; i++) {
            View mView = mListView.getChildAt(i - mListView.getFirstVisiblePosition());
            if (mView != null) {
                View maskView = mView.findViewById(R.id.short_video_mask);
                View partMaskView = mView.findViewById(R.id.short_video_part_mask);
                if (maskView != null) {
                    if (i == curPlayingItemPos) {
                        maskView.setVisibility(View.GONE);
                    } else {
                        maskView.setVisibility(View.VISIBLE);
                    }
                }
                if (partMaskView != null) {
                    partMaskView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void maskShowAnim(View mask) {
        // Fades the view in from alpha 0 to 1 over 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, "alpha", 0f, 1f);
        animator.setDuration(150L);
        animator.start();
    }

    private void maskHideAnim(View mask) {
        // Fades the view out from alpha 1 to 0 over 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, "alpha", 1f, 0f);
        animator.setDuration(150L);
        animator.start();
    }



    @Override
    protected <T extends ListView, E extends BaseAdapter, B> B addVideoAndGetItem(final T mListView,
                                                                             final E mAdapter, final int playVideoPosition) {
        Config.d("--video-:playVideoPosition" + playVideoPosition);
        ShortVideoItem shortItem = null;
        if (mListView == null || mAdapter == null || !(mAdapter instanceof ShortVideoAdapter))
            return (B) shortItem;
        listView = mListView;
        // These bounds are captured now and read again later inside the completion listener.
        final int mFirstVisiblePos = mListView.getFirstVisiblePosition();
        final int mLastVisiblePos = mListView.getLastVisiblePosition();
        Config.d("--video-: mListView childCount:" + mListView.getChildCount());
        // Masks are reset before attaching so the target row ends up uncovered.
        maskControl(mListView, mFirstVisiblePos, mLastVisiblePos);
        Config.d("--video-: playVideoPosition: " + playVideoPosition + "; mFirstVisiblePos: " + mFirstVisiblePos);
        View mView = mListView.getChildAt(playVideoPosition - mListView.getFirstVisiblePosition());
        if (mView == null) {
            return (B) shortItem;
        }
        // Remembered so removeVideoViewLayout and the controller listener act on this row.
        mask = mView.findViewById(R.id.short_video_mask);
        partMask = mView.findViewById(R.id.short_video_part_mask);
        FrameLayout layout = (FrameLayout) mView.findViewById(R.id.video_layout);
        mVideoPlayHelper.setVideoContainer(mContextWeakRef, layout, 1);
        final VDVideoView videoView = mVideoPlayHelper.getVideoView();
        adapter = (ShortVideoAdapter) mAdapter;
        shortItem = ((ShortVideoAdapter) mAdapter).getItem(curPlayingItemPos);
        if (null != videoView) {
            mVideoPlayHelper.getVideoView().setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                @Override
                public void onProgressUpdate(long current, long duration) {
                    // Example: duration 60000 and current 58700 leave 1300, which is at most
                    // IDLE_TIME of 1500, so the notice fires.
                    if (Variable.getInstance().getVideoPageFirstEnter() && duration - current <= IDLE_TIME) {
                        mOnNoticeShowListener.notice();
                    }
                }
            });
            mVideoPlayHelper.getVideoView().setOnShowHideControllerListener(new VDVideoExtListeners.OnVDShowHideControllerListener() {
                @Override
                public void onHideControllerBar() {
                    if (partMask != null) {
                        partMask.setVisibility(View.VISIBLE);
                        maskShowAnim(partMask);
                    }
                }

                @Override
                public void onShowControllerBar() {
                    if (partMask != null) {
                        maskHideAnim(partMask);
                        partMask.setVisibility(View.GONE);
                    }
                }
            });
            // A final copy so the completion listener can clear the finished item's saved
            // progress.
            final ShortVideoItem item1 = shortItem;
            videoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {

                @Override
                public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int i) {
                    removeVideoViewLayout();
                    if (playVideoPosition == 0) {
                        mVideoPlayHelper.currentVideoProgress = 0;
                    }
                    item1.videoPlayProgress = 0;
                    curPlayingItemPos++;
                    ShortVideoItem item = ((ShortVideoAdapter) mAdapter).getItem(curPlayingItemPos);
                    if (item != null) {
                        item.autoPlayNext = 1;
                    }
                    Config.d("---video-:" + curPlayingItemPos + "; " + mAdapter.getCount());
                    // The orientation is read from the application resources, not from an
                    // Activity.
                    int orientation = SportsApp.getContext().getResources().getConfiguration().orientation;
                    switch (orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            // In portrait the next row, if it exists, scrolls to the top in 600
                            // ms. If the last adapter row was already visible when this video
                            // attached, the next row is also started through setVideoClickPlay.
                            // Example: count 5, visible 2..4, row 3 ends: cur becomes 4, 4 equals
                            // 4, child 4-2=2 is checked.
                            if (curPlayingItemPos <= mAdapter.getCount() - 1) {
                                mListView.smoothScrollToPositionFromTop(curPlayingItemPos, 0, 600);
                                if (mLastVisiblePos == mAdapter.getCount() - 1) {
                                    ((ShortVideoAdapter) mAdapter).curClickPosition = curPlayingItemPos;
                                    if (isItemLayoutInScreen(mListView.getChildAt(mLastVisiblePos - mFirstVisiblePos))) {
                                        setVideoClickPlay(mContextWeakRef.get(), mListView, mAdapter, curPlayingItemPos);
                                    }
                                }
                            }
                            break;
                        // In landscape the next row is only marked as clicked and scrolled to.
                        case Configuration.ORIENTATION_LANDSCAPE:
                            ((ShortVideoAdapter) mAdapter).curClickPosition = curPlayingItemPos;
                            mListView.smoothScrollToPositionFromTop(curPlayingItemPos, 0, 600);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return (B) shortItem;
    }

    @Override
    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        int orientation = SportsApp.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (listView != null && curPlayingItemPos != listView.getFirstVisiblePosition()) {
                if (adapter != null) {
                    adapter.curClickPosition = -1;
                }
                if (listView != null) {
                    listView.smoothScrollToPositionFromTop(curPlayingItemPos, 0);
                }
            }
        } else {
            if (adapter != null) {
                adapter.curClickPosition = 0;
            }
            if (mVideoPlayHelper.getVideoContainer() == null && listView != null && adapter != null) {
                int mFirstVisiblePos = listView.getFirstVisiblePosition();
                int mLastVisiblePos = listView.getLastVisiblePosition();
                if (curPlayingItemPos <= adapter.getCount() - 1) {
                    listView.smoothScrollToPositionFromTop(curPlayingItemPos, 0, 600);
                    if (mLastVisiblePos == adapter.getCount() - 1) {
                        adapter.curClickPosition = curPlayingItemPos;
                        if (isItemLayoutInScreen(listView.getChildAt(mLastVisiblePos - mFirstVisiblePos))) {
                            setVideoClickPlay(mContextWeakRef.get(), listView, adapter, curPlayingItemPos);
                        }
                    }
                }
            }
        }
        super.onActivityConfigurationChanged(activity, newConfig);
    }

    @Override
    protected <T> void dataTransform(T bean) {
        if (bean == null || !(bean instanceof ShortVideoItem)) {
            return;
        }
        final ShortVideoItem item = (ShortVideoItem) bean;
        if (isVideoUrlValid(item.type, item.video_url)) {
            requestCurrentVideoData(item.url, item.content_id, new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    if (parser instanceof SingleVideoParser) {
                        SingleVideoParser mParser = (SingleVideoParser) parser;
                        if (mParser.getCode() == 0 && !TextUtils.isEmpty(mParser.video_url)) {
                            item.video_url = mParser.video_url;
                            DetailVideoPlayWrapper.this.disposeData(item);
                        }
                    }
                }
            });
        } else {
            disposeData(item);
        }
    }

    private void disposeData(ShortVideoItem item) {
        // With neither an id nor a URL the player is removed and nothing plays.
        if (TextUtils.isEmpty(item.video_id) && TextUtils.isEmpty(item.video_url)) {
            removeVideoViewLayout();
        } else {
            Config.d("--video-:" + item.title);
            VDVideoInfo videoInfo = new VDVideoInfo();
            videoInfo.mPsrc = "page_video";
            videoInfo.mTitle = item.title;
            videoInfo.mPsrx.put("videosource", item.type);
            videoInfo.mPsrx.put("title", item.title);
            videoInfo.mPsrx.put("autoplaynext", String.valueOf(item.autoPlayNext));
            // Cleared once reported, so only the first play after an auto-advance is tagged.
            item.autoPlayNext = 0;
            // isFromPush is a one-shot flag, consumed by the first play after it is set.
            if (isFromPush){
                videoInfo.mPsrx.put("from3rd","1");
                isFromPush = false;
            }else {
                videoInfo.mPsrx.put("from3rd","0");
            }

            // A video_id is preferred; otherwise the URL plays directly under an id from
            // getContentId.
            if (!TextUtils.isEmpty(item.video_id)) {
                videoInfo.mVMSId = item.video_id;
                videoInfo.mVideoId = item.video_id;
                videoInfo.mPsrx.put("src_id", item.video_id);
            } else {
                videoInfo.mPlayUrl = item.video_url;
                videoInfo.mVideoId = getContentId(item.content_id);
                videoInfo.mPsrx.put("src_id", getContentId(item.content_id));
            }
            Config.d("--video-:mVMSId:" + item.video_id + "; mPlayUrl: " + item.video_url);
            Config.d("--video-: progressOfVideo:progress:" + item.videoPlayProgress);
            // After a jump, playback resumes once from the helper's stored progress; otherwise it
            // starts from the item's own saved position.
            if (isJump) {
                mVideoPlayHelper.play(videoInfo, mVideoPlayHelper.currentVideoProgress, false);
                isJump = false;
            } else {
                mVideoPlayHelper.play(videoInfo, item.videoPlayProgress, false);
            }
        }
    }

    /**
     * Remaining-time threshold for the notice, in the same units as the progress callback values.
     */
    private static final int IDLE_TIME = 1500;

    /**
     * Implemented by the page to show its notice near the end of a video.
     */
    public interface OnNoticeShowListener {
        void notice();
    }
}
