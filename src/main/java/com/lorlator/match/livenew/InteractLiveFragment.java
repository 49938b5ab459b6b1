/*
 * Shows a live match feed in a RecyclerView, newest message at the top. New messages arrive in one
 * of two ways: pushed socket text, or a 10-second poll over HTTP. Older pages load when the user
 * reaches the bottom. onCreate reads the arguments and the match JSON, then registers the socket
 * listener, the event bus and a local login receiver. onActivityCreated builds the adapter, picks
 * the feed mode from the match's tab code, starts the consumer thread or the poll, and requests
 * the first page. Pushed text goes into a queue; a background thread hands one string every two
 * seconds to the main handler, which inserts it at position 0. Guess answers fetched separately
 * are merged into "interact_107" rows, and a cheering panel is driven through RefuelPresenter once
 * the socket is connected and the phase header has been set.
 */
package com.lorlator.match.livenew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.NetworkUtil;
import com.base.util.ProcessUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import cn.com.galvevio.sports.widget.animator.FadeItemAnimator;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.comment.CommentUtil;
import com.lorlator.eventbus.Events;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKVolley;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.match.livenew.holder.InteractGuessHolder;
import com.lorlator.match.livenew.interact.InteractLiveFeedData;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import cn.com.galvevio.sports.parser.interact.myguess.MyGuessInfo;
import com.lorlator.match.livenew.interact.myguess.MyGuessParser;
import com.lorlator.match.livenew.websocket.LiveWebSocketHelper;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.CampImageView;
import com.lorlator.widget.CheerThumbLayout;
import com.lorlator.widget.LinearLayoutManagerSafe;
import cn.com.galvevio.sports.widget.MarqueeTextView;
import com.lorlator.widget.PropFrameLayout;
import com.base.widget.round.RoundCornerImageView;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动直播列表页
 */
@ARouter(
        uri = "sinasports://match.detail.new.liveroom",
        activity = "com.lorlator.base.TitleActivity")
public class InteractLiveFragment extends BaseRecyclerVideoFragment implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.PullRefreshScrollChangedListener, View.OnClickListener, OnAHolderCallbackListener, IRefuelProtocal.IRefuelView {

    /**
     * Used as the Volley tag on every guess request, so onDestroy can cancel them all with one
     * call. It is also passed to RefuelPresenter.
     */
    public static final String TAG = "InteractLiveFragment";
    private CampImageView refuelCiv;
    private RelativeLayout rlRefuel;
    private Dialog campDialog;
    private String campAd;
    /**
     * elapsedRealtime of the last accepted tap on the refuel button. Both the close branch and the
     * team-dialog branch in onClick compare against it, so a tap within 1000 ms of either one is
     * ignored.
     */
    private long clickTime;
    private MatchItem matchItem;
    private String liveCastId;
    private String roomId;
    private String leagueType;
    private String liveType;
    /**
     * Id of the last message of the most recent non-empty older page, from getLastMsgID. Load-more
     * requests send it as "offset" (polling) or "msg_id" (socket). It stays null until the first
     * non-empty page arrives.
     */
    private String msgId;
    private String mNoteText;
    private String mNoteUrl;
    private String mNoteFlag;
    private String mNoteImg;
    private ImageView ivStickClose;
    /**
     * Set when requestOldData starts a request and cleared by both its success and error paths.
     * While it is true, onScrolled neither starts another bottom load nor shows the loading
     * footer.
     */
    private boolean mIsLoadMore;
    private OnSupportVideo mOnSupportVideo;

    protected View mView;

    private FrameLayout flTopAd;
    private FrameLayout flTopAdImg;
    private ImageView ivTopAdImg;
    private MarqueeTextView mMarqueeTextView;
    private TextView tvAdTextBlue;
    private TextView tvAdTextWhite;
    private PullRefreshLayout pullToRefreshView;
    private LinearLayout ll_stick_close;

    private ConstraintLayout clNewMessage;
    private TextView tvNewMessage;
    /**
     * True while the list cannot scroll up. New messages then jump into view instead of being
     * counted in the new-message banner.
     */
    private boolean mScrollToTop = true;
    /**
     * Number of messages that arrived while the user was scrolled away from the top. It is reset
     * on reaching the top or on tapping the banner.
     */
    private int messageCount = 0;
    private CheerThumbLayout mCheerThumbLayout;
    private PropFrameLayout propFrameLayout1, propFrameLayout2;
    /**
     * Set by initLiveView and cleared by hideRefuelView. initRefuel creates a presenter only while
     * this is false, and showRefuelView does nothing while it is false.
     */
    private boolean isRefuelStarted = false;
    private RefuelPresenter refuelPresenter;
    private LocalBroadcastManager localBroadcastManager;
    private RefreshPowerBroadCastReceiver mWeiboLoginBroadCastReceiver;
    private LiveTeamBean mHostTeamInfo = new LiveTeamBean();//主队
    private LiveTeamBean mVisitTeamInfo = new LiveTeamBean();//客队
    /**
     * Makes sure addIgnoreRect is posted only on the first showRefuelView after the panel starts.
     */
    private boolean isFirstShowRlRefuel = false;
    private ConstraintLayout clMatchPhase;
    private TextView tvPhase;
    private ImageView ivLive;
    /**
     * Latest non-empty phase seen in any message. Messages without a phase inherit it, and while
     * it is empty the floating phase header stays hidden.
     */
    private String currentPhase = "";
    /**
     * Set once the phase header has been evaluated, or once an empty first result arrives.
     * initRefuel keeps retrying every 100 ms until this is true.
     */
    private boolean refreshPhaseFinished = false;
    private static final int TIME = 10 * 1000;//轮询 10 秒
    private static final int TYPE_WEBSOCKET = 1;//webSocket
    private static final int TYPE_POLLING = 2;//轮询
    /**
     * Defaults to socket mode and is reassigned in onActivityCreated. It chooses both the URL and
     * the parameter set in requestNewData and requestOldData.
     */
    private int TYPE_CURRENT = TYPE_WEBSOCKET;
    public static final String MATCH_INTERACT_LIVE_MSG_INDEX = "https://rapid.example/live/api/msg/index";
    public static final String MATCH_INTERACT_LIVE_MSG_INDEX_AUTO = "https://rapid.example/live/api/msg/auto";
    private static final String GUESS_URL = "http://exam.example/guess/index/idx";
    private ImageView guessFloatButton;
    private List<MyGuessInfo> myGuessList;
    /**
     * Loop condition of the consumer thread. It is set true just before the thread starts and
     * cleared in onDestroy.
     */
    private boolean isDoAutoRefreshForWebSocket;//数据由 webSocket 请求中
    /**
     * Created by startPolling to drive PollingRunnable. stopPolling clears its queue but does not
     * null it.
     */
    private Handler handler;

    /**
     * take() hands out the earliest received string, so messages waiting together are shown in the
     * order they came.
     */
    private final LinkedBlockingQueue<String> webSocketMsgQueue = new LinkedBlockingQueue<>();

    /**
     * Debug logging only. Focus changes do not affect any other state.
     */
    private static void onRecyclerFocusChanged(View v, boolean focus) {
        Config.e("Recyclerview hasFocus = " + focus);
    }

    /**
     * Tapping the banner scrolls to the first row and clears the unread count. Video autoplay is
     * rechecked 500 ms later, once the smooth scroll has moved the list.
     */
    private void onNewMessageClick(View v) {
        mRecyclerView.smoothScrollToPosition(0);//滚动到顶部
        clNewMessage.setVisibility(View.GONE);
        messageCount = 0;
        tvNewMessage.postDelayed(this::resumeVideoAutoPlay, 500);
    }

    /**
     * Run 100 ms after a ranged insert, so the insert animation starts first and then every
     * visible row is rebound.
     */
    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as refreshAdapter but also jumps to row 0. Prepended HTTP pages use it so the newest
     * message ends up in view.
     */
    private void refreshAdapterToTop() {
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Common tail of each outcome of updateLiveItems. When video is supported, on Wi-Fi, with at
     * least one item, pending video messages are replaced by message 1 sent after one second. An
     * empty list hides the sticky note.
     */
    private void finishDataRefresh() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(getContext()) && videoHandler != null && mAdapter != null && mAdapter.getBeanCount() > 0) {
            removeAllVideoPlayMsg();
            videoHandler.sendEmptyMessageDelayed(1, 1000);
        }
        if (mAdapter != null && mAdapter.getBeanCount() == 0) {//列表为空时隐藏置顶控件
            if (flTopAd.getVisibility() == View.VISIBLE) {
                flTopAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when the socket connection finishes. It reposts itself every 100 ms until the phase
     * header has been set. It then gives up for finished matches or a detached fragment, and
     * builds the presenter at most once, and only while the socket reports connected and no refuel
     * session is running.
     */
    private void initRefuel() {
        if (!refreshPhaseFinished) {
            new Handler().postDelayed(this::retryInitRefuel, 100);
            return;
        }
        // A null match or one with FINISH status never gets a cheering panel.
        if (matchItem == null || MatchItem.Status.FINISH == matchItem.getZbjztEnumValue()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (LiveWebSocketHelper.getInstance().isWsConnected && !isRefuelStarted) {
            if (refuelPresenter != null) {
                return;
            }
            refuelPresenter = new RefuelPresenter(TAG, roomId, liveCastId, this);
            refuelPresenter.initRefuel(matchItem);
        }
    }

    /**
     * Fills the sticky note from the arguments or room info; nothing shows when the text is empty.
     * Flag "1" without an image shows the blue label, flag "1" with an image shows the white
     * label, and any other flag shows neither. With an image, the text and close icon turn white
     * to sit over it.
     */
    private void initStickView() {
        if (!TextUtils.isEmpty(mNoteText)) {
            mMarqueeTextView.setContentText(mNoteText);
            if (!TextUtils.isEmpty(mNoteUrl)) {
                mMarqueeTextView.setOnClickListener(this::onStickClick);
            }
            if ("1".equals(mNoteFlag)) {
                if (TextUtils.isEmpty(mNoteImg)) {
                    tvAdTextBlue.setVisibility(View.VISIBLE);
                    tvAdTextWhite.setVisibility(View.GONE);
                } else {
                    tvAdTextBlue.setVisibility(View.GONE);
                    tvAdTextWhite.setVisibility(View.VISIBLE);
                }
            } else {
                tvAdTextBlue.setVisibility(View.GONE);
                tvAdTextWhite.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mNoteImg)) {
                Glide.with(this).asBitmap().load(mNoteImg).into(ivTopAdImg);
                flTopAdImg.setVisibility(View.VISIBLE);
                mMarqueeTextView.setMarqueeTextColor(Color.WHITE);
                ivStickClose.setImageResource(R.drawable.sssdk_ic_interact_stick_close_white);
            } else {
                flTopAdImg.setVisibility(View.GONE);
            }
            flTopAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host SDK decides, per league type, whether guessing is offered. The same check decides
     * whether first pages wait for the user's guesses before display.
     */
    private boolean isShowGuessFloatButton() {
        return matchItem != null && LorlaTor.doSDKExtraAction("IS_INTERACT_LIVE_SHOW_GUESS", null, matchItem.getLeagueType());
    }

    /**
     * If the last laid-out child ends above the recycler's bottom edge, the content is shorter
     * than the screen and no footer is shown; otherwise the loading-more footer is set.
     */
    private void loadMoreEnd() {
        if (mRecyclerView.getLayoutManager() != null) {
            View bottomView = mRecyclerView.getLayoutManager().getChildAt(mRecyclerView.getLayoutManager().getChildCount() - 1);
            if (bottomView != null && bottomView.getBottom() < mRecyclerView.getBottom()) {

            } else {
                setLoadingMore();
            }
        }
    }

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // When scrolling stops, video autoplay is rechecked on Wi-Fi, and the phase header
            // loses its shadow if the list is at the top. Any other scroll state gives it a 3 dp
            // elevation so it stands out over the scrolling rows.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mAdapter != null && mRecyclerView != null && getActivity() != null) {
                    if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(getContext())) {
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
                    }
                }
                if (!recyclerView.canScrollVertically(-1) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    clMatchPhase.setElevation(0);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    clMatchPhase.setElevation(UIUtils.dp2px(3));
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The visible inline video keeps its progress in sync. In portrait, a video scrolled
            // out of view has its view layout removed.
            if (getVideoWrapper().checkVideoInVision()) {
                getVideoWrapper().setCurrentVideoProgress(mAdapter);
            } else if (getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getVideoWrapper().removeVideoViewLayout();
            }
            if (recyclerView.getLayoutManager() == null) return;
            View bottomView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            if (bottomView == null) return;
            // The bottom counts as reached only when the last child's bottom exactly equals the
            // recycler bottom minus its bottom padding. For example, with a bottom of 1920,
            // padding 0, 50 items, and the last child (position 49) ending at 1920, the next older
            // page is requested.
            int b1 = bottomView.getBottom();
            int b2 = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int position = recyclerView.getLayoutManager().getPosition(bottomView);
            if (!mIsLoadMore && b1 == b2 && position == recyclerView.getLayoutManager().getItemCount() - 1) {//滑到底部加载数据
                requestOldData(true);
            }
            // Being at the top is what lets newly pushed messages auto-scroll, and it also clears
            // the banner.
            if (!mRecyclerView.canScrollVertically(-1)) {//滚动到顶部
                mScrollToTop = true;
                clNewMessage.setVisibility(View.GONE);
                messageCount = 0;
            } else {
                mScrollToTop = false;
            }
            if (!mIsLoadMore) {
                loadMoreEnd();
            }

            // The floating header follows the phase of the first visible row, so scrolling back
            // shows earlier phases.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            InteractLiveItem item = (InteractLiveItem) mAdapter.getItem(layoutManager.findFirstVisibleItemPosition());
            refreshPhaseView(item.match.phase);
        }
    };

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Strings posted by
     * the consumer thread are processed there, where touching views and the adapter is allowed.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            Config.e("WebSocket_Show: " + s);
            processSingleWebSocketMsg(s);
        }
    };

    /**
     * Consumer of the socket queue. It blocks in take until a string arrives, forwards it, then
     * sleeps 2000 ms, so pushed messages appear at most one every two seconds. A burst of five
     * shows the first at once and the last about eight seconds later. onActivityCreated starts it
     * only while it is still in the NEW state.
     */
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isDoAutoRefreshForWebSocket) {
                String data;
                try {
                    data = webSocketMsgQueue.take();
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data;
                    mainHandler.sendMessage(msg);
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Registered in onCreate and removed in onDestroy. Callbacks can therefore arrive before views
     * exist, which is why feed text is only queued here.
     */
    private final LiveWebSocketHelper.MessageListener messageListener = new LiveWebSocketHelper.MessageListener() {


        @Override
        public void onConnectFinished(Response response) {
            initRefuel();
        }

        @Override
        public void onReceivedMessage(String text) {
            // Routes by substring. Feed text containing "rapid:live" is queued for display, reward
            // text containing "bonus:rwd" goes to the presenter when one exists, and anything else
            // is dropped. offer on this unbounded queue does not block the socket thread.
            if (text.contains("rapid:live")) {
                Config.e("WebSocket: " + text);
                if (TextUtils.isEmpty(text)) return;
                webSocketMsgQueue.offer(text);
            } else if (text.contains("bonus:rwd")) {
                if (matchItem != null && refuelPresenter != null) {
                    refuelPresenter.onReceivedBonusMsg(text);
                }
            }
        }

        // Falls back to HTTP when the socket goes quiet. An empty list reloads the first page;
        // otherwise messages newer than the top row are fetched.
        @Override
        public void onReceivedMessageTimeOut() {
            if (mAdapter == null || mAdapter.getItem(0) == null) {
                requestOldData(false);
            } else {
                requestNewData((InteractLiveItem) mAdapter.getItem(0));
            }
        }
    };

    /**
     * Runs on the handler's thread and does nothing once the fragment is destroyed. A type
     * "interact_106" message replaces the sticky note and adds no row. Every other type is merged
     * with the user's guess answer, given a phase, and inserted at position 0.
     */
    private void processSingleWebSocketMsg(String s) {
        if (ProcessUtil.assertIsDestroy(this)) return;
        setPageLoaded();
        final InteractLiveItem item = new InteractLiveItem(s);
        if ("interact_106".equals(item.type)) {
            showStickView(item);
        } else {

            //比赛中插入竞猜，需要设置是否回答状态
            if ("interact_107".equals(item.type) && item.g != null && myGuessList != null) {
                for (MyGuessInfo info : myGuessList) {
                    // A question id "si" that matches any stored guess with a non-empty answer
                    // marks the row as answered. If several guesses match, the last one wins.
                    if (item.g.si.equals(info.getQuestionId())) {
                        if (!TextUtils.isEmpty(info.getAnswer())) {
                            item.g.myAnswer = info.getAnswer();
                        }
                    }
                }
            }

            // A message carrying a phase advances currentPhase and flags the adapter. One without
            // a phase inherits the current one, so every row can drive the header.
            if (!TextUtils.isEmpty(item.match.phase)) {//socket消息包含phase时更新赛程标题
                currentPhase = item.match.phase;
                ((InteractLiveAdapter) mAdapter).hasPhase = true;
            } else {//socket消息不包含phase时更新当前标题
                item.match.phase = currentPhase;
            }

            Config.e("WebSocket_Adapter_Add: " + item.text);
            // A ranged insert animates the new row, and the delayed full refresh then rebinds rows
            // whose content depends on position.
            mAdapter.add(0, item);
            mAdapter.notifyItemRangeInserted(0, 1);
            new Handler().postDelayed(this::refreshAdapter, 100);
            // Counts the message, then forgets it if the user is at the top. For example, three
            // messages arriving while scrolled down show the banner with "3" followed by the
            // localized suffix.
            messageCount++;
            if (mScrollToTop) {
                messageCount = 0;
                mRecyclerView.scrollToPosition(0);
            } else {
                String newestMsg = messageCount + UIUtils.getString(R.string.sssdk_interact_message);
                tvNewMessage.setText(newestMsg);
                // Finished matches never show the banner, though the count still advances.
                if (matchItem != null && MatchItem.Status.FINISH != matchItem.getZbjztEnumValue()) {
                    clNewMessage.setVisibility(View.VISIBLE);
                }
            }
            // Type "interact_4" rows trigger a fresh autoplay choice. The current player is
            // released first so the new top row can take over.
            if ("interact_4".equals(item.type)) {
                if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(getContext()) && mScrollToTop) {
                    getVideoWrapper().release();
                    getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
                }
            }
        }
    }

    /**
     * With no current phase, the header is hidden. A non-empty phase is shown in brand color with
     * the live icon only while the match is ONGOING and that phase is the latest; earlier phases
     * show in black. An empty phase with a known currentPhase leaves the header unchanged. Every
     * call marks the phase as evaluated, which unblocks initRefuel.
     */
    private void refreshPhaseView(String phase) {
        if (!TextUtils.isEmpty(currentPhase)) {
            if (!TextUtils.isEmpty(phase)) {
                tvPhase.setText(phase);
                clMatchPhase.setVisibility(View.VISIBLE);
                if (matchItem != null && MatchItem.Status.ONGOING == matchItem.getZbjztEnumValue() && currentPhase.equals(phase)) {
                    tvPhase.setTextColor(UIUtils.getColor(R.color.sssdk_brand_color));
                    ivLive.setVisibility(View.VISIBLE);
                } else {
                    tvPhase.setTextColor(UIUtils.getColor(R.color.sssdk_black));
                    ivLive.setVisibility(View.GONE);
                }
            }
        } else {
            clMatchPhase.setVisibility(View.GONE);
        }
        refreshPhaseFinished = true;
    }

    @Override
    public void callback(View view, int position, Bundle extra) {
        if (extra != null) {
            String action = extra.getString("interact_click_type");
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "interact_video_click":
                        getVideoWrapper().removeVideoViewLayout();
                        getVideoWrapper().release();
                        break;
                    case "interact_vie_click":
                        String newsId = extra.getString("interact_vie_newsid");
                        String content = extra.getString("interact_vie_content");
                        String channel = extra.getString("interact_comment_channel");
                        CommentUtil.openDialog(getActivity(), newsId, channel, content);
                        break;
                }
            }
        }
    }

    /**
     * Fetches the user's guesses before a page is shown. On code 0 it stores them and merges
     * answers into liveItems. On any other code the page is still shown, without answers, and with
     * whatever myGuessList held before.
     */
    private void requestMyGuess(final List<InteractLiveItem> liveItems, final boolean isLoadMore, final int code) {
        Request request = RequestInteractiveUrl.getMyGuessRequest(matchItem.getLivecast_id(),
                new MyGuessParser(),
                new OnProtocolTaskListener<MyGuessParser>() {
                    @Override
                    public void onProgressUpdate(MyGuessParser parser) {
                        if (parser.getCode() == 0) {
                            if (ProcessUtil.assertIsDestroy(InteractLiveFragment.this)) return;
                            myGuessList = parser.getMyGuessList();
                            setMyAnswer(liveItems);
                        }
                        updateLiveItems(liveItems, isLoadMore, code);
                    }
                });
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }

    /**
     * Fetches messages newer than item. Polling sends offset=item.id, order=-1 and limit 20;
     * socket mode sends room_id, msg_id=item.id and direct=1. Non-empty results go through the
     * optional guess merge into updateLiveItems as a prepend. Empty results and errors only end
     * the pull-refresh spinner.
     */
    private void requestNewData(final InteractLiveItem item) {
        String url;
        if (TYPE_CURRENT == TYPE_POLLING) {
            url = MATCH_INTERACT_LIVE_MSG_INDEX_AUTO;
        } else {
            url = MATCH_INTERACT_LIVE_MSG_INDEX;
        }

        if (TextUtils.isEmpty(url)) return;

        Map<String, String> params = new HashMap<>();
        if (TYPE_CURRENT == TYPE_POLLING) {
            params.put("league_id", leagueType);
            params.put("mid", liveCastId);
            params.put("limit", "20");
            params.put("offset", item.id);
            params.put("order", "-1");
        } else {
            params.put("room_id", roomId);
            params.put("msg_id", item.id);
            params.put("direct", "1");
        }
        SDKVolley.with().url(url)
                .params(params)
                .parser(new InteractLiveFeedData())
                .error(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pullToRefreshView.onRefreshComplete();
                    }
                }).success(new com.android.volley.Response.Listener<InteractLiveFeedData>() {
            @Override
            public void onResponse(final InteractLiveFeedData feed) {
                if (feed != null && feed.data != null && !feed.data.isEmpty()) {
                    if (isShowGuessFloatButton()) {
                        requestMyGuess(feed.getVolidData(), false, 0);
                    } else {
                        updateLiveItems(feed.getVolidData(), false, 0);
                    }
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
            }
        }).execute();
        // The helper's needRequestData flag is cleared as soon as the request is queued, before
        // any response arrives.
        LiveWebSocketHelper.getInstance().needRequestData = false;

    }

    /**
     * Loads either the first page (isLoadMore false) or the page older than msgId (true). If the
     * base class's canLoad refuses, the page is simply marked loaded. A first-page load also shows
     * the page loading state.
     */
    private void requestOldData(final boolean isLoadMore) {
        if (!canLoad(isLoadMore)) {
            setPageLoaded();
            return;
        } else if (!isLoadMore) {
            setPageLoading();
        }
        mIsLoadMore = isLoadMore;
        String url;
        if (TYPE_CURRENT == TYPE_POLLING) {
            url = MATCH_INTERACT_LIVE_MSG_INDEX_AUTO;
        } else {
            url = MATCH_INTERACT_LIVE_MSG_INDEX;
        }

        Map<String, String> params = new HashMap<>();
        // Polling sends limit 20 with offset "" and order -1 for the first page, or offset msgId
        // and order 1 for older pages. Socket mode sends only room_id for the first page, plus
        // msg_id and direct=-1 for older ones.
        if (TYPE_CURRENT == TYPE_POLLING) {
            params.put("league_id", leagueType);
            params.put("mid", liveCastId);
            if (isLoadMore) {
                params.put("limit", "20");
                params.put("offset", msgId);
                params.put("order", "1");
            } else {
                params.put("limit", "20");
                params.put("offset", "");
                params.put("order", "-1");
            }
        } else {
            params.put("room_id", roomId);
            if (isLoadMore) {
                params.put("msg_id", msgId);
                params.put("direct", "-1");
            }
        }
        SDKVolley.with().url(url)
                .params(params)
                .parser(new InteractLiveFeedData())
                .error(error -> onOldDataError(isLoadMore, error))
                .success(feed -> onOldDataLoaded(isLoadMore, (InteractLiveFeedData) feed))
                .execute();
    }

    /**
     * A failed older page shows the footer error. A failed first page also sets page status -1.
     */
    private void requestOldDataFailed(boolean isLoadMore) {
        setLoadMoreError(isLoadMore);
        if (!isLoadMore) setPageLoadedStatus(-1);
    }

    /**
     * Copies stored answers into "interact_107" items whose question id matches and whose answer
     * is non-empty. It returns early when no guesses are stored, and it does not notify the
     * adapter, so callers apply it before the items are inserted.
     */
    private void setMyAnswer(List<InteractLiveItem> dataList) {
        if (myGuessList == null || myGuessList.isEmpty()) {
            return;
        }
        InteractLiveItem item;
        for (int i = 0; i < dataList.size(); i++) {
            item = dataList.get(i);

            //比赛中插入竞猜，需要设置是否回答状态
            if ("interact_107".equals(item.type)) {
                for (MyGuessInfo info : myGuessList) {
                    if (item.g.si.equals(info.getQuestionId())) {
                        if (!TextUtils.isEmpty(info.getAnswer())) {
                            item.g.myAnswer = info.getAnswer();
                        }
                    }
                }
            }
        }
    }

    /**
     * A pushed note always uses the plain style: blue text, no labels, no image, blue close icon.
     * A click listener is set only when the item carries a URL.
     */
    private void showStickView(InteractLiveItem item) {
        mMarqueeTextView.setMarqueeTextColor(Color.parseColor("#1980F8"));
        tvAdTextBlue.setVisibility(View.GONE);
        tvAdTextWhite.setVisibility(View.GONE);
        flTopAdImg.setVisibility(View.GONE);
        ivStickClose.setImageResource(R.drawable.sssdk_ic_interact_stick_close_blue);
        mMarqueeTextView.setContentText(item.note);
        if (!TextUtils.isEmpty(item.note_url)) {
            mMarqueeTextView.setOnClickListener(view -> onStickItemClick(item, view));
        }
        flTopAd.setVisibility(View.VISIBLE);
    }

    /**
     * Any earlier schedule is cleared first, so repeated calls never stack loops. The first tick
     * runs after TIME, not immediately.
     */
    private void startPolling() {
        stopPolling();
        handler = new Handler();
        handler.postDelayed(new PollingRunnable(), TIME);
        Config.e("开启消息轮询");
    }

    /**
     * Removes every pending callback, including the next PollingRunnable tick, which ends the
     * loop.
     */
    private void stopPolling() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Config.e("移除消息轮询");
        }
    }

    /**
     * Each tick fetches messages newer than the top row, but only while the fragment is attached,
     * the network is up and the list has a first item. It then reschedules itself after TIME
     * whatever the outcome, so one failed tick does not end polling.
     */
    private class PollingRunnable implements Runnable {

        @Override
        public void run() {
            if (isAdded() && NetworkUtil.isNetWorkAvailable(mContext) && mAdapter != null && mAdapter.getItem(0) != null) {

                requestNewData((InteractLiveItem) mAdapter.getItem(0));
            }
            if (handler != null) {
                handler.postDelayed(this, TIME);
            }
        }
    }

    /**
     * Shared sink for every HTTP page. With an empty adapter and code -3, it shows the
     * empty-content state. An empty list just marks the page loaded. Both of these set
     * refreshPhaseFinished so refuel setup is not held up. Otherwise it prepends new messages or
     * appends an older page.
     */
    private void updateLiveItems(List<InteractLiveItem> dataList, final boolean isLoadMore, final int code) {
        pullToRefreshView.onRefreshComplete();
        if (mAdapter.isEmpty() && code == -3) {
            setPageLoadedStatus(code, R.drawable.sssdk_empty_content, R.string.sssdk_empty_live_content);
            finishDataRefresh();
            refreshPhaseFinished = true;
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            setPageLoaded();
            finishDataRefresh();
            refreshPhaseFinished = true;
            return;
        }
        if (!isLoadMore) {
            if (!mAdapter.isEmpty()) {
                // New messages prepended onto an existing list add their count to the banner,
                // whether or not the user is at the top.
                messageCount += dataList.size();
                String newestMsg = messageCount + UIUtils.getString(R.string.sssdk_interact_message);
                tvNewMessage.setText(newestMsg);
                if (matchItem != null && MatchItem.Status.FINISH != matchItem.getZbjztEnumValue()) {
                    clNewMessage.setVisibility(View.VISIBLE);
                }
            }
            // Walks from the end of the list toward index 0, so each item without a phase inherits
            // the nearest phase after it in the list. For example, [c, b("Q2"), a] with
            // currentPhase "Q1" gives a "Q1", keeps b at "Q2" and gives c "Q2".
            for (int i = dataList.size() - 1; i >= 0; i--) {
                InteractLiveItem item = dataList.get(i);
                if (!TextUtils.isEmpty(item.match.phase)) {
                    currentPhase = item.match.phase;
                    ((InteractLiveAdapter) mAdapter).hasPhase = true;
                } else {
                    item.match.phase = currentPhase;
                }
            }
            refreshPhaseView(currentPhase);
            mAdapter.addAll(0, dataList);
            // The ranged insert runs first; refreshAdapterToTop 100 ms later rebinds all rows and
            // jumps to the new top.
            mAdapter.notifyItemRangeInserted(0, dataList.size());
            new Handler().postDelayed(this::refreshAdapterToTop, 100);
        } else {
            // Applies the stored guesses to the new page before it is appended.
            setMyAnswer(dataList);
            // Older items go after the headers and the existing beans, so the notify range starts
            // at that combined count.
            int start = mAdapter.getHeaderCount() + mAdapter.getBeanCount();
            mAdapter.addAll(dataList);
            mAdapter.notifyItemRangeInserted(start, dataList.size());
        }
        setPageLoaded();
        finishDataRefresh();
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

    /**
     * Clearing the flag makes later showRefuelView calls no-ops and lets initRefuel start a new
     * session.
     */
    @Override
    public void hideRefuelView() {
        isRefuelStarted = false;
        ViewUtils.GONE(rlRefuel);
    }

    /**
     * Called by the presenter to bind the cheering views. localLoadLiveCamp is posted so it runs
     * after this view has been laid out. Marking the session as started stops initRefuel from
     * creating a second presenter.
     */
    @Override
    public void initLiveView() {
        rlRefuel = (RelativeLayout) mView.findViewById(R.id.ll_refuel);
        mCheerThumbLayout = (CheerThumbLayout) mView.findViewById(R.id.ctl_rv);
        propFrameLayout1 = (PropFrameLayout) mView.findViewById(R.id.gift_layout1);
        propFrameLayout2 = (PropFrameLayout) mView.findViewById(R.id.gift_layout2);
        refuelCiv = (CampImageView) mView.findViewById(R.id.refuel_civ);
        refuelCiv.setOnClickListener(this);
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (refuelPresenter != null) refuelPresenter.localLoadLiveCamp();
            }
        });
        isRefuelStarted = true;
    }

    /**
     * True while either gift layer reports it is voicing.
     */
    @Override
    public boolean isExistVoicingGift() {
        return propFrameLayout1.isVoicing() || propFrameLayout2.isVoicing();
    }

    @Override
    public boolean isRefuelStarted() {
        return isRefuelStarted;
    }

    /**
     * Builds the adapter with stable ids and wires scroll, refresh, click and banner listeners. It
     * then picks the feed mode and requests the first page; all views from onCreateView must exist
     * by now.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new InteractLiveAdapter(getActivity(), matchItem);
        mAdapter.setViewHolderCallbackListener(this);
        mAdapter.setHasStableIds(true);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setOnFocusChangeListener((v, hasFocus) -> onRecyclerFocusChanged(v, hasFocus));
        // Forwards idle-scroll notifications from MyRecyclerView to the adapter.
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollMode, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount, int totalWidth, int recyclerY, boolean canScrollBottom) {
                if (scrollMode == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, totalItemCount, totalWidth, recyclerY);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int scrollMode, int dx, int dy, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int totalItemCount, int recyclerY, boolean canScrollBottom) {
                if (scrollMode == RecyclerView.SCROLL_STATE_IDLE && dx == 0) {
                    mAdapter.onScrollIDLE(recyclerView, dy, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, totalItemCount, recyclerY);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setPullRefreshScrollChangedListener(this);
        ll_stick_close.setOnClickListener(this);
        guessFloatButton.setOnClickListener(this);
        tvNewMessage.setOnClickListener(view -> onNewMessageClick(view));
        initStickView();

        if (isShowGuessFloatButton()) {
            guessFloatButton.setVisibility(View.VISIBLE);
        } else {
            guessFloatButton.setVisibility(View.GONE);
        }

        /** 判断是否为轮询请求数据 */
        String tab = matchItem != null ? matchItem.getLiveTabCode() : null;
        // Tab "liveRoomManual" uses socket mode and starts the consumer thread. Tab "liveRoomAuto"
        // switches to polling. Any other tab keeps socket mode without the thread. Finished
        // matches get neither, so only the first page is loaded.
        if ("liveRoomManual".equals(tab)) {
            TYPE_CURRENT = TYPE_WEBSOCKET;
            if (matchItem != null && MatchItem.Status.FINISH != matchItem.getZbjztEnumValue()) {
                isDoAutoRefreshForWebSocket = true;
                if (thread.getState() == Thread.State.NEW) {
                    thread.start();
                }
            }
        } else if("liveRoomAuto".equals(tab)) {
            TYPE_CURRENT = TYPE_POLLING;
            if (matchItem != null && MatchItem.Status.FINISH != matchItem.getZbjztEnumValue()) {
                startPolling();
            }
        }
        requestOldData(false);
    }

    /**
     * Routes clicks from the refuel button, the sticky close button and the guess float button.
     * The banner and the note text have their own listeners.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The refuel tap is reported first, even when no presenter exists yet.
        if (id == R.id.refuel_civ) {
            SimaUtil.reportSima(mContext, "A2", "O4332");
            if (refuelPresenter == null) return;
            // Presenter status 2 means the tap closes the panel. Any other status, with teamCamp 1
            // (neither the host value 3 nor the visitor value 2 used in this class), opens the
            // team picker. Otherwise the tap counts as a cheer: a bubble, an avatar animation, a
            // thumb request and an analytics event.
            if (refuelPresenter.getRefuelStatus() == 2) {
                long currentTimeMillis = SystemClock.elapsedRealtime();
                if (Math.abs(currentTimeMillis - clickTime) < 1000L) return;
                clickTime = currentTimeMillis;
                refuelPresenter.refuelClose(true);
            } else {
                LiveTeamBean liveTeamBean = refuelPresenter.getLiveSelectTeamBean();
                if (liveTeamBean.teamCamp == 1) {
                    long currentTimeMillis = SystemClock.elapsedRealtime();
                    if (Math.abs(currentTimeMillis - clickTime) < 1000L) {
                        Config.d("忽略小于1s内的重复点击");
                        return;
                    }
                    clickTime = currentTimeMillis;
                    showSelectTeamDialog();
                } else {
                    refuelPresenter.manualAddBubble();
                    refuelPresenter.headThumbAnim(refuelPresenter.getLiveSelectTeamBean().teamCamp, 1L);
                    refuelPresenter.toThumb();
                    LorlaTor.sendSinaSportsSIMA("CL_live_cheerbutton","custom","CLICK","","","sinasports",null);
                }
            }
        } else if (id == R.id.ll_stick_close) {
            flTopAd.setVisibility(View.GONE);
        } else if (id == R.id.guess_float_button) {
            // The button stays disabled while the page opens or login is pending, so repeated taps
            // cannot start several jumps. Both login outcomes enable it again.
            guessFloatButton.setEnabled(false);
            if (LorlaTor.isLogin()) {
                JumpUtil.gotoWeb(mContext, GUESS_URL, "");
                guessFloatButton.setEnabled(true);
            } else {
                LorlaTor.gotoLogin(new OnLoginCompletedListener() {

                    @Override
                    public void loginCompleted(Context context) {
                        JumpUtil.gotoWeb(mContext, GUESS_URL, "");
                        guessFloatButton.setEnabled(true);
                    }

                    @Override
                    public void loginFailed(Context context) {
                        guessFloatButton.setEnabled(true);
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickLiveGiftListEvent(Events.LiveGiftListEvent event) {
        if (!ProcessUtil.assertIsDestroy(this)) {
            if (refuelPresenter != null) {
                int status = refuelPresenter.getRefuelStatus();
                if (status == 1) {
                    refuelPresenter.createSupportPropsFragment();
                } else if (status == 2) {
                    refuelPresenter.refuelClose(true);
                }
                return;
            }
        }
        Config.d("当前fragment已销毁 -- onLongClick");
    }

    /**
     * Raw argument values come first. A parseable match JSON then overrides the cast id and
     * league, and its room info overrides the room id, note fields and live type. If the JSON
     * fails to parse, the argument values stay and matchItem stays null. campAd always comes from
     * the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle data = getArguments();
        if (data != null) {
            liveCastId = data.getString("id");
            leagueType = data.getString("league_ype");
            String matchItemString = data.getString("key_item_json");
            roomId = data.getString("roomnum");
            mNoteText = data.getString("extra_room_note_text");
            mNoteUrl = data.getString("extra_room_note_url");
            mNoteFlag = data.getString("extra_room_note_flag");
            mNoteImg = data.getString("extra_room_note_img");
            campAd = data.getString("extra_room_camp_ad");
            liveType = data.getString("extra_room_live_type");
            if (matchItemString != null) {
                try {
                    matchItem = new MatchItem(new JSONObject(matchItemString));
                    liveCastId = matchItem.getLivecast_id();
                    leagueType = matchItem.getLeagueType();
                    MatchItem.TransforRoom room = matchItem.roomInfo;
                    if (room != null) {
                        roomId = room.room_id;
                        mNoteText = room.note;
                        mNoteFlag = room.note_flag;
                        mNoteImg = room.note_img;
                        mNoteUrl = room.note_url;
                        liveType = room.live_type;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A local login-success broadcast makes the presenter reload prop info. The receiver is
        // unregistered in onDestroy.
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.com.galvevio.sports.loginsuc");
            mWeiboLoginBroadCastReceiver = new RefreshPowerBroadCastReceiver();
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.registerReceiver(mWeiboLoginBroadCastReceiver, filter);
        }
        LiveWebSocketHelper.getInstance().registerMessageListener(messageListener);
    }

    /**
     * Binds the views before onActivityCreated uses them. Item prefetch is turned off on the safe
     * layout manager, and the base class wraps the root in its page-loading view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sssdk_fragment_interact_live, container, false);
        mRecyclerView = (MyRecyclerView) mView.findViewById(R.id.recyclerview);
        pullToRefreshView = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_view);
        flTopAd = (FrameLayout) mView.findViewById(R.id.fl_top_ad);
        flTopAdImg = (FrameLayout) mView.findViewById(R.id.fl_top_ad_img);
        ivTopAdImg = (ImageView) mView.findViewById(R.id.iv_top_ad_img);
        mMarqueeTextView = (MarqueeTextView) mView.findViewById(R.id.mtv);
        tvAdTextBlue = (TextView) mView.findViewById(R.id.tv_ad_text_blue);
        tvAdTextWhite = (TextView) mView.findViewById(R.id.tv_ad_text_white);
        ll_stick_close = (LinearLayout) mView.findViewById(R.id.ll_stick_close);
        ivStickClose = mView.findViewById(R.id.iv_stick_close);
        clNewMessage = (ConstraintLayout) mView.findViewById(R.id.cl_new_message);
        tvNewMessage = (TextView) mView.findViewById(R.id.tv_new_message);
        clMatchPhase = (ConstraintLayout) mView.findViewById(R.id.cl_match_phase_float);
        tvPhase = (TextView) mView.findViewById(R.id.tv_phase);
        ivLive = (ImageView) mView.findViewById(R.id.iv_live);
        guessFloatButton = (ImageView) mView.findViewById(R.id.guess_float_button);
        clNewMessage.setVisibility(View.GONE);
        LinearLayoutManagerSafe layoutManagerSafe = new LinearLayoutManagerSafe(getContext());
        layoutManagerSafe.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(layoutManagerSafe);
        mItemAnimator = new FadeItemAnimator();
        mRecyclerView.setItemAnimator(mItemAnimator);
        return onCreatePageLoadView(mView);
    }

    /**
     * Undoes onCreate's registrations, releases the player, the marquee and the presenter, cancels
     * tagged requests and stops polling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The consumer loop checks this flag only between messages.
        isDoAutoRefreshForWebSocket = false;
        getVideoWrapper().release();
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onDestory();
        }

        if (refuelPresenter != null) {
            refuelPresenter.refuelRelease();
            refuelPresenter = null;
        }
        HttpUtil.cancelRequestByTag(TAG);

        if (localBroadcastManager != null) {
            if (mWeiboLoginBroadCastReceiver != null) {
                localBroadcastManager.unregisterReceiver(mWeiboLoginBroadCastReceiver);
            }
        }

        stopPolling();

        LiveWebSocketHelper.getInstance().unRegisterMessageListener(messageListener);
    }

    /**
     * Removes the listener while mRecyclerView is still set; it is added again in the next
     * onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerScrollListener != null) {
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        }
    }

    /**
     * Both the adapter and the video wrapper follow visibility. Hiding stops the player, and
     * showing restarts autoplay only on Wi-Fi.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null) mAdapter.onHiddenChanged(mRecyclerView, hidden);
        if (hidden) {
            getVideoWrapper().onStop(getActivity());
        } else {
            if (NetworkUtil.isWifiMode(getContext())) {
                getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
            }
        }
    }

    /**
     * Back is consumed only when the presenter actually dismissed its props panel. Without a
     * presenter, it is left to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (refuelPresenter == null) return false;
            return refuelPresenter.dismissSupportPropsFragment();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) mAdapter.onPause(mRecyclerView);
        if (refuelPresenter != null) refuelPresenter.onPause();
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onPause();
        }
    }

    /**
     * Slide-to-exit on a BaseMatchActivity host is turned off while the props panel is shown and
     * back on when it is dismissed.
     */
    @Override
    public void onPropFragmentDismiss() {
        if (getActivity() != null && getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setIsExitBySlide(true);
        }
    }

    @Override
    public void onPropFragmentShow() {
        if (getActivity() != null && getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setIsExitBySlide(false);
        }
    }

    /**
     * Pull-to-refresh asks for messages newer than the top row. With no rows there is nothing to
     * anchor on, so the spinner simply ends.
     */
    @Override
    public void onRefresh(int type, int direction) {
        if (mAdapter == null || mAdapter.getItem(0) == null) {
            pullToRefreshView.onRefreshComplete();
        } else {
            requestNewData((InteractLiveItem) mAdapter.getItem(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyGuessEvent(InteractGuessHolder.LiveMyGuessEvent event) {
        if (ProcessUtil.assertIsDestroy(this)) return;
        requestMyGuess();
    }

    /**
     * Pushes visibility and hidden state to the adapter. If video is supported, pending video
     * messages are replaced with message 0, sent after 500 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
        if (videoHandler != null && mOnSupportVideo != null && mOnSupportVideo.isSupport()) {
            removeAllVideoPlayMsg();
            videoHandler.sendEmptyMessageDelayed(0, 500);
        }
        if (refuelPresenter != null) refuelPresenter.onResume();
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void pullRefreshScrollChange(int left, int top) {

    }

    /**
     * Reload entry point from the page-load view; always restarts from the first page.
     */
    @Override
    public void refreshLoad() {
        requestOldData(false);
    }

    /**
     * Camp value 3 builds the host bean and 2 the visitor bean. The team dialog and its dismiss
     * handler read these beans.
     */
    @Override
    public void refreshMatchItem(MatchItem match) {
        matchItem = match;
        mHostTeamInfo = CheerUtils.match2Live(3, matchItem);
        mVisitTeamInfo = CheerUtils.match2Live(2, matchItem);
    }

    public void setOnSupportVideo(OnSupportVideo onSupportVideo) {
        mOnSupportVideo = onSupportVideo;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }

    @Override
    public void showRefuelView(@DrawableRes int drawableRes, String url) {
        if (!isRefuelStarted) {
            Config.d("助威结束");
            return;
        }
        refuelCiv.setCampInfo(drawableRes, url);
        ViewUtils.VISIBLE(rlRefuel);
        if (!isFirstShowRlRefuel) {
            isFirstShowRlRefuel = true;
            rlRefuel.post(new Runnable() {
                @Override
                public void run() {
                    if (refuelPresenter != null) refuelPresenter.addIgnoreRect(refuelCiv);
                }
            });
        }
    }

    @Override
    public void showSelectTeamDialog() {
        if (getActivity() == null || refuelPresenter == null)
            return;
        View layout = getActivity().getLayoutInflater().inflate(R.layout.sssdk_select_team_dialog, null);
        final RoundCornerImageView campRCIv = layout.findViewById(R.id.ad_civ);
        Glide.with(this).load(campAd)
                .placeholder(R.color.sssdk_white)
                .error(R.color.sssdk_white)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) campRCIv.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        campRCIv.setLayoutParams(lp);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) campRCIv.getLayoutParams();
                        lp.setMargins(0, UIUtils.dp2px(40), 0, 0);
                        campRCIv.setLayoutParams(lp);
                        campRCIv.setImageDrawable(resource);
                    }
                });
        CampImageView redCIV = layout.findViewById(R.id.red_civ);
        redCIV.setTeamIcon(mHostTeamInfo.teamIcon);
        ViewUtils.setText((TextView) layout.findViewById(R.id.red_tv), mHostTeamInfo.teamName);
        LinearLayout redLL = layout.findViewById(R.id.red_ll);
        redLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuelPresenter == null) {
                    ViewUtils.dismiss(campDialog);
                    return;
                }
                // Picking a side stores it on the presenter and closes the dialog. Button styling
                // happens in the dismiss handler.
                refuelPresenter.setLiveSelectTeamBean(mHostTeamInfo);
                Config.d(" 当前红方阵营 teamId = " + mHostTeamInfo.teamId);
                ViewUtils.dismiss(campDialog);
                Map<String, Object> eventLabel = new HashMap<>();
                eventLabel.put("team", mHostTeamInfo.teamName);
                LorlaTor.sendSinaSportsSIMA("match_vote","custom","CLICK","","","sinasports",eventLabel);
            }
        });
        CampImageView blueCIV = layout.findViewById(R.id.blue_civ);
        blueCIV.setTeamIcon(mVisitTeamInfo.teamIcon);
        ViewUtils.setText((TextView) layout.findViewById(R.id.blue_tv), mVisitTeamInfo.teamName);
        LinearLayout blueLL = layout.findViewById(R.id.blue_ll);
        blueLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuelPresenter == null) {
                    ViewUtils.dismiss(campDialog);
                    return;
                }

                refuelPresenter.setLiveSelectTeamBean(mVisitTeamInfo);
                Config.d(" 当前蓝方阵营 teamId = " + mVisitTeamInfo.teamId);
                ViewUtils.dismiss(campDialog);
                Map<String, Object> eventLabel = new HashMap<>();
                eventLabel.put("team", mVisitTeamInfo.teamName);
                LorlaTor.sendSinaSportsSIMA("match_vote","custom","CLICK","","","sinasports",eventLabel);
            }
        });
        campDialog = new Dialog(getActivity(), R.style.ablsdk_AlertDialogStyle);
        campDialog.setContentView(layout);
        campDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Runs on every dismissal, including cancel. Camp 3 shows the red button with the host
            // icon, camp 2 the blue button with the visitor icon, and anything else the default
            // button. The camp is then saved locally and a subscribe-layer event is posted.
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (refuelPresenter == null) return;
                int teamCamp = refuelPresenter.getLiveSelectTeamBean().teamCamp;
                switch (teamCamp) {
                    case 3:
                        refuelPresenter.showRefuel(R.drawable.sssdk_refueling_red_btn, mHostTeamInfo.teamIcon);
                        break;
                    case 2:
                        refuelPresenter.showRefuel(R.drawable.sssdk_refueling_blue_btn, mVisitTeamInfo.teamIcon);
                        break;
                    default:
                        refuelPresenter.showRefuel(R.drawable.sssdk_refueling_default_btn, null);
                        break;
                }
                refuelPresenter.localSaveLiveCamp();
                EventBus.getDefault().post(new Events.ShowMatchSubscribeLayerEvent());
            }
        });

        campDialog.show();
        // The dialog width is 80% of the screen, e.g. 1080 px gives 864. The height is
        // WRAP_CONTENT, taken from the LayoutParams built just for that value.
        DisplayMetrics dm = UIUtils.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int dialogWidth = (int) (width * 0.8);
        ViewGroup.LayoutParams dp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (campDialog.getWindow() != null) {
            campDialog.getWindow().setLayout(dialogWidth, dp.height);
        }
    }

    private void onStickClick(View view) {
        if (!mNoteUrl.startsWith("http://") && !mNoteUrl.startsWith("https://")) {
            mNoteUrl = "http://" + mNoteUrl;
        }
        JumpUtil.patternJump(getActivity(), mNoteUrl);
    }


    /**
     * Clears the in-flight flag before reporting, so scrolling to the bottom can retry.
     */
    private void onOldDataError(boolean isLoadMore, VolleyError error) {
        mIsLoadMore = false;
        requestOldDataFailed(isLoadMore);
    }

    /**
     * Listens for the login-success action. It asks the presenter for prop info only while the
     * context is alive and a presenter exists.
     */
    class RefreshPowerBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ProcessUtil.assertIsDestroy(context)) return;
            if (intent.getAction() == null
                    || !"cn.com.galvevio.sports.loginsuc".equals(intent.getAction()))
                return;
            if (refuelPresenter == null)
                return;
            refuelPresenter.requestLivePropInfo();
        }
    }

    /**
     * Restarts inline autoplay only when the host supports video and the device is on Wi-Fi.
     */
    private void resumeVideoAutoPlay() {
        if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtil.isWifiMode(getContext())) {
            getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
        }
    }

    /**
     * A non-empty page advances msgId and keeps code 0. A null or empty result sets code -3 and
     * shows the end-of-list tip (older page) or the empty status (first page). Only a first page
     * waits for guess answers. A null feedData stops here, after mIsLoadMore has already been
     * cleared.
     */
    private void onOldDataLoaded(boolean isLoadMore, InteractLiveFeedData feedData) {
        int code = 0;
        mIsLoadMore = false;
        if (feedData != null && feedData.data != null && !feedData.data.isEmpty()) {
            msgId = feedData.getLastMsgID();
        } else {
            code = -3;
            if (isLoadMore) {
                setLoadMoreEndByTip();
            } else {
                setPageLoadedStatus(-3);
            }
        }

        if (feedData != null) { // 更新数据
            if (!isLoadMore && isShowGuessFloatButton()) {
                requestMyGuess(feedData.getVolidData(), isLoadMore, code);
            } else {
                updateLiveItems(feedData.getVolidData(), isLoadMore, code);
            }
        }
    }

    /**
     * Refetches guesses for rows already in the adapter. Every matching "interact_107" row gets
     * the fetched answer, even an empty one, and is reset and notified one by one so only those
     * rows rebind.
     */
    private void requestMyGuess() {
        Request request = RequestInteractiveUrl.getMyGuessRequest(matchItem.getLivecast_id(),
                new MyGuessParser(),
                new OnProtocolTaskListener<MyGuessParser>() {
                    @Override
                    public void onProgressUpdate(MyGuessParser parser) {
                        if (parser.getCode() == 0) {
                            if (ProcessUtil.assertIsDestroy(InteractLiveFragment.this)) return;

                            myGuessList = parser.getMyGuessList();
                            InteractLiveItem itemData;
                            List<InteractLiveItem> dataList = ((InteractLiveAdapter) mAdapter).getBeanList();
                            for (int i = 0; i < dataList.size(); i++) {
                                itemData = dataList.get(i);
                                //比赛中插入竞猜，需要设置是否回答状态
                                if ("interact_107".equals(itemData.type)) {
                                    for (MyGuessInfo info : myGuessList) {
                                        if (info.getQuestionId().equals(itemData.g.si)) {
                                            itemData.g.myAnswer = info.getAnswer();
                                            mAdapter.reset(i, itemData);
                                            mAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }

    /**
     * Set in onActivityCreated and removed in onDestroyView.
     */
    private OnRecyclerScrollListener recyclerScrollListener;

    /**
     * Supplied by the host through setOnSupportVideo. Until it is set, every video path in this
     * class treats video as unsupported.
     */
    public interface OnSupportVideo {
        boolean isSupport();
    }

    /**
     * Method reference target for the 100 ms retry posted by initRefuel.
     */
    private void retryInitRefuel() {
        initRefuel();
    }

    /**
     * Same scheme rule as onStickClick, applied to the pushed item's URL. That item's field is
     * rewritten in place.
     */
    private void onStickItemClick(InteractLiveItem item, View v) {
        if (!item.note_url.startsWith("http://") && !item.note_url.startsWith("https://")) {
            item.note_url = "http://" + item.note_url;
        }
        JumpUtil.patternJump(getActivity(), item.note_url);
    }


}
