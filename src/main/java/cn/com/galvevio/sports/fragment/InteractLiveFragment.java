/*
 * Shows a match room's live interactive message feed in a RecyclerView, and hosts a cheering
 * ("refuel") overlay driven by RefuelPresenter. HTTP pages load the first screen and older
 * messages, and web-socket pushes prepend new ones. onCreate reads the room, match and pinned-note
 * arguments and registers a login receiver. onActivityCreated wires the adapter and listeners,
 * starts the socket handshake through initRoomInfo, and requests the first page. Once the socket
 * connects, lazyLoad creates the presenter if the page is visible and a match item exists; the
 * presenter then calls back through the IRefuelView methods to bind, show and hide the cheer
 * views.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.InteractLiveAdapter;
import cn.com.galvevio.sports.app.MatchVideoActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseWebSocketFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LiveSelectTeamBean;
import cn.com.galvevio.sports.model.LiveTeamBean;
import cn.com.galvevio.sports.mvp.IRefuelView;
import cn.com.galvevio.sports.mvp.RefuelPresenter;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.InteractLiveBean;
import cn.com.galvevio.sports.parser.InteractLiveItem;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MyPowerParser;
import cn.com.galvevio.sports.parser.SubmitCommentParser;
import cn.com.galvevio.sports.prompt.CommentEditDialog;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.Constant;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.CampImageView;
import cn.com.galvevio.sports.widget.CheerThumbLayout;
import cn.com.galvevio.sports.widget.MarqueeTextView;
import cn.com.galvevio.sports.widget.PropFrameLayout;
import cn.com.galvevio.sports.widget.RoundCornerImageView;
import cn.com.galvevio.sports.widget.animator.FadeItemAnimator;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.adapter.OnViewHolderCallbackListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;
import com.sina.sports.community.utlis.CommunityUtil;
import com.sina.sports.community.widget.LinearLayoutManagerSafe;
import com.sina.sports.community.widget.RecyclerItemDecoration;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;
import custom.android.widget.PullRefreshLayout;

import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动直播 fragment
 */
public class InteractLiveFragment extends BaseWebSocketFragment implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.PullRefreshScrollChangedListener, View.OnClickListener, OnViewHolderCallbackListener, IRefuelView {

    protected View mView;
    private PullRefreshLayout pullToRefreshView;
    private String roomId;
    private String matchId;
    private MatchItem matchItem = null;
    private boolean mIsLoadMore;
    private boolean isFromDetail;
    /**
     * Cursor for paging older messages: the msg_id of the latest non-empty response, sent with
     * direct -1 by requestData(true); empty responses leave it unchanged.
     */
    private String msgId;
    /**
     * True while the list cannot scroll up; a pushed message scrolls into view when true and only
     * raises the unread banner when false.
     */
    private boolean mScrollToTop = true;
    private CommentFragment mCommentFragment;
    private static final String TAG = "InteractLiveFragment";
    private CommentEditDialog dialog;
    TextView tvNewmessage;
    private MarqueeTextView mMarqueeTextView;
    private LinearLayout iv_stick_close;
    private LinearLayout layout_mtv;
    private String mNoteText, mNoteUrl, mNoteFlag, mNoteImg;
    /**
     * Count of pushed messages added while the list was not at the top; reset to 0 when the list
     * reaches the top or the banner is tapped.
     */
    private int messageCount = 0;
    private RefuelPresenter refuelPresenter;
    /**
     * Guards lazyLoad so the presenter is built once; hideRefuelView clears it, which lets a later
     * lazyLoad build a new presenter.
     */
    private boolean isRefuelStarted = false;
    /**
     * Filled from team 1 of the match by refreshMatchItem; backs the red side of the team-select
     * dialog, while mVisitTeamInfo backs the blue side with team 2.
     */
    private LiveTeamBean mHostTeamInfo = new LiveTeamBean();
    private LiveTeamBean mVisitTeamInfo = new LiveTeamBean();
    private Dialog campDialog;
    //用户当前的power
    private String mCurrentPower = "";
    private String campAd;
    private LocalBroadcastManager localBroadcastManager;
    private WeiboLoginBroadCastReceiver mWeiboLoginBroadCastReceiver;
    private RelativeLayout rlRefuel;
    private CheerThumbLayout mCheerThumbLayout;
    private CampImageView refuelCiv;
    private PropFrameLayout propFrameLayout1;
    private PropFrameLayout propFrameLayout2;
    /**
     * Ensures the cheer button's ignore rectangle is registered with the presenter only on the
     * first showRefuelView.
     */
    private boolean isFirstShowRlRefuel = false;

    /**
     * Handles the login-success local broadcast by refetching the user's power, so mCurrentPower
     * follows the newly logged-in account; registered in onCreate and unregistered in onDestroy.
     */
    class WeiboLoginBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.com.galvevio.sports.loginsuc".equals(action)) {
                requestMyPower();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them every room, match and note field stays null, so
        // lazyLoad never starts the cheer flow and refreshCommentCount does nothing.
        Bundle args = getArguments();
        if (args != null) {
            matchId = args.getString("key_id");
            isFromDetail = args.getBoolean("key_is_from_match_detail");
            String json = args.getString("key_item_json");
            roomId = args.getString("roomnum");
            mNoteText = args.getString("extra_room_note_text");
            mNoteUrl = args.getString("extra_room_note_url");
            mNoteFlag = args.getString("extra_room_note_flag");
            mNoteImg = args.getString("extra_room_note_img");
            campAd = args.getString("extra_room_camp_ad");
            // A malformed match JSON is only printed, leaving matchItem null with the same effect
            // as a missing one.
            if (json != null) {
                try {
                    matchItem = new MatchItem(new JSONObject(json));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // The receiver is registered with the activity's LocalBroadcastManager, and onDestroy must
        // unregister this same instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.loginsuc");
        mWeiboLoginBroadCastReceiver = new WeiboLoginBroadCastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(mWeiboLoginBroadCastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_interact_live, container, false);
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        pullToRefreshView = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_view);
        tvNewmessage = (TextView) mView.findViewById(R.id.tv_newmessage);
        mMarqueeTextView = (MarqueeTextView) mView.findViewById(R.id.mtv);
        iv_stick_close = (LinearLayout) mView.findViewById(R.id.iv_stick_close);
        layout_mtv = (LinearLayout) mView.findViewById(R.id.layout_mtv);
        tv_ad_text =  (TextView) mView.findViewById(R.id.tv_ad_text);
        tvNewmessage.setVisibility(View.GONE);

        LinearLayoutManagerSafe linearLayoutManagerSafe = new LinearLayoutManagerSafe(getContext());
        linearLayoutManagerSafe.setItemPrefetchEnabled(false);
        mRecyclerview.setLayoutManager(linearLayoutManagerSafe);
        mItemAnimator = new FadeItemAnimator();
        mRecyclerview.setItemAnimator(mItemAnimator);
        // Separates list items with a 10 dp transparent decoration.
        mRecyclerview.addItemDecoration(new RecyclerItemDecoration(getContext(), 1, AppUtils.dp2px(getContext(), 10), R.drawable.transparent_white));
        // Returns the view wrapped by onCreatePageLoadView, so the loading, empty and error states
        // surround the list rather than replacing it.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here rather than in onCreateView because it needs the activity and
        // the matchItem parsed in onCreate.
        mAdapter = new InteractLiveAdapter(getActivity(), matchItem);
        mAdapter.setViewHolderCallbackListener(this);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addOnScrollListener(mOnScrollListener);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setPullRefreshScrollChangedListener(this);
        iv_stick_close.setOnClickListener(this);
        // New messages are inserted at position 0, so tapping the banner jumps to the top, clears
        // the counter, and after 500 ms re-runs Wi-Fi video autoplay on the new scroll position.
        tvNewmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerview.scrollToPosition(0);
                tvNewmessage.setVisibility(View.GONE);
                messageCount = 0;
                tvNewmessage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(SportsApp.getContext())) {
                            getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerview, mAdapter);
                        }
                    }
                }, 500);
            }
        });
        // The socket handshake starts alongside the HTTP first page; each path fills the list
        // independently.
        initRoomInfo();
        // The embedded comment section is added only when the page is not opened from the match
        // detail screen.
        if (!isFromDetail) {
            addCommentFragment();
            refreshCommentCount();
        }
        // Tapping the load-state layout (empty or error) shows loading again and retries the first
        // page.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData(false);
            }
        });
        requestData(false);
        initStickView();
    }

    /**
     * Fills the pinned-note bar from the launch arguments; with empty note text the bar keeps its
     * layout visibility and no listener or image is set.
     */
    private void initStickView() {
        if (!TextUtils.isEmpty(mNoteText)) {
            layout_mtv.setVisibility(View.VISIBLE);
            mMarqueeTextView.setContentText(mNoteText);
            if (!TextUtils.isEmpty(mNoteUrl)) {
                mMarqueeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mNoteUrl.startsWith("http://") && !mNoteUrl.startsWith("https://")) {
                            mNoteUrl = "http://" + mNoteUrl;
                        }
                        CommunityUtil.realJump(getActivity(), mNoteUrl);
                    }
                });
            }
            // Only the flag value "1" reveals the ad label next to the note.
            if("1".equals(mNoteFlag)){
                tv_ad_text.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mNoteImg)) {
                // The note image loads asynchronously and becomes the bar background only on
                // success; a failed or cancelled load leaves the background unchanged.
                ImageLoader.getInstance().loadImage(mNoteImg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        layout_mtv.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any queued video messages before posting message 0 after 500 ms, so resuming
        // leaves a single pending message.
        if (videoHandler != null && mOnSupportVideo != null && mOnSupportVideo.isSupport()) {
            removeAllVideoPlayMsg();
            videoHandler.sendEmptyMessageDelayed(0, 500);
        }
        if (refuelPresenter != null) {
            refuelPresenter.onResume();
        }
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refuelPresenter != null) {
            refuelPresenter.onPause();
        }
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onPause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The comment dialog is dismissed and dropped on stop; openDialog always builds a fresh
        // one.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    @Override
    public void onDestroy() {
        // Tears down in order: video, marquee, presenter, then every request tagged TAG (socket
        // token and power), and unregisters the receiver before the base class cleans up.
        getVideoWrapper().release();
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onDestory();
        }
        if (refuelPresenter != null) {
            refuelPresenter.refuelRelease();
            refuelPresenter = null;
        }
        HttpUtil.cancelRequestByTag(TAG);
        localBroadcastManager.unregisterReceiver(mWeiboLoginBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * 懒加载
     *
     * 1. 页面是Ws 连接成功时
     * 2. 用户可见
     * 3. 加油未开始且比赛信息不为空
     */
    @Override
    protected void lazyLoad() {
        // The flag is set before the presenter is built, so a second trigger (socket connect or
        // visibility change) cannot create another presenter while this one lives.
        if (isWsConnected && mIsVisibleToUser && !isRefuelStarted && matchItem != null) {
            isRefuelStarted = true;
            refuelPresenter = new RefuelPresenter(TAG, roomId, matchId, this);
            refuelPresenter.initRefuel(matchItem);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refetches the user's power each time the page becomes visible.
        if (isVisibleToUser) {
            requestMyPower();
        }
    }

    /**
     * Rebuilds the list around one anchor item by requesting messages older than it (msg_id =
     * item.id, direct -1). On success the list is reset to getAddFirstData(item), which merges the
     * anchor into the response. On failure the anchor is appended to the current list without
     * clearing it. Used by pull-to-refresh and by the first pushed message while needRequestById
     * is set.
     */
    private void requestFirstData(final InteractLiveItem item) {
        VolleyRequestManager.add(getContext(), InteractLiveBean.class, null, 0, true, null, false, new VolleyResponseListener<InteractLiveBean>() {

            @Override
            public void configParams(Map<String, String> params) {
                params.put("room_id", roomId);
                params.put("msg_id", item.id);
                params.put("direct", "-1");
            }

            @Override
            public void onSuccessResponse(Context context, InteractLiveBean response) {
                pullToRefreshView.onRefreshComplete();
                mAdapter.clear();
                mAdapter.reset(response.getAddFirstData(item));
                // The cursor advances only on a non-empty page, so an empty page keeps the
                // previous msgId for the next load-more.
                if (!response.isEmpty()) {
                    msgId = response.getMsg_id();
                }
                mAdapter.notifyDataSetChanged();
                setPageLoaded();
                if (response.isEmpty()) {
                    setLoadMoreEnd();
                }
                finishDataRefresh();
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                pullToRefreshView.onRefreshComplete();
                mAdapter.add(item);
                mAdapter.notifyDataSetChanged();
                finishDataRefresh();
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                pullToRefreshView.onRefreshComplete();
                mAdapter.add(item);
                mAdapter.notifyDataSetChanged();
                finishDataRefresh();
            }
        });
    }

    /**
     * A first-page request sends only room_id, while a load-more request adds the msgId cursor
     * with direct -1. canLoad decides whether the request proceeds at all, and mIsLoadMore records
     * the mode of the last request that went out.
     */
    private void requestData(final boolean isLoadMore) {
        if (canLoad(isLoadMore)) {
            mIsLoadMore = isLoadMore;
        } else {
            return;
        }
        VolleyRequestManager.add(getContext(), InteractLiveBean.class, null, 0, true, null, false, new VolleyResponseListener<InteractLiveBean>() {

            @Override
            public void configParams(Map<String, String> params) {
                params.put("room_id", roomId);
                if (isLoadMore) {
                    params.put("msg_id", msgId);
                    params.put("direct", "-1");
                }
            }

            @Override
            public void onSuccessResponse(Context context, InteractLiveBean response) {
                // A first page clears the list before adding the valid items, while a load-more
                // appends to it.
                if (!isLoadMore) {
                    pullToRefreshView.onRefreshComplete();
                    mAdapter.clear();
                    mAdapter.addAll(response.getVolidData());
                } else {
                    mAdapter.addAll(response.getVolidData());
                }
                if (!response.isEmpty()) {
                    msgId = response.getMsg_id();
                }
                mAdapter.notifyDataSetChanged();
                if (!isLoadMore) {
                    // An empty first page passes -3 in place of the response code, showing the
                    // alert icon and the "暂时没有相关内容" text; otherwise the server's response code
                    // decides the page state.
                    setPageLoadedDefalt(response.isEmpty() ? -3 : response.getResponseCode(), R.drawable.ic_alert, "暂时没有相关内容");
                } else {
                    setPageLoaded();
                }
                if (response.isEmpty()) {
                    setLoadMoreEnd();
                }
                finishDataRefresh();
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                // Failure and network error share the same path: the base class gets the mode
                // through setLoadMoreError, and video autoplay is re-armed.
                setLoadMoreError(isLoadMore);
                finishDataRefresh();
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                setLoadMoreError(isLoadMore);
                finishDataRefresh();
            }
        });
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Autoplay is re-evaluated only when scrolling stops, and only on Wi-Fi with video
            // support present.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mAdapter != null && mRecyclerview != null && getActivity() != null) {
                    if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(SportsApp.getContext())) {
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerview, mAdapter);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While the current video stays on screen its progress is saved into the adapter; once
            // it scrolls away in portrait its player layout is removed.
            boolean isInVersion = getVideoWrapper().checkVideoInVision();
            if (isInVersion) {
                getVideoWrapper().setCurrentVideoProgress(mAdapter);
            } else {
                if (getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //如果是竖屏
                    getVideoWrapper().removeVideoViewLayout();
                }
            }
            // Detects the end of the list: the last attached child's bottom equals the list's
            // inner bottom (bottom minus bottom padding) and its position is the last adapter
            // item. For example, with list bottom 1200, padding 0 and 20 items, a child at
            // position 19 ending at 1200 triggers requestData(true).
            View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            if (lastChildView != null) {
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    requestData(true);
                }
                // canScrollVertically(-1) is false only at the very top, where new-message
                // tracking resets and the banner hides.
                if (!mRecyclerview.canScrollVertically(-1)) {
                    mScrollToTop = true;
                    tvNewmessage.setVisibility(View.GONE);
                    messageCount = 0;
                } else {
                    mScrollToTop = false;
                }
                // When the last request was a first-page load, the footer state is recomputed from
                // whether the content fills the screen.
                if (!mIsLoadMore)
                    loadMoreEnd();
            }
        }
    };

    /**
     * Shows the end footer when the last attached child ends above the list's bottom edge, meaning
     * the items do not fill the view; otherwise it shows loading. Callers must ensure at least one
     * child is attached.
     */
    public void loadMoreEnd() {
        View lastChild = mRecyclerview.getLayoutManager().getChildAt(mRecyclerview.getLayoutManager().getChildCount() - 1);
        if (lastChild.getBottom() < mRecyclerview.getBottom()) {
            setLoadMoreEnd();
        } else {
            setLoadingMore();
        }
    }

    /**
     * Pull-to-refresh refetches only when the socket is connected, the list does not fill the
     * screen, and a first item exists to anchor the request. Otherwise the spinner is closed
     * without a request.
     */
    @Override
    public void onRefresh(int mode) {
        if (isWsConnected) {
            View lastChild = mRecyclerview.getLayoutManager().getChildAt(mRecyclerview.getLayoutManager().getChildCount() - 1);
            if (lastChild != null && lastChild.getBottom() < mRecyclerview.getBottom()) {
                // The first adapter item serves as the anchor that requestFirstData rebuilds the
                // list around; without one the spinner is simply closed.
                if (mAdapter != null && mAdapter.getBeanItem(0) != null) {
                    requestFirstData((InteractLiveItem) mAdapter.getBeanItem(0));
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
            } else {
                pullToRefreshView.onRefreshComplete();
            }
        } else {
            pullToRefreshView.onRefreshComplete();
        }
        // Whatever branch ran, Wi-Fi autoplay is re-run after a pull.
        if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(SportsApp.getContext())) {
            getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerview, mAdapter);
        }
    }

    @Override
    public void pullRefreshScrollChange(int scrollX, int scrollY) {
    }

    //-----------------------------------------视频处理----------------------------------------------
    MatchVideoActivity.OnSupportVideo mOnSupportVideo;

    /**
     * Set by the host screen; while it is null or not supported, every autoplay path in this
     * fragment is skipped.
     */
    public void setOnSupportVideo(MatchVideoActivity.OnSupportVideo onSupportVideo) {
        this.mOnSupportVideo = onSupportVideo;
    }

    /**
     * Runs after every list response. With video support on Wi-Fi and a non-empty list, it
     * replaces queued video messages with message 1 after 1 s; an empty list hides the pinned-note
     * bar.
     */
    private void finishDataRefresh() {
        if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(SportsApp.getContext()) && videoHandler != null && mAdapter != null && mAdapter.getBeanCount() > 0) {
            removeAllVideoPlayMsg();
            videoHandler.sendEmptyMessageDelayed(1, 1000);
        }
        if (mAdapter != null && mAdapter.getBeanCount() == 0 && layout_mtv.getVisibility() == View.VISIBLE) {
            layout_mtv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initRoomInfo() {
        // The handshake runs only while disconnected: fetch the room token, then startConnect once
        // a non-empty token arrives.
        if (!isWsConnected) {
            requestSocketVerify(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    startConnect();
                    return false;
                }
            });
        }
    }

    @Override
    protected void requestSocketVerify(final Handler.Callback callback) {
        // Code 0 with a "data" field stores the token in wsToken, and the callback fires only if
        // it is non-empty. Codes 10200 and -1 ask wsManager to reconnect when it is not connected,
        // and any other code does nothing. The request is tagged TAG so onDestroy cancels it.
        Request<BaseParser> socketVerifyRequest = RequestInteractiveUrl.getRoomToken(roomId, new MyPowerParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    if (parser.getObj() != null && parser.getObj().has("data")) {
                        wsToken = parser.getObj().optString("data");
                        if (!TextUtils.isEmpty(wsToken) && callback != null) {
                            callback.handleMessage(null);
                        }
                    }
                } else {
                    if ((parser.getCode() == 10200 || parser.getCode() == -1) && wsManager != null && !wsManager.isWsConnected()) {
                        wsManager.tryReconnect();
                    }

                }
            }
        });
        socketVerifyRequest.setTag(TAG);
        HttpUtil.addRequest(socketVerifyRequest);
    }

    @Override
    protected void onConnectFinished(Response response) {
        // Socket connection is one of the triggers for lazyLoad; the others depend on visibility.
        lazyLoad();
    }

    @Override
    protected void onReceivedRapidMsg(String text) {
        dealWithLive(text);
    }

    @Override
    protected void onReceivedRapidMsgTimeOut() {
        // When rapid messages time out, the whole first page is reloaded over HTTP.
        requestData(false);
    }

    @Override
    protected void onReceivedBonusMsg(String text) {
        // Bonus messages are dropped until the presenter exists and a match item is known.
        if (matchItem != null && refuelPresenter != null) {
            refuelPresenter.onReceivedBonusMsg(text);
        }
    }

    /**
     * Handles one pushed message after checking that the fragment is not destroyed. While
     * needRequestById is set, any non-106 message rebuilds the list around itself and clears the
     * flag, while a 106 message only updates the pinned bar and keeps the flag. Otherwise valid
     * types are prepended and 106 updates the pinned bar.
     */
    private void dealWithLive(final String text) {
        if (AppUtils.assertIsDestory(this)) {
            return;
        }
        final InteractLiveItem item = new InteractLiveItem(text);
        if (needRequestById) {
            if ("106".equals(item.type)) {
                //如果是置顶消息则页面重新刷新加载则不请求RequestById接口
                showStickView(item);
            } else {
                requestFirstData(item);
                needRequestById = false;
            }
        } else {
            setPageLoaded();
            if (item.isVolidType(item.type)) {
                // The item goes into the adapter at once, but the insert notification is posted 10
                // ms later together with a refresh of the first two rows.
                mAdapter.add(0, item);
                messageCount++;
                mRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemInserted(0);
                        mAdapter.notifyItemRangeChanged(0, 2);
                        if (mScrollToTop) {
                            messageCount = 0;
                            mRecyclerview.scrollToPosition(0);
                        } else {
                            // Away from the top, the banner text is the unread count followed by
                            // the interact_message string, for example "3" plus that string after
                            // three pushes.
                            String str = messageCount + UIUtils.getString(R.string.interact_message);
                            tvNewmessage.setText(str);
                            tvNewmessage.setVisibility(View.VISIBLE);
                        }
                    }
                }, 10);
                mRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For type "4", with video support, Wi-Fi and the list at the top, the
                        // current player is released and autoplay re-run 500 ms after the insert.
                        if ("4".equals(item.type) && mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(SportsApp.getContext()) && mScrollToTop) {
                            getVideoWrapper().release();
                            getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerview, mAdapter);
                        }
                    }
                }, 500);
            } else if ("106".equals(item.type)) {
                showStickView(item);
            }
        }
    }

    /**
     * Replaces the pinned note text with the pushed item's note. A click listener is set only when
     * the item has a URL, so otherwise the earlier listener, possibly from the launch arguments,
     * stays in place. Scheme prefixing writes back into item.note_url.
     */
    private void showStickView(final InteractLiveItem item) {
        layout_mtv.setVisibility(View.VISIBLE);
        mMarqueeTextView.setContentText(item.note);
        if (!TextUtils.isEmpty(item.note_url)) {
            mMarqueeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.note_url.startsWith("http://") && !item.note_url.startsWith("https://")) {
                        item.note_url = "http://" + item.note_url;
                    }
                    CommunityUtil.realJump(getActivity(), item.note_url);
                }
            });
        }
    }

    private void addCommentFragment() {
        // The comment fragment is created once and committed allowing state loss, so it still
        // attaches if the state was already saved.
        if (mCommentFragment == null) {
            mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName());
            getChildFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment).commitAllowingStateLoss();
        }
    }

    private void refreshCommentCount() {
        if (matchItem != null) {
            // Requires addCommentFragment to have run first. Passes a bundle built from the
            // match's comment id and discipline straight to the child's onCreate, then asks it to
            // redraw.
            mCommentFragment.onCreate(DataBundleUtils.getCommentArgs("ty", matchItem.getComment_id(), "0", matchItem.getDiscipline(), 5));
            mCommentFragment.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isRefuelStarted() {
        return isRefuelStarted;
    }

    @Override
    public void initLiveView() {
        // Called back by the presenter: binds the cheer views from mView, so it must run after
        // onCreateView, and attaches click and long-press handlers to the cheer button.
        rlRefuel = (RelativeLayout) mView.findViewById(R.id.ll_refuel);
        mCheerThumbLayout = (CheerThumbLayout) mView.findViewById(R.id.ctl_rv);
        propFrameLayout1 = (PropFrameLayout) mView.findViewById(R.id.gift_layout1);
        propFrameLayout2 = (PropFrameLayout) mView.findViewById(R.id.gift_layout2);
        refuelCiv = (CampImageView) mView.findViewById(R.id.refuel_civ);
        refuelCiv.setOnClickListener(this);
        refuelCiv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!AppUtils.assertIsDestory(InteractLiveFragment.this) && refuelPresenter != null) {
                    // A long press with no camp chosen opens team selection; otherwise NORMAL
                    // status opens the props panel with the last fetched power and CLOSE closes
                    // the cheer popup. Returning true consumes the press, so onClick does not also
                    // fire.
                    if ("no_refuel".equals(refuelPresenter.getLiveSelectTeamBean().teamCamp)) {
                        showSelectTeamDialog();
                    }
                    else {
                        Constant.RefuelStatus cheerStatus = refuelPresenter.getRefuelStatus();
                        if (cheerStatus != null) {
                            switch (cheerStatus) {
                                case NORMAL:
                                    refuelPresenter.createSupportPropsFragment(mCurrentPower);
                                    break;
                                case CLOSE:
                                    //关闭助威弹出框
                                    refuelPresenter.refuelClose(true);
                                    break;
                            }
                        }
                    }
                } else {
                    Config.d("当前fragment已销毁 -- onLongClick");
                }
                return true;
            }
        });


        //加载本地存储的阵营信息
        mView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the saved camp loads after the views are bound, and only if the
                // presenter still exists.
                if (refuelPresenter != null) {
                    refuelPresenter.localLoadLiveCamp();
                }
            }
        });
    }


    @Override
    public void showSelectTeamDialog() {
        // Builds the team-select dialog: an ad image on top, the host team as red and the visiting
        // team as blue. Choosing a side stores a selection bean in the presenter and dismisses;
        // onDismiss then shows the matching cheer button and saves the camp. Nothing happens
        // without an activity or presenter.
        if (getActivity() != null && refuelPresenter != null) {
            View campLayout = getActivity().getLayoutInflater().inflate(R.layout.select_team_dialog, null);
            final RoundCornerImageView campRCIv = (RoundCornerImageView) campLayout.findViewById(R.id.ad_civ);
            Glide.with(this).load(campAd)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // A loaded ad gets a 40 dp top margin, and a failed load resets the
                            // margin to 0 so no blank gap is left.
                            if (resource != null) {
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) campRCIv.getLayoutParams();
                                lp.setMargins(0, UIUtils.dp2px(40), 0, 0);
                                campRCIv.setLayoutParams(lp);
                                campRCIv.setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) campRCIv.getLayoutParams();
                            lp.setMargins(0, 0, 0, 0);
                            campRCIv.setLayoutParams(lp);
                        }
                    });

            CampImageView redCiv = (CampImageView) campLayout.findViewById(R.id.red_civ);
            redCiv.setTeamIcon(mHostTeamInfo.teamIcon);
            TextView redTv = (TextView) campLayout.findViewById(R.id.red_tv);
            ViewUtils.setText(redTv, mHostTeamInfo.teamName);
            LinearLayout redLl = (LinearLayout) campLayout.findViewById(R.id.red_ll);
            redLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //红色状态按钮
                    LiveSelectTeamBean selectTeamBean = new LiveSelectTeamBean();
                    selectTeamBean.teamName = mHostTeamInfo.teamName;
                    selectTeamBean.teamId = mHostTeamInfo.teamId;
                    selectTeamBean.teamCamp = "red_refuel";
                    selectTeamBean.teamIcon = mHostTeamInfo.teamIcon;

                    if (refuelPresenter == null) {
                        ViewUtils.dismiss(campDialog);
                    } else {
                        refuelPresenter.setLiveSelectTeamBean(selectTeamBean);
                        Config.d(" 当前红方阵营 teamId = " + selectTeamBean.teamId);
                        ViewUtils.dismiss(campDialog);
                    }
                }
            });
            CampImageView blueCiv = (CampImageView) campLayout.findViewById(R.id.blue_civ);
            blueCiv.setTeamIcon(mVisitTeamInfo.teamIcon);
            TextView blueTv = (TextView) campLayout.findViewById(R.id.blue_tv);
            ViewUtils.setText(blueTv, mVisitTeamInfo.teamName);
            LinearLayout blueLl = (LinearLayout) campLayout.findViewById(R.id.blue_ll);
            blueLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //蓝色状态按钮
                    LiveSelectTeamBean selectTeamBean = new LiveSelectTeamBean();
                    selectTeamBean.teamName = mVisitTeamInfo.teamName;
                    selectTeamBean.teamId = mVisitTeamInfo.teamId;
                    selectTeamBean.teamCamp = "blue_refuel";
                    selectTeamBean.teamIcon = mVisitTeamInfo.teamIcon;

                    if (refuelPresenter == null) {
                        ViewUtils.dismiss(campDialog);
                    } else {
                        refuelPresenter.setLiveSelectTeamBean(selectTeamBean);
                        Config.d(" 当前蓝方阵营 teamId = " + selectTeamBean.teamId);
                        ViewUtils.dismiss(campDialog);
                    }
                }
            });

            campDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
            campDialog.setContentView(campLayout);
            campDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (refuelPresenter != null) {
                        // Cancelling without a choice keeps the previous camp, which falls to the
                        // default button when it is neither red nor blue; the camp is saved in
                        // every case.
                        switch (refuelPresenter.getLiveSelectTeamBean().teamCamp) {
                            case "red_refuel":
                                refuelPresenter.showRefuel(R.drawable.refueling_red_btn, mHostTeamInfo.teamIcon);
                                break;
                            case "blue_refuel":
                                refuelPresenter.showRefuel(R.drawable.refueling_blue_btn, mVisitTeamInfo.teamIcon);
                                break;
                            default:
                                refuelPresenter.showRefuel(R.drawable.refueling_default_btn, null);
                                break;
                        }
                        refuelPresenter.localSaveLiveCamp();
                    }
                }
            });
            campDialog.show();
            // After show, the window is sized to 80% of the screen width with wrap-content height
            // (-2); for example 1080 px gives 864 px.
            int width = UIUtils.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            if(campDialog.getWindow() != null) {
                campDialog.getWindow().setLayout((int) (width * 0.8), layoutParams.height);
            }
        }
    }

    @Override
    public CheerThumbLayout getCheerThumbLayout() {
        return mCheerThumbLayout;
    }

    @Override
    public PropFrameLayout getPropFrameLayout1() {
        return propFrameLayout1;
    }

    @Override
    public PropFrameLayout getPropFrameLayout2() {
        return propFrameLayout2;
    }

    @Override
    public boolean isExistVoicingGift() {
        // Relies on initLiveView having bound both prop layouts.
        return propFrameLayout1.isVoicing() || propFrameLayout2.isVoicing();
    }

    @Override
    public void refreshMatchItem(MatchItem item) {
        // Replaces the match and copies team 1 into the host info and team 2 into the visiting
        // info, which the select dialog and camp buttons read.
        matchItem = item;
        mHostTeamInfo.teamId = matchItem.newTeam1Id;
        mHostTeamInfo.teamName = matchItem.getTeam1();
        mHostTeamInfo.teamIcon = matchItem.getFlag1();

        mVisitTeamInfo.teamId = matchItem.newTeam2Id;
        mVisitTeamInfo.teamName = matchItem.getTeam2();
        mVisitTeamInfo.teamIcon = matchItem.getFlag2();
    }

    @Override
    public void onPropFragmentShow() {
        // Disables slide-to-exit on a SubActivity host while the props panel is shown;
        // onPropFragmentDismiss restores it.
        if (getActivity() != null && getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setIsExitBySlide(false);
        }
    }

    @Override
    public void onPropFragmentDismiss() {
        if (getActivity() != null && getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setIsExitBySlide(true);
        }
    }


    @Override
    public void showRefuelView(@DrawableRes int resId, String teamIcon) {
        // Sets the camp image and shows the cheer area; on first show only, the button's area is
        // registered with the presenter after layout so it has real bounds.
        refuelCiv.setCampInfo(resId, teamIcon);
        ViewUtils.VISIBLE(rlRefuel);

        if (!isFirstShowRlRefuel) {
            isFirstShowRlRefuel = true;

            rlRefuel.post(new Runnable() {
                @Override
                public void run() {
                    //忽略refuelCiv区域
                    if (refuelPresenter != null) {
                        refuelPresenter.addIgnoreRect(refuelCiv);
                    }
                }
            });
        }
    }

    @Override
    public boolean isVisibleRefuelView() {
        return rlRefuel != null && ViewUtils.isShow(rlRefuel);
    }

    @Override
    public void hideRefuelView() {
        // Clearing the flag lets the next lazyLoad trigger start the cheer flow again.
        isRefuelStarted = false;
        ViewUtils.GONE(rlRefuel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the presenter had a props panel to dismiss; otherwise it
        // returns false without calling super, and other keys go to the base class.
        boolean v = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (refuelPresenter != null && refuelPresenter.dismissSupportPropsFragment()) {
                v = true;
            }
        } else {
            v = super.onKeyDown(keyCode, event);
        }
        return v;
    }

    //------------------------------动画处理---------------------------------------
    TextView tv_ad_text;
    /**
     * Time of the last accepted cheer-button click from elapsedRealtime, shared by the close and
     * team-select paths for a 1 s debounce.
     */
    private long clickTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_stick_close:
                layout_mtv.setVisibility(View.GONE);
                break;
            case R.id.refuel_civ:
                if (refuelPresenter != null) {
                    // In CLOSE status, clicks close the popup at most once per second. For
                    // example, clicks at 5000 ms and 5600 ms run only the first; a click at 6100
                    // ms runs again.
                    if (refuelPresenter.getRefuelStatus() == Constant.RefuelStatus.CLOSE) {
                        long curClickTime = SystemClock.elapsedRealtime();
                        if (Math.abs(curClickTime - clickTime) >= 1000L) {
                            clickTime = curClickTime;
                            refuelPresenter.refuelClose(true);
                        }
                    } else {
                        // With no camp chosen, clicks open team selection with the same 1 s
                        // debounce; once a camp exists, each click adds a bubble, animates the
                        // head thumb and records a thumb through the presenter.
                        if ("no_refuel".equals(refuelPresenter.getLiveSelectTeamBean().teamCamp)) {
                            //优化重复点击
                            long curClickTime = SystemClock.elapsedRealtime();
                            if (Math.abs(curClickTime - clickTime) < 1000L) {
                                Config.d("忽略小于1s内的重复点击");
                                return;
                            }
                            clickTime = curClickTime;
                            showSelectTeamDialog();
                        } else {
                            refuelPresenter.manualAddBubble();
                            refuelPresenter.headThumbAnim(1);
                            refuelPresenter.toThumb();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void callback(View view, int position, Bundle bundle) {
        if (bundle != null) {
            String type = bundle.getString("interact_click_type");
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "interact_video_click":
                        getVideoWrapper().removeVideoViewLayout();
                        getVideoWrapper().release();
                        break;
                    case "interact_vie_click":
                        String newsId = bundle.getString("interact_vie_newsid");
                        String suffix = bundle.getString("interact_vie_content");
                        String channel = bundle.getString("interact_comment_channel");
                        openDialog(newsId, channel, "", suffix);
                        break;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops the video; showing again re-runs autoplay on Wi-Fi only, without checking
        // video support.
        if (hidden) {
            getVideoWrapper().onStop(getActivity());
        } else {
            if (NetworkUtil.isWifiMode(SportsApp.getContext())) {
                getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerview, mAdapter);
            }
        }
    }

    /**
     * Opens a fresh comment dialog, dismissing any earlier one. On a MatchVideoActivity host, the
     * host's et_content field is set to the given content and read back. When the dialog closes,
     * that field is cleared. Nothing happens if the context is destroyed.
     */
    public void openDialog(String newsId, String channel, String content, String suffix) {
        if (!AppUtils.assertIsDestory(mContext)) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (mContext instanceof MatchVideoActivity) {
                EditText et = (EditText) ((MatchVideoActivity) mContext).findViewById(R.id.et_content);
                if (et != null && et.getText() != null) {
                    et.setText(content);
                    content = et.getText().toString();
                }
            }
            dialog = CommentEditDialog.createBuilder().setNewsid(newsId).setChannel(channel).setCommentContent(content).setDefaultSuffix(suffix).setCommentRequestType(1).setCallbackListener(new CommentEditDialog.CallbackListener() {
                @Override
                public void commitSuccess(SubmitCommentParser parser) {
                }

                @Override
                public void onDialogDismiss(String content) {
                    if (mContext instanceof MatchVideoActivity) {
                        EditText et = (EditText) ((MatchVideoActivity) mContext).findViewById(R.id.et_content);
                        if (et != null && et.getText() != null) {
                            et.setText("");
                        }
                    }
                }
            }).show((Activity) mContext);
        }
    }

    /**
     * Fetches the user's power only when logged in. Code 0 stores the data, with empty data stored
     * as "". Other codes keep the previous value, which the long-press path passes to the props
     * panel. The request is tagged TAG so onDestroy cancels it.
     */
    public void requestMyPower() {
        if (WeiboModel.getInstance().isLogin()) {
            Request<BaseParser> powerRequest = RequestInteractiveUrl.getMyPowerUrl(new MyPowerParser(), new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    if (parser instanceof MyPowerParser) {
                        MyPowerParser mParser = (MyPowerParser) parser;
                        if (parser.getCode() == 0) {
                            //获取用户当前power成功
                            mCurrentPower = TextUtils.isEmpty(mParser.getData()) ? "" : mParser.getData();
                        }
                    }
                }
            });
            powerRequest.setTag(TAG);
            HttpUtil.addRequest(powerRequest);
        }
    }
}
