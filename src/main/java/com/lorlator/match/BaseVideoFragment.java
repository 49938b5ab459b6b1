/*
 * Base for fragments that embed a live or replay video player. A subclass calls onCreateVideoView
 * from its view setup to bind views and listeners, then calls playLiveVideo or playRecordVideo.
 * Each builds a fresh list and the main video's info, then offers the host an ad request through
 * doSDKExtraAction. Playback either starts at once or waits for the ad callback, which appends the
 * ads, then the main video, and plays. Lifecycle calls reach the player only while the holder
 * frame is visible. The host activity's finish check reads isPortrait and canFinish, which the
 * orientation and touch hooks keep up to date.
 */
package com.lorlator.match;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.base.app.BaseActivity;
import com.base.util.ScreenUtils;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.base.MatchVideoActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.imp.OnKeyDownPortrait;
import com.lorlator.imp.OnMatchVideoADRequestCompletedListener;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.video.SportVDVideoInfo;
import com.lorlator.video.SportVDVideoListInfo;

import java.util.List;

public abstract class BaseVideoFragment extends BaseLoadFragment implements View.OnClickListener,
        VDVideoExtListeners.OnVDVideoInsertADEndListener,
        VDVideoExtListeners.OnVDVideoInsertADListener,
        VDVideoExtListeners.OnVDVideoCompletionListener {
    protected RelativeLayout frame_video_holder;
    protected ImageView video_close, video_back;
    protected VDVideoView mVideoView;
    /**
     * Decides the "from3rd" tracking value put on replay videos.
     */
    protected boolean isFromBrowser;
    protected boolean isPortrait = true;
    /**
     * Cleared by the touch hook when the last touch landed inside the player, which blocks the
     * activity from finishing.
     */
    protected boolean canFinish = true;
    protected SportVDVideoListInfo infoList;
    /**
     * Main video info, appended to infoList only after any ads so that the ads come first.
     */
    private VDVideoInfo mCurrVDVideoInfo;
    private SeekBar mVideoSeekBar;
    /**
     * Livecast id of the current match, used as the preferences key in onInsertADEnd.
     */
    private String match_id;
    /**
     * Remembers which activity already holds this fragment's hooks, so they are registered once
     * per activity instance.
     */
    private MatchVideoActivity mListenerHost;

    /**
     * The activity may finish only in portrait and only when the last touch fell outside the
     * player.
     */
    private final BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            return (isPortrait && canFinish);
        }
    };

    /**
     * The player's own parent becomes its container. This method must run before
     * onActivityCreated, which reads video_close, and it returns whatever the subclass's
     * onCreatePageLoadView returns.
     */
    protected View onCreateVideoView(View rootView) {
        mVideoView = rootView.findViewById(R.id.video_holder);
        frame_video_holder = (RelativeLayout) rootView.findViewById(R.id.frame_video_holder);
        mVideoSeekBar = rootView.findViewById(R.id.playerseek2);
        video_close = rootView.findViewById(R.id.video_close);
        video_back = rootView.findViewById(R.id.video_back);
        mVideoView.setVDVideoViewContainer((ViewGroup) mVideoView.getParent());
        initVideoListener();
        //按状态栏高度下移返回按钮和广告计时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_back.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            video_back.setLayoutParams(layoutParams);

            LinearLayout layout_video_ad_time = rootView.findViewById(R.id.layout_video_ad_time);
            if (layout_video_ad_time != null) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layout_video_ad_time.getLayoutParams();
                rl.topMargin += statusBarHeight;
                layout_video_ad_time.setLayoutParams(rl);
            }
        }
        return onCreatePageLoadView(rootView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        video_close.setOnClickListener(this);
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }
    }

    /**
     * Reopens the current list from the start without setting the ad type or showing the frame,
     * and only when the player is already visible.
     */
    protected final void onlyPlay() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.open(getActivity(), infoList);
            mVideoView.play(0);
            LorlaTor.notifyVideoStatus("playing");
        }

    }

    /**
     * Requires infoList to be set. When the list holds ads, mInsertADType is set to 1 before
     * opening, and the holder frame is made visible.
     */
    protected void play() {
        frame_video_holder.setVisibility(View.VISIBLE);
        if (infoList.getADNum() > 0) {
            infoList.mInsertADType = 1;
        }
        if (mVideoView != null) {
            mVideoView.open(getActivity(), infoList);
            mVideoView.play(0);
            LorlaTor.notifyVideoStatus("playing");
        }
    }

    protected void playLiveVideo(MatchItem info) {
        if (info == null) {
            SportsToast.showErrorToast(R.string.sssdk_error_play_fail);
            return;
        }
        // A new list is created on every call, which lets forCurrentList tell a stale ad reply
        // from a current one.
        match_id = info.getLivecast_id();
        infoList = new SportVDVideoListInfo();
        mCurrVDVideoInfo = getLiveVideoInfo(info);
        if (mCurrVDVideoInfo != null && !TextUtils.isEmpty(mCurrVDVideoInfo.mPlayUrl)) {
            if (mVideoSeekBar != null) {
                // Live streams have no seek bar.
                mVideoSeekBar.setVisibility(View.INVISIBLE);
            }
            requestLiveAdData(info, forCurrentList(mOnMatchVideoADRequestCompletedListener));
        } else {
            SportsToast.showErrorToast(R.string.sssdk_error_play_fail);
        }
    }

    private VDVideoInfo getLiveVideoInfo(MatchItem match_item) {
        VDVideoInfo vInfo = new VDVideoInfo();
        // The ovx URL is preferred, with the android URL as fallback. For any display type other
        // than 1 the title is built from parts: league "A", round "R1" and teams "X" and "Y" give
        // "A R1XVSY", with no space after the round.
        vInfo.mPlayUrl = !TextUtils.isEmpty(match_item.getOvx()) ? match_item.getOvx() : match_item.getAndroid();
        vInfo.mTitle = match_item.getDisplayType() == 1 ? match_item.getTitle() :
                (match_item.getLeagueType_cn() + " " + match_item.getRound_cn() + match_item.getTeam1() + "VS" + match_item.getTeam2());
        vInfo.mIsLive = true;
        vInfo.mVideoId = match_item.getVideo_id();

        return vInfo;
    }

    private void requestLiveAdData(MatchItem mMatchItem, OnMatchVideoADRequestCompletedListener listener) {
        // When this call returns false, no ad request is pending, so the main video is added and
        // played without ads. When it returns true, playback waits for the listener.
        if (!LorlaTor.doSDKExtraAction("REQUEST_LIVE_AD", null, mMatchItem, listener)) {
            addCurrVDVideoInfo();
            play();
        }
    }

    private final OnMatchVideoADRequestCompletedListener mOnMatchVideoADRequestCompletedListener = new OnMatchVideoADRequestCompletedListener() {
        @Override
        public void adRequestCompleted(List<VDVideoInfo> videoList, int insertAdSec) {
            // Ads and the insert-time settings are applied only for a non-empty list. The main
            // video is appended afterwards either way, and playback starts.
            if (videoList != null && !videoList.isEmpty()) {
                infoList.addVideoList(videoList);
                infoList.mIsSetInsertADTime = true;
                infoList.mInsertADSecNum = insertAdSec;
            }
            addCurrVDVideoInfo();
            play();
        }
    };

    /**
     * A reply that arrives after another video has been started is ignored, so it adds nothing to
     * the new list.
     */
    private OnMatchVideoADRequestCompletedListener forCurrentList(final OnMatchVideoADRequestCompletedListener listener) {
        final SportVDVideoListInfo requestList = infoList;
        return new OnMatchVideoADRequestCompletedListener() {
            @Override
            public void adRequestCompleted(List<VDVideoInfo> videoList, int insertAdSec) {
                if (requestList == infoList) {
                    listener.adRequestCompleted(videoList, insertAdSec);
                }
            }
        };
    }

    protected void playRecordVideo(MatchItem info) {
        if (info == null) {
            SportsToast.showErrorToast(R.string.sssdk_error_play_fail);
            return;
        }
        match_id = info.getLivecast_id();
        infoList = new SportVDVideoListInfo();
        mCurrVDVideoInfo = getRecordVideoInfo(info);
        if (mCurrVDVideoInfo != null && !TextUtils.isEmpty(mCurrVDVideoInfo.mPlayUrl)) {
            requestRecordAdData(info, forCurrentList(mOnMatchVideoADRequestCompletedListener));
        } else {
            SportsToast.showErrorToast(R.string.sssdk_error_play_fail);
        }
    }

    private void requestRecordAdData(MatchItem mMatchItem, OnMatchVideoADRequestCompletedListener listener) {
        if (!LorlaTor.doSDKExtraAction("REQUEST_RECORD_AD", null, mMatchItem, listener)) {
            addCurrVDVideoInfo();
            play();
        }
    }

    private void addCurrVDVideoInfo() {
        if (mCurrVDVideoInfo != null && infoList != null) {
            infoList.addVideoInfo(mCurrVDVideoInfo);
        }
    }

    /**
     * Replays use the rec_ovx URL and carry page-source tracking in mPsrx, with autoplay of the
     * next video turned off.
     */
    private VDVideoInfo getRecordVideoInfo(MatchItem data) {
        VDVideoInfo vInfo = new VDVideoInfo();
        vInfo.mPlayUrl = data.getRec_ovx();
        vInfo.mTitle = data.getTitle();
        vInfo.mPsrc = "page_match";
        vInfo.mPsrx.put("videosource", "vms");
        vInfo.mPsrx.put("title", data.getTitle());
        vInfo.mPsrx.put("autoplaynext", "0");//不自动播放下一个
        vInfo.mPsrx.put("src_id", data.getMatchId());
        if (isFromBrowser) {
            vInfo.mPsrx.put("from3rd", "1");
        } else {
            vInfo.mPsrx.put("from3rd", "0");
        }
        vInfo.mVideoId = data.getVideo_id();
        return vInfo;
    }


    @Override
    public void onClick(View v) {
        // Pauses a playing video and hides the frame. With the frame gone, the lifecycle
        // forwarding and all three hooks stop acting.
        if (v.getId() == R.id.video_close) {
            if (mVideoView.getIsPlaying()) {
                mVideoView.onPause();
            }
            frame_video_holder.setVisibility(View.GONE);
        }
    }

    private void initVideoListener() {
        mVideoView.setInsertADListener(this);
        mVideoView.setInsertADEndListener(this);
        mVideoView.setCompletionListener(this);
        // Registers the hooks only when the host is a MatchVideoActivity not seen before, so
        // re-created views do not add them twice.
        if (getActivity() instanceof MatchVideoActivity && getActivity() != mListenerHost) {
            mListenerHost = (MatchVideoActivity) getActivity();
            mListenerHost.addOnKeyDownPortrait(new OnKeyDownPortrait() {
                @Override
                public void ChangeConfig(Configuration newConfig) {
                    if (mVideoView == null || frame_video_holder.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    // Landscape turns on full screen with a black navigation bar and sets
                    // isPortrait false, which blocks finishing. Portrait reverses both.
                    switch (newConfig.orientation) {
                        case Configuration.ORIENTATION_LANDSCAPE:
                            mVideoView.setIsFullScreen(true);
                            ScreenUtils.setNavigationBarBackgroundColor(mVideoView, Color.BLACK);
                            isPortrait = false;
                            break;
                        case Configuration.ORIENTATION_PORTRAIT:
                            mVideoView.setIsFullScreen(false);
                            ScreenUtils.setNavigationBarBackgroundColor(mVideoView, Color.WHITE);
                            isPortrait = true;
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void OnWindowFocusChanged(boolean hasFocus) {
                    if (mVideoView == null || frame_video_holder.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    // Playback follows window focus: it resumes when focus comes back and pauses
                    // when it is lost.
                    if (hasFocus) {
                        mVideoView.onStartWithVideoResume();
                    } else {
                        mVideoView.onPause();
                    }
                }

                @Override
                public void onFinishEvent(MotionEvent event) {
                    if (mVideoView == null || frame_video_holder.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    Rect rect = new Rect();
                    mVideoView.getGlobalVisibleRect(rect);
                    // Records whether this touch fell inside the player's visible rectangle; a
                    // touch inside blocks finishing until a later touch lands outside.
                    canFinish = !rect.contains((int) event.getX(), (int) event.getY());
                }
            });
        }
    }

    @Override
    public void onInsertADClick(VDVideoInfo videoInfo) {
        // Acts only on a sport insert ad that has a jump URL while attached to an activity; the
        // monitor list is sent before the web page opens.
        if (videoInfo instanceof SportVDVideoInfo) {
            SportVDVideoInfo sportInfo = (SportVDVideoInfo) videoInfo;
            if (sportInfo.mIsInsertAD) {
                if (getActivity() != null && !TextUtils.isEmpty(sportInfo.mSportAdJump)) {
                    LorlaTor.doSDKExtraAction("SEND_DETECT_TO_SAX", null, sportInfo.mSportMonitoList);
                    JumpUtil.gotoWeb(getActivity(), sportInfo.mSportAdJump, "网页");
                }
            }
        }
    }

    @Override
    public void onInsertADStepOutClick(VDVideoInfo videoInfo) {

    }

    @Override
    public void onInsertADEnd(VDVideoInfo videoInfo, int adindex) {
        // Runs the first time an ad ends for a given match. It stores match_id under its own key,
        // and the current time under the string resource id's number joined with match_id. A
        // stored value stops later writes.
        if (match_id != null && getActivity() != null) {
            String SPE = SharedPreferenceData.getStraightStringSp(getActivity(), match_id);
            if (TextUtils.isEmpty(SPE)) {
                SharedPreferenceData.writeStraightStringSp(getActivity(), match_id, match_id);
                SharedPreferenceData.writeStraightLongSp(getActivity(), R.string.sssdk_live_play_time + match_id, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent before release. Nulling it makes the hooks return
        // early afterwards.
        if (mVideoView != null) {
            if (mVideoView.getParent() != null) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
            mVideoView.release(false);
            mVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle step is forwarded to the player only while the holder frame is visible.
        if (frame_video_holder.getVisibility() == View.VISIBLE) {
            mVideoView.onStart();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (frame_video_holder.getVisibility() == View.VISIBLE) {
            mVideoView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (frame_video_holder.getVisibility() == View.VISIBLE) {
            mVideoView.onResume();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (frame_video_holder.getVisibility() == View.VISIBLE) {
            mVideoView.onStop();
        }
    }
}
