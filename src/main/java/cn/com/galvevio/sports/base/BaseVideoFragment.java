/*
 * Base fragment that runs one embedded video player for article videos, live matches and match
 * recordings. Subclasses call onCreateVideoView while building their view; that call finds the
 * player widgets and hooks its callbacks. For live and recorded matches, a video entry is built
 * from the MatchItem and ads are fetched in the background. initAdData then puts the ad clips
 * before the match video in infoList and calls play. Lifecycle callbacks reach the player only
 * while its frame is visible, and isPortrait and canFinish decide whether back can close the page.
 */
package cn.com.galvevio.sports.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.client.NewsText;
import cn.com.galvevio.sports.client.Video;
import cn.com.galvevio.sports.db.PreferenceUtils;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.video.SportVDVideoInfo;
import cn.com.galvevio.sports.video.SportVDVideoListInfo;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.app.BaseActivity;
import com.base.util.DeviceUtils;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.util.AdBannerResponse;
import com.sydevo.sports.ad_sdk.util.AdBase;
import com.sydevo.sports.ad_sdk.util.AdFetchTask;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import app.feature.ad.api.callback.AdLoadListener;

import com.lorlator.imp.OnKeyDownPortrait;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频base类
 */
public abstract class BaseVideoFragment extends BaseLoadFragment implements View.OnClickListener,
        VDVideoExtListeners.OnVDVideoInsertADEndListener, VDVideoExtListeners.OnVDVideoInsertADListener, VDVideoExtListeners.OnVDVideoCompletionListener {
    protected VDVideoView mVideoView;
    /**
     * Controls the from3rd value that getRecordVideoInfo writes into the recording's parameters.
     */
    protected boolean isFromBrowser;
    protected RelativeLayout frame_video_holder;
    protected SportVDVideoListInfo infoList;
    /**
     * isPortrait and canFinish are kept up to date by the host activity callbacks registered in
     * initVideoListener, and are read by mOnFinishListener.
     */
    protected boolean isPortrait = true;
    protected boolean canFinish = true;
    protected ImageView video_close, video_back;
    /**
     * Set by playLiveVideo and playRecordVideo, and never by startPlayNewsVideo, so article videos
     * record nothing in onInsertADEnd.
     */
    private String match_id;
    private SeekBar mVideoSeekBar;
    /**
     * The player's button to related videos, where the page has one; the article pages hide it.
     */
    protected View mVDVideoRelatedButton;
    private List<AdBannerResponse.AdInfo> adList = new ArrayList<>();
    /**
     * Remembers the activity that already holds this fragment's orientation/touch callback, so
     * calling initVideoListener again under the same activity adds no second callback.
     */
    private BaseVideoActivity mListenerHost;

    /**
     * Runs on the close button and in onDestroy. initAdData replaces adList again on the next
     * successful ad response.
     */
    protected void clear() {
        adList = null;
    }

    private VDVideoInfo getLiveVideoInfo(MatchItem matchItem) {
        VDVideoInfo vdVideoInfo = new VDVideoInfo();

        // The address from getOvx is used, and getAndroid only when getOvx is empty. If both are
        // empty, playLiveVideo shows an error.
        vdVideoInfo.mPlayUrl = TextUtils.isEmpty(matchItem.getOvx()) ? matchItem.getAndroid() : matchItem
                .getOvx();
        // For display type 1 the item title is used as is. Otherwise the parts are joined with a
        // space only after the league, so league "L", round "R", teams "A" and "B" give "L RAVSB".
        vdVideoInfo.mTitle = (matchItem.getDisplayType() == 1 ? matchItem.getTitle() : (matchItem.getLeagueType_cn() + " " + matchItem.getRound_cn() +
                matchItem.getTeam1() + "VS" + matchItem.getTeam2()));
        vdVideoInfo.mIsLive = true;
        vdVideoInfo.mVideoId = matchItem.getVideo_id();
        return vdVideoInfo;
    }

    private VDVideoInfo getRecordVideoInfo(MatchItem matchItem) {
        VDVideoInfo vdVideoInfo = new VDVideoInfo();

        // The recording address has no fallback, so an empty getRec_ovx makes playRecordVideo show
        // the play error.
        vdVideoInfo.mPlayUrl = matchItem.getRec_ovx();
        vdVideoInfo.mTitle = matchItem.getTitle();
        vdVideoInfo.mPsrc = "page_match";
        vdVideoInfo.mPsrx.put("videosource", "vms");
        vdVideoInfo.mPsrx.put("title", matchItem.getTitle());
        vdVideoInfo.mPsrx.put("autoplaynext", "0");
        vdVideoInfo.mPsrx.put("src_id", matchItem.getMatchId());
        if (isFromBrowser) {
            vdVideoInfo.mPsrx.put("from3rd", "1");
        } else {
            vdVideoInfo.mPsrx.put("from3rd", "0");
        }
        vdVideoInfo.mVideoId= matchItem.getVideo_id();
        return vdVideoInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // video_close is assigned in onCreateVideoView, so subclasses must have called it by now.
        // The lifecycle methods below also read frame_video_holder without a null check.
        video_close.setOnClickListener(this);
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setBackPressChecker(mOnFinishListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_close:
                // Hiding the frame also stops the forwarding of onStart, onResume, onPause and
                // onStop to the player, since each of them checks this visibility first.
                if (mVideoView.getIsPlaying()) {
                    mVideoView.onPause();
                }
                frame_video_holder.setVisibility(View.GONE);
                clear();
                break;
        }
    }

    private BaseActivity.BackPressChecker mOnFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            // Back can close the page only in portrait, and only when the last touch reported by
            // the host activity fell outside the player.
            return isPortrait && canFinish;
        }
    };

    protected View onCreateVideoView(View view) {
        mVideoView = (VDVideoView) view.findViewById(R.id.video_holder);
        frame_video_holder = (RelativeLayout) view.findViewById(R.id.frame_video_holder);
        mVideoSeekBar = (SeekBar) view.findViewById(R.id.playerseek2);
        video_close = (ImageView) view.findViewById(R.id.video_close);
        video_back = (ImageView) view.findViewById(R.id.video_back);
        mVDVideoRelatedButton = view.findViewById(R.id.video_related);
        // video_back is pushed down by the status-bar height so it sits below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_back.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.getStatusBarHeight(getResources());
        video_back.setLayoutParams(layoutParams);

        mVideoView.setVDVideoViewContainer((ViewGroup) mVideoView.getParent());
        initVideoListener();
        // The returned view is what the subclass should return from onCreateView.
        return onCreatePageLoadView(view);
    }

    protected void initVideoListener() {
        mVideoView.setInsertADListener(this);
        mVideoView.setInsertADEndListener(this);
        mVideoView.setCompletionListener(this);
        if (getActivity() instanceof BaseVideoActivity && getActivity() != mListenerHost) {
            mListenerHost = (BaseVideoActivity) getActivity();
            mListenerHost.addOnKeyDownPortrait(new OnKeyDownPortrait() {
                @Override
                public void ChangeConfig(Configuration configuration) {
                    // All three callbacks do nothing when the player is gone or hidden, so a page
                    // without a visible video keeps the default behaviour.
                    if (mVideoView == null || frame_video_holder.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    // Orientations other than landscape and portrait leave the player and
                    // isPortrait unchanged.
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mVideoView.setIsFullScreen(true);
                        DeviceUtils.setBackgroundColor(mVideoView, Color.BLACK);
                        isPortrait = false;
                    } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mVideoView.setIsFullScreen(false);
                        DeviceUtils.setBackgroundColor(mVideoView, Color.WHITE);
                        isPortrait = true;
                    }
                }

                @Override
                public void onFinishEvent(MotionEvent ev) {
                    if (mVideoView == null || frame_video_holder.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    Rect rect = new Rect();
                    mVideoView.getGlobalVisibleRect(rect);
                    // The event's x and y are tested against the player's global visible
                    // rectangle, so a touch on the player blocks the next back press from closing
                    // the page.
                    canFinish = !rect.contains((int) ev.getX(), (int) ev.getY());
                }

                @Override
                public void OnWindowFocusChanged(boolean recover) {
                    if (mVideoView == null || frame_video_holder.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (recover) {
                        mVideoView.onStartWithVideoResume();
                    } else {
                        mVideoView.onPause();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (frame_video_holder.getVisibility() == View.VISIBLE)
            mVideoView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (frame_video_holder.getVisibility() == View.VISIBLE)
            mVideoView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (frame_video_holder.getVisibility() == View.VISIBLE) {
            mVideoView.onStop();
        }
    }

    @Override
    public void onInsertADEnd(VDVideoInfo vdVideoInfo, int i) {
        // The first time an ad ends for a match, the match id is stored under itself. A second
        // entry, keyed by a fixed prefix plus the id, holds the current time. Later ad ends for
        // the same id find the stored string and write nothing.
        if (match_id != null && getActivity() != null
                && TextUtils.isEmpty(PreferenceUtils.getString2(getActivity(), match_id))) {
            PreferenceUtils.putString(getActivity(), match_id, match_id);
            PreferenceUtils.putLong(getActivity(), "2131755264" + match_id, System.currentTimeMillis());
        }
    }

    /**
     * When a video ends the player stops and the page returns to portrait; the match pages play
     * the recording instead.
     */
    @Override
    public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int currentState) {
        if (getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mVideoView.stop();
    }

    @Override
    public void onInsertADStepOutClick(VDVideoInfo vdVideoInfo) {

    }

    @Override
    public void onInsertADClick(VDVideoInfo vdVideoInfo) {
        if (vdVideoInfo instanceof SportVDVideoInfo) {
            SportVDVideoInfo adVideoInfo = (SportVDVideoInfo) vdVideoInfo;
            // Only ad entries built in initAdData with a non-empty jump address react. The monitor
            // list is sent before the web page opens.
            if (adVideoInfo.mIsInsertAD && getActivity() != null && !TextUtils.isEmpty(adVideoInfo.mSportAdJump)) {
                ADModel.SendDetectToSax(adVideoInfo.mSportMonitoList);
                JumpUtils.openWebPage(getActivity(), adVideoInfo.mSportAdJump, "网页");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player is taken out of its parent before release and then set to null, and the
        // orientation, touch and focus callbacks return early on null. onStart, onResume, onPause
        // and onStop do not check for null.
        if (mVideoView != null) {
            if (mVideoView.getParent() != null) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
            mVideoView.release(false);
            mVideoView = null;
        }
        super.onDestroy();
        clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (frame_video_holder.getVisibility() == View.VISIBLE)
            mVideoView.onPause();
    }

    /**
     * Restarts the current infoList from its first entry without showing the frame or setting the
     * ad mode, and only while the player itself is visible. infoList must already be set.
     */
    protected final void onlyPlay() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.open(getActivity(), infoList);
            mVideoView.play(0);
        }
    }

    protected void play() {
        frame_video_holder.setVisibility(View.VISIBLE);
        // An insert-ad type of 1 is set only when the list holds ads. Index 0 is then the first
        // ad, because initAdData adds ad clips before the main video.
        if (infoList.getADNum() > 0) {
            infoList.mInsertADType = 1;
        }
        if (mVideoView != null) {
            mVideoView.open(getActivity(), infoList);
            mVideoView.play(0);
        }
    }

    /**
     * Plays an article's video in the player frame: its Android address, under the article's
     * title.
     */
    protected void startPlayNewsVideo(NewsText newsText) {
        // No ad request is made for articles: the one entry is played straight away, with its
        // address passed through RequestUrl.getDemandUrl.
        Video video = newsText == null ? null : newsText.getVideo();
        if (video == null || TextUtils.isEmpty(video.getAndroid_url())) {
            SportsToast.showErrorToast(R.string.error_play_fail);
            return;
        }
        infoList = new SportVDVideoListInfo();
        VDVideoInfo vdVideoInfo = new VDVideoInfo();
        vdVideoInfo.mPlayUrl = RequestUrl.getDemandUrl(video.getAndroid_url());
        vdVideoInfo.mTitle = newsText.getTitle();
        vdVideoInfo.mVideoId = video.getVid();
        infoList.addVideoInfo(vdVideoInfo);
        play();
    }

    protected void playLiveVideo(MatchItem matchItem) {
        if (matchItem == null) {
            SportsToast.showErrorToast(R.string.error_play_fail);
            return;
        }

        // match_id is replaced before the address check, so a failed attempt still changes the id
        // used by onInsertADEnd.
        match_id = matchItem.getLivecast_id();
        // A fresh list is made for each attempt. Its identity lets a late ad response from an
        // earlier attempt be recognised and dropped.
        infoList = new SportVDVideoListInfo();
        final VDVideoInfo vdVideoInfo = getLiveVideoInfo(matchItem);
        if (TextUtils.isEmpty(vdVideoInfo.mPlayUrl)) {
            SportsToast.showErrorToast(R.string.error_play_fail);
            return;
        }
        if (mVideoSeekBar != null) {
            // The seek bar is hidden for live streams only; playRecordVideo leaves it as it is.
            mVideoSeekBar.setVisibility(View.INVISIBLE);
        }

        requestLiveAdData(matchItem, vdVideoInfo);
    }

    private void requestLiveAdData(MatchItem matchItem, final VDVideoInfo vdVideoInfo) {
        SportsApp app = SportsApp.getInstance();
        AdBannerResponse adTask = (AdBannerResponse) app.getSdkAgent().createLiveAdRequest(matchItem.getAds_flag(), matchItem.getMedia_tags(),
                matchItem.getLivecast_id());
        // Captured so the callback can compare it with the current infoList. If another play call
        // has replaced the list meanwhile, the result is ignored and nothing plays from this
        // request.
        final SportVDVideoListInfo requestList = infoList;
        AdFetchTask task = new AdFetchTask(getContext());
        task.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdBase result) {
                if (requestList == infoList)
                    initAdData((AdBannerResponse) result, vdVideoInfo);
            }
        });
        task.execute(adTask);
    }

    private void initAdData(AdBannerResponse result, final VDVideoInfo vdVideoInfo) {
        // A result code of 0 means the ads are used. Any other code leaves adList unchanged, and
        // the match video plays alone.
        if (result.getResultCode() == 0) {
            adList = result.getAdList();
            // total duration of all inserted ads, in seconds
            int adSecNum = 0;
            for (AdBannerResponse.AdInfo raw : adList) {
                // Ads without a video address are skipped, so only playable clips enter the list
                // and count toward the total time.
                if (!TextUtils.isEmpty(raw.getVideoUrl())) {
                    final SportVDVideoInfo info = new SportVDVideoInfo();
                    info.mIsInsertAD = true;
                    info.mPlayUrl = raw.getVideoUrl();
                    info.mSportAdJump = raw.getJumpUrl();
                    info.mSportMonitoList = raw.getMonitorList();
                    // Only the first duration string is used. Two ads with "15" and "30" give 45.
                    // A value that fails to parse is logged, adds nothing, and the ad is still
                    // queued.
                    if (raw.getDurationList() != null && !raw.getDurationList().isEmpty()) {
                        try {
                            adSecNum += Integer.parseInt((String) raw.getDurationList().get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    infoList.addVideoInfo(info);
                }

            }
            // Set whenever the response succeeds, even if no ad was usable, in which case the
            // total is 0.
            infoList.mIsSetInsertADTime = true;
            infoList.mInsertADSecNum = adSecNum;

        }
        if (vdVideoInfo != null && infoList != null) {
            // The match video is added after every ad clip, so it plays last.
            infoList.addVideoInfo(vdVideoInfo);
        }
        play();
    }

    protected void playRecordVideo(MatchItem matchItem) {
        if (matchItem == null) {
            SportsToast.showErrorToast(R.string.error_play_fail);
            return;
        }
        match_id = matchItem.getLivecast_id();
        infoList = new SportVDVideoListInfo();
        final VDVideoInfo vdVideoInfo = getRecordVideoInfo(matchItem);
        if (TextUtils.isEmpty(vdVideoInfo.mPlayUrl)) {
            SportsToast.showErrorToast(R.string.error_play_fail);
            return;
        }
        requestRecordAdData(matchItem, vdVideoInfo);
    }

    /**
     * Same as the live request except that it asks for record ads; the same stale-response check
     * applies.
     */
    private void requestRecordAdData(MatchItem matchItem, final VDVideoInfo vdVideoInfo) {
        SportsApp app = SportsApp.getInstance();
        AdBannerResponse adTask = (AdBannerResponse) app.getSdkAgent().createRecordAdRequest(matchItem.getAds_flag(), matchItem.getMedia_tags(),
                matchItem.getLivecast_id());
        final SportVDVideoListInfo requestList = infoList;
        AdFetchTask task = new AdFetchTask(getContext());
        task.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdBase result) {
                if (requestList == infoList)
                    initAdData((AdBannerResponse) result, vdVideoInfo);
            }
        });
        task.execute(adTask);
    }
}
