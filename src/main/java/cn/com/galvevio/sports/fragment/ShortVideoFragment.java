/*
 * Shows a short-video page that loads one video and then pages in related videos below it in a
 * ListView, with playback handed to a shared list wrapper that auto-plays the visible row.
 * handleUrl starts the chain, sometimes expanding the link asynchronously before
 * requestCurrentVideoData runs. A success there asks for page 1 of related videos and, once the
 * list has laid out, starts autoplay and a once-per-video reward report. Scrolling to the list end
 * loads further pages, and lifecycle callbacks forward to the wrapper, cancel pending requests on
 * pause and report time spent between resume and pause. The url field is shared state that each
 * successful current-video response may replace with the first item's link, and later
 * related-video requests use it.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ShortVideoAdapter;
import cn.com.galvevio.sports.app.ShortVideoActivity;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.hongbao.HongbaoTaskApi;
import cn.com.galvevio.sports.integation.BadgeResponse;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.net.VideoRequests;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.parser.ShortVideoParser;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;
import cn.com.galvevio.sports.video.ShortVideoListWrapper;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.base.util.URLUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.imp.OnKeyDownPortrait;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.StaticVariable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this fragment with the router under the given scheme URI, hosted by
 * ShortVideoActivity.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.ShortVideoActivity", uri = "sinasports://shortvideo.detail")
public class ShortVideoFragment extends BaseFooterFragment implements View.OnClickListener {
    private ImageView mIvLoadFailed;
    private ListView mListView;
    /**
     * Page number of the related list: 1 on a fresh load, increased by one for each load-more in
     * requestRelativeVideoData.
     */
    private int mPage;
    private ShortVideoAdapter mAdapter;
    /**
     * Video id from the arguments; used when no link is present, and sent with the link in the
     * info request.
     */
    private String new_id;
    /**
     * Current video link: decoded in handleUrl, possibly replaced by an expanded link, then by the
     * first item's open link after a successful fetch.
     */
    private String url;
    /**
     * Created lazily by getVideoPlayWrapper; the orientation listener reads this field directly
     * and relies on onActivityCreated having created it before registering.
     */
    private ShortVideoListWrapper mDetailVideoPlayWrapper;
    private TextView shortVideoNotice;
    private boolean isFromPush;
    /**
     * Set on every resume and zeroed after each report in onPause, so each resume–pause pair is
     * reported once.
     */
    private long enterTime; //页面进入时间
    private long exitTime; // 页面退出时间
    /**
     * Both requests are kept so a newer one can cancel an undelivered older one, and so onPause
     * can cancel them.
     */
    private Request<BaseParser> currentVideoReq;
    private Request<BaseParser> relativeVideoReq;
    /**
     * Read in onViewCreated and passed to the stay-time event.
     */
    private String exposureChannel;
    /**
     * Taken from the first item of a successful current-video response and handed to the task API
     * when a reward is reported.
     */
    private String hongbaoToken;  //红包埋点

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            new_id = bundle.getString("", "");
            url = bundle.getString("url", "");
            // Falls back to the hash argument when the url argument is absent or empty.
            if (TextUtils.isEmpty(url)) {
                url = bundle.getString("hash", "");
            }
            // Defaults to false when the extra is missing.
            isFromPush = bundle.getBoolean("EXTRA_IS_FROM_PUSH");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video, container, false);
        mIvLoadFailed = view.findViewById(R.id.iv_load_failed);
        mListView = view.findViewById(R.id.short_video_list);
        View footerView = onCreateFooterView(inflater);
        // The footer is added before any adapter is set; onActivityCreated sets the adapter and
        // then removes the footer until a load-more state needs it.
        mListView.addFooterView(footerView);
        shortVideoNotice = view.findViewById(R.id.short_video_notice);
        view.findViewById(R.id.short_video_back).setOnClickListener(this);
        // The content is wrapped in the base class's page-load view in its black style, and that
        // wrapper is what the framework receives.
        return onCreatePageLoadView(view, BaseLoadFragment.Style.BLACK_STYLE);
    }

    /**
     * Retry on the failure image: shows loading, hides the image, and runs handleUrl one second
     * later unless the fragment was destroyed meanwhile.
     */
    private View.OnClickListener layout_no_dataClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setPageLoading();
            mIvLoadFailed.setVisibility(View.GONE);
            mIvLoadFailed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ProcessUtil.assertIsDestroy(ShortVideoFragment.this)) {
                        return;
                    }
                    handleUrl();
                }
            }, 1000);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIvLoadFailed.setOnClickListener(layout_no_dataClick);
        // Adapter and play wrapper share one ListView; this call also creates the wrapper before
        // the orientation listener below reads the field.
        mAdapter = new ShortVideoAdapter(getContext(), mListView, getVideoPlayWrapper());
        mListView.setAdapter(mAdapter);
        removeFooterView(mListView);
        setPageLoading();
        handleUrl();
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setOnFinishListener(new BaseActivity.OnFinishListener() {
                @Override
                public boolean canFinish() {
                    //不可滑动返回
                    return false;
                }
            });
        }
        changeVideoNotice();
        // When playback nears its end the next-video hint is shown, which also turns the
        // device-wide notice flag off.
        getVideoPlayWrapper().setNearEndListener(new ShortVideoListWrapper.NearEndListener() {
            @Override
            public void onNearEnd() {
                playNextVideoNotice();
            }
        });
        mListView.setOnScrollListener(mOnScrollListener);

        if (getActivity() instanceof ShortVideoActivity) {
            ((ShortVideoActivity) getActivity()).addOnKeyDownPortrait(new OnKeyDownPortrait() {
                @Override
                public void ChangeConfig(Configuration newConfig) {
                    if (mDetailVideoPlayWrapper.getVideoView() == null){
                        return;
                    }
                    // Landscape marks the video view full screen with a black navigation bar;
                    // portrait clears full screen.
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mDetailVideoPlayWrapper.getVideoView().setIsFullScreen(true);
                        ScreenUtils.setNavigationBarBackgroundColor(mDetailVideoPlayWrapper.getVideoView(), Color.BLACK);
                    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mDetailVideoPlayWrapper.getVideoView().setIsFullScreen(false);
                        ScreenUtils.setNavigationBarBackgroundColor(mDetailVideoPlayWrapper.getVideoView(), Color.parseColor(""));
                    }
                }

                @Override
                public void onFinishEvent(MotionEvent event) {
                    if (mDetailVideoPlayWrapper.getVideoView() == null){
                        return;
                    }
                }

                @Override
                public void OnWindowFocusChanged(boolean hasFocus) {
                    if (mDetailVideoPlayWrapper.getVideoView() == null){
                        return;
                    }
                }
            });
        }

    }

    /**
     * The change hint is scheduled three seconds out only while the device notice flag is on;
     * since playNextVideoNotice and onDestroy clear it, later pages skip it.
     */
    private void changeVideoNotice() {
        shortVideoNotice.setText(R.string.video_notice_change);
        if (DeviceInfoHelper.getInstance().isNoticeEnabled()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    noticeShowAnim(shortVideoNotice);
                }
            }, 3000);
        }
    }

    /**
     * Unlike changeVideoNotice, this animates regardless of the flag and then turns the flag off.
     */
    private void playNextVideoNotice() {
        shortVideoNotice.setText(R.string.video_notice_next);
        noticeShowAnim(shortVideoNotice);
        DeviceInfoHelper.getInstance().disableNotice();
    }

    /**
     * For v below 0.5 it eases along half a cosine from 0 toward 0.5, e.g. v=0.25 gives about
     * 0.146; from 0.5 it returns v squared, so 0.5 maps to 0.25 and 1 to 1.
     */
    static class CosineInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float v) {
            if (v < 0.5) {
                return (float) (Math.cos((1 + v) * Math.PI) / 2.0f) + 0.5f;
            } else {
                return v * v;
            }
        }
    }

    /**
     * Fades the text in, holds it, and fades it out over 2.5 seconds through five evenly spaced
     * alpha keyframes, timed by CosineInterpolator; a null view is ignored.
     */
    private void noticeShowAnim(final TextView textView) {
        if (textView == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f});
        animator.setDuration(2500);
        animator.setInterpolator(new CosineInterpolator());
        animator.start();
    }

    /**
     * Every caller shares this single wrapper for the fragment's lifetime.
     */
    private ShortVideoListWrapper getVideoPlayWrapper() {
        if (mDetailVideoPlayWrapper == null) {
            mDetailVideoPlayWrapper = new ShortVideoListWrapper();
        }
        return mDetailVideoPlayWrapper;
    }

    /**
     * Chooses the load path: a non-empty link is decoded and either expanded asynchronously or
     * requested directly; with only an id the request goes out with the empty link plus the id;
     * with neither, the failure image shows and status -3 is set.
     */
    private void handleUrl() {
        if (!TextUtils.isEmpty(url)) {
            url = URLUtil.decode(url);
            if (!url.contains("://")) {
                url = "" + url;
            }
            if (url.startsWith("")) {
                // An empty expansion result shows the failure image with status -1; otherwise the
                // expanded link replaces url before requesting.
                ShortUrlConverter.expandUrlAsync(url, new ShortUrlConverter.UrlResultCallback() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.isEmpty(result)) {
                            mIvLoadFailed.setVisibility(View.VISIBLE);
                            SportsToast.showToast(R.string.sssdk_net_error_msg);
                            setPageLoadedStatus(-1);
                        } else {
                            url = result;
                            requestCurrentVideoData(url);
                        }
                    }
                });
            } else {
                requestCurrentVideoData(url);
            }
        } else if (!TextUtils.isEmpty(new_id)) {
            requestCurrentVideoData(url);
        } else {
            mIvLoadFailed.setVisibility(View.VISIBLE);
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            setPageLoadedStatus(-3);
        }
    }

    /**
     * 判断刷新是否加载完成
     *
     * @param isLoadMore
     */
    private void isLoadedOver(final boolean isLoadMore) {
        // Posted so it runs after the list lays out new rows; on a first page only, if a row one
        // past the last adapter item is visible, the footer gets state -3.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (!isLoadMore && mAdapter != null) {
                    if (mListView.getLastVisiblePosition() == mAdapter.getCount()) {
                        setLoadMoreState(mListView, isLoadMore, -3);
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards orientation changes so the wrapper can adjust the player for the new
        // configuration.
        getVideoPlayWrapper().onActivityConfigurationChanged(getActivity(),newConfig, Color.parseColor(""));
    }

    /**
     * A reload from the base load view restarts from handleUrl, so a short link may be expanded
     * again.
     */
    @Override
    protected void refreshLoad() {
        handleUrl();
    }

    /**
     * 完成红包太极任务并提示所得积分
     */
    private void activeTaskPost(final String hongbaoToken) {
        // Asks for reward type 7, then always calls the task API with the token; the toast
        // collects "+score" when the score is positive plus a suffix when the task reports
        // completion.
        IntegrationRewardHelper.requestReward(7, new IntegrationRewardHelper.RewardCallback() {
            @Override
            public void onResult(@Nullable IntegrationRewardHelper.RewardHolder holder) {
                final StringBuilder toast = new StringBuilder();
                if (holder != null) {
                    BadgeResponse badgeResponse = holder.bean;
                    if (badgeResponse != null && badgeResponse.score > 0) {
                        toast.append("+").append(holder.bean.score);
                    }
                }
                HongbaoTaskApi.work(getContext(), hongbaoToken, "", new HongbaoTaskApi.ResultCallback() {
                    @Override
                    public void onResult(boolean success, String content) {
                        if (success) {
                            int l = 0, n = 0;
                            try {
                                JSONObject jObj = new JSONObject(content);
                                JSONObject chouKa = null;
                                JSONObject data = jObj.optJSONObject("data");
                                if (data != null) {
                                    chouKa = data.optJSONObject("this_task");
                                    if (chouKa != null) {
                                        n = chouKa.optInt("finish");
                                        l = chouKa.optInt("limit");
                                    }
                                    // Example: finish 3 and limit 3 appends; finish 0 and limit 0
                                    // does not, since finish must be positive.
                                    if (n > 0 && n == l) {
                                        toast.append("");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Shown only when something was appended, e.g. a score of 5 yields "+5".
                        if (toast.length() > 0) {
                            SportsToast.showTiLiToast("" + toast.toString());
                        }
                    }
                });
            }
        });
    }

//===============================获取数据========================================================================

    /**
     * 更新加载更多的状态
     */
    private void refreshLoading(boolean isLoadMore, ShortVideoParser parser) {
        // Code -1 shows the network error toast; the code is still passed on to the footer.
        int code = parser.getCode();
        if (-1 == code) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
        }
        // Codes 0 or 11 with fewer than three items are rewritten to -3, so a page of two related
        // videos reaches setLoadMoreState as -3.
        if ((0 == code || 11 == code) && parser.getData().size() < 3) {
            code = -3;
        }
        setLoadMoreState(mListView, isLoadMore, code);
    }

    /**
     * 获取当前视频信息
     *
     * @param hash
     */
    private void requestCurrentVideoData(String hash) {
        // Only a request whose response has not yet been delivered is cancelled, so at most one
        // info request is pending.
        if (currentVideoReq != null && !currentVideoReq.hasHadResponseDelivered()) {
            currentVideoReq.cancel();
        }
        currentVideoReq = VideoRequests.buildVideoInfoRequest(hash, new_id, new ShortVideoParser(), new OnProtocolTaskListener<ShortVideoParser>() {
            @Override
            public void onProgressUpdate(final ShortVideoParser parser) {
                // A null context means the fragment is detached, and the response is dropped.
                if (getContext() == null) {
                    return;
                }
                setPageLoaded();

                // On code 0 the adapter's list is replaced, url and token come from the first item
                // when it has open params, and page 1 of related videos is requested with that
                // url.
                if (parser.getCode() == 0) {
                    mIvLoadFailed.setVisibility(View.GONE);
                    mAdapter.setVideos(parser.getData());
                    if (parser.getData() != null && !parser.getData().isEmpty() &&
                            parser.getData().get(0) != null && parser.getData().get(0).openParams != null) {
                        url = parser.getData().get(0).openParams.url;

                        //红包埋点
                        hongbaoToken = parser.getData().get(0).hongbaoToken;
                    }

                    requestRelativeVideoData(url, false);
                    // Autoplay and the reward report are posted to run after the list lays out the
                    // new rows; the push flag reaches the wrapper first.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            getVideoPlayWrapper().isFromPush = isFromPush;
                            getVideoPlayWrapper().setVideoAutoPlay(getActivity(), mListView, mAdapter, true);
                            //加积分-埋点上报
                            sendToJifen();
                        }
                    });
                } else {
                    mIvLoadFailed.setVisibility(View.VISIBLE);
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                    // Any non-zero code shows the failure image, which retries through
                    // layout_no_dataClick.
                    setPageLoadedStatus(-1);
                }
            }
        });
        HttpUtil.addRequest(currentVideoReq);
    }

    /**
     * 获取更多相关视频
     *
     * @param hash
     * @param isLoadMore
     */
    private void requestRelativeVideoData(final String hash, final boolean isLoadMore) {
        // The base class's canLoad decides whether this load may start; when it refuses, nothing
        // changes, including the page.
        if (!canLoad(isLoadMore)) {
            return;
        }
        if (relativeVideoReq != null && !relativeVideoReq.hasHadResponseDelivered()) {
            relativeVideoReq.cancel();
        }
        // Example: the first load sends page 1, two load-mores then send 2 and 3.
        mPage = isLoadMore ? mPage + 1 : 1;
        relativeVideoReq = VideoRequests.buildVideoCreateRequest(hash, mPage, new ShortVideoParser(), new OnProtocolTaskListener<ShortVideoParser>() {
            @Override
            public void onProgressUpdate(final ShortVideoParser parser) {
                if (getContext() == null) {
                    return;
                }
                // Rows are appended only on code 0, but the footer state and end check run for
                // every code.
                if (parser.getCode() == 0) {
                    mAdapter.addVideos(parser.getData());
                }
                refreshLoading(isLoadMore, parser);
                isLoadedOver(isLoadMore);
            }
        });
        HttpUtil.addRequest(relativeVideoReq);
    }

    @Override
    public void onPause() {
        // Pauses playback and cancels both requests whether or not they were delivered before
        // reporting stay time.
        super.onPause();
        getVideoPlayWrapper().onPause(getActivity());
        if (currentVideoReq != null) {
            currentVideoReq.cancel();
        }
        if (relativeVideoReq != null) {
            relativeVideoReq.cancel();
        }
        exitTime = System.currentTimeMillis();
        // Reports only when a resume time exists and the clock moved forward, e.g. enterTime 1000
        // and exitTime 6000 report a five-second stay.
        if (enterTime > 0 && exitTime > enterTime) {
            stayTimeExpose(enterTime, exitTime);
            enterTime = 0;
            exitTime = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards stop so the wrapper can handle the player's stop state.
        getVideoPlayWrapper().onStop(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getVideoPlayWrapper().onResume(getActivity());
        enterTime = System.currentTimeMillis();
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).setNavigationBarBackgroundColor(Color.parseColor(""));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Channel is read once per view creation from shared preferences.
        exposureChannel = SharedPreferencesUtil.getStringValue(view.getContext(), "channel_from");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and clears the device-wide notice flag so later pages skip the
        // change hint.
        getVideoPlayWrapper().release();
        DeviceInfoHelper.getInstance().disableNotice();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.short_video_back && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 设置回传信息
     */
    public Intent setResult() {
        // Builds the result from the first adapter item; returns null when getItem(0) yields
        // nothing.
        Intent intent = new Intent();
        ShortVideoItem bean = mAdapter.getItem(0);
        if (bean == null) {
            return null;
        }
        // Defaults to 0 when interaction is missing or the count text does not parse, e.g. "12"
        // gives 12 and "abc" gives 0.
        int commentCount = 0;
        try {
            if (bean.interaction != null) {
                commentCount = Integer.parseInt(bean.interaction.comments_count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative parsed count such as "-1" is left out of the intent.
        if (commentCount >= 0) {
            intent.putExtra("COMMENT_COUNT", commentCount);
        }
        // True unless the item has a favorite with a non-empty record id.
        intent.putExtra("IS_COLLECT_CANCELED", !(bean.favorite != null && !TextUtils.isEmpty(bean.favorite.recId)));
        return intent;
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        private boolean isAtListEnd;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // In portrait, once the playing video leaves view, its player layout is detached and
            // the playing position reset; landscape keeps it.
            if (!getVideoPlayWrapper().checkVideoInVision() && getActivity() != null) {
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    Config.d("--video: onScroll ORIENTATION_PORTRAIT removeVideoViewLayout");
                    getVideoPlayWrapper().removeVideoViewLayout();
                    getVideoPlayWrapper().resetCurPlayingItemPos();
                }
            }
            // Example: first row 8 with 3 visible and 11 total counts as the end; the total
            // includes footer rows.
            isAtListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // On idle: loads the next related page when at the end, then -1 in currentPosition
            // resets to 0 without playing, a positive position plays that row and reports, and 0
            // autoplays the visible row.
            if (scrollState == SCROLL_STATE_IDLE) {
                View v = null;
                int topOffset = 0;
                if (mListView != null && mListView.getChildCount() > 0) {
                    v = mListView.getChildAt(0);
                    topOffset = (v == null ? 0 : v.getTop());
                }
                Config.d("////topOffset: " + topOffset);
                if (mAdapter != null && mListView != null && getActivity() != null) {
                    if (isAtListEnd) {
                        requestRelativeVideoData(url, true);
                    }
                    Config.d("--video onScrollStateChanged curClickPosition:" + mAdapter.currentPosition);
                    if (mAdapter.currentPosition == -1) {
                        mAdapter.currentPosition = 0;
                    } else if (mAdapter.currentPosition > 0) {
                        getVideoPlayWrapper().setVideoClickPlay(getActivity(), mListView, mAdapter, mAdapter.currentPosition);
                        mAdapter.currentPosition = 0;
                        sendToJifen();
                    } else {
                        getVideoPlayWrapper().setVideoAutoPlay(getActivity(), mListView, mAdapter, false);
                    }
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The wrapper gets the key first; only keys it does not consume reach the base class.
        if (getVideoPlayWrapper().onKeyDown(getActivity(), keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加积分-埋点上报
     */
    private void sendToJifen() {
        // Reports the reward task only the first time a video id enters the "video" read set, so
        // replaying the same video does not report again.
        int playPosition = getVideoPlayWrapper().getPlayVideoPosition(mListView, mAdapter);
        ShortVideoItem item = mAdapter.getItem(playPosition);
        if (playPosition >= 0 && item != null && !TextUtils.isEmpty(item.videoId)) {
            if (!StaticVariable.isReaded("video", item.videoId)) {
                StaticVariable.addReaded("video", item.videoId);
                //给红包太极发送埋点完成task的请求
                activeTaskPost(hongbaoToken);
            }
        }
    }

    /**
     * 曝光埋点上报
     * @param enterTime
     * @param exitTime
     */
    protected void stayTimeExpose(long enterTime, long exitTime) {
        // Times are sent as decimal millisecond strings and a null link becomes empty.
        String url = this.url == null ? "" : this.url;
//        btime:开始时间戳 etime:结束时间戳 open_type:落地页类型 url:文章链接;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("btime", Long.toString(enterTime));
        dataMap.put("etime", Long.toString(exitTime));
        dataMap.put("open_type", "miaopai_video");
        dataMap.put("url", url);
        // Sends the event with the channel read in onViewCreated, which may be null if not stored.
        SimaManager.getInstance().sendEventWithAttrs("CL_news_staytime",
                "custom",
                "click",
                "", exposureChannel,
                "sinasports", dataMap);
    }
}
