/*
 * Runs a match detail screen. It takes a match id or a match serialized as JSON from the fragment
 * arguments, fetches the match's room info and then, if needed, the match detail, and renders the
 * header, tab bar and pager from the result. While the match is unfinished, a Handler message loop
 * refreshes the score through MatchHighSpeed; each response schedules the next tick 30 seconds
 * later. The header play button changes meaning with statusType, which the status refresh sets and
 * doAction reads, so one tap can subscribe, play live, replay or open a channel list. The video
 * area opens and closes with two-stage animations that resize the holder and move the header, and
 * local broadcast receivers live only between onResume and onPause.
 */
package cn.com.galvevio.sports.fragment;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchDetailAdapter;
import cn.com.galvevio.sports.adapter.MatchFragmentAdapter;
import cn.com.galvevio.sports.adapter.MatchVideoLiveAdapter;
import cn.com.galvevio.sports.app.MatchVideoActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseVideoFragment;
import cn.com.galvevio.sports.db.MatchAttentionsTable;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.inter.AnimListener;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnMatchRefreshListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.MatchHighSpeed;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.InteractTransRoomBean;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchLiveChannelParser;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestMatchDetailUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.share.ShareMatchData;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.widget.DispatchRelativeLayout;
import cn.com.galvevio.sports.widget.MyViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sydevo.sports.ad_sdk.listener.AdModelListener;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.WordChainParser;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;
import com.sina.news.article.imp.OnAllowHorizontalTouchListener;
import com.sina.news.article.imp.OnDisallowTouchListener;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;
import custom.android.util.ScreenUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>比赛详情页</p>
 */
public class MatchFragment extends BaseVideoFragment implements CommentListFragment.OnReplyListener,
        DispatchRelativeLayout.OnDispatchTouchListener, MatchVideoActivity.OnSupportVideo {
    /**
     * 刷新比分的时间间隔,单位毫秒.
     */
    private static final int REFRESH_SCORE_MILLISECOND = 30 * 1000;

    /**
     * 赛前
     */
    public static final int STATUS_SUBSCRIBE = 0;
    /**
     * 直播
     */
    public static final int STATUS_LIVE = 1;
    /**
     * 录播
     */
    public static final int STATUS_REPLAY = 2;
    /** 直播频道 */
    public static final int STATUS_CHANNEL = 3;
    /**
     * 世界杯联赛类型
     */
    public static final String WORLD_CUP_LEAGUE_TYPE = "108";
    /**
     * Each pager page lines up with the N-th visible RadioButton in mTabs, counting hidden buttons
     * as absent; the tab list built in getTabNames must follow that same order.
     */
    private MyViewPager mViewPager;
    private RadioGroup mTabs;
    /**
     * 顶部Tab布局
     */
    private RelativeLayout tabLayout;
    /**
     * matchItem
     */
    private MatchItem matchItem;
    /**
     * Room data returned by requestMatchRoomInfo. It stays null when that call fails or returns no
     * result, and then the background ad, world cup video, new vote data, new live tab and guess
     * tab are all skipped.
     */
    private InteractTransRoomBean.TransforRoom matchRoomInfo;

    /**
     * Null until the first ShowView. ShowView uses null to spot the first render (log events,
     * build tabs), and speedRefreshResponse compares against it to detect a status advance.
     */
    private MatchItem.Status curStatus = null;
    private View mMView;
    /**
     * 比赛ID
     */
    private String mMatchId;
    /**
     * 比赛详情Adapter
     */
    private MatchDetailAdapter mAdapter;
    /**
     * 观点评论Fragment
     */
    private CommentFragment mCommentFragment;
    /**
     * Created lazily by the refresh handler and discarded in onStop, so each tick after a stop
     * builds a new one wired to mRefreshListener.
     */
    private MatchHighSpeed dataRefresh;// 比赛数据刷新

    /**
     * Tab underline. initCursorView sets its width, and onPageSelected slides it with translationX
     * in steps of bmpW.
     */
    private ImageView mCursorView;
    private MatchFragmentAdapter mFragmentAdapter;
    // 比赛头部
    public RelativeLayout mHeadCommon;
    public ImageView ivBack;
    private ImageView titleLeft;
    private RelativeLayout playLayout;
    private TextView playBtn;
    private ImageView iv_play_btn;
    /**
     * Holds one of the STATUS_ constants. refreshStatusView, attentionBtnRefresh, showVideoLayout,
     * showPlayBackLayout and getLiveChannel write it, and doAction switches on it when the play
     * layout is tapped.
     */
    private int statusType = STATUS_SUBSCRIBE;
    /**
     * mStatusViews 整个比赛统计的顶部区-状态布局.
     */
    private ViewGroup mStatusViews;

    /**
     * Every detail request is tagged with this, so onDestroyView can cancel all of them in one
     * call.
     */
    private final String TAG = MatchFragment.class.getName();

    /**
     * The latest detail request. requestData cancels it if its response has not arrived yet, so an
     * older response cannot overwrite a newer one.
     */
    private Request<BaseParser> request;
    /**
     * Set when a world cup video is closed by hand. ShowView then stops calling setWorldCupVideo,
     * so later refreshes do not reopen the video.
     */
    private boolean isCloseVideoLive = false;
    /**
     * Computed in ShowView before tabs and animations run. It changes the header margins during
     * the video animations and decides whether a guess tab is added.
     */
    private boolean isWorldCup;
    /**
     * 各个Tab按钮
     */
    private RadioButton zhiBoJianRBtn, tuWenZhiBoBtn, saiChangDongTaiRBtn, shiPinJinJiRBtn, xinWenRBtn, jingCaiRBtn;
    private RadioButton shuJuRBtn, liaoTianShiRBtn;

    /**
     * Message 0 is the only work this handler does: one refresh of matchItem. The refresh result
     * reaches speedRefreshResponse, which calls executeHighSpeed to post the next message 0, and
     * that repetition forms the polling loop.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (getActivity() == null && !NetworkUtil.isNetWorkAvailable(getActivity())) {
                        /** 无网络策略 */
                    } else {
                        // onStop nulls the refresher, so it is rebuilt here on the next tick with
                        // the same listener.
                        if (dataRefresh == null) {
                            dataRefresh = new MatchHighSpeed(mRefreshListener);
                        }
                        // Loads with the current matchItem; the result arrives asynchronously in
                        // mRefreshListener.onPostExecute.
                        dataRefresh.loadData(matchItem);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drops results that arrive after the fragment has left its activity, so no view updates run
     * on a detached fragment.
     */
    private OnMatchRefreshListener mRefreshListener = new OnMatchRefreshListener() {
        @Override
        public void onPostExecute(MatchItem item) {
            if (isDetached() || !isAdded() || getActivity() == null) {
                return;
            }
            // Replacing the shared matchItem means click handlers, sharing and onSaveInstanceState
            // all see the refreshed data.
            matchItem = item;
            speedRefreshResponse(matchItem);
        }
    };

    /**
     * Keeps reportToSIMA to a single event per fragment instance, even though ShowView runs again
     * whenever detail data is refetched.
     */
    private boolean isHadReportTOSIMA = false;
    /**
     * Optional observer set through setVideoCompleteShowListener. It gets true once the open
     * animation finishes and false when the close animation starts its fade.
     */
    public VideoCompletedShowListener videoListener;

    /**
     * Callback invoked by videoOpenAnim with true and by videoCloseAnim with false.
     */
    public interface VideoCompletedShowListener {
        void videoCompletedShow(boolean isCompleted);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. The cursor width in initCursorView and the 16:9 video height in
        // initViewPlayParams are both derived from this value.
        screenW = ScreenUtils.getScreenWidth(getActivity());
    }

    /**
     * 本地广播
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup below runs against this layout. The view actually returned comes from
        // onCreateVideoView, which receives this layout.
        mMView = inflater.inflate(R.layout.fragment_match_detail, container, false);
        mStatusViews = (ViewGroup) mMView.findViewById(R.id.match_status);
        // The header adapter draws into mStatusViews, the top status area that the video
        // animations push down and pull back.
        mAdapter = new MatchDetailAdapter(mStatusViews, getActivity(), this);

        mCursorView = (ImageView) mMView.findViewById(R.id.cursor_view);
        mViewPager = (MyViewPager) mMView.findViewById(R.id.viewPager);
        mHeadCommon = (RelativeLayout) mMView.findViewById(R.id.rl_head_common);
        ivBack = (ImageView) mMView.findViewById(R.id.iv_back);
        titleLeft = (ImageView) mMView.findViewById(R.id.iv_title_left);
        playLayout = (RelativeLayout) mMView.findViewById(R.id.layout_play);// 播放tipBtn 布局
        playBtn = (TextView) mMView.findViewById(R.id.tv_play_btn);

        // 顶部标题
        tabLayout = (RelativeLayout) mMView.findViewById(R.id.title_layout);
        // Stays hidden until setTabAndPager gets a non-empty tab list.
        tabLayout.setVisibility(View.GONE);

        mTabs = (RadioGroup) mMView.findViewById(R.id.match_rb_tab);
        zhiBoJianRBtn = (RadioButton) mMView.findViewById(R.id.tab_zhi_bo_jian);
        tuWenZhiBoBtn = (RadioButton) mMView.findViewById(R.id.tab_tu_wen_zhi_bo);
        saiChangDongTaiRBtn = (RadioButton) mMView.findViewById(R.id.tab_sai_chang_dong_tai);
        shiPinJinJiRBtn = (RadioButton) mMView.findViewById(R.id.tab_shi_pin_jin_ji);
        xinWenRBtn = (RadioButton) mMView.findViewById(R.id.tab_xin_wen);
        shuJuRBtn = (RadioButton) mMView.findViewById(R.id.tab_shu_ju);
        liaoTianShiRBtn = (RadioButton) mMView.findViewById(R.id.tab_liao_tian_shi);
        jingCaiRBtn = (RadioButton) mMView.findViewById(R.id.tab_jing_cai);
        // video playbtn
        iv_play_btn = (ImageView) mMView.findViewById(R.id.iv_play_btn);

        // The comment child fragment is added before the view is returned, so refreshCommentCount
        // can rely on mCommentFragment being non-null once data arrives.
        addCommentFragment();
        // Entry is locked to portrait; the end of videoOpenAnim releases the lock, and closing the
        // video locks it again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 进来是竖屏
        return onCreateVideoView(mMView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be set before onResume, which registers the three receivers through this manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mTabs.setOnCheckedChangeListener(mOnCheckedChangeListener);

        ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        video_close.setOnClickListener(mOnClickListener);
        video_back.setOnClickListener(mOnClickListener);
        ivBack.setOnClickListener(mOnClickListener);
        titleLeft.setOnClickListener(mOnClickListener);
        playLayout.setOnClickListener(mOnClickListener);

        // Only a DispatchRelativeLayout holder forwards touches to dispatchTouchEvent, which in
        // turn tells the activity whether slide-to-exit is allowed.
        if (frame_video_holder instanceof DispatchRelativeLayout) {
            ((DispatchRelativeLayout) frame_video_holder).setDispatchTouchListener(this);
        }
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        mViewPager.setOnAllowHorizontalTouchListener(allowHorizontalTouchListener);
        SportsApp.getInstance().addListener(onAttentionChangeListener);
        // The pager adapter is built before the arguments are read, so the pager has an adapter
        // before setTabAndPager hands it data.
        mFragmentAdapter = new MatchFragmentAdapter(getResources(), getChildFragmentManager(), this, this);
        mViewPager.setAdapter(mFragmentAdapter);

        // Reads the same keys that onSaveInstanceState writes: key_id and key_item_json.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMatchId = arguments.getString("key_id");
            isFromBrowser = arguments.getBoolean("IS_FROM_BROWER", false);

            String matchItemString = arguments.getString("key_item_json");
            if (!TextUtils.isEmpty(matchItemString)) {
                try {
                    // If the JSON is malformed, matchItem stays null and init later fetches the
                    // detail over the network instead.
                    matchItem = new MatchItem(new JSONObject(matchItemString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A supplied match item can stand in for a missing id: its livecast id becomes mMatchId.
        if (matchItem != null && TextUtils.isEmpty(mMatchId)) {
            mMatchId = matchItem.getLivecast_id();
        }

        // With no id, no request is made and the page goes straight to its loaded-default state.
        if (TextUtils.isEmpty(mMatchId)) {
            setPageLoadedDefault(-3);
        } else {
            setPageLoading();
            // Room info is always requested first, and init runs only from its callback, so
            // matchRoomInfo is already set (or null) when the first ShowView runs.
            requestMatchRoomInfo(mMatchId);
        }

    }

    /**
     * 16:9 height in pixels derived from screenW in initViewPlayParams; for example, 1080 gives
     * 607.
     */
    int videoHeight;// 视频高度
    /**
     * Pixel size of the match_head_height dimension; it is the video holder's height before it
     * expands.
     */
    int headHeight;// 头部高度
    /**
     * videoHeight minus headHeight: the distance the open and close animations move the header and
     * holder.
     */
    private int moveHeight;// 视频展开时移动的高度
    private int screenW;// 屏幕宽度

    /**
     * Width of one tab cell, equal to screenW divided by the tab count. onPageSelected multiplies
     * it by the page index to get the cursor offset.
     */
    private int bmpW;// 动画图片宽度

    /**
     * 拿到数据后处理，进行展示
     */
    private void init() {
        // init is called from a network callback, so the fragment may already have left its
        // activity.
        if (getActivity() == null || isDetached()) {
            return;
        }
        // A match passed in the arguments is rendered right away together with the room info;
        // without one, the full detail is requested and rendered when it arrives.
        if (matchItem != null) {
            ShowView(matchItem, matchRoomInfo);
        } else {
            requestData();
        }
    }

    /**
     * 获取比赛直播间数据.
     * @param matchID matchID
     */
    private void requestMatchRoomInfo(final String matchID) {
        // A GET request with match_id as its only parameter. Success, failure and error all end in
        // init, so the page moves on even when room info cannot be loaded.
        VolleyRequestManager.add(mContext, InteractTransRoomBean.class, null, Request.Method.GET, true, null, false,
                new VolleyResponseListener<InteractTransRoomBean>() {
                    @Override
                    public void configParams(Map<String, String> map) {
                        map.put("match_id", matchID);
                    }

                    @Override
                    public void onSuccessResponse(Context conext, InteractTransRoomBean response) {
                        // A null response or result leaves matchRoomInfo null, and every
                        // room-dependent feature in ShowView is skipped.
                        if (response != null && response.result != null) {
                            matchRoomInfo = response.result.data;
                        }
                        init();
                    }

                    @Override
                    public void onFailResponse(Context conext, String response) {
                        init();
                    }

                    @Override
                    public void onErrorResponse(Context conext, VolleyError response) {
                        init();
                    }
                });
    }

    /**
     * 比赛数据刷新完成后回调（赋值）
     *
     * @param matchItem matchItem
     */
    private void speedRefreshResponse(MatchItem matchItem) {
        // mAdapter is nulled in onDestroy, so a refresh that lands after destruction stops here.
        if (matchItem == null || mAdapter == null || isDetached()) {
            return;
        }
        // Status values are compared as numbers, and only a forward move acts. FUTURE to ONGOING
        // updates the play button; reaching FINISH refetches the full detail and returns early, so
        // this method schedules no further tick and the follow-up ShowView decides whether polling
        // continues.
        if (matchItem.getStatus().Value() > curStatus.Value()) {
            if (matchItem.getStatus() == MatchItem.Status.FINISH) {
                requestData();// 比赛结束重新更新数据
                return;
            }
            refreshStatusView();
        }
        // The status is stored before the header is rebound, so the next refresh compares against
        // this value.
        curStatus = matchItem.getStatus();
        mAdapter.setData(matchItem, true);
        // Queues the next tick while executeHighSpeed's rules still allow it; this is what keeps
        // the polling loop going.
        executeHighSpeed(matchItem);
    }

    /**********************************************
     * 请求数据.
     */
    private void requestData() {
        // A request whose response was already delivered is left alone; only one still pending is
        // cancelled before the new one replaces it.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }

        // The parser result comes back through onProgressUpdate into requestResponse.
        request = RequestMatchDetailUrl.getSingleMatch(mMatchId, new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                requestResponse(parser);
            }
        });
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }

    /**********************************************
     * 请求数据返回回调方法
     */
    private void requestResponse(BaseParser parser) {
        // Guards against responses that arrive after the fragment detached, and against a null
        // parser.
        if (isDetached() || getActivity() == null || parser == null) {
            return;
        }
        int code = parser.getCode();
        // Code 0 parses the data object into a new matchItem and runs the full ShowView. Code -1
        // shows the network error toast, and any other code is ignored without feedback.
        if (code == 0) {
            JSONObject obj = parser.getObj().optJSONObject("data");
            matchItem = new MatchItem(obj);
            ShowView(matchItem, matchRoomInfo);
        } else if (code == -1) {
            ToastUtil.showNetErrorToast();
        }
    }

    /**
     * 开启比赛数据的定时刷新
     *
     * @param matchItem matchItem
     */
    private void executeHighSpeed(MatchItem matchItem) {
        // Two scheduling rules. With no video end time, polling continues until the status is
        // FINISH. With an end time, polling continues while the current time is before it,
        // whatever the status; for example, an end time 10 minutes away gives roughly 20 more
        // ticks. An end time that cannot be parsed stops polling.
        if (TextUtils.isEmpty(matchItem.getVideoEndTime())) {
            if (matchItem.getStatus() != MatchItem.Status.FINISH) {
                // Each call posts exactly one delayed message 0; the response to that tick comes
                // back here to post the next one.
                mHandler.sendEmptyMessageDelayed(0, REFRESH_SCORE_MILLISECOND);
            }
        } else {
            try {
                long cur = System.currentTimeMillis();
                long end = AppUtils.SDF_DATA.parse(matchItem.getVideoEndTime()).getTime();
                if (cur < end) {
                    mHandler.sendEmptyMessageDelayed(0, REFRESH_SCORE_MILLISECOND);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The full render, run on the first load and after every full detail fetch. Each step below
     * feeds a later one: the video URL feeds the tabs, the world cup flag feeds the tabs and
     * animations, and the status feeds polling.
     */
    private void ShowView(MatchItem item, InteractTransRoomBean.TransforRoom matchRoomInfo) {
        if (item == null || mAdapter == null) {
            return;
        }
        if (TextUtils.isEmpty(mMatchId)) {
            mMatchId = item.getLivecast_id();
        }
        // Analytics events are logged only on the very first render, while curStatus is still
        // null.
        if (curStatus == null) {
            LogModel.getInstance().addEvent("Matchinfoleague", item.getLeagueType());
            LogModel.getInstance().addEvent("Matchinfo", mMatchId);
        }
        // Must run before getTabNames, which reads the video URL of a finished match to decide
        // which video tab to add.
        ensureVideoUrl(item);

        // World cup mode needs league type 108 and a match that is not non-against. It is set
        // before setTabAndPager because getTabNames checks it for the guess tab.
        isWorldCup = item.getLeagueType().equals(WORLD_CUP_LEAGUE_TYPE) && !isNonAgainst();
        mAdapter.isWorldCup(isWorldCup);

        mAdapter.setData(item, false);

        /**
         * 如果是世界杯则要处理背景和视频
         */
        if (isWorldCup && matchRoomInfo != null) {
            // The background ad is applied only when room info carries a non-empty image.
            if (matchRoomInfo.backgroud != null && !TextUtils.isEmpty(matchRoomInfo.backgroud.img)) {
                mAdapter.setBackgroundAd(matchRoomInfo.backgroud.img);
            }
            // Autoplay conditions: the user has not closed the video, and either video_type "1"
            // has an ovx or rec_ovx source, or video_type "2" has a video_id.
            if (null != matchRoomInfo.video_node && !isCloseVideoLive
                    && ((("1").equals(matchRoomInfo.video_type)
                            && (!TextUtils.isEmpty(matchRoomInfo.video_node.ovx) || !TextUtils.isEmpty(matchRoomInfo.video_node.rec_ovx)))
                            || ("2").equals(matchRoomInfo.video_type)
                                    && !TextUtils.isEmpty(matchRoomInfo.video_node.video_id))) {
                setWorldCupVideo(matchRoomInfo);
            }

        }

        // Tabs are rebuilt only on the first render or when the status changes, so a repeat fetch
        // with the same status keeps the user's current page.
        if (curStatus == null || curStatus != item.getStatus()) {
            setTabAndPager(item, matchRoomInfo);
        }

        // Updated only after tab rebuilding, so the comparison just above sees the previous
        // status.
        curStatus = item.getStatus();

        // 显示竞猜
        if (!isNonAgainst()) {
            // A room id selects the newer vote data source; without one the older source is used.
            if (matchRoomInfo != null && !TextUtils.isEmpty(matchRoomInfo.room_id)) {
                mAdapter.setIsNewData(true);
                mAdapter.requestVoteData();
            } else {
                mAdapter.setIsNewData(false);
                mAdapter.requestOldVoteData();
            }
        }

        // Order matters here: the status button first, then the comment arguments, then the next
        // poll, then the page-loaded state, then the one-time report.
        refreshStatusView();
        refreshCommentCount();
        executeHighSpeed(item);
        setPageLoaded();
        reportToSIMA();
    }

    /**
     * The default page is the position of the information tab, and it is used only for matches
     * that have not started. For example, tabs [live, information, data, chat] open at index 1 for
     * FUTURE; any other status opens at index 0.
     */
    private void setTabAndPager(MatchItem item, InteractTransRoomBean.TransforRoom matchRoomInfo) {
        List<String> tabNames = getTabNames(item, matchRoomInfo);
        int defaultIndex = 0;
        // From ShowView the item is never null, so the list always holds at least the information
        // and chat room tabs, and initCursorView never divides by zero.
        if (null != tabNames && tabNames.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            initCursorView(tabNames.size());
            int tabCount = tabNames.size();
            for (int i = 0; i < tabCount; i++) {
                String tabName = tabNames.get(i);
                if (TextUtils.isEmpty(tabName)) {
                    continue;
                }
                if (tabName.equals(getString(R.string.tab_information))) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        // The adapter gets the same list that decided button visibility, so pages and visible
        // buttons stay aligned.
        mFragmentAdapter.setData(item, matchRoomInfo, tabNames);
        // 比赛没开始时默认显示新闻
        if (MatchItem.Status.FUTURE == item.getStatus()) {
            // setCurrentItem fires onPageSelected when the page changes, which moves the cursor
            // and checks the matching button.
            mViewPager.setCurrentItem(defaultIndex);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Sends a single custom event holding the league type and livecast id. The flag is set only
     * after the send call, and only when matchItem exists.
     */
    private void reportToSIMA() {
        if (null != matchItem && !isHadReportTOSIMA) {
            // 只上报一次
            Map<String, Object> attributesMap = new HashMap<String, Object>(2);
            // The map is sized for its two entries, league type and livecast id.
            attributesMap.put("leaguetype", matchItem.getLeagueType());// 联赛类型
            attributesMap.put("livecast_id", matchItem.getLivecast_id());// 比赛的id
            SimaSportManager.getInstance().sendSimaCustomMapEvent("CL_matchcard", "custom", "click", "matchcard", "newshomepage", "sinasports", attributesMap);
            isHadReportTOSIMA = true;
        }
    }

    /**
     * 视频区域未显示时返回true
     */
    @Override
    public boolean isSupport() {
        // While the video holder is visible this reports false, so the activity's video support
        // check treats the screen as busy with video.
        return frame_video_holder.getVisibility() != View.VISIBLE;
    }

    /**
     * 订阅关注列表改变监听
     */
    private OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        // Any subscription change of type Match re-reads this match's state through
        // attentionBtnRefresh, which also puts statusType back to STATUS_SUBSCRIBE.
        @Override
        public void onAttentionChanged(Type type, From from) {
            // 如果当前赛程被关注（或被取消关注）修改界面表现，如果关注类型为赛程。
            if (type == Type.Match) {
                // Runs whenever any match's subscription changes; attentionBtnRefresh itself looks
                // only at mMatchId.
                attentionBtnRefresh();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // New receiver instances are registered on every resume and unregistered in onPause, so
        // each one is active only while the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("THUMB_RECEIVER");
        mThumbCastReceiver = new ThumbCastReceiver();
        localBroadcastManager.registerReceiver(mThumbCastReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("TOUCH_IGNORE_RECT_RECEIVER");
        mTouchIgnoreRectReceiver = new TouchIgnoreRectReceiver();
        localBroadcastManager.registerReceiver(mTouchIgnoreRectReceiver, filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("interact_data_rb_match_click");
        mInteractReceiver = new InteractReceiver();
        localBroadcastManager.registerReceiver(mInteractReceiver, filter2);
        // 比赛未结束时启动计时器
        if (null != curStatus && curStatus != MatchItem.Status.FINISH) {
            // After a resume the polling loop restarts 5 seconds later, replacing any pending
            // tick, but only once a status is known and it is not FINISH.
            startTimingRefresh(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These three calls pair with the registrations in onResume, and endTimingRefresh removes
        // the pending tick so no polling runs while paused.
        localBroadcastManager.unregisterReceiver(mThumbCastReceiver);
        localBroadcastManager.unregisterReceiver(mTouchIgnoreRectReceiver);
        localBroadcastManager.unregisterReceiver(mInteractReceiver);
        endTimingRefresh();
    }

    @Override
    public void onStop() {
        // Detaching the listener keeps a refresh already in flight from calling back after stop;
        // the handler builds a fresh refresher on the next tick.
        if (dataRefresh != null) {
            dataRefresh.clearListener(mRefreshListener);
            dataRefresh = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Config.d("比赛详情页销毁了");
        // Cancels every detail request carrying TAG before the views go away.
        HttpUtil.cancelRequestByTag(TAG);
        // Pairs with addListener in onActivityCreated.
        SportsApp.getInstance().removeListener(onAttentionChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped only when the video view is showing.
        if (null != mVideoView && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.stop();
        }

        // Dropping all messages means no refresh tick fires after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The header adapter is released; ShowView and speedRefreshResponse return early once it
        // is null.
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }

        // The status area's children are removed and its background's callback is detached, so the
        // drawable no longer points back at this view.
        if (mStatusViews != null) {
            mStatusViews.removeAllViews();
            if (mStatusViews.getBackground() != null) {
                mStatusViews.getBackground().setCallback(null);
            }
            mStatusViews.destroyDrawingCache();
        }

    }

    /**
     * 重新载入fragment后，可以重新初始化一个实体
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys onActivityCreated reads from the arguments. The item is stored
        // through toString, and the reading side parses that string as a JSONObject.
        outState.putString("key_id", mMatchId);
        if (matchItem != null) {
            outState.putString("key_item_json", matchItem.toString());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the header play button is set here. FUTURE chooses live or subscribe, ONGOING chooses a
     * live source or a channel lookup, and FINISH chooses a replay source.
     */
    private void refreshStatusView() {
        // 以下只处理右上角状态
        if (matchItem != null && matchItem.getStatus() != null) {
            // A null status skips the switch completely and leaves the button as it was.
            switch (matchItem.getStatus()) {
                case FUTURE:// 赛前
                    // A paid match with an H5 live URL shows the live label even before kickoff;
                    // any other future match shows the subscribe state.
                    if ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_live_url())) {
                        playBtn.setText(R.string.match_head_live);
                        statusType = STATUS_LIVE;
                    } else {
                        attentionBtnRefresh();
                    }
                    break;
                case ONGOING:// 进行中
                    // When no direct live source exists, the button is hidden and the channel list
                    // is requested; getLiveChannel shows the button again if any channels come
                    // back.
                    if (!showVideoLayout()) {
                        getLiveChannel();
                    }
                    break;
                case FINISH:// 已完成
                    // Finished matches offer a replay, or hide the button if there is no replay
                    // source.
                    showPlayBackLayout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关注按钮切换
     */
    private void attentionBtnRefresh() {
        // Without an id or an activity, neither the label nor statusType changes.
        if (TextUtils.isEmpty(mMatchId) || getActivity() == null) {
            return;
        }
        // The label comes from the local subscriptions table, so it reflects this device's saved
        // subscriptions.
        if (MatchAttentionsTable.isAttentioned(mMatchId)) {
            playBtn.setText("已预约");
        } else {
            playBtn.setText("预约");
        }
        // Set in both branches, so a tap after this always toggles the subscription.
        statusType = STATUS_SUBSCRIBE;
    }

    /**
     * show 直播
     *
     * @return 如果有直播
     */
    private boolean showVideoLayout() {
        // Checks the paid H5 live URL first, then the plain live video URL. It returns false after
        // hiding the play layout when neither exists.
        boolean isLive = false;
        // Paid means getPay equals "1"; the same test is repeated in every play path in this
        // class.
        if ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_live_url())) {
            isLive = true;
            playBtn.setText(R.string.match_head_live);// h5付费直播
            statusType = STATUS_LIVE;
        } else if (!TextUtils.isEmpty(matchItem.getVideoLiveUrl())) {
            isLive = true;
            playBtn.setText(R.string.match_head_live);
            statusType = STATUS_LIVE;
        } else {
            // Hiding the layout leaves statusType unchanged; only a visible layout can be tapped
            // anyway.
            playLayout.setVisibility(View.GONE);
        }
        return isLive;
    }

    /**
     * Mirrors showVideoLayout for finished matches: the paid H5 playback URL first, then rec_ovx,
     * otherwise the button is hidden.
     */
    private void showPlayBackLayout() {
        if ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_playback_url())) {
            playBtn.setText(R.string.match_head_live_back);// h5付费录播
            statusType = STATUS_REPLAY;
        } else if (!TextUtils.isEmpty(matchItem.getRec_ovx())) {
            playBtn.setText(R.string.match_head_live_back);
            statusType = STATUS_REPLAY;
        } else {
            // The play layout is hidden when a finished match has no playback source.
            playLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when matchItem exists and its display type is 1. Such matches get no data tab, no
     * vote request, no world cup mode, and share with the match title.
     */
    private boolean isNonAgainst() {
        boolean isNonAgainst = false;
        if (matchItem != null) {
            isNonAgainst = (matchItem.getDisplayType() == 1);
        }
        return isNonAgainst;
    }

    /**
     * 赛后视频可能含有gif回放，需要另外再拼一个链接
     *
     * @param item item
     */
    private void ensureVideoUrl(MatchItem item) {
        // Only finished matches are touched. If they have no video URL and their league type is in
        // the gif league list, a gif collection URL built from mMatchId is filled in.
        if (item != null && item.getStatus() == MatchItem.Status.FINISH) {
            String url = item.getVideoUrl();
            List<String> gifIds = Variable.getInstance().getGifLeagueType();
            // A missing gif list or an existing URL leaves the URL as it was; setVideoUrl then
            // writes back the same value.
            if (TextUtils.isEmpty(url) && null != gifIds && gifIds.contains(item.getLeagueType())) {
                url = RequestMatchDetailUrl.getVideoCollectGif(mMatchId);
            }
            item.setVideoUrl(url);
        }
    }

    /**
     * Called only with a positive count from setTabAndPager.
     */
    private void initCursorView(int tabCount) {
        // For example, a 1080 px screen and 4 tabs gives a 270 px cursor, and onPageSelected moves
        // it in 270 px steps.
        bmpW = screenW / tabCount;// 得到图片的宽度
        mCursorView.getLayoutParams().width = bmpW;
        // A single tab gets 136 px of horizontal padding, which narrows the full-width cursor;
        // more tabs get 20 px.
        if (tabCount == 1) {
            mCursorView.setPadding(136, 0, 136, 0);
        } else {
            mCursorView.setPadding(20, 0, 20, 0);
        }
        // The cursor's visible offset comes from the translationX animation in onPageSelected,
        // which starts at bmpW times the previous page.
        Matrix matrix = new Matrix();
        matrix.postTranslate(screenW, 0);
        mCursorView.setImageMatrix(matrix);
    }

    /**
     * Hides every optional button first, then re-shows only those whose tab is added. The news and
     * chat room buttons are never hidden, and the list order has to match the order of the buttons
     * in mTabs.
     */
    private List<String> getTabNames(MatchItem item, InteractTransRoomBean.TransforRoom matchRoomInfo) {
        zhiBoJianRBtn.setVisibility(View.GONE);
        tuWenZhiBoBtn.setVisibility(View.GONE);
        saiChangDongTaiRBtn.setVisibility(View.GONE);
        shiPinJinJiRBtn.setVisibility(View.GONE);
        shuJuRBtn.setVisibility(View.GONE);
        jingCaiRBtn.setVisibility(View.GONE);

        // Tab labels in page order; this same list goes to the pager adapter.
        List<String> tabNams = new ArrayList<>();

        if (null != item) {
            // A live tab appears only before the match finishes and when a live URL exists.
            if (MatchItem.Status.FINISH != item.getStatus() && !TextUtils.isEmpty(item.getLiveUrl())) {
                // 有直播间时显示新版直播，否则显示图文直播
                if (null != matchRoomInfo && !TextUtils.isEmpty(matchRoomInfo.room_id) && "2".equals(matchRoomInfo.live_type)) {
                    // The new live tab needs a room id and live_type "2"; otherwise the older text
                    // live tab is used.
                    tabNams.add(getString(R.string.tab_word_live_new));
                    zhiBoJianRBtn.setVisibility(View.VISIBLE);
                } else {
                    tabNams.add(getString(R.string.tab_word_live));
                    tuWenZhiBoBtn.setVisibility(View.VISIBLE);
                }
            }
            // Finished matches with a video URL get exactly one video tab, chosen by whether the
            // URL starts with the focus API prefix.
            if (MatchItem.Status.FINISH == item.getStatus() && !TextUtils.isEmpty(item.getVideoUrl())) {
                // This prefix test is the only thing that separates the dynamics tab from the
                // edited-video tab.
                if (item.getVideoUrl().startsWith("http://saga.sports.galvevio.com.cn/api/match/focus")) {
                    // 赛场动态
                    tabNams.add(getString(R.string.tab_sai_chang_dong_tai));
                    saiChangDongTaiRBtn.setVisibility(View.VISIBLE);
                } else {
                    // 视频精剪
                    tabNams.add(getString(R.string.tab_shi_pin_jin_ji));
                    shiPinJinJiRBtn.setVisibility(View.VISIBLE);
                }
            }

            // 新闻始终存在
            tabNams.add(getString(R.string.tab_information));
            // Non-against matches have no data tab.
            if (!isNonAgainst()) {
                tabNams.add(getString(R.string.tab_data));
                shuJuRBtn.setVisibility(View.VISIBLE);
            }

            // The chat room tab is added for every match.
            tabNams.add(getString(R.string.tab_chat_room));
            // A guess tab needs world cup mode, room info, a guess block and a non-empty link; it
            // takes the guess name as its label, or the default string when the name is empty.
            if (isWorldCup && matchRoomInfo != null && null != matchRoomInfo.guess && !TextUtils.isEmpty(matchRoomInfo.guess.link)) {
                /**
                 * 只有世界杯并且有竞猜链接的才显示
                 */
                String guessName = matchRoomInfo.guess.name;
                // An empty guess name falls back to the default guess label.
                if (TextUtils.isEmpty(guessName)) {
                    guessName = getString(R.string.tab_guess);
                }
                tabNams.add(guessName);
                // The button text is set too, because onPageSelected reads tab labels back from
                // the buttons.
                jingCaiRBtn.setText(guessName);
                jingCaiRBtn.setVisibility(View.VISIBLE);
            }

            // The offscreen limit equals the tab count, so every page stays alive once created.
            mViewPager.setOffscreenPageLimit(tabNams.size());
        }

        return tabNams;
    }

    /**
     * 进行响应监听（直播和回播）
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        // Clicks are ignored until a match is loaded, and that includes the back and title
        // buttons.
        @Override
        public void onClick(View v) {
            if (matchItem == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_title_left:
                case R.id.iv_back:
                    getActivity().finish();
                    break;
                case R.id.video_close:// 关闭视频
                    // In world cup mode, closing is remembered so that ShowView does not restart
                    // the video later.
                    if (isWorldCup) {
                        isCloseVideoLive = true;
                    }
                    // Playback stops and the screen is locked to portrait before the collapse
                    // animation runs.
                    mVideoView.stop();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    videoCloseAnim();// 关闭动画

                    break;
                case R.id.video_back:
                    getActivity().finish();
                    break;
                case R.id.layout_play:// 点击视频
                    // A video still playing while its view is gone is paused and released before
                    // the new action starts.
                    if (mVideoView.getIsPlaying() && mVideoView.getVisibility() == View.GONE) {
                        mVideoView.onPause();
                        mVideoView.release(true);
                    }
                    // An empty label means no action was configured for the current status, so the
                    // tap does nothing.
                    if (!TextUtils.isEmpty(playBtn.getText().toString())) {
                        doAction();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 非wifi提示对话框的点击监听
     */
    DialogInterface.OnClickListener onlyPlayClickListener = new DialogInterface.OnClickListener() {
        // The non-wifi confirm dialog: the positive button starts playback and hides the play
        // icon; any other choice leaves the icon visible for another try.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Every choice other than positive leaves the icon visible so the user can try again.
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    iv_play_btn.setVisibility(View.VISIBLE);
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    onlyPlay();
                    iv_play_btn.setVisibility(View.GONE);
                    break;
                default:
                    iv_play_btn.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * On confirmation, a paid match with an H5 live URL opens that page in the web view; any other
     * match goes to startPlay.
     */
    DialogInterface.OnClickListener liveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    LogModel.getInstance().addEvent("Matchinfo_playlive");
                    LogModel.getInstance().addEvent("video");
                    // The break leaves the switch here, so startPlay does not run for paid H5
                    // matches.
                    if ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_live_url())) {
                        JumpUtil.getXinYingWeb(mContext, matchItem.getH5_live_url(), matchItem.getTitle());
                        break;
                    }
                    startPlay(matchItem);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The replay counterpart of liveClickListener: a paid H5 playback URL opens in the web view,
     * otherwise rec_ovx is played with the match title.
     */
    DialogInterface.OnClickListener liveBackClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    LogModel.getInstance().addEvent("Matchinfo_replay");
                    LogModel.getInstance().addEvent("video");
                    // Paid H5 playback takes priority over rec_ovx, the same order
                    // showPlayBackLayout uses.
                    if ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_playback_url())) {
                        JumpUtil.getXinYingWeb(mContext, matchItem.getH5_playback_url(), matchItem.getTitle());
                        break;
                    }
                    startPlay(matchItem, matchItem.getRec_ovx(), matchItem.getTitle());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Nothing happens without a match. Each statusType maps to one action.
     */
    private void doAction() {
        if (matchItem != null) {
            // statusType holds the last value written by refreshStatusView, attentionBtnRefresh or
            // getLiveChannel.
            switch (statusType) {
                case STATUS_SUBSCRIBE:// 赛前
                    attentionAction();
                    break;
                case STATUS_LIVE:// 直播
                    // Both values start at 0. If the begin time fails to parse, video stays 0, the
                    // check cur < video is false, and playback is attempted anyway.
                    long cur = 0;
                    long video = 0;
                    try {
                        cur = Calendar.getInstance().getTimeInMillis();
                        video = AppUtils.SDF_DATA.parse(matchItem.getVideoBeginTime()).getTime();
                    } catch (ParseException e) {
                    }
                    // Example: a begin time one hour from now blocks the tap with a toast and
                    // returns before playAction runs.
                    if (cur < video) {
                        ToastUtil.showToast("直播尚未开始");
                        return;
                    }
                    // Playback starts only when an ovx source or a paid H5 live URL exists;
                    // otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(matchItem.getOvx())
                            || ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_live_url()))) {
                        playAction();
                    }
                    break;
                case STATUS_REPLAY:// 录播
                    // Replays skip the begin-time check; playAction picks live or replay from the
                    // end time.
                    playAction();
                    break;
                case STATUS_CHANNEL:
                    // A null or empty channel list shows a toast instead of opening the popup.
                    if (mChannelList == null || mChannelList.isEmpty()) {
                        ToastUtil.showToast("当前没有直播资源");
                    } else {
                        showVideoPlayChannel();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the latest channel lookup from getLiveChannel; showVideoPlayChannel and
     * loadingVideoLive read the channel list.
     */
    private MatchLiveChannelParser mChannelParser;
    private ArrayList<MatchLiveChannelParser.ChannelData> mChannelList;

    /**
     * The match id is appended to the URL as match_id.
     */
    private void getLiveChannel() {
        // Only a response with code 0 and at least one channel changes the UI; other responses
        // leave the button hidden as showVideoLayout left it.
        SportRequest dislikeRequest = new SportRequest("http://saga.sports.galvevio.com.cn/api/match/video_live_info?match_id=" + mMatchId, new BaseParser(), new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                Config.e(parser.getObj());
                mChannelParser = new MatchLiveChannelParser();
                // A new parser is created for every response, including failed ones.
                if (parser.getCode() == 0) {
                    mChannelParser.parse(parser.getObj().toString());
                    mChannelList = mChannelParser.getChannelList();
                    // Channels switch the button to channel mode, so the next tap opens the
                    // channel popup.
                    if (mChannelList != null && !mChannelList.isEmpty()) {
                        // 有直播源的时候显示标志
                        playLayout.setVisibility(View.VISIBLE);
                        playBtn.setText(R.string.match_head_live);
                        statusType = STATUS_CHANNEL;
                    }
                }
            }
        });
        HttpUtil.addRequest(dislikeRequest);
    }

    /**
     * Shows the channels in a full-width bottom popup and dims the window while it is open; the
     * dim is undone when the popup is dismissed.
     */
    private void showVideoPlayChannel() {
        View channelView = LayoutInflater.from(mContext).inflate(R.layout.fragment_match_video_live, null);
        ListView listView = (ListView) channelView.findViewById(R.id.list);
        Button btn = (Button) channelView.findViewById(R.id.btn_cancel);

        MatchVideoLiveAdapter adapter = new MatchVideoLiveAdapter(mContext);
        adapter.setList(mChannelList);
        listView.setAdapter(adapter);
        // Focusable and not outside-touchable, so taps outside do not reach the list beneath while
        // the popup is open.
        final PopupWindow mPopupWindow = new PopupWindow(channelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setAnimationStyle(R.style.popwinDialogAnim);
        mPopupWindow.showAtLocation(mMView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window to 0.4 alpha; the dismiss listener below restores it to 1.
        darkenBackground(0.4f);

        // Every dismissal, whether by the button or by picking a channel, goes through this
        // listener, so the dim is always reverted.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Picking a channel dismisses the popup first and then opens the channel's web page.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                loadingVideoLive(position);
            }
        });
    }

    /**
     * Bounds check: a position beyond the list does nothing.
     */
    private void loadingVideoLive(int position) {
        // Only the channel's source name and web URL are used, as the page title and address.
        if (mChannelList.size() > position) {
            String title = mChannelList.get(position).source_name;
            String url = mChannelList.get(position).web_url;
            JumpUtil.getSpecialTopicWeb(mContext, url, title);
        }
    }

    /**
     * Sets the alpha of the whole window: 0.4 while the popup is shown, 1 afterwards.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        // Dim-behind is added each time and never cleared here; setAttributes is what applies the
        // new alpha.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Toggles the subscription: a subscribed match is removed (false) and an unsubscribed one is
     * added (true). The task runs asynchronously.
     */
    private void attentionAction() {
        // This reads the same table attentionBtnRefresh reads, so the label and the action agree.
        if (MatchAttentionsTable.isAttentioned(matchItem.getLivecast_id())) {
            new AttentionsActionTask(getActivity(), false, matchItem.getLivecast_id(), 1).execute();
        } else {
            new AttentionsActionTask(getActivity(), true, matchItem.getLivecast_id(), 1).execute();
        }
        LogModel.getInstance().addEvent("Matchinfo_favorite");
    }

    /**
     * Picks live or replay. Without an end time the status decides; with one, the current time
     * before it means live and at or after it means replay, and a parse failure does nothing.
     */
    private void playAction() {
        if (matchItem != null) {
            // With no network, the same toast text used for a live stream that has not started is
            // shown.
            if (!NetworkUtil.isNetWorkAvailable(mContext)) {
                ToastUtil.showToast("直播尚未开始");
            } else {
                // Example: an end time 5 minutes ago on a match still marked ongoing leads to
                // replay.
                if (TextUtils.isEmpty(matchItem.getVideoEndTime())) {
                    if (matchItem.getStatus() == MatchItem.Status.FINISH) {
                        playLiveBack();
                    } else {
                        playLiveOn();
                    }
                } else {
                    // A parse failure is printed only, so the tap has no visible effect.
                    try {
                        long cur = Calendar.getInstance().getTimeInMillis();
                        long end = AppUtils.SDF_DATA.parse(matchItem.getVideoEndTime()).getTime();
                        if (cur < end) {
                            playLiveOn();
                        } else {
                            playLiveBack();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Stops the interactive video in the pager first, so only one video plays; then it shows the
     * holder, sizes it and starts the open animation, whose end calls onlyPlay.
     */
    @Override
    protected void play() {
        // Stopping the pager's interactive video first keeps two players from running together.
        mFragmentAdapter.stopInteractVideo();// 停止视频竞猜的视频播放
        frame_video_holder.setVisibility(View.VISIBLE);
        initViewPlayParams();
        videoOpenAnim();// 视频展开动画
    }

    /**
     * The paid H5 playback page is preferred over rec_ovx, the same rule showPlayBackLayout
     * applies.
     */
    private void playLiveBack() {
        LogModel.getInstance().addEvent("Matchinfo_replay");
        LogModel.getInstance().addEvent("video");

        // Replay and live events are logged before the branch, so they are recorded for either
        // path.
        if ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_playback_url())) {
            // h5版付费录播
            JumpUtil.getXinYingWeb(mContext, matchItem.getH5_playback_url(), matchItem.getTitle());
        } else {
            startPlay(matchItem, matchItem.getRec_ovx(), matchItem.getTitle());
        }
    }

    /**
     * Paid H5 live opens in the web view; other matches need a non-FUTURE status and an android
     * source before startPlay.
     */
    private void playLiveOn() {
        LogModel.getInstance().addEvent("Matchinfo_playlive");
        LogModel.getInstance().addEvent("video");

        if ("1".equals(matchItem.getPay()) && !TextUtils.isEmpty(matchItem.getH5_live_url())) {
            // h5版付费直播
            JumpUtil.getXinYingWeb(mContext, matchItem.getH5_live_url(), matchItem.getTitle());
        } else {// 非h5付费直播
            // A future match or an empty android source shows a toast instead of starting
            // playback.
            if (matchItem.getStatus() == MatchItem.Status.FUTURE || TextUtils.isEmpty(matchItem.getAndroid())) {
                ToastUtil.showToast("直播尚未开始");
            } else {
                startPlay(matchItem);
            }
        }
    }

    /**
     * 计算视频展开所需的高度
     */
    private void initViewPlayParams() {
        // 16:9 with integer division: 1080 * 9 / 16 = 607.
        videoHeight = screenW * 9 / 16;
        // This dimension sets the holder's starting height before the open animation.
        headHeight = SportsApp.getContext().getResources().getDimensionPixelSize(R.dimen.match_head_height);
        // For example, with headHeight 200 and videoHeight 607, both animations move things by 407
        // px.
        moveHeight = videoHeight - headHeight;
        // The adapter gets the video height plus the status bar height, so its layout clears both.
        mAdapter.setVideoHeight(videoHeight + AppUtils.getStatusBarHeight(UIUtils.getResources()));
    }

    /**
     * 视频区域渐显后下移展开，展开结束后开始播放
     */
    private void videoOpenAnim() {
        // Taps on close and play are blocked for the whole open sequence and re-enabled when the
        // expand step ends.
        video_close.setClickable(false);
        playLayout.setClickable(false);
        iv_play_btn.setVisibility(View.GONE);
        // A 500 ms fade-in of the holder, followed in its end listener by a 500 ms expand.
        ObjectAnimator alphaO = ObjectAnimator.ofFloat(frame_video_holder, "alpha", 0, 1);
        alphaO.setDuration(500);
        alphaO.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Animates from 0 to moveHeight; each frame sets the margins and the holder height
                // from the current value.
                ValueAnimator animator = ValueAnimator.ofInt(0, moveHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame receives an Integer, because the animator was built with
                        // ofInt.
                        int curValue = (Integer) animation.getAnimatedValue();
                        if(null != mStatusViews) {
                            // In world cup mode the status area also moves down by headHeight, so
                            // it sits below the moved header.
                            ViewGroup.MarginLayoutParams head = (ViewGroup.MarginLayoutParams) mStatusViews.getLayoutParams();
                            head.topMargin = isWorldCup ? (curValue + headHeight) : curValue;
                            mStatusViews.setLayoutParams(head);
                        }

                        // The holder grows from headHeight to headHeight + moveHeight, which
                        // equals videoHeight; for example, 200 to 607.
                        RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) frame_video_holder.getLayoutParams();
                        video.height = headHeight + curValue;
                        frame_video_holder.setLayoutParams(video);

                        playLayout.getLayoutParams();

                        // Only world cup mode moves the common header down with the video;
                        // otherwise its margin stays at 0.
                        RelativeLayout.LayoutParams titlePlay = (RelativeLayout.LayoutParams) mHeadCommon.getLayoutParams();
                        if (isWorldCup) {
                            // 世界杯其它元素下移
                            titlePlay.topMargin = curValue + headHeight;
                        } else {
                            titlePlay.topMargin = 0;
                        }

                        mHeadCommon.setLayoutParams(titlePlay);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        // Whenever infoList holds at least one ad, its insert-ad state is reset at
                        // the end of each expansion.
                        if (infoList.getADNum() > 0) {
                            infoList.mInsertADType = 1;
                            infoList.mIsSetInsertADTime = false;
                        }
                        // The clicks disabled at the start of the animation are re-enabled here.
                        video_close.setClickable(true);
                        playLayout.setClickable(true);
                        if (getActivity() != null) {
                            // Releasing the portrait lock lets rotation reach
                            // onConfigurationChanged, which toggles fullscreen.
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        // Observers hear true only after the expansion has finished.
                        if (null != videoListener) {
                            videoListener.videoCompletedShow(true);
                        }

                        // With the wifi-reminder preference on (it defaults to true) and no wifi,
                        // playback waits for a tap on the play icon; otherwise it starts at once.
                        if (mContext != null && SharedPreferenceData.getBooleanSp(mContext, R.string.key_wifi_switcher_status, true)
                                && !NetworkUtil.isWifiMode(mContext)) {
                            // 非wifi时显示播放按钮，点击后提示
                            iv_play_btn.setVisibility(View.VISIBLE);
                            // The check runs again at tap time, so a device that moved onto wifi
                            // since then plays without the dialog.
                            iv_play_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same test as above, run again when the icon is tapped.
                                    if (SharedPreferenceData.getBooleanSp(mContext, R.string.key_wifi_switcher_status, true) && !NetworkUtil.isWifiMode(mContext)) {
                                        DialogUtil.showNoWifiDilog(mContext, onlyPlayClickListener);
                                    } else {
                                        onlyPlay();// 开始播放
                                        iv_play_btn.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // On wifi, or with the reminder off, playback starts as soon as the
                            // expansion ends.
                            onlyPlay();// 开始播放
                        }
                    }
                });
                animator.setDuration(500);
                animator.start();
            }
        });
        alphaO.start();

    }

    /**
     * The reverse of videoOpenAnim: a 500 ms collapse first, then a 500 ms fade-out, after which
     * the holder is set to GONE and clicks come back.
     */
    private void videoCloseAnim() {
        video_close.setClickable(false);
        playLayout.setClickable(false);
        // Counts 0 to moveHeight, and each frame subtracts the value from the expanded positions.
        ValueAnimator animator = ValueAnimator.ofInt(0, moveHeight);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                if(mStatusViews != null) {
                    ViewGroup.MarginLayoutParams head = (ViewGroup.MarginLayoutParams) mStatusViews.getLayoutParams();
                    // The status margin falls from moveHeight to 0, back to where it was before
                    // expansion.
                    head.topMargin = moveHeight - curValue;
                    mStatusViews.setLayoutParams(head);
                }

                RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) frame_video_holder.getLayoutParams();
                // Non-world-cup holders shrink from headHeight + moveHeight to headHeight, for
                // example 607 to 200; world cup holders shrink from moveHeight to 0.
                video.height = isWorldCup ? (moveHeight - curValue) : (headHeight + moveHeight - curValue);
                frame_video_holder.setLayoutParams(video);

                RelativeLayout.LayoutParams titlePlay = (RelativeLayout.LayoutParams) mHeadCommon.getLayoutParams();

                // Only world cup mode moves the header back up; otherwise its margin stays at 0.
                if (isWorldCup) {
                    // 世界杯其它元素上移
                    titlePlay.topMargin = moveHeight - curValue;
                } else {
                    titlePlay.topMargin = 0;
                }

                mHeadCommon.setLayoutParams(titlePlay);
            }
        });
        animator.setDuration(500);
        // The fade starts only after the collapse ends, and clicks come back only after the fade.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                // The alpha is animated from 1 to 0, mirroring the fade-in of the open animation.
                ObjectAnimator alphaC = ObjectAnimator.ofFloat(frame_video_holder, "alpha", 1, 0);
                alphaC.addListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The holder becomes GONE, so isSupport returns true again.
                        frame_video_holder.setVisibility(View.GONE);
                        video_close.setClickable(true);
                        playLayout.setClickable(true);
                    }
                });
                alphaC.setDuration(500);
                alphaC.start();

                // 顶部布局
                if (null != videoListener) {
                    videoListener.videoCompletedShow(false);
                }
                // World cup mode rebinds the header and reapplies the head visibility rule for the
                // layout without video.
                if (isWorldCup) {
                    mAdapter.setData(matchItem, false);
                    refreshHeadCommonView();// 关闭视频时新布局
                }
            }
        });
        animator.start();
    }

    /**
     * 开启定时刷新,每隔一定时间,去取一下数据
     *
     * @param timeDelay 延迟毫秒数
     */
    private void startTimingRefresh(long timeDelay) {
        // Polling is started only for a loaded match that has not finished.
        if (matchItem != null && MatchItem.Status.FINISH != matchItem.getStatus()) {
            // Any pending tick is removed first, so at most one is queued from this path.
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }
            // The delay is in milliseconds; onResume passes 5000.
            mHandler.sendEmptyMessageDelayed(0, timeDelay);
        }
    }

    /**
     * 停止定时刷新
     */
    private void endTimingRefresh() {
        // Only message 0 is removed; the handler has no other messages.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
    }

    /**
     * 加入观点数据Fragment，观点播报、观点列表、评论数据.
     */
    private void addCommentFragment() {
        // Built only once, with placeholder arguments; refreshCommentCount later feeds it the real
        // channel and ids.
        if (mCommentFragment == null) {
            // These placeholder arguments are replaced once match data arrives.
            Bundle bundle = DataBundleUtils.getCommentArgs("ty", "", "0", "", 1, "", "");

            // The fragment is created through Fragment.instantiate, with the placeholder bundle as
            // its arguments.
            mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName(), bundle);
            // Commits even after state has been saved, so adding the fragment cannot throw at that
            // point.
            getChildFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment).commitAllowingStateLoss();
            mCommentFragment.setShareListener(new CommentFragment.ShareListener() {
                @Override
                public void share(View view) {
                    showShare();
                }
            });
        }
    }

    /**
     * Only a loaded match can be shared. The share ad is requested here so its image is already
     * cached.
     */
    private void showShare() {
        if (null != matchItem) {
            LogModel.getInstance().addEvent("Matchinfo_ShareWeibo");
            ADParser shareAdParser = SportsApp.getInstance().getAdModel().getAppsLogosharemParser(matchItem.getLeagueType());
            ShareMatchData shareMatchData = new ShareMatchData();
            shareMatchData.matchItem = matchItem;
            // Non-against matches share their title; all other matches share an empty title.
            if (isNonAgainst()) {
                shareMatchData.title = matchItem.getTitle();
            } else {
                shareMatchData.title = "";
            }
            ShareDialog sharePopWindow = new ShareDialog(getActivity(), shareMatchData, 3);
            // The ad request is started before the dialog is shown, so its URL and image can be
            // ready in time.
            getAdUrl(shareAdParser);
            sharePopWindow.show();
        }
    }

    /**
     * Calls onCreate again on the comment fragment with the match's channel, comment id,
     * discipline, livecast id and title, then asks it to reload.
     */
    private void refreshCommentCount() {
        if (null != matchItem) {
            // The bundle is built from match fields, replacing the placeholder arguments set in
            // addCommentFragment.
            mCommentFragment.onCreate(DataBundleUtils.getCommentArgs(matchItem.CommentChannel, matchItem.getComment_id(), "0", matchItem.getDiscipline(),
                    2, matchItem.getLivecast_id(), matchItem.getTitle()));
            // 通知更新数据.
            mCommentFragment.notifyDataSetChanged();
        }
    }

    /**
     * 请求分享广告并预加载其图片
     *
     * @param shareAdParser shareAdParser
     */
    private void getAdUrl(ADParser shareAdParser) {
        // On code 0 the word-chain URL is stored in the global Variable.mAdUrl, and its image is
        // loaded into the memory cache only, skipping the disk cache.
        AdProtocolTask adProtocolTask = new AdProtocolTask(getContext());
        adProtocolTask.setOnProtocolTaskListener(new AdModelListener() {
            @Override
            public void onPostExecute(ADParser parser) {
                // Any non-zero code leaves both the stored URL and the cache unchanged.
                if (parser.getCode() == 0) {
                    // The parser is cast to WordChainParser to read its word chain.
                    String adUrl = ((WordChainParser) parser).getWordChain();
                    // The URL goes into a global, shared with any other reader of mAdUrl.
                    Variable.getInstance().mAdUrl = adUrl;

                    // RGB_565 with power-of-two sampling keeps the cached bitmap small.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(false)
                            .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

                    // Passing a null listener only warms the cache; nothing is displayed here.
                    ImageLoader.getInstance().loadImage(adUrl, options, null);
                }
            }
        });
        adProtocolTask.execute(shareAdParser);
    }

    /**
     * A reply request from the comment list opens the comment editor for that message id.
     */
    @Override
    public void replay(String mid) {
        if (mCommentFragment != null) {
            mCommentFragment.showEdit(mid);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns fullscreen on and portrait turns it off; other orientations change
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoView.setIsFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoView.setIsFullScreen(false);
        }
    }

    /**
     * The activity may finish only from the first page, in portrait, and while the base class's
     * canFinish flag is true.
     */
    private SubActivity.OnFinishListener mOnFinishListener = new SubActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            // isPortrait and canFinish are base-class fields read at the moment the activity asks.
            return mViewPager.getCurrentItem() == 0
                    && isPortrait && canFinish;
        }
    };

    /**
     * 切换分页Listener
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        // Maps the checked button to a page index by counting the visible buttons before it.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // For example, with the live tab hidden and the news button checked first among the
            // visible buttons, the position is 0. An id that is not found yields the count of
            // visible buttons.
            int position = 0;
            int childCount = mTabs.getChildCount();
            // Hidden buttons are skipped, which keeps the index in step with the pages built from
            // getTabNames.
            for (int i = 0; i < childCount; i++) {
                View childAt = mTabs.getChildAt(i);
                if (childAt == null || childAt.getVisibility() != View.VISIBLE) {
                    continue;
                }

                if (checkedId == childAt.getId()) {
                    break;
                }
                position++;
            }
            // This may select the page already shown, for example when onPageSelected's setChecked
            // fires this listener.
            mViewPager.setCurrentItem(position);
        }
    };

    /**
     * 页面切换时移动游标、选中对应Tab并上报事件
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        // The last selected page, used as the start point of the cursor slide.
        private int preSelectedPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // A 200 ms slide; for example, with bmpW 270, going from page 1 to page 3 moves the
            // cursor from 270 to 810 px.
            ObjectAnimator.ofFloat(mCursorView, "translationX", bmpW * preSelectedPosition, bmpW * position)
                    .setDuration(200).start();
            preSelectedPosition = position;
            int validIndex = 0;
            int childCount = mTabs.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Walks the visible buttons to find the one at this page, then checks it and logs
                // an event chosen by its label.
                RadioButton rb = (RadioButton) mTabs.getChildAt(i);
                if (rb == null || rb.getVisibility() != View.VISIBLE) {
                    continue;
                }
                if (position == validIndex) {
                    // Checking the button fires onCheckedChanged, which selects this same page
                    // again.
                    rb.setChecked(true);
                    String tabName = rb.getText().toString();
                    if (getString(R.string.tab_word_live_new).equals(tabName)
                            || getString(R.string.tab_word_live).equals(tabName)) {
                        LogModel.getInstance().addEvent("Matchinfo_TextLive");
                    } else if (getString(R.string.tab_sai_chang_dong_tai).equals(tabName)
                            || getString(R.string.tab_shi_pin_jin_ji).equals(tabName)) {
                        LogModel.getInstance().addEvent("Matchinfo_Video");
                    } else if (getString(R.string.tab_information).equals(tabName)) {
                        LogModel.getInstance().addEvent("Matchinfo_news");
                    } else if (getString(R.string.tab_data).equals(tabName)) {
                        LogModel.getInstance().addEvent("Matchinfo_Data");
                    }
                    // A page that is added and implements OnDisallowTouchListener gets to veto
                    // pager swipes; any other page clears the veto.
                    Fragment fragment = mFragmentAdapter.getItem(position);
                    if (fragment != null && fragment.isAdded() && fragment instanceof OnDisallowTouchListener) {
                        mViewPager.setOnDisallowTouchListener((OnDisallowTouchListener) fragment);
                        return;
                    }
                    // Pages that cannot veto swipes clear any listener left by a previous page.
                    mViewPager.setOnDisallowTouchListener(null);
                    return;
                }
                validIndex++;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 按下和抬起时通知Activity是否允许滑动退出
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A press turns slide-to-exit off and a release turns it back on. Returning false means
        // the touch is never consumed here.
        int action = event.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            Bundle args = new Bundle();
            args.putBoolean("is_exit_by_slide", false);
            callbackActivity(args);
        }
        if (MotionEvent.ACTION_UP == action) {
            Bundle args = new Bundle();
            args.putBoolean("is_exit_by_slide", true);
            callbackActivity(args);
        }
        // Always false, so the holder keeps handling touches normally.
        return false;
    }

    private ThumbCastReceiver mThumbCastReceiver;
    private TouchIgnoreRectReceiver mTouchIgnoreRectReceiver;
    private InteractReceiver mInteractReceiver;

    /**
     * A future match shows the common header with the back arrow hidden; any other status hides
     * the whole header.
     */
    public void refreshHeadCommonView() {
        if (null != mHeadCommon) {
            // A null item or status falls into the else branch and hides the header.
            if (null != matchItem && matchItem.getStatus() != null && matchItem.getStatus().equals(MatchItem.Status.FUTURE)) {
                mHeadCommon.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
            } else {
                mHeadCommon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 内部接收点赞的本地广播
     */
    class ThumbCastReceiver extends BroadcastReceiver {
        /**
         * Passes a thumbs-up count and side to the header adapter. Missing extras default to a
         * count of 1 on the left side.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("THUMB_RECEIVER".equals(action)) {
                // Both extras are optional; the defaults make one like on the left.
                int zanCount = intent.getIntExtra("ZAN_COUNT", 1);// 点赞数量
                boolean isLeftZan = intent.getBooleanExtra("IS_LEFT", true);
                mAdapter.handlerThumb(isLeftZan, zanCount);
            }
        }
    }

    /**
     * 接收ViewPager横向滑动忽略区域的本地广播
     */
    class TouchIgnoreRectReceiver extends BroadcastReceiver {
        /**
         * Stores the rectangle a page reports. If the extra is missing or not a Rect, the
         * exception is caught and touchIgnoreRect keeps its previous value.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("TOUCH_IGNORE_RECT_RECEIVER".equals(action)) {
                // 本地广播
                try {
                    // A missing extra gives null, which replaces the stored rectangle.
                    Parcelable parcelable = intent.getParcelableExtra("RECT");
                    touchIgnoreRect = (Rect) parcelable;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * viewPager允许横向滑动的区域
     */
    private Rect touchIgnoreRect = new Rect();
    /**
     * The pager asks this listener for the region where horizontal swipes count. It starts as an
     * empty Rect, and TouchIgnoreRectReceiver updates it.
     */
    OnAllowHorizontalTouchListener allowHorizontalTouchListener = new OnAllowHorizontalTouchListener() {

        @Override
        public Rect allowRect() {
            return touchIgnoreRect;
        }
    };

    /**
     * 接收切换到数据Tab的广播
     */
    private class InteractReceiver extends BroadcastReceiver {
        /**
         * Switches to the data page. The loop does not stop early, so if several pages match, the
         * last one ends up selected.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // getItem is called for every position, with up to two calls per index.
            for (int i = 0; i < mFragmentAdapter.getCount(); i++) {
                if (mFragmentAdapter.getItem(i) != null
                        && (mFragmentAdapter.getItem(i) instanceof MatchDataWebFragment || mFragmentAdapter.getItem(i) instanceof MatchDataFragment)) {
                    mViewPager.setCurrentItem(i);
                }
            }

        }
    }

    @Override
    protected void initVideoListener() {
        // The activity is cast to MatchVideoActivity to attach key and focus callbacks.
        super.initVideoListener();
        ((MatchVideoActivity) getActivity()).setOnKeyDownPortrait(new MatchVideoActivity.OnKeyDownPortrait() {
            @Override
            public void OnWindowFocusChanged(boolean hasFocus) {
                // When the window regains focus with the holder visible, the video resumes; the
                // other two callbacks do nothing.
                if (hasFocus && frame_video_holder.getVisibility() == View.VISIBLE) {
                    mVideoView.onStartWithVideoResume();
                }
            }

            @Override
            public void ChangeConfig(Configuration newConfig) {

            }

            @Override
            public void onFinishEvent(MotionEvent event) {

            }
        });

    }

    /**
     * 世界杯比赛直接展示并播放视频
     *
     * @param data data
     */
    private void setWorldCupVideo(InteractTransRoomBean.TransforRoom data) {
        // Applies the header visibility rule, shows the holder and its back button, then starts
        // the source that matches the video type.
        refreshHeadCommonView();
        frame_video_holder.setVisibility(View.VISIBLE);
        video_back.setVisibility(View.VISIBLE);
        // For type "1", an ongoing match plays the live node and any other status plays rec_ovx as
        // a replay.
        if ("1".equals(data.video_type)) {
            // Any status other than ONGOING goes to the rec_ovx replay branch.
            if (matchItem.getStatus().equals(MatchItem.Status.ONGOING)) {
                startPlay(matchItem, data.video_node);
            } else {
                startPlay(matchItem, data.video_node.rec_ovx, matchItem.getTitle());
            }
        } else if ("2".equals(data.video_type)) {
            // Type "2" plays by video id with the node's title; any other type only shows the
            // empty holder.
            startVideoByVideoId(data.video_node.video_id, data.video_node.title);
        }
    }

    /**
     * Replaces any earlier observer; passing null turns notifications off.
     */
    public void setVideoCompleteShowListener(VideoCompletedShowListener videoListener) {
        this.videoListener = videoListener;
    }

}
