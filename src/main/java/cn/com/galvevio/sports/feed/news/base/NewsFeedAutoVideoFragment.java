/*
 * Runs inline feed video for a news list fragment, starting, resuming and tearing down playback as
 * the list scrolls and as the fragment's visibility and lifecycle change. Each play request goes
 * through one lazily built video wrapper. Most requests are posted as RESUME or REFRESH messages
 * on a handler, and any earlier pending request is cancelled first, so only the latest one runs.
 * Tapping a video also starts a reward call followed by a task report. A portrait/landscape hook
 * registered on the host activity switches the player between full screen and inline.
 */
package cn.com.galvevio.sports.feed.news.base;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.base.BaseFeedNewsListFragment;
import cn.com.galvevio.sports.base.BaseVideoActivity;
import cn.com.galvevio.sports.hongbao.HongbaoTaskApi;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.video.NewsFeedVideoWrapper;

import com.base.aholder.OnAHolderCallbackListener;
import com.base.log.Config;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.ScreenUtils;
import com.lorlator.imp.OnKeyDownPortrait;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.NewsDataItemBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedAutoVideoFragment extends BaseFeedNewsListFragment {

    /**
     * Message codes for the handler. RESUME continues the current video if there is one, and
     * REFRESH always runs auto-play selection.
     */
    private static final int RESUME = 0;
    private static final int REFRESH = 1;
    private OnRecyclerScrollListener recyclerScrollListener;
    private VideoHandler videoHandler;

    protected NewsFeedVideoWrapper mFeedVideoWrapper;

    /**
     * Created lazily from lifecycle callbacks on the main thread, so messages are handled on the
     * main looper. dispatchMessage calls super first, then switches on msg.what, so the play logic
     * runs for every message whether or not handleMessage is overridden.
     */
    @SuppressLint("HandlerLeak")
    protected class VideoHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case RESUME:
                    // With no video under way, resume falls back to auto-play, which picks a
                    // visible item in mRecyclerView.
                    if (getVideoWrapper().isHaveVideo()) {
                        getVideoWrapper().onResume(getActivity());
                        Config.e("Video_Feed_List：resume video*******"+TAG);
                    } else {
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
                        Config.e("Video_Feed_List：resume video auto play*******"+TAG);
                    }
                    break;
                case REFRESH:
                    getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
                    Config.e("Video_Feed_List：refresh video auto play*******"+TAG);
                    break;
            }
        }
    }

    /**
     * Runs a chain of two async calls: reward type 7 first, then the task report for the given
     * token. The toast text builder is created in the first callback and filled in the second.
     * When the reward score is positive, the toast shows, for example, "+5" for a score of 5.
     */
    private void activeTaskPost(String hongbaoToken) {
        IntegrationRewardHelper.reward(7, new IntegrationRewardHelper.RewardCallback() {
            @Override
            public void onResult(IntegrationRewardHelper.RewardHolder holder) {
                final StringBuilder stringBuilder = new StringBuilder();
                if (holder != null && holder.bean != null && holder.bean.score > 0) {
                    stringBuilder.append("+").append(holder.bean.score);
                }
                HongbaoTaskApi.work(getContext(), hongbaoToken, "", new HongbaoTaskApi.ResultCallback() {
                    @Override
                    public void onResult(boolean success, String data) {
                        // The counts start at 0 and stay 0 when the JSON lacks data.this_task,
                        // because optInt returns 0 for missing keys. They also stay 0 when parsing
                        // throws.
                        int finished = 0;
                        int totalCount = 0;
                        if (success) {
                            try {
                                JSONObject response = new JSONObject(data);
                                JSONObject dataObj = response.optJSONObject("data");
                                if (null != dataObj) {
                                    JSONObject taskObj = dataObj.optJSONObject("this_task");
                                    if (null != taskObj) {
                                        finished = taskObj.optInt("finish");
                                        totalCount = taskObj.optInt("limit");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (finished > 0 && finished == totalCount) {
                                stringBuilder.append("");
                            }
                        } else {
                            // A failed report goes to an overridable hook, which is empty in this
                            // class.
                            hongbaoTokenInvalid();
                        }

                        // The toast is shown only if earlier steps put text in the builder.
                        if(stringBuilder.length() > 0){
                            SportsToast.showTiLiToast("" + stringBuilder.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels any pending RESUME or REFRESH so a newer request replaces it and does not stack with
     * it. It does nothing while the handler has not been created yet.
     */
    private void removeAllVideoPlayMsg() {
        if (videoHandler != null) {
            videoHandler.removeMessages(RESUME);
            videoHandler.removeMessages(REFRESH);
        }
    }

    /**
     * The wrapper is built once, with the channel name and api available at that moment, and is
     * reused for the fragment's whole life. onCreate calls this early so the wrapper exists before
     * any callback needs it.
     */
    public NewsFeedVideoWrapper getVideoWrapper() {
        if (mFeedVideoWrapper == null) {
            mFeedVideoWrapper = new NewsFeedVideoWrapper(getChannelName(), api);
        }
        return mFeedVideoWrapper;
    }

    protected void hongbaoTokenInvalid() {

    }

    /**
     * An empty or null token returns at once. Otherwise the token is written into every non-null
     * item already in the adapter, so later taps report with it, and then the task is reported
     * once.
     */
    protected void hongbaoTokenUpdate(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        List<NewsDataItemBean> beanList = mAdapter.getBeanList();
        for (NewsDataItemBean itemBean : beanList) {
            if (itemBean != null) {
                itemBean.hongbaoToken = token;
            }
        }
        HongbaoTaskApi.work(getContext(), token, "", new HongbaoTaskApi.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                int finished = 0;
                int totalCount = 0;
                if (success) {
                    try {
                        JSONObject response = new JSONObject(data);
                        JSONObject dataObj = response.optJSONObject("data");
                        if (null != dataObj) {
                            JSONObject taskObj = dataObj.optJSONObject("this_task");
                            if (null != taskObj) {
                                finished = taskObj.optInt("finish");
                                totalCount = taskObj.optInt("limit");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The toast fires only when the task is complete and non-trivial. For example,
                    // finish 3 with limit 3 shows it, while finish 0 with limit 0 does not.
                    if (finished > 0 && finished == totalCount) {
                        SportsToast.showTiLiToast("");
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Playback follows scrolling. When the list settles, auto-play chooses a video. During a
        // scroll, the playing item is dropped once it leaves the visible range.
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState,
                                             int firstVisibility, int lastVisibility,
                                             int listFirstVisibility, int listLastVisibility,
                                             int headerCount, int footerCount, boolean loadingData) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getVideoWrapper().setVideoAutoPlay(getActivity(), recyclerView, mAdapter);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy,
                                   int firstVisibility, int lastVisibility,
                                   int listFirstVisibility, int listLastVisibility,
                                   int headerCount, int footerCount, boolean loadingData) {
                int curPlayingItemPos = getVideoWrapper().getCurPlayingItemPos();
                if (curPlayingItemPos >= 0) {
                    // The playing position is a data position, but the visible bounds include
                    // header rows, so the header count is added first. Example: with 1 header and
                    // item 4 playing, the layout position is 5. If rows 7 to 12 are visible, 5 <
                    // 7, so the video view is removed and the position is reset.
                    if ((curPlayingItemPos + mAdapter.getHeaderCount() < firstVisibility) || (curPlayingItemPos + mAdapter.getHeaderCount() > lastVisibility)) {
                        getVideoWrapper().removeVideoViewLayout();
                        getVideoWrapper().resetCurPlayingItemPos();
                    }
                }
            }
        };
        // This is removed again in onDestroyView, so a recreated view does not collect duplicate
        // listeners.
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
        mAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View view, int holderPosition, Bundle bundle) {
                if (bundle != null) {
                    String event = bundle.getString("event", "");
                    // Only a bundle whose "event" is exactly "playVideo" starts playback. The same
                    // tap also reports the task using that item's stored token.
                    if (!TextUtils.isEmpty(event) && event.equals("playVideo")) {
                        getVideoWrapper().playVideo(view.getContext(), mRecyclerView, mAdapter, holderPosition);
                        NewsDataItemBean item = mAdapter.getItem(holderPosition);
                        if (item != null) {
                            activeTaskPost(item.hongbaoToken);
                        }
                    }
                }
            }
        });

        OnKeyDownPortrait keyDownPortrait = new OnKeyDownPortrait() {
            @Override
            public void OnWindowFocusChanged(boolean hasFocus) {
                // The focus and finish callbacks only check for a video view and do nothing more.
                if (getVideoWrapper().getVideoView() == null) return;
            }

            @Override
            public void onFinishEvent(MotionEvent event) {
                if (getVideoWrapper().getVideoView() == null) return;
            }

            @Override
            public void ChangeConfig(Configuration newConfig) {

                if (getVideoWrapper().getVideoView() == null) return;
                switch (newConfig.orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE://横屏
                        getVideoWrapper().getVideoView().setIsFullScreen(true);//横屏应当是全屏
                        ScreenUtils.setNavigationBarBackgroundColor(getVideoWrapper().getVideoView(), Color.BLACK);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT://竖屏
                        getVideoWrapper().getVideoView().setIsFullScreen(false);//竖屏应当是非全屏
                        ScreenUtils.setNavigationBarBackgroundColor(getVideoWrapper().getVideoView(), Color.WHITE);
                        break;

                }
            }

        };
        // The hook is registered only when the host is MainActivity or BaseVideoActivity. Under
        // any other activity, orientation changes are not forwarded here.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addOnKeyDownPortrait(keyDownPortrait);
        } else if (getActivity() instanceof BaseVideoActivity) {
            ((BaseVideoActivity) getActivity()).addOnKeyDownPortrait(keyDownPortrait);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            // The background colour passed to the wrapper depends on the host: the app background
            // colour for MainActivity and white for BaseVideoActivity. Other hosts get no call.
            getVideoWrapper().onActivityConfigurationChanged(getActivity(), newConfig, getResources().getColor(R.color.bg_app));
        } else if (activity instanceof BaseVideoActivity) {
            getVideoWrapper().onActivityConfigurationChanged(getActivity(), newConfig, Color.WHITE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVideoWrapper();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the handler means the next visibility callback builds a new one.
        videoHandler = null;
        mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment the user cannot see, for example an off-screen pager page, ignores hide/show
        // so it never plays.
        if (!getUserVisibleHint()) return;
        if (videoHandler == null) videoHandler = new VideoHandler();
        removeAllVideoPlayMsg();
        if (hidden) {
            getVideoWrapper().onPause(getActivity());
            getVideoWrapper().removeVideoViewLayout();
            getVideoWrapper().resetCurPlayingItemPos();
            Config.e("Video_Feed_List：remove video onHiddenChanged*******" + TAG);
        } else {
            // Showing waits 500 ms before auto-play so the list can lay out first. Because pending
            // messages were cleared just above, rapid hide/show toggles lead to a single play.
            videoHandler.sendEmptyMessageDelayed(REFRESH, 500L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Teardown runs only for the visible, unhidden fragment. It pauses the player, detaches
        // its view and forgets the playing position, so the next play starts fresh.
        if (!getUserVisibleHint() || isHidden()) return;
        removeAllVideoPlayMsg();
        getVideoWrapper().onPause(getActivity());
        getVideoWrapper().removeVideoViewLayout();
        getVideoWrapper().resetCurPlayingItemPos();
        Config.e("Video_Feed_List：remove video OnPause*******" + TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint() || isHidden()) return;
        if (videoHandler == null) videoHandler = new VideoHandler();
        removeAllVideoPlayMsg();
        // A delay of 0 still defers the work until after the current lifecycle pass finishes, and
        // the handler then decides between resume and auto-play.
        videoHandler.sendEmptyMessageDelayed(RESUME, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the "video" section detaches the video view on stop. It does this without pausing
        // or resetting the position, unlike onPause.
        if (!getUserVisibleHint() || isHidden() || !getSectionName().equals("video")) return;
        getVideoWrapper().removeVideoViewLayout();
        Config.e("Video_Feed_List：remove video OnStop*******" + TAG);
    }

    /**
     * Called after list data changes. pulled=false clears the playing position so auto-play
     * chooses again from scratch. The call does nothing if the list is empty or the handler was
     * never created.
     */
    void refreshVideoPlay(boolean pulled) {
        if (!getUserVisibleHint() || isHidden()) return;
        if (mAdapter != null && mAdapter.getBeanList() != null && !mAdapter.isEmpty()) {
            if (videoHandler == null) return;
            removeAllVideoPlayMsg();
            if (!pulled) getVideoWrapper().resetCurPlayingItemPos();
            videoHandler.sendEmptyMessageDelayed(REFRESH, 500L);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visible hint can change before the fragment is added or resumed, so the video work
        // runs only once it is resumed, attached and not hidden.
        if (isHidden() || !isAdded() || !isResumed() || isDetached()) return;
        if (videoHandler == null) videoHandler = new VideoHandler();
        removeAllVideoPlayMsg();
        if (isVisibleToUser) {
            videoHandler.sendEmptyMessageDelayed(REFRESH, 500L);
        } else {
            getVideoWrapper().onPause(getActivity());
            getVideoWrapper().removeVideoViewLayout();
            getVideoWrapper().resetCurPlayingItemPos();
            Config.e("Video_Feed_List：remove video setUserVisibleHint*******" + TAG);
        }
    }
}
