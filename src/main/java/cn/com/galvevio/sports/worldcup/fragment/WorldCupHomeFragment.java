/*
 * Runs the World Cup tab's pull-to-refresh news feed, with a user header and a horizontal team
 * strip above the list and extra cells placed inside it. requestData sends a paged Volley request
 * whose parameters (action, up, down, tm) encode the direction of the load. On a successful
 * refresh the callback removes earlier ads and special items and lets the base class merge the
 * news. It then inserts the praise card and the special items, requests native ads, and reloads
 * the match-calendar cell and the team strip. The strip is filled by two independent callbacks,
 * followed teams and recommended teams, which coordinate through isFocusClear and
 * isRecommendClear. Local broadcasts replay parts of this flow, and a main-looper handler fills
 * the user header once a background thread has confirmed the login user.
 */
package cn.com.galvevio.sports.worldcup.fragment;

import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBean;
import cn.com.galvevio.sports.fragment.BaseFeedNewsListFragment;
import cn.com.galvevio.sports.fragment.NewsFeedDownUpPullFragment;
import cn.com.galvevio.sports.helper.FeedSaxAdHelper;
import cn.com.galvevio.sports.integation.DesignationBean;
import cn.com.galvevio.sports.integation.ExperienceModel;
import cn.com.galvevio.sports.integation.IntegrationBean;
import cn.com.galvevio.sports.login.weibo.SerializeTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.login.weibo.WeiboUser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.NativeAdConverter;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.ViewPager;
import cn.com.galvevio.sports.worldcup.adapter.WcFeedTeamAdapter;
import cn.com.galvevio.sports.worldcup.base.BaseWcFeedHelper;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;
import cn.com.galvevio.sports.worldcup.bean.MyHostTeamBean;
import cn.com.galvevio.sports.worldcup.bean.WcFeedPraiseNewsItemBean;
import cn.com.galvevio.sports.worldcup.bean.WcFeedPraiseViewHolderBean;
import cn.com.galvevio.sports.worldcup.bean.WcMatchListBean;
import cn.com.galvevio.sports.worldcup.bean.WcRecommendListBean;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;
import cn.com.galvevio.sports.worldcup.common.HostTeamRequestCallBack;
import cn.com.galvevio.sports.worldcup.common.WcFocusModel;
import cn.com.galvevio.sports.worldcup.common.WcLoginClickListener;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;
import cn.com.galvevio.sports.worldcup.holder.WcFeedMatchHolder;
import cn.com.galvevio.sports.worldcup.holder.WcFeedMatchItemBean;
import cn.com.galvevio.sports.worldcup.holder.WcFeedMatchViewHolderBean;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.util.NativeADItem;
import com.sydevo.sports.ad_sdk.util.NativeADParser;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.CommonUtil;
import custom.android.util.SharedPrefUtil;
import custom.android.widget.ExpandListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends the down/up pull feed fragment, which supplies mAdapter, mListView, mPullToRefreshView,
 * the page indices and the refresh helpers used here. Receives header clicks and the followed-team
 * list from WcFocusModel.
 */
public class WorldCupHomeFragment extends NewsFeedDownUpPullFragment implements View.OnClickListener, WcFocusModel.FocusDataCallBackListener {

    private static final String TAG = "WorldCupHomeFragment";

    /**
     * The only message kind sent to mHandler. setUserInfo's worker thread posts it, and
     * onDestroyView removes any pending copy.
     */
    private static final int USER_MSG = 0x1;
    /**
     * Holds the req_time of the last successful feed response and is sent as "tm". While it is
     * empty, configParams falls back to the db_req_time of the last adapter item.
     */
    private String tm = "";
    /**
     * Stays at -1 until the first page-0 request. That request sends action 0, and every later
     * page-0 request sends 3.
     */
    private int action = -1;
    /**
     * One instance is reused for every calendar result, so indexOf/remove on the adapter list find
     * the same object and the feed holds at most one match cell.
     */
    private WcFeedMatchItemBean wcFeedMatchBean;
    private WcFeedMatchViewHolderBean wcFeedMatchViewHolderBean;
    /**
     * Reused in the same way, so each refresh removes the previous praise card before inserting it
     * again.
     */
    private WcFeedPraiseNewsItemBean wcPraiseListBean;
    private WcFeedPraiseViewHolderBean wcFeedPraiseViewHolderBean;
    private VolleyRequest mVolleyRequest;
    /**
     * The native-ad task, kept so that requestHeadAD and cancelRequest can cancel one that is
     * still pending.
     */
    private AsyncTask saxRequest;
    private SportRequest recommendMatchRequestTask;
    private SportRequest recommendPlayerRequestTask;
    private LocalBroadcastManager localBroadcastManager;
    private InnerBroadcastReceiver innerBroadcastReceiver;
    private View userInfoHeader;
    private InternalHandler mHandler;
    private LinearLayout rootUserLl;
    private ImageView ivUserAvator;
    private TextView tvUserName;
    private TextView tvAppellation;

    private ImageView ivAd;
    private FrameLayout flNew;
    private View teamInfoHeader;
    private RecyclerView mFocusRv;
    private WcFeedTeamAdapter wcFeedTeamAdapter;
    /**
     * The ad items currently inserted into the feed. A pull-down refresh removes them from the
     * adapter, and onAdCallback checks this list so an equal ad is not added twice.
     */
    private List<NewsDataItemBean> mADForFeedList = new ArrayList<>();
    /**
     * Special items inserted by handleSpecialData, keyed by content_tag + content_id +
     * randomValue. Only the values are used, to remove these items before the next response is
     * merged.
     */
    private Map<String, NewsDataItemBean> specialData = new HashMap<>();
    /**
     * isFocusClear is set when the followed-team callback cleared the strip first, and
     * isRecommendClear when the recommended-team callback did. feedFocusHelperHandle resets both
     * before each round.
     */
    private boolean isFocusClear = false;
    private boolean isRecommendClear = false;

    public WorldCupMainFragment parentFragment;
    /**
     * Touch tracking for the hard pull-down: the Y of ACTION_DOWN, the first visible list position
     * from onScroll, the latest vertical displacement, and whether the refresh came from such a
     * pull.
     */
    private float mLastMotionY;
    private int mFirstVisibleItem;
    private float dy;
    private boolean isJump = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addType 4 is set on both reused cells before they are inserted. The praise card's value
        // is set again on each insert.
        wcFeedMatchBean = new WcFeedMatchItemBean();
        wcFeedMatchBean.addType = 4;
        wcFeedMatchViewHolderBean = new WcFeedMatchViewHolderBean();
        wcPraiseListBean = new WcFeedPraiseNewsItemBean();
        wcPraiseListBean.addType = 4;
        wcFeedPraiseViewHolderBean = new WcFeedPraiseViewHolderBean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mFragmentView is created by super.onCreateView, so the lookup must come after that call.
        flNew = (FrameLayout) mFragmentView.findViewById(R.id.fl_new);
        flNew.setBackgroundColor(Color.TRANSPARENT);
        mFragmentView.setClickable(true);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered once the activity exists and is unregistered in
        // onDestroyView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.galvevio.sports.loginsuc");
        intentFilter.addAction("broadcast_action_match_refresh");
        intentFilter.addAction("REFRESH_HOST_FILTER");
        intentFilter.addAction("SUBSCRIBE_FILTER");
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        innerBroadcastReceiver = new InnerBroadcastReceiver();
        localBroadcastManager.registerReceiver(innerBroadcastReceiver, intentFilter);
        // The handler is created here. Until then mHandler is null, and the worker thread in
        // setUserInfo skips posting USER_MSG.
        mHandler = new InternalHandler(this);
        if (getParentFragment() instanceof WorldCupMainFragment) {
            parentFragment = (WorldCupMainFragment) getParentFragment();
        }
        // Updates only the host item of the team strip (isAllRefresh false). If the strip's
        // adapter has not been built yet, refreshHostInfo returns without doing anything.
        WorldCupRequestHelper.getInstance().getMyHostTeam(new HostTeamRequestCallBack<MyHostTeamBean>() {
            @Override
            public void onSuccessResponse(MyHostTeamBean teamBean) {
                if (!AppUtils.assertIsDestory(WorldCupHomeFragment.this)) {
                    refreshHostInfo(teamBean.teamId, teamBean.teamName, false);
                }
            }
        });
        // Forwards pull offsets to the parent WorldCupMainFragment so it can scroll its own views.
        // The listener is dropped once parentFragment is nulled in onDestroyView.
        setFeedNewsListRefreshListener(new BaseFeedNewsListFragment.FeedNewsListRefreshListener() {

            @Override
            public void feedNewsListRefresh(int scrollY) {
                if (!AppUtils.assertIsDestory(parentFragment)) {
                    parentFragment.scrollViewByFeedNewsList(scrollY);
                }
            }

            @Override
            public void feedNewsListScroll(int scrollHeight) {

            }
        });
        ((SubActivity) getActivity()).setDispatchListener(new SubActivity.DispatchFragmentTouchEventListener() {
            @Override
            public void dispatchFragmentTouchEvent(MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastMotionY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = ev.getY();
                        // Measured from the DOWN position, so dy is positive when the finger moves
                        // down and is overwritten on every MOVE.
                        dy = y - mLastMotionY;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dy >= 800 && !AppUtils.assertIsDestory(WorldCupHomeFragment.this) && isTabSelected() && mFirstVisibleItem == 0) {
                            isJump = true;
                            mPullToRefreshView.cancelOnceReBound();
                            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("HIDE_HOST"));
                            dy = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Kept for the touch handler, which treats a jump as valid only when position 0 (the first
        // header) is at the top.
        mFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isTabSelected()) {
            // Restarts the delayed video-play message 500 ms later, once per resume cycle and only
            // while this tab is selected. The base class re-arms executeResumeOnlyOnce.
            if (executeResumeOnlyOnce) {
                if (videoHandler != null) {
                    removeAllVideoPlayMsg();
                    videoHandler.sendEmptyMessageDelayed(0, 500L);
                }
                executeResumeOnlyOnce = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Headers are detached so resumeWcHeaderView or addWorldCupHeaderView can attach them to a
        // new list.
        removeWcHeaderView();
        parentFragment = null;
        // Cancelling the pending requests stops their callbacks from touching views that no longer
        // exist.
        cancelRequest();
        if (mHandler != null) {
            mHandler.removeMessages(USER_MSG);
            // Clearing the field makes the worker thread in setUserInfo see null and drop its
            // message.
            mHandler = null;
        }
        localBroadcastManager.unregisterReceiver(innerBroadcastReceiver);
    }

    @Override
    protected void feedReqEnd(boolean isLoadMore) {
        // Only a pull-down refresh ends the top indicator. A load-more leaves it alone, and a jump
        // pull completes without the rebound animation.
        if (!isLoadMore) {
            if (isJump) {
                isJump = false;
                mPullToRefreshView.onRefreshCompleteNoRebounce();
            } else {
                mPullToRefreshView.onRefreshComplete();
            }
            if (pullLoading != null) {
                pullLoading.reset();
            }
        }
    }

    @Override
    protected void tabSelected(ViewPager viewPager, boolean isSelected) {
        if (AppUtils.assertIsDestory(WorldCupHomeFragment.this)) return;
        // On selection the pull view is scrolled back to offset 0 and the background is made
        // transparent again.
        if (isSelected) {
            flNew.setBackgroundColor(Color.TRANSPARENT);
            mPullToRefreshView.smoothScrollTo(0);
        }
    }

    /**
     * Reads the host team saved in shared preferences. With no id it hands off to
     * WorldCupUtil.jumpToWorldCupFlag; otherwise it refreshes the host item and reloads the team
     * strip and match cell.
     */
    private void refreshHost(Context context) {
        String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
        String hostName = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_name", "");
        if (TextUtils.isEmpty(hostId)) {
            WorldCupUtil.jumpToWorldCupFlag(context, true);
        } else {
            refreshHostInfo(hostId, hostName, true);
        }
    }

    private void refreshHostInfo(String hostId, String hostName, boolean isAllRefresh) {
        // Both id and name must be non-empty. The host item from getHostData is edited in place,
        // and only position 0 of the strip is redrawn.
        if (!TextUtils.isEmpty(hostId) && !TextUtils.isEmpty(hostName)) {
            if (wcFeedTeamAdapter == null) return;
            WcTeamBean bean = wcFeedTeamAdapter.getHostData();
            if (bean != null) {
                bean.teamId = hostId;
                bean.name = hostName;
                bean.fuidType = "1";
                bean.hostStatus = WcTeamBean.Status.FINISH;
                wcFeedTeamAdapter.notifyItemChanged(0);
            }
            // Only the preference-driven path passes true. The two callers that fetch the host
            // over the network pass false, so they do not trigger extra requests.
            if (isAllRefresh) {
                feedFocusHelperHandle();
                feedMatchHelperHandle();
            }
        }
    }

    @Override
    protected void addWorldCupHeaderView() {
        // Each header is removed before it is added, so repeated calls do not stack copies. The
        // user header is added first and sits above the team header.
        if (userInfoHeader != null) {
            mListView.removeHeaderView(userInfoHeader);
        }
        // The fixed pixel heights from the dimens are passed only when the list is an
        // ExpandListView and an activity is attached.
        if (mListView instanceof ExpandListView && getActivity() != null) {
            ((ExpandListView) mListView).addHeaderView(getUserInfoHeaderView(), getResources().getDimensionPixelSize(R.dimen.world_cup_user_header_height));
        }
        if (teamInfoHeader != null) {
            mListView.removeHeaderView(teamInfoHeader);
        }
        if (mListView instanceof ExpandListView && getActivity() != null) {
            ((ExpandListView) mListView).addHeaderView(getFocusInfoHeaderView(), getResources().getDimensionPixelSize(R.dimen.world_cup_focus_header_height));
        }
    }

    private View getUserInfoHeaderView() {
        // The views are inflated and looked up once per header instance. Each call still re-runs
        // setUserInfo so the login state is current.
        if (userInfoHeader == null) {
            userInfoHeader = getActivity().getLayoutInflater().inflate(R.layout.wc_user_header, null);
            rootUserLl = (LinearLayout) userInfoHeader.findViewById(R.id.root_user_ll);
            ivUserAvator = (ImageView) userInfoHeader.findViewById(R.id.iv_user_avator);
            tvUserName = (TextView) userInfoHeader.findViewById(R.id.tv_user_name);
            tvAppellation = (TextView) userInfoHeader.findViewById(R.id.tv_appellation);
            ivAd = (ImageView) userInfoHeader.findViewById(R.id.ad_iv);
        }
        setUserInfo();
        return userInfoHeader;
    }

    private void setUserInfo() {
        // Logged in: the user is read on a worker thread, and the UI is filled on the main thread
        // by InternalHandler. Logged out: default text is shown, the title is hidden, and tapping
        // the header opens login.
        if (WeiboModel.getInstance().isLogin()) {
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    WeiboUser weiboUser = WeiboModel.getInstance().getWeiboUser(SportsApp.getContext());
                    // A local copy is taken so that the null check and the send use the same
                    // reference even if onDestroyView clears the field in between.
                    InternalHandler handler = mHandler;
                    if (weiboUser != null && handler != null) {
                        handler.sendEmptyMessage(USER_MSG);
                    }
                }
            });
        } else {
            ViewUtils.setText(tvUserName, UIUtils.getString(R.string.user_head_text));
            ViewUtils.GONE(tvAppellation);
            rootUserLl.setOnClickListener(new WcLoginClickListener(this));
        }
        // The ad image is refreshed on both branches.
        userAd();
    }

    private void userAd() {
        // If the config has not been loaded yet, the bundled assets copy is used. A missing or
        // empty userbar_ad_url hides the image with INVISIBLE, which keeps its space.
        ConfigInfo configItem = ConfigModel.getInstance().getConfigInfo();
        if (configItem == null) {
            configItem = ConfigModel.getInstance().readAssetsData();
        }
        if (configItem.worldCupAdBean != null
                && !TextUtils.isEmpty(configItem.worldCupAdBean.userbar_ad_url)) {
            ViewUtils.VISIBLE(ivAd);
            Glide.with(getActivity()).asBitmap().load(configItem.worldCupAdBean.userbar_ad_url).dontAnimate()
                    .fitCenter().into(ivAd);
        } else {
            ViewUtils.INVISIBLE(ivAd);
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks are ignored once the activity is destroyed.
        if (AppUtils.assertIsDestory(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.root_user_ll:
                setUserInfo();
                break;
            // Listens only after InternalHandler has registered the fragment on the title. It
            // opens the experience page and sends an analytics click event.
            case R.id.tv_appellation:
                JumpUtil.integrationExp(getActivity());
                SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_exp", "custom", "CLICK",
                        "worldcup_news_index", WorldCupBaseFragment.SIMAEventRef, "sinasports",
                        "", "");
                break;
            default:
                break;
        }
    }

    private View getFocusInfoHeaderView() {
        // setFocusInfo runs only on first inflation, so wcFeedTeamAdapter stays null until this
        // header is built and is then kept for its lifetime.
        if (teamInfoHeader == null) {
            teamInfoHeader = getActivity().getLayoutInflater().inflate(R.layout.wc_cell_feed_focus, null);
            mFocusRv = (RecyclerView) teamInfoHeader.findViewById(R.id.focus_rv);
            setFocusInfo();
        }
        return teamInfoHeader;
    }

    private void setFocusInfo() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wcFeedTeamAdapter = new WcFeedTeamAdapter(getActivity(), mFocusRv);
        mFocusRv.setLayoutManager(linearLayoutManager);
        mFocusRv.setItemAnimator(new DefaultItemAnimator());
        // Asks the parent chain not to intercept touches, so horizontal swipes in the strip are
        // not taken by the surrounding list.
        mFocusRv.requestDisallowInterceptTouchEvent(true);
        mFocusRv.setAdapter(wcFeedTeamAdapter);
    }

    /**
     * Used after the base class restores its own headers and footers. The plain addHeaderView
     * calls do not pass the fixed heights that addWorldCupHeaderView uses.
     */
    private void resumeWcHeaderView() {
        if (userInfoHeader != null) {
            mListView.addHeaderView(userInfoHeader);
        }
        if (teamInfoHeader != null) {
            mListView.addHeaderView(teamInfoHeader);
        }
    }

    private void removeWcHeaderView() {
        if (userInfoHeader != null) {
            mListView.removeHeaderView(userInfoHeader);
        }
        if (teamInfoHeader != null) {
            mListView.removeHeaderView(teamInfoHeader);
        }
    }

    private void cancelRequest() {
        // Each request is cancelled only if it exists and is not already cancelled.
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
        }
        if (saxRequest != null && !saxRequest.isCancelled()) {
            saxRequest.cancel(true);
        }
        if (recommendMatchRequestTask != null && !recommendMatchRequestTask.isCanceled()) {
            recommendMatchRequestTask.cancel();
        }
        if (recommendPlayerRequestTask != null && !recommendPlayerRequestTask.isCanceled()) {
            recommendPlayerRequestTask.cancel();
        }
    }

    @Override
    public void onCallBack(ArrayList<WcTeamBean> wcFocusBeans) {
        // Handles the followed-team list. An empty or null list leaves the strip unchanged.
        if (AppUtils.assertIsDestory(WorldCupHomeFragment.this)) return;
        if (wcFocusBeans == null || wcFocusBeans.isEmpty()) {
            return;
        }
        boolean splitFlag = false;
        // If the recommended list has not arrived yet, this callback clears the strip and appends
        // a split marker after the followed teams. Example: with two followed teams and no host
        // among them, the strip gets [T1, T2, split], and recommendations are appended later.
        if (!isRecommendClear) {
            isFocusClear = true;
            wcFeedTeamAdapter.clearData();
            WcTeamBean spiltBean = new WcTeamBean();
            spiltBean.isSplited = true;
            wcFocusBeans.add(spiltBean);
            splitFlag = true;
        } else {
            // Recommendations already shown: any followed team also present there (other than the
            // host) is removed and the recommend count is lowered. Example: 6 recommended with 2
            // followed among them gives a count of 4. Matching relies on WcTeamBean.equals.
            ArrayList<WcTeamBean> allData = wcFeedTeamAdapter.getAllData();
            int count = wcFeedTeamAdapter.getRecommendItemCount();
            for (WcTeamBean bean : wcFocusBeans) {
                if (allData.contains(bean) && !bean.isHost) {
                    allData.remove(bean);
                    count--;
                }
            }
            wcFeedTeamAdapter.setRecommendCount(count);
        }
        // The host is shown in its own item, so it is removed from the followed list before the
        // list is added as type 1.
        Iterator<WcTeamBean> it = wcFocusBeans.iterator();
        while (it.hasNext()) {
            WcTeamBean bean = it.next();
            if (bean.isHost) {
                it.remove();
            }
        }
        wcFeedTeamAdapter.addData(wcFocusBeans, (short) 1, splitFlag);
    }

    private void feedMatchHelperHandle() {
        if (AppUtils.assertIsDestory(WorldCupHomeFragment.this.getActivity())) return;
        // A newer calendar request replaces any pending one, so only the latest result updates the
        // cell.
        if (recommendMatchRequestTask != null && !recommendMatchRequestTask.isCanceled()) {
            recommendMatchRequestTask.cancel();
        }
        recommendMatchRequestTask = BaseWcFeedHelper.handlePostRequest(getActivity(), WorldCupRequestUrl.getWorldCupCalendarUrl(), WorldCupRequestUrl.worldCupCalendarUrl,
                WcMatchListBean.class, new BaseWcFeedHelper.WcFeedReqCallback<WcMatchListBean>() {

                    @Override
                    public void onCallBack(WcMatchListBean wcMatchListBean) {
                        if (mAdapter == null || wcMatchListBean == null) {
                            return;
                        }
                        if (AppUtils.assertIsDestory(WorldCupHomeFragment.this.getActivity())) {
                            return;
                        }
                        ArrayList<MatchItem> worldCupItemBeans = wcMatchListBean.lastMatchItems;
                        // The reused bean's list is replaced in place, so a cell already in the
                        // feed shows the new matches.
                        wcFeedMatchBean.matchItemList.clear();
                        wcFeedMatchBean.matchItemList.addAll(worldCupItemBeans);
                        wcFeedMatchBean.addType = 4;
                        if (!wcFeedMatchBean.matchItemList.isEmpty()) {
                            // No cell is added or removed while the feed is still empty.
                            if (mAdapter.getDataList().isEmpty()) {
                                return;
                            }
                            int feedMatchIndex = mAdapter.getDataList().indexOf(wcFeedMatchBean);
                            // If the cell exists, only its row is redrawn. Otherwise the cell is
                            // inserted at position 0 and the whole list is refreshed. An empty
                            // result removes the cell.
                            if (feedMatchIndex >= 0) {
                                mAdapter.getDataList().set(feedMatchIndex, wcFeedMatchBean);
                                notifyDataSetItemChanged(feedMatchIndex, wcFeedMatchBean);
                            } else {
                                mAdapter.add(0, wcFeedMatchBean);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mAdapter.getDataList().isEmpty()) {
                                return;
                            }
                            mAdapter.getDataList().remove(wcFeedMatchBean);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void feedFocusHelperHandle() {
        if (AppUtils.assertIsDestory(getActivity())) return;
        // Both flags are reset so that whichever list arrives first clears the strip. When logged
        // out only the recommended list is requested, and its callback always takes the clearing
        // branch.
        isFocusClear = false;
        isRecommendClear = false;
        if (WeiboModel.getInstance().isLogin()) {
            WcFocusModel.getInstance().getFocusData(this);
        }
        if (recommendPlayerRequestTask != null && !recommendPlayerRequestTask.isCanceled()) {
            recommendPlayerRequestTask.cancel();
        }
        recommendPlayerRequestTask = BaseWcFeedHelper.handleRequest(getActivity(), "http://interface.sports.example/sports/2018/app/follow.d.json", WcRecommendListBean.class, new BaseWcFeedHelper.WcFeedReqCallback<WcRecommendListBean>() {
            @Override
            public void onCallBack(WcRecommendListBean wcRecommendListBean) {
                if (wcRecommendListBean == null) {
                    return;
                }
                if (AppUtils.assertIsDestory(getActivity())) {
                    return;
                }
                ArrayList<WcTeamBean> wcRecommendBeans = wcRecommendListBean.wcTeamBeans;
                // The host is dropped from the recommendations because it already has its own
                // item.
                WcTeamBean hostBean = wcFeedTeamAdapter.getHostData();
                if (hostBean != null) {
                    wcRecommendBeans.remove(hostBean);
                }
                boolean splitFlag = false;
                // Arriving first: the strip is cleared and the split marker goes in front of the
                // recommendations. Arriving second: teams already in the strip are removed, so the
                // followed teams and the host are not shown twice.
                if (!isFocusClear) {
                    isRecommendClear = true;
                    wcFeedTeamAdapter.clearData();
                    WcTeamBean spiltBean = new WcTeamBean();
                    spiltBean.isSplited = true;
                    wcRecommendBeans.add(0, spiltBean);
                    splitFlag = true;
                } else {
                    ArrayList<WcTeamBean> allData = wcFeedTeamAdapter.getAllData();
                    for (WcTeamBean bean : allData) {
                        wcRecommendBeans.remove(bean);
                    }
                }
                wcFeedTeamAdapter.addData(wcRecommendBeans, (short) 2, splitFlag);
            }
        });
        // Scrolls the strip to its start when the lists are requested, before the new data
        // arrives.
        mFocusRv.scrollToPosition(0);
    }

    @Override
    protected boolean isExistMatchCell() {
        if (!mAdapter.getDataList().isEmpty() && mAdapter.getDataList().indexOf(wcFeedMatchBean) != -1) {
            return true;
        }
        return false;
    }

    @Override
    protected String getExposureChannel() {
        // Channel name that the base class uses when it logs news exposure for this feed.
        return "sptapp_tianyi";
    }

    @Override
    protected boolean isExposeureLogNeed() {
        return true;
    }

    @Override
    protected void resumeHeaderFooter() {
        // The base class restores its own headers and footers first, then the two World Cup
        // headers are re-attached.
        super.resumeHeaderFooter();
        resumeWcHeaderView();
    }

    @Override
    public void onRefresh(int which) {
        super.onRefresh(which);
        // A pull refresh also restarts the delayed video-play message after 500 ms.
        if (videoHandler != null) {
            removeAllVideoPlayMsg();
            videoHandler.sendEmptyMessageDelayed(0, 500L);
        }
    }

    @Override
    public void requestData(final boolean loadMore) {
        // Only one feed request runs at a time. A call made while one is in flight is dropped.
        if (mVolleyRequest != null && !mVolleyRequest.isFinished()) {
            return;
        }
        if (!canLoad(loadMore)) {
            return;
        }
        // The first load resets paging through reStart. Later loads step outward from the known
        // range. Example: pull-down index 0 becomes page -1, and pull-up index 2 becomes page 3.
        if (isFirstTimeLoading) {
            reStart();
        } else {
            if (!loadMore) {
                mTempRequestPageIndex = mActionPullDownIndex - 1;
            } else {
                mTempRequestPageIndex = mActionPullUpIndex + 1;
            }
        }
        // The boolean argument is true on the first load, or on page 0 while the adapter is still
        // empty.
        mVolleyRequest = VolleyRequestManager.add(SportsApp.getContext(), NewsProjectBean.class, api, mTempRequestPageIndex, null,
                isFirstTimeLoading || (mTempRequestPageIndex == 0 && mAdapter != null && mAdapter.isEmpty()), new VolleyResponseListener<NewsProjectBean>() {

                    @Override
                    public void configParams(Map<String, String> params) {
                        params.put("did", Variable.getInstance().getDeviceId());
                        params.put("format", "json");
                        if (WeiboModel.getInstance().isLogin()) {
                            params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                        }
                        // The server's last req_time is preferred. Until one exists, the
                        // db_req_time of the last feed item is sent instead, when that item is a
                        // news bean.
                        if (!TextUtils.isEmpty(tm)) {
                            params.put("tm", tm);
                        } else {
                            if (mAdapter != null && mAdapter.getCount() > 0) {
                                Object object = mAdapter.getItem(mAdapter.getCount() - 1);
                                if (object instanceof NewsDataItemBean) {
                                    params.put("tm", ((NewsDataItemBean) object).db_req_time);
                                }
                            }
                        }
                        // Page 0 sends up=0 and down=0. Positive pages send up=page and
                        // down=-pullDownIndex; for example, page 3 with pull-down -2 gives up 3,
                        // down 2, action 1. Negative pages send up=pullUpIndex and down=-page. The
                        // first load overrides the action with 3.
                        if (mTempRequestPageIndex == 0) {
                            if (-1 == action) {
                                action = 0;
                            } else {
                                action = 3;
                            }
                            params.put("action", String.valueOf(action));
                            params.put("up", "0");
                            params.put("down", "0");
                        } else if (mTempRequestPageIndex > 0) {
                            params.put("up", String.valueOf(mTempRequestPageIndex));
                            params.put("down", String.valueOf(-mActionPullDownIndex));
                            if (isFirstTimeLoading) {
                                action = 3;
                            } else {
                                action = 1;
                            }
                            params.put("action", String.valueOf(action));
                        } else if (mTempRequestPageIndex < 0) {
                            params.put("up", String.valueOf(mActionPullUpIndex));
                            params.put("down", String.valueOf(-mTempRequestPageIndex));
                            if (isFirstTimeLoading) {
                                action = 3;
                            } else {
                                action = 2;
                            }
                            params.put("action", String.valueOf(action));
                        }
                        params.put("net_type", String.valueOf(CommonUtil.getConnectionType(SportsApp.getContext())));
                    }

                    @Override
                    public void onSuccessResponse(Context context, NewsProjectBean newsProjectBean) {
                        // Responses that arrive after the fragment is detached, or that have no
                        // data, are dropped without ending the refresh state.
                        if (getActivity() == null || !isAdded() || isDetached() || newsProjectBean == null
                                || newsProjectBean.result == null || newsProjectBean.result.data == null) {
                            return;
                        }
                        // A refresh removes the previous ads, because requestHeadAD inserts a
                        // fresh set below. A load-more keeps them.
                        if (!loadMore) {
                            for (NewsDataItemBean newsDataItemBean : mADForFeedList) {
                                mAdapter.remove(newsDataItemBean);
                            }
                            mADForFeedList.clear();
                        }
                        // Special items are removed on every response, including load-more, and
                        // handleSpecialData re-inserts the new set after the merge.
                        if (specialData.size() > 0) {
                            for (Map.Entry<String, NewsDataItemBean> p : specialData.entrySet()) {
                                mAdapter.remove(p.getValue());
                            }
                            specialData.clear();
                        }
                        volleySuccessResponse(context, newsProjectBean, loadMore);
                        // The praise card is rebuilt only on refresh and only when the response
                        // carries entries. It is moved, not duplicated, to the insert position
                        // computed for slot 5.
                        if (!loadMore && newsProjectBean.result.data.praise_card != null
                                && newsProjectBean.result.data.praise_card.data != null && !newsProjectBean.result.data.praise_card.data.isEmpty()) {
                            wcPraiseListBean.praiseBeans.clear();
                            wcPraiseListBean.praiseBeans.addAll(newsProjectBean.result.data.praise_card.data);
                            wcPraiseListBean.addType = 4;
                            mAdapter.getDataList().remove(wcPraiseListBean);
                            int finalPosition = getInsertPosition(5);
                            mAdapter.add(finalPosition, wcPraiseListBean);
                            mAdapter.notifyDataSetChanged();
                        }
                        handleSpecialData(newsProjectBean);
                        // A refresh also reloads the head ads, the user header, the match cell and
                        // the team strip.
                        if (!loadMore) {
                            requestHeadAD(getActivity());
                            if (userInfoHeader != null) {
                                setUserInfo();
                            }
                            feedMatchHelperHandle();
                            feedFocusHelperHandle();
                        }
                        if (newsProjectBean.result.data.feed != null) {
                            tm = newsProjectBean.result.data.feed.req_time;
                        }
                        // Exposure mapping is posted so that it runs after the list has laid out
                        // the new rows.
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mapExposureNews();
                            }
                        });
                        finishDataRefresh(false);
                    }

                    @Override
                    public void onFailResponse(Context context, String errCode) {
                        // Failure and network error both end the request without data and close
                        // the refresh indicator. Only a network error shows a toast.
                        requestEndNoData(loadMore);
                        feedReqEnd(loadMore);
                        finishDataRefresh(false);
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {
                        requestEndNoData(loadMore);
                        feedReqEnd(loadMore);
                        finishDataRefresh(false);
                        ToastUtil.showNetErrorToast();
                    }
                });
    }

    public void notifyDataSetItemChanged(int pos, WcFeedMatchItemBean wcFeedMatchBean) {
        // Converts an adapter index to a child index by adding the header count. If the child is
        // missing or is not a match holder, nothing is redrawn, and the already-updated data shows
        // on the next bind.
        int curPos = pos + mListView.getHeaderViewsCount();
        View view = mListView.getChildAt(curPos);
        if (view != null && view.getTag() instanceof WcFeedMatchHolder) {
            WcFeedMatchHolder holder = (WcFeedMatchHolder) view.getTag();
            try {
                wcFeedMatchViewHolderBean.matchItemList = wcFeedMatchBean.matchItemList;
                // Exceptions from show are printed and not rethrown, so a failed redraw does not
                // break the response handling.
                holder.show(getActivity(), view, wcFeedMatchViewHolderBean, curPos, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSpecialData(NewsProjectBean newsProjectBean) {
        if (newsProjectBean.result.data.special != null && newsProjectBean.result.data.special.data != null && !newsProjectBean.result.data.special.data.isEmpty()) {
            // doClassify fills mZhiDing and mNotZhiDing from the special data. Both groups get
            // addType 3 and are recorded in specialData for removal later.
            newsProjectBean.result.data.special.doClassify();
            if (newsProjectBean.result.data.special.mZhiDing.size() > 0) {
                int size = newsProjectBean.result.data.special.mZhiDing.size();
                // Inserting in reverse at the same slot keeps the original order. Example: [A, B]
                // inserts B and then A at 0 (or 1 when the match cell exists), leaving A, B.
                for (int i = size - 1; i >= 0; i--) {
                    NewsDataItemBean itemBean = newsProjectBean.result.data.special.mZhiDing.get(i);
                    itemBean.addType = 3;
                    int position = 0;
                    if (isExistMatchCell()) {
                        position++;
                    }
                    mAdapter.add(position, itemBean);
                    specialData.put(itemBean.content_tag + itemBean.content_id + itemBean.randomValue, itemBean);
                }
            }
            if (newsProjectBean.result.data.special.mNotZhiDing.size() > 0) {
                for (NewsDataItemBean itemBean : newsProjectBean.result.data.special.mNotZhiDing) {
                    if (itemBean != null) {
                        itemBean.addType = 3;
                        int order = 0;
                        try {
                            // A missing or non-numeric order becomes 0, and a negative one is
                            // clamped to 0.
                            order = Integer.parseInt(TextUtils.isEmpty(itemBean.order) ? "0" : itemBean.order);
                        } catch (Exception e) {
                        }

                        if (order < 0)
                            order = 0;
                        if (isExistMatchCell()) {
                            order++;
                        }
                        // The offset skips the match cell and the pinned items. Example: order 4,
                        // with the match cell and two pinned items, gives 4+1+2 = 7 for
                        // getInsertPosition.
                        order = order + newsProjectBean.result.data.special.mZhiDing.size();
                        int position = getInsertPosition(order);
                        mAdapter.add(position, itemBean);
                        specialData.put(itemBean.content_tag + itemBean.content_id + itemBean.randomValue, itemBean);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void requestHeadAD(final Context context) {
        // Uses the loaded config, but falls back to the assets copy when its ad ids are missing or
        // empty. Nothing is requested if both are empty.
        if (context == null || ConfigModel.getInstance().getConfigInfo() == null) {
            return;
        }
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo == null || configInfo.worldCupAdBean == null || configInfo.worldCupAdBean.PDPS == null || configInfo.worldCupAdBean.PDPS.isEmpty()) {
            configInfo = ConfigModel.getInstance().readAssetsData();
        }
        if (configInfo.worldCupAdBean == null || configInfo.worldCupAdBean.PDPS == null) {
            return;
        }
        if (configInfo.worldCupAdBean.PDPS.isEmpty()) {
            return;
        }
        // A newer ad request replaces a pending one, and its result is delivered to
        // adReqCallbackFeed.
        if (saxRequest != null && !saxRequest.isCancelled()) {
            saxRequest.cancel(true);
        }
        saxRequest = FeedSaxAdHelper.requestSaxAd(context, configInfo.worldCupAdBean.PDPS, adReqCallbackFeed, 1);
    }

    protected FeedSaxAdHelper.AdReqCallback adReqCallbackFeed = new FeedSaxAdHelper.AdReqCallback<NativeADParser>() {
        @Override
        public synchronized void onAdCallback(NativeADParser parser, int errorCode) {
            if (mAdapter == null || parser == null || parser.nativeADList == null || parser.nativeADList.isEmpty()) {
                return;
            }
            List<String> pvMonitorList = new ArrayList<>();

            int size = parser.nativeADList.size();
            for (int i = 0; i < size; i++) {

                NativeADItem item = parser.nativeADList.get(i);
                if (item == null) {
                    continue;
                }
                if (item.getPvMonitors() != null && !item.getPvMonitors().isEmpty()) {
                    pvMonitorList.addAll(item.getPvMonitors());
                }
                NewsDataItemBean newsDataItemBean = NativeAdConverter.toNewsDataItem(item);
                if (newsDataItemBean != null) {
                    newsDataItemBean.addType = 2;

                    // 以防重复添加广告
                    boolean isCannotAdd = false;
                    for (NewsDataItemBean bean : mADForFeedList) {
                        if (newsDataItemBean.equals(bean)) {
                            isCannotAdd = true;
                            break;
                        }
                    }
                    // Ad positions arrive 1-based and are made 0-based: 3 becomes 2, 0 stays 0,
                    // and negative values become 0. The match cell adds one more, so 3 with the
                    // cell becomes index 3 before getInsertPosition.
                    int poss = item.getPosition();
                    if (poss < 0) {
                        poss = 0;
                    }
                    if (poss > 0) {
                        poss = poss - 1;
                    }
                    if (isExistMatchCell()) {//判断赛程信息是否存在
                        poss++;//将广告的显示位置+1
                    }
                    if (!isCannotAdd) {
                        mAdapter.add(getInsertPosition(poss), newsDataItemBean);
                        mADForFeedList.add(newsDataItemBean);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            ADModel.SendDetectToSax(pvMonitorList);
        }
    };

    class InnerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts are ignored once the receiving context is destroyed.
            if (AppUtils.assertIsDestory(context)) {
                return;
            }
            String s = intent.getAction();
            if (s != null) {
                switch (s) {
                    case "cn.com.galvevio.sports.loginsuc":
                        //刷新所有数据
                        requestData(false);
                        // After login the feed is reloaded and the host team fetched again,
                        // updating only the strip's host item.
                        WorldCupRequestHelper.getInstance().getMyHostTeam(new HostTeamRequestCallBack<MyHostTeamBean>() {
                            @Override
                            public void onSuccessResponse(MyHostTeamBean teamBean) {
                                if (!AppUtils.assertIsDestory(context)) {
                                    refreshHostInfo(teamBean.teamId, teamBean.teamName, false);
                                }
                            }
                        });
                        break;
                    case "REFRESH_HOST_FILTER":
                        // Re-reads the saved host team and, if present, reloads the strip and the
                        // match cell.
                        refreshHost(context);
                        break;
                    case "SUBSCRIBE_FILTER":
                        // A subscription change reloads the followed and recommended team lists.
                        feedFocusHelperHandle();
                        break;
                    case "REFRESH_RECOMMENDED":
                    case "broadcast_action_match_refresh":
                        //更新赛程信息
                        if (isTabSelected()) {
                            feedMatchHelperHandle();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Runs on the main looper and holds the fragment weakly, so a pending USER_MSG does not keep a
     * destroyed fragment alive. A message that arrives after collection is dropped.
     */
    static class InternalHandler extends Handler {

        WeakReference<WorldCupHomeFragment> mFragmentWr;

        InternalHandler(WorldCupHomeFragment fragment) {
            super(Looper.getMainLooper());
            this.mFragmentWr = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final WorldCupHomeFragment fragment = mFragmentWr.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case USER_MSG:
                    // Reads the stored user again on the main thread. The worker thread only
                    // confirmed that a user exists.
                    WeiboUser mWeiboUser = (WeiboUser) SerializeTool.read(SportsApp.getContext(), WeiboUser.class);
                    Glide.with(fragment).asBitmap().load(mWeiboUser.getAvatar_large()).dontAnimate()
                            .centerCrop().placeholder(R.drawable.ic_weibo_user)
                            .into(new BitmapImageViewTarget(fragment.ivUserAvator) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Glide's bitmap is wrapped in a circular drawable, and the
                            // placeholder stays until it loads.
                            if (resource != null) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                fragment.ivUserAvator.setImageDrawable(circularBitmapDrawable);
                            }
                        }
                    });
                    ViewUtils.setText(fragment.tvUserName, mWeiboUser.getName());
                    // Logged in, the header no longer opens login. The title becomes the clickable
                    // entry to the experience page.
                    fragment.rootUserLl.setOnClickListener(null);
                    fragment.tvAppellation.setOnClickListener(fragment);
                    ExperienceModel.getInstance().getExperienceDesignation(new ExperienceModel.ExperienceDesignationGetListener() {
                        @Override
                        public void showExperienceDesignation(DesignationBean designationBean, IntegrationBean integrationBean) {
                            // The title is made visible only when a non-empty designation name
                            // comes back. Otherwise it keeps its previous state.
                            if (designationBean != null && !TextUtils.isEmpty(designationBean.cn)) {
                                ViewUtils.VISIBLE(fragment.tvAppellation);
                                ViewUtils.setText(fragment.tvAppellation, designationBean.cn);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }


}
