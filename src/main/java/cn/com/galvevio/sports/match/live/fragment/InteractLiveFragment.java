/*
 * Shows a live match room as a newest-first message feed in a RecyclerView, plus a pinned note
 * bar, a floating match-phase bar, a guess shortcut and a cheering panel. New messages come either
 * from a WebSocket or from a request repeated every 10 seconds. Which one is used is decided once
 * in onActivityCreated and recorded in TYPE_CURRENT, which both request methods read. WebSocket
 * messages go into a queue; a background thread passes them one at a time, two seconds apart, to a
 * main handler that inserts each at position 0. Older pages are fetched from msgId when the list
 * bottom is reached, and for logged-in NBA viewers the user's guess answers are merged into the
 * guess rows. The RefuelPresenter is created only after the socket connects and the phase bar has
 * been set up once.
 */
package cn.com.galvevio.sports.match.live.fragment;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.common.lib.config.InteractUrls;
import base.app.common.lib.dialog.CommentEditDialog;
import base.app.common.lib.event.CampDismissEvent;
import base.app.common.lib.event.GiftClickEvent;
import base.app.common.lib.event.GuessRefreshEvent;
import base.app.common.lib.net.RequestManager;
import cn.com.galvevio.sports.stat.SimaManager;

import common.util.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.InteractLiveAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.LiveGuessBean;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.match.refuel.LiveRoomView;
import cn.com.galvevio.sports.match.refuel.RefuelPresenter;
import cn.com.galvevio.sports.match.refuel.team.DigitImageResolver;
import cn.com.galvevio.sports.match.live.bean.LiveTeamBean;
import cn.com.galvevio.sports.match.live.request.GuessRequests;
import cn.com.galvevio.sports.match.live.widget.CampImageView;
import cn.com.galvevio.sports.match.live.widget.CheerThumbLayout;
import cn.com.galvevio.sports.match.live.widget.PropFrameLayout;
import cn.com.galvevio.sports.parser.CommentSubmitInfoData;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MyPowerParser;
import com.lorlator.match.livenew.interact.InteractLiveFeedData;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import cn.com.galvevio.sports.parser.interact.myguess.MyGuessInfo;
import com.lorlator.match.livenew.interact.myguess.MyGuessParser;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.LinearLayoutManagerSafe;
import cn.com.galvevio.sports.widget.MarqueeTextView;
import cn.com.galvevio.sports.widget.RoundCornerImageView;
import cn.com.galvevio.sports.widget.animator.FadeItemAnimator;
import cn.com.galvevio.sports.widget.pullrefresh.PullRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.util.FragmentStateUtils;
import com.base.util.NetworkUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生直播间
 */
@ARouter(
        uri = "sinasports://match.detail.new.liveroom",
        activity = "cn.com.galvevio.sports.base.BaseVideoActivity"
)
public class InteractLiveFragment extends LiveWebSocketFragment implements
        PullRefreshLayout.OnRefreshListener,
        PullRefreshLayout.PullRefreshScrollChangedListener,
        View.OnClickListener,
        OnAHolderCallbackListener, LiveRoomView {

    /**
     * Tag for every guess and socket-verify request, so onDestroy can cancel them all with
     * RequestManager.cancel(TAG); it is also passed to the RefuelPresenter.
     */
    public static final String TAG = "InteractLiveFragment";
    /**
     * Page opened by the guess float button. It is opened directly when the user is logged in,
     * otherwise after a login completes.
     */
    private static final String GUESS_URL = "http://quiz.example/guess/index/idx";
    protected View mView;
    private PullRefreshLayout pullToRefreshView;
    private FrameLayout flTopAd;
    private TextView tvAdTextBlue;
    private TextView tvAdTextWhite;
    private FrameLayout flTopAdImg;
    private ImageView ivTopAdImg;
    private MarqueeTextView mMarqueeTextView;
    private LinearLayout ll_stick_close;
    private ImageView ivStickClose;
    private ConstraintLayout clNewMessage;
    private TextView tvNewMessage;
    private ConstraintLayout clMatchPhase;
    private TextView tvPhase;
    private ImageView ivLive;
    /**
     * Last non-empty phase seen in any message. Messages without a phase inherit it. While it is
     * empty, refreshPhaseView hides the phase bar.
     */
    private String currentPhase = "";
    private MatchItem matchItem;
    private String leagueType;
    private String liveCastId;
    /**
     * True while the list cannot scroll further up. A new socket message then scrolls to the top;
     * otherwise it increments the unread banner.
     */
    private boolean mScrollToTop = true;
    /**
     * Unread count shown in the new-message banner. It resets to 0 when the list reaches the top
     * or the banner is tapped.
     */
    private int messageCount = 0;
    private ImageView guessFloatButton;
    /**
     * Loop condition of the queue thread. It is set true just before the thread starts and false
     * in onDestroy.
     */
    private boolean isDoAutoRefreshForWebSocket;
    /**
     * elapsedRealtime of the last accepted cheer-button click, used for the one-second debounce in
     * onClick.
     */
    private long clickTime;
    /**
     * Pinned-note image, text, link and style flag, all read from the fragment arguments in
     * onCreate and rendered by initStickView.
     */
    private String mNoteImg;
    private String mNoteText;
    private String mNoteUrl;
    private String mNoteFlag;
    private String roomId;
    /**
     * Id of the oldest loaded message, taken from the last non-empty page. It is the offset or
     * msg_id for the next older-page request, and it stays unchanged when a page comes back empty.
     */
    private String msgId;
    /**
     * Image URL shown at the top of the team-selection dialog.
     */
    private String campAd;
    /**
     * The user's guess records. It is null until a my-guess request returns code 0.
     */
    private List<MyGuessInfo> myGuessList;
    /**
     * Whether the most recent requestOldData was a load-more. onScrolled only calls loadMoreEnd
     * while it is false.
     */
    private boolean mIsLoadMore;
    /**
     * When null or not supporting, none of the auto-play paths here run.
     */
    private SupportVideoChecker mOnSupportVideo;
    /**
     * Created at most once in initRefuel, and released and set to null in onDestroy. Most cheering
     * handlers return early while it is null.
     */
    private RefuelPresenter refuelPresenter;
    /**
     * 助威view
     */
    private CheerThumbLayout mCheerThumbLayout;
    private PropFrameLayout propFrameLayout1;
    private PropFrameLayout propFrameLayout2;
    private CampImageView refuelCiv;
    /**
     * 助威按钮
     */
    private RelativeLayout rlRefuel;
    /**
     * Set true by initLiveView and false by hideRefuelView. showRefuelView does nothing while it
     * is false.
     */
    private boolean isRefuelStarted = false;
    private LocalBroadcastManager localBroadcastManager;
    private LoginSucReceiver mWeiboLoginBroadCastReceiver;
    /**
     * Together with a non-empty roomId, the value "2" selects WebSocket mode.
     */
    private String liveType;
    private CommentEditDialog dialog;

    /**
     * Host and visiting team data for the team-selection dialog. Both are replaced whenever
     * refreshMatchItem runs.
     */
    private LiveTeamBean mHostTeamInfo = new LiveTeamBean();
    private LiveTeamBean mVisitTeamInfo = new LiveTeamBean();
    /**
     * 是否是第一次显示助威View
     */
    private boolean isFirstShowRlRefuel = false;
    /**
     * 轮询与webSocket的标识
     */
    private static final int TYPE_WEBSOCKET = 1;
    /**
     * TYPE_CURRENT starts as WebSocket and is overwritten in onActivityCreated. It picks the URL
     * and parameter set in requestNewData and requestOldData.
     */
    private static final int TYPE_POLLING = 2;
    private int TYPE_CURRENT = TYPE_WEBSOCKET;

    /**
     * Polling interval in milliseconds: 10000, so one request for newer messages every 10 seconds.
     */
    private static final int TIME = 10000;

    /**
     * 待显示的WebSocket消息队列
     */
    private LinkedBlockingQueue<String> webSocketMsgQueue = new LinkedBlockingQueue<>();

    /**
     * 消息轮询相关
     */
    private Handler handler;

    //判断是否刷新完毕活动相位显示区域，默认为未完成
    private boolean refreshPhaseFinished = false;

    /**
     * 阵营dialog
     */
    private Dialog campDialog;
    /**
     * Handles scrolling in the feed. It drives video auto-play, the phase-bar shadow, loading of
     * older pages, the unread banner and the phase shown for the first visible row.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // When scrolling settles, auto-play is tried only if the adapter, list and activity
            // exist, video is supported and the device is on Wi-Fi.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mAdapter != null
                        && mRecyclerview != null
                        && getActivity() != null) {
                    if (mOnSupportVideo != null
                            && mOnSupportVideo.isSupport()
                            && NetworkUtils.isWifi(SportsApp.getAppContext())) {
                        getVideoWrapper().autoPlay(getActivity(), mRecyclerview, mAdapter);
                    }
                }

                // canScrollVertically(-1) is false only at the very top. There the phase bar loses
                // its shadow, and it gets a 3dp shadow while the list moves.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        clMatchPhase.setElevation(0);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    clMatchPhase.setElevation(ResourceUtils.dpToPx(3.0F));
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While a video plays, the adapter is checked for the playing row. Otherwise the
            // player is reset, but only in portrait, so a landscape player is left alone.
            if (getVideoWrapper().isPlaying()) {
                getVideoWrapper().checkPlayingItem(mAdapter);
            } else {
                if (getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getVideoWrapper().reset();
                }
            }
            if (recyclerView.getLayoutManager() == null) {
                return;
            }
            // Takes the last attached child. An older page is requested only when that child is
            // flush with the list's inner bottom and is the adapter's last position, e.g. 40 items
            // and the child at position 39 touching the bottom.
            View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            if (view == null) {
                return;
            }
            int bottom = view.getBottom();
            int listBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int listLastPos = recyclerView.getLayoutManager().getPosition(view);
            if (bottom == listBottom && listLastPos == recyclerView.getLayoutManager().getItemCount() - 1) {
                requestOldData(true);
            }
            // This check also sets mScrollToTop, which processSingleWebSocketMsg reads to decide
            // between scrolling and counting.
            if (!mRecyclerview.canScrollVertically(-1)) {//不能向上再滑动  -1表示向上滑
                mScrollToTop = true;
                clNewMessage.setVisibility(View.GONE);
                messageCount = 0;
            } else {
                mScrollToTop = false;
            }
            if (!mIsLoadMore) {
                loadMoreEnd();
            }
            // The phase of the first visible row is shown in the phase bar. Older rows with a
            // different phase are drawn black without the live icon.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            InteractLiveItem interactLiveItem = (InteractLiveItem) mAdapter.getItem(layoutManager.findFirstVisibleItemPosition());
            refreshPhaseView(interactLiveItem.match.phase);
        }
    };
    /**
     * Bound to the looper of the thread that creates the fragment. Each Message carries one raw
     * socket string in obj, which is then parsed and inserted.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text = (String) msg.obj;
            Logger.debug("WebSocket_Show: " + text);
            processSingleWebSocketMsg(text);
        }
    };
    /**
     * 从队列中逐条取出消息交给主线程显示，每条间隔2秒
     */
    private Thread thread = new Thread(new Runnable() {
        // Moves queued socket messages to mainHandler one by one. take() blocks until a message
        // exists, and the two-second sleep spaces out bursts: five messages arriving together show
        // at about 0, 2, 4, 6 and 8 seconds.
        @Override
        public void run() {
            while (isDoAutoRefreshForWebSocket) {
                try {
                    String msg = webSocketMsgQueue.take();
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg;
                    mainHandler.sendMessage(message);
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Runs after each load. When video is supported, on Wi-Fi and rows exist, it clears pending
     * video messages and sends message 1 to videoHandler after one second. It also hides the top
     * note bar if the list has no rows.
     */
    private void finishDataRefresh() {
        if (mOnSupportVideo != null
                && mOnSupportVideo.isSupport()
                && NetworkUtils.isWifi(SportsApp.getAppContext())) {
            if (videoHandler != null && mAdapter != null && mAdapter.getBeanCount() > 0) {
                removeAllVideoPlayMsg();
                videoHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        if (mAdapter != null && mAdapter.getBeanCount() == 0 && flTopAd.getVisibility() == View.VISIBLE) {
            flTopAd.setVisibility(View.GONE);
        }
    }
    /**
     * Waits until refreshPhaseView has run at least once by re-posting itself every 100 ms. After
     * that it needs a match item, an added and user-visible fragment and a connected socket.
     */
    private void initRefuel() {
        if (!refreshPhaseFinished) {
            new Handler().postDelayed(() -> initRefuel()
                    , 100);
            return;
        }
        // If there is no match item at this point, it returns without scheduling another try.
        if (matchItem == null) {
            return;
        }

        if (isAdded() && getUserVisibleHint() && isWsConnected) {
            // The presenter is built only once; later calls return because refuelPresenter is
            // non-null. It receives this fragment as its LiveRoomView.
            if (!isRefuelStarted) {
                if (refuelPresenter != null) {
                    return;
                }
                refuelPresenter = new RefuelPresenter(TAG, roomId, liveCastId, this);
                refuelPresenter.setMatchItem(matchItem);
            }
        }
    }
    /**
     * Renders the pinned note from the arguments, and only when the note text is non-empty.
     */
    private void initStickView() {
        if (!TextUtils.isEmpty(mNoteText)) {
            mMarqueeTextView.setContentText(mNoteText);
            if (!TextUtils.isEmpty(mNoteUrl)) {
                mMarqueeTextView.setOnClickListener(v -> {
                    if (!mNoteUrl.startsWith("http://") && !mNoteUrl.startsWith("https://")) {
                        mNoteUrl = "http://" + mNoteUrl;
                    }
                    JumpUtils.openUrl(getActivity(), mNoteUrl);
                });
            }
            // Flag "1" shows the blue label when there is no image and the white label when there
            // is one. Any other flag hides both labels.
            if ("1".equals(mNoteFlag)) {//蓝色广告条
                if (TextUtils.isEmpty(mNoteImg)) {//无ICON
                    tvAdTextBlue.setVisibility(View.VISIBLE);
                    tvAdTextWhite.setVisibility(View.GONE);
                } else {//有ICON
                    tvAdTextBlue.setVisibility(View.GONE);
                    tvAdTextWhite.setVisibility(View.VISIBLE);
                }
            } else {
                tvAdTextBlue.setVisibility(View.GONE);
                tvAdTextWhite.setVisibility(View.GONE);
            }
            // With an image, the bar switches to white marquee text and the white close icon.
            if (!TextUtils.isEmpty(mNoteImg)) {//白色广告
                ImageLoader.with(this).asBitmap().load(mNoteImg).into(ivTopAdImg);
                flTopAdImg.setVisibility(View.VISIBLE);
                mMarqueeTextView.setMarqueeTextColor(Color.WHITE);
                ivStickClose.setImageResource(R.drawable.ic_interact_stick_close_white);
            } else {//蓝色图标或不带广告图标
                flTopAdImg.setVisibility(View.GONE);
            }
            flTopAd.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Calls setLoadingMore when there is no last child or the last child reaches or passes the
     * list's bottom edge.
     */
    private void loadMoreEnd() {
        if (mRecyclerview.getLayoutManager() != null) {
            View view = mRecyclerview.getLayoutManager().getChildAt(mRecyclerview.getLayoutManager().getChildCount() - 1);
            if (view == null || view.getBottom() >= this.mRecyclerview.getBottom()) {
                setLoadingMore();
            }
        }
    }
    /**
     * Opens the comment editor for a news item. Any dialog already open is dismissed first, so
     * only one exists at a time, and nothing happens if the context is no longer valid.
     */
    private void openDialog(String newsId, String recommendChannel, String inciTitle) {
        if (FragmentStateUtils.isInvalid(mContext)) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        String inputText = "";
        if (getActivity() != null) {
            // The activity's et_content field is cleared first, and its text after clearing is
            // handed to the dialog as the starting input.
            EditText editText = getActivity().findViewById(R.id.et_content);
            if (editText != null && editText.getText() != null) {
                editText.setText("");
                inputText = editText.getText().toString();
            }
        }
        CommentEditDialog.CommentEditDialogBuilder build = CommentEditDialog.newBuilder();
        build.setNewsId(newsId);
        build.setChannel(recommendChannel);
        build.setInputText(inputText);
        build.setTitle(inciTitle);
        build.setType(1);
        // Both success and failure clear the activity's et_content field again.
        build.setCallback(new CommentEditDialog.CommentSubmitCallback() {
            @Override
            public void onSubmitSuccess(CommentSubmitInfoData data) {
                if (getActivity() != null) {
                    EditText editText = getActivity().findViewById(R.id.et_content);
                    if (editText != null && editText.getText() != null) {
                        editText.setText("");
                    }
                }
            }
            @Override
            public void onSubmitFailed(String msg) {
                if (getActivity() != null) {
                    EditText editText = getActivity().findViewById(R.id.et_content);
                    if (editText != null && editText.getText() != null) {
                        editText.setText("");
                    }
                }
            }
        });
        dialog = build.show(getActivity());
    }

    /**
     * 单个新消息加入RecyclerView
     */
    private void processSingleWebSocketMsg(String msg) {
        // Returns when the fragment is no longer valid. Otherwise it marks the page loaded and
        // parses the raw string into one item.
        if (FragmentStateUtils.isInvalid(this)) {
            return;
        }
        setPageLoaded();
        InteractLiveItem itemData = new InteractLiveItem(msg);
        // Type interact_106 updates the pinned bar and is never added to the list.
        if ("interact_106".equals(itemData.type)) {
            showStickView(itemData);
        } else {

            // For a guess item (interact_107), the user's answer is copied from the record with
            // the same question id. A record with an empty answer is skipped.
            if ("interact_107".equals(itemData.type) && itemData.g != null) {
                if (myGuessList != null) {
                    for (MyGuessInfo myGuessInfo : myGuessList) {
                        if (itemData.g.si.equals(myGuessInfo.getQuestionId())) {
                            if (!TextUtils.isEmpty(myGuessInfo.getAnswer())) {
                                itemData.g.myAnswer = myGuessInfo.getAnswer();
                            }
                        }
                    }
                }
            }

            // A message with a phase becomes the current phase and tells the adapter phases exist.
            // A message without one inherits the current phase.
            if (!TextUtils.isEmpty(itemData.match.phase)) {
                currentPhase = itemData.match.phase;
                ((InteractLiveAdapter) mAdapter).hasPhase = true;
            } else {
                itemData.match.phase = currentPhase;
            }

            Logger.debug("WebSocket_Adapter_Add: " + itemData.text);
            // Newest items go to position 0. The full notifyDataSetChanged 100 ms later rebinds
            // every row after the insert animation starts.
            mAdapter.add(0, itemData);
            mAdapter.notifyItemRangeInserted(0, 1);
            new Handler().postDelayed(() -> mAdapter.notifyDataSetChanged(), 100);

            // At the top the counter is reset and the list jumps to the new row. Otherwise the
            // banner shows the running count, e.g. three messages while scrolled down give "3"
            // followed by the interact_message string.
            messageCount += 1;
            if (mScrollToTop) {
                messageCount = 0;
                mRecyclerview.scrollToPosition(0);
            } else {
                String contentText = messageCount + ResourceUtils.getString(R.string.interact_message);
                tvNewMessage.setText(contentText);
                clNewMessage.setVisibility(View.VISIBLE);
            }

            // A new interact_4 item stops the current video and restarts auto-play, but only when
            // video is supported, on Wi-Fi and at the top.
            if ("interact_4".equals(itemData.type)) {
                if (mOnSupportVideo != null && mOnSupportVideo.isSupport()) {
                    if (NetworkUtils.isWifi(SportsApp.getAppContext()) && mScrollToTop) {
                        getVideoWrapper().stop();
                        getVideoWrapper().autoPlay(getActivity(), mRecyclerview, mAdapter);
                    }
                }
            }
        }
    }
    /**
     * Hides the phase bar while no current phase is known. An empty phase argument leaves the bar
     * as it is. The brand colour and live icon appear only when the match is ongoing and the shown
     * phase equals the current one.
     */
    private void refreshPhaseView(String phase) {
        if (!TextUtils.isEmpty(currentPhase)) {
            if (!TextUtils.isEmpty(phase)) {
                tvPhase.setText(phase);
                clMatchPhase.setVisibility(View.VISIBLE);
                if (MatchItem.Status.ONGOING == matchItem.getZbjztEnumValue() && currentPhase.equals(phase)) {
                    tvPhase.setTextColor(ResourceUtils.getColor(R.color.brand_color));
                    ivLive.setVisibility(View.VISIBLE);
                } else {
                    tvPhase.setTextColor(ResourceUtils.getColor(R.color.black));
                    ivLive.setVisibility(View.GONE);
                }
            }
        } else {
            clMatchPhase.setVisibility(View.GONE);
        }

        // Setting this flag on every path lets the waiting initRefuel loop go on.
        refreshPhaseFinished = true;
    }
    /**
     * 获取当前用户的竞猜记录，再刷新列表
     */
    private void requestMyGuess(List<InteractLiveItem> interactLiveItems, boolean isLoadMore, int status) {
        // Loads the user's guesses, then merges them into the page. updateLiveItems still runs
        // when the code is not 0, so a failed guess lookup does not block the page. It is skipped
        // only when the fragment has become invalid after a success.
        Request request = GuessRequests.myGuessRequest(matchItem.getLivecast_id(), new MyGuessParser(), new ParserCallback<MyGuessParser>() {
            @Override
            public void onProgressUpdate(MyGuessParser parser) {
                if (parser.getCode() == 0) {
                    if (FragmentStateUtils.isInvalid(InteractLiveFragment.this)) {
                        return;
                    }
                    myGuessList = parser.getMyGuessList();
                    setMyAnswer(interactLiveItems);
                }
                updateLiveItems(interactLiveItems, isLoadMore, status);
            }
        });
        request.setTag(TAG);
        RequestManager.add(request);
    }
    /**
     * Fetches messages newer than the given item, normally the top row. Polling sends league,
     * match id, limit 20, offset = item id and order -1. WebSocket mode sends room_id, msg_id =
     * item id and direct 1. Nothing is sent when the chosen URL is empty.
     */
    private void requestNewData(InteractLiveItem interactLiveItem) {
        String requestUrl = TYPE_CURRENT == TYPE_POLLING ? InteractUrls.POLLING_URL : InteractUrls.WEBSOCKET_URL;
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (TYPE_CURRENT == TYPE_POLLING) {
            params.put("league_id", leagueType);
            params.put("mid", liveCastId);
            params.put("limit", "20");
            params.put("offset", interactLiveItem.id);
            params.put("order", "-1");
        } else {
            //最新页
            params.put("room_id", roomId);
            params.put("msg_id", interactLiveItem.id);
            params.put("direct", "1");
        }
        params.put("dpc", "1");
        RequestBuilder builder = ObnerenClient.newRequest();
        builder.setUrl(requestUrl);
        builder.setParams(params);
        builder.setParser(new InteractLiveFeedData());
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefreshView.onRefreshComplete();
            }
        });
        builder.setListener(new Response.Listener<InteractLiveFeedData>() {
            @Override
            public void onResponse(InteractLiveFeedData result) {
                // An empty reply only ends the pull-to-refresh spinner.
                if (result == null || result.data == null || result.data.isEmpty()) {
                    pullToRefreshView.onRefreshComplete();
                    return;
                }
                if (shouldRequestMyGuess()) {
                    requestMyGuess(result.getVolidData(), false, 0);
                } else {
                    updateLiveItems(result.getVolidData(), false, 0);
                }
            }
        });
        builder.send();
        // Clears the base class's needRequestData as soon as the request is sent.
        needRequestData = false;
    }

    /**
     * With isLoadMore false, reloads the newest page: offset empty and order -1 in polling mode,
     * only room_id in WebSocket mode. With true, pages to older messages from msgId (order 1 or
     * direct -1). canLoad in the base class can refuse, leaving the page marked loaded.
     */
    private void requestOldData(final boolean isLoadMore) {
        if (!canLoad(isLoadMore)) {
            setPageLoaded();
            return;
        }
        if (!isLoadMore) {
            // The full-page loading state is shown only for a first or refresh load, not for
            // paging.
            setPageLoading();
        }
        mIsLoadMore = isLoadMore;
        String requestUrl = TYPE_CURRENT == TYPE_POLLING ? InteractUrls.POLLING_URL : InteractUrls.WEBSOCKET_URL;
        Map<String, String> params = new HashMap<>();
        if (TYPE_CURRENT == TYPE_POLLING) {
            params.put("league_id", leagueType);
            params.put("mid", liveCastId);
            if (isLoadMore) {//更早的数据
                params.put("limit", "20");
                params.put("offset", msgId);
                params.put("order", "1");
            } else {//最新页，刷新
                params.put("limit", "20");
                params.put("offset", "");
                params.put("order", "-1");
            }
        } else {
            params.put("room_id", roomId);
            if (isLoadMore) {
                //更早的数据
                params.put("msg_id", msgId);
                params.put("direct", "-1");
            }
        }
        params.put("dpc", "1");
        RequestBuilder builder = ObnerenClient.newRequest();
        builder.setUrl(requestUrl);
        builder.setParams(params);
        builder.setParser(new InteractLiveFeedData());
        builder.setErrorListener((Response.ErrorListener) error -> requestOldDataFailed(isLoadMore));
        builder.setListener((Response.Listener<InteractLiveFeedData>) result -> {
            int status;
            // An empty page gets status -3, shown as the load-more end tip or as the page status.
            // A non-empty page moves msgId to its last message.
            if (result == null || result.data == null || result.data.isEmpty()) {
                status = -3;
                if (isLoadMore) {
                    setLoadMoreEndByTip();
                } else {
                    setPageLoadedStatus(-3);
                }
            } else {
                msgId = result.getLastMsgID();
                status = 0;
            }
            if (result != null) {
                // Guesses are fetched only for a newest-page load. Older pages get their answers
                // in updateLiveItems through setMyAnswer.
                if (!isLoadMore && shouldRequestMyGuess()) {
                    requestMyGuess(result.getVolidData(), isLoadMore, status);
                } else {
                    updateLiveItems(result.getVolidData(), isLoadMore, status);
                }
            }
        });
        builder.send();
    }
    /**
     * Marks the load-more as failed. A first-page failure also sets page status -1.
     */
    private void requestOldDataFailed(boolean isLoadMore) {
        setLoadMoreError(isLoadMore);
        if (!isLoadMore) {
            setPageLoadedStatus(-1);
        }
    }
    /**
     * For each interact_107 item, sets the answer from every matching record with a non-empty
     * answer, so the last match wins. A null or empty guess list leaves items untouched.
     */
    private void setMyAnswer(List<InteractLiveItem> interactLiveItems) {
        if (myGuessList != null && !myGuessList.isEmpty()) {
            for (int i = 0; i < interactLiveItems.size(); i++) {
                InteractLiveItem interactLiveItem = interactLiveItems.get(i);
                if ("interact_107".equals(interactLiveItem.type)) {
                    for (MyGuessInfo myGuessInfo : myGuessList) {
                        if (interactLiveItem.g.si.equals(myGuessInfo.getQuestionId())) {
                            if (!TextUtils.isEmpty(myGuessInfo.getAnswer())) {
                                interactLiveItem.g.myAnswer = myGuessInfo.getAnswer();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * True only for a logged-in user on an "nba" match whose remote config enables guesses. It
     * reads matchItem without a null check.
     */
    private boolean shouldRequestMyGuess() {
        LiveGuessBean liveGuessBean = ConfigModel.getInstance().getConfigInfo().liveGuessBean;
        return AccountUtils.isLogin() && "nba".equals(matchItem.getLeagueType()) && liveGuessBean != null && liveGuessBean.nbaIsShow();
    }
    /**
     * 置顶消息
     */
    private void showStickView(final InteractLiveItem itemData) {
        // Restyles the bar for a socket-pushed note: blue marquee text, blue close icon, no image
        // and no labels. The click listener is replaced only when the note has a link.
        mMarqueeTextView.setMarqueeTextColor(Color.parseColor("#1980F8"));
        tvAdTextBlue.setVisibility(View.GONE);
        tvAdTextWhite.setVisibility(View.GONE);
        flTopAdImg.setVisibility(View.GONE);
        ivStickClose.setImageResource(R.drawable.ic_interact_stick_close_blue);
        mMarqueeTextView.setContentText(itemData.note);
        if (!TextUtils.isEmpty(itemData.note_url)) {
            mMarqueeTextView.setOnClickListener(v -> {
                if (!itemData.note_url.startsWith("http://") && !itemData.note_url.startsWith("https://")) {
                    itemData.note_url = "http://" + itemData.note_url;
                }
                JumpUtils.openUrl(getActivity(), itemData.note_url);
            });
        }
        flTopAd.setVisibility(View.VISIBLE);
    }
    /**
     * Calls stopPolling first so only one chain runs, then creates a new handler whose first
     * PollingTask runs after 10 seconds.
     */
    private void startPolling() {
        stopPolling();
        handler = new Handler();
        handler.postDelayed(new PollingTask(), TIME);
        Logger.debug("开启消息轮询");
    }
    /**
     * removeCallbacksAndMessages(null) drops every pending PollingTask. The handler itself stays
     * assigned.
     */
    private void stopPolling() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Logger.debug("移除消息轮询");
        }
    }

    /**
     * Each run requests messages newer than the top row, but only while the fragment is added, the
     * network is connected and a top row exists. It then re-posts itself 10 seconds later, even
     * when it skipped the request.
     */
    private class PollingTask implements Runnable {
        @Override
        public void run() {
            if (isAdded() && NetworkUtils.isConnected(mContext)) {
                if (mAdapter != null && mAdapter.getItem(0) != null) {
                    requestNewData((InteractLiveItem) mAdapter.getItem(0));
                }
            }
            if (handler != null) {
                handler.postDelayed(this, TIME);
            }
        }
    }

    /**
     * Common end of every page load. It ends the pull refresh, shows the empty view when nothing
     * is loaded and status is -3, and returns early on an empty result. Both early exits still
     * mark the phase setup finished.
     */
    private void updateLiveItems(List<InteractLiveItem> result, boolean isLoadMore, int status) {
        pullToRefreshView.onRefreshComplete();
        if (mAdapter.isEmpty() && status == -3) {
            setPageLoadedStatus(-3, R.drawable.empty_content, R.string.empty_live_content);
            finishDataRefresh();
            refreshPhaseFinished = true;
            return;
        }
        if (result == null || result.isEmpty()) {
            setPageLoaded();
            finishDataRefresh();
            refreshPhaseFinished = true;
            return;
        }
        // Newest-page results are prepended. When rows already exist, the banner count grows by
        // the page size, e.g. 2 unread plus 5 new shows 7.
        if (!isLoadMore) {
            if (!mAdapter.isEmpty()) {
                messageCount += result.size();
                String contentText = messageCount + ResourceUtils.getString(R.string.interact_message);
                tvNewMessage.setText(contentText);
                clNewMessage.setVisibility(View.VISIBLE);
            }

            // Walks from the end of the page to the front, i.e. oldest to newest, so currentPhase
            // ends as the newest phase. Example: [A no phase, B "Q2", C "Q1"] sets Q1, then Q2,
            // and A inherits Q2.
            for (int i = result.size() - 1; i >= 0; i--) {
                InteractLiveItem interactLiveItem = result.get(i);
                if (!TextUtils.isEmpty(interactLiveItem.match.phase)) {
                    currentPhase = interactLiveItem.match.phase;
                    ((InteractLiveAdapter) mAdapter).hasPhase = true;
                } else {
                    interactLiveItem.match.phase = currentPhase;
                }
            }

            refreshPhaseView(currentPhase);


            // After inserting at 0, a delayed full rebind and scroll to the top follow 100 ms
            // later.
            mAdapter.addAll(0, result);
            mAdapter.notifyItemRangeInserted(0, result.size());
            new Handler().postDelayed(() -> {
                mAdapter.notifyDataSetChanged();
                mRecyclerview.scrollToPosition(0);
            }, 100);
        } else {
            // Applies the known answers to the new older page before it is added.
            setMyAnswer(result);
            // Older rows go after existing rows. The insert position counts header rows, e.g. 1
            // header and 40 items give 41.
            int startPos = mAdapter.getHeaderCount() + mAdapter.getBeanCount();
            mAdapter.addAll(result);
            mAdapter.notifyItemRangeInserted(startPos, result.size());
        }
        setPageLoaded();
        finishDataRefresh();
    }

    /**
     * Row callback from the adapter, keyed by the interact_click_type extra. A video tap resets
     * and stops the shared player. A comment tap opens the editor with the news id, channel and
     * title from the bundle. A missing bundle or action is ignored.
     */
    @Override
    public void callback(View view, int position, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String action = bundle.getString("interact_click_type");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "interact_video_click":
                getVideoWrapper().reset();
                getVideoWrapper().stop();
                break;
            case "interact_vie_click":
                String newsId = bundle.getString("interact_vie_newsid");
                String inciTitle = bundle.getString("interact_vie_content");
                String recommendChannel = bundle.getString("interact_comment_channel");
                openDialog(newsId, recommendChannel, inciTitle);
                break;
            default:
                break;
        }
    }

    /**
     * Cheer views exposed through LiveRoomView. They stay null until initLiveView binds them.
     */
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
     * Marks cheering as stopped and hides the button, so later showRefuelView calls are ignored.
     */
    @Override
    public void hideRefuelView() {
        isRefuelStarted = false;
        TextViewUtils.hide(new View[]{rlRefuel});
    }

    /**
     * Binds the cheering views and sets this fragment as the button's click handler. onViewReady
     * is posted so it runs after the current layout pass, and only if a presenter exists then.
     */
    @Override
    public void initLiveView() {
        rlRefuel = mView.findViewById(R.id.ll_refuel);
        mCheerThumbLayout = mView.findViewById(R.id.ctl_rv);
        propFrameLayout1 = mView.findViewById(R.id.gift_layout1);
        propFrameLayout2 = mView.findViewById(R.id.gift_layout2);
        refuelCiv = mView.findViewById(R.id.refuel_civ);
        refuelCiv.setOnClickListener(this);
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (refuelPresenter != null) {
                    refuelPresenter.onViewReady();
                }
            }
        });
        isRefuelStarted = true;
    }
    /**
     * Does nothing while already connected. Otherwise it asks the server for a socket token and
     * calls startConnect once the token arrives.
     */
    @Override
    protected void initRoomInfo() {
        if (isWsConnected) {
            return;
        }
        requestSocketVerify(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                startConnect();
                return false;
            }
        });
    }

    /**
     * True when either prop layout reports audio enabled.
     */
    @Override
    public boolean isExistVoicingGift() {
        return propFrameLayout1.isAudioEnabled() || propFrameLayout2.isAudioEnabled();
    }

    @Override
    public boolean isRefuelStarted() {
        return isRefuelStarted;
    }

    /**
     * Creates the adapter with stable ids, wires the scroll, refresh and click listeners, and
     * renders the pinned note. It then picks the transport and always loads the first page.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new InteractLiveAdapter(getActivity(), matchItem);
        mAdapter.setViewHolderCallbackListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addOnScrollListener(mOnScrollListener);
        mRecyclerview.setOnFocusChangeListener((v, hasFocus) -> Logger.debug("Recyclerview hasFocus = " + hasFocus));
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setPullRefreshScrollChangedListener(this);
        ll_stick_close.setOnClickListener(this);
        guessFloatButton.setOnClickListener(this);
        // Tapping the banner scrolls smoothly to the top and resets the count. Auto-play is tried
        // 500 ms later, after the scroll has had time to settle.
        tvNewMessage.setOnClickListener(v -> {
            mRecyclerview.smoothScrollToPosition(0);
            clNewMessage.setVisibility(View.GONE);
            messageCount = 0;
            tvNewMessage.postDelayed(() -> {
                if (mOnSupportVideo != null && mOnSupportVideo.isSupport() && NetworkUtils.isWifi(SportsApp.getAppContext())) {
                    getVideoWrapper().autoPlay(getActivity(), mRecyclerview, mAdapter);
                }
            }, 500);
        });
        initStickView();
        // The guess button stays visible only for NBA matches whose config enables guesses.
        if (matchItem == null || !"nba".equals(matchItem.getLeagueType()) || ConfigModel.getInstance().getConfigInfo().liveGuessBean == null
                || !ConfigModel.getInstance().getConfigInfo().liveGuessBean.nbaIsShow()) {
            guessFloatButton.setVisibility(View.GONE);
        }
        //根据直播类型选择WebSocket或轮询获取消息
        if (!TextUtils.isEmpty(roomId) && "2".equals(liveType)) {
            TYPE_CURRENT = TYPE_WEBSOCKET;
            // Finished matches get no socket or polling, only the first page.
            if (matchItem != null && MatchItem.Status.FINISH != matchItem.getZbjztEnumValue()) {
                registerNetworkBroadcast();
                initRoomInfo();

                isDoAutoRefreshForWebSocket = true;
                // A Thread can be started once, so the NEW-state check keeps a second call here
                // from throwing IllegalThreadStateException.
                if (thread.getState() == Thread.State.NEW) {
                    thread.start();
                }
            }
        } else if (!TextUtils.isEmpty(leagueType) && (leagueType.equals("cba_31") || leagueType.equals("nba"))) {
            TYPE_CURRENT = TYPE_POLLING;
            if (matchItem != null && MatchItem.Status.FINISH != matchItem.getZbjztEnumValue()) {
                startPolling();
            }
        } else {
            TYPE_CURRENT = TYPE_WEBSOCKET;
        }
        requestOldData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_stick_close:
                flTopAd.setVisibility(View.GONE);
                break;
            case R.id.guess_float_button:
                // The guess button stays disabled until the page opens or the login is cancelled
                // or completes, which blocks repeated taps.
                guessFloatButton.setEnabled(false);
                if (AccountUtils.isLogin()) {
                    JumpUtils.openWebUrl(mContext, GUESS_URL, "");
                    guessFloatButton.setEnabled(true);
                } else {
                    AccountUtils.login(mContext, new LoginListener() {
                        @Override
                        public void onCancel() {
                            guessFloatButton.setEnabled(true);
                        }

                        @Override
                        public void onComplete() {
                            JumpUtils.openWebUrl(mContext, GUESS_URL, "");
                            guessFloatButton.setEnabled(true);
                        }
                    });
                }
                break;
            case R.id.refuel_civ:
                if (refuelPresenter == null) {
                    return;
                }
                // Status 2 sends refuel(true). Otherwise camp 1 opens team selection, and any
                // other camp sends one cheer for that camp and records a stat event.
                if (refuelPresenter.getStatus() == 2) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Clicks under one second apart are dropped. A click at 5000 ms followed by
                    // one at 5600 ms differ by 600, so the second is ignored.
                    if (Math.abs(elapsedRealtime - clickTime) < 1000) {//防止快速点击 不进行网络请求
                        return;
                    }
                    clickTime = elapsedRealtime;
                    refuelPresenter.refuel(true);
                } else {
                    if (refuelPresenter.getState().camp == 1) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (Math.abs(elapsedRealtime - clickTime) < 1000) {//防止快速点击
                            Logger.info("忽略小于1s内的重复点击");
                            return;
                        }
                        clickTime = elapsedRealtime;
                        showSelectTeamDialog();
                    } else {
                        refuelPresenter.prepareRefuel();
                        refuelPresenter.refuel(refuelPresenter.getState().camp, 1L);
                        refuelPresenter.trackCheer();
                        SimaManager.getInstance().sendEvent("CL_live_cheerbutton", "custom", "CLICK", "", "", "exampleapp");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gift-list taps: status 2 sends refuel(true), and status 1 calls cheer and then falls into
     * the default branch, which only breaks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickLiveGiftListEvent(GiftClickEvent event) {
        if (FragmentStateUtils.isInvalid(this) || refuelPresenter == null) {
            Logger.info("当前fragment已销毁 -- onLongClick");
            return;
        }
        switch (refuelPresenter.getStatus()) {
            case 2:
                refuelPresenter.refuel(true);
                break;
            case 1:
                refuelPresenter.cheer();
            default:
                break;
        }
    }

    /**
     * Called after the socket connects, which is the point when the cheering presenter can be
     * created.
     */
    @Override
    protected void onConnectFinished(okhttp3.Response response) {
        initRefuel();
    }

    /**
     * Registers with EventBus, reads the room, match and note arguments, and registers the login
     * receiver. A bad match JSON is logged and leaves matchItem null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle extras = getArguments();
        if (extras != null) {
            liveCastId = extras.getString("id");
            leagueType = extras.getString("league_ype");
            String itemData = extras.getString("key_item_json");
            roomId = extras.getString("roomnum");
            mNoteText = extras.getString("extra_room_note_text");
            mNoteUrl = extras.getString("extra_room_note_url");
            mNoteFlag = extras.getString("extra_room_note_flag");
            mNoteImg = extras.getString("extra_room_note_img");
            campAd = extras.getString("extra_room_camp_ad");
            liveType = extras.getString("extra_room_live_type");
            if (itemData != null) {
                try {
                    matchItem = new MatchItem(new JSONObject(itemData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.com.galvevio.sports.loginsuc");
            mWeiboLoginBroadCastReceiver = new LoginSucReceiver();
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.registerReceiver(mWeiboLoginBroadCastReceiver, intentFilter);
        }
    }

    /**
     * Binds all views, turns off item prefetch on the list's layout manager and sets the fade
     * animator. It returns the base class's page-load wrapper around the layout, not the raw
     * layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_interact_live, container, false);
        mRecyclerview = mView.findViewById(R.id.recyclerview);
        pullToRefreshView = mView.findViewById(R.id.pull_to_refresh_view);
        flTopAd = mView.findViewById(R.id.fl_top_ad);
        flTopAdImg = mView.findViewById(R.id.fl_top_ad_img);
        ivTopAdImg = mView.findViewById(R.id.iv_top_ad_img);
        mMarqueeTextView = mView.findViewById(R.id.mtv);
        tvAdTextBlue = mView.findViewById(R.id.tv_ad_text_blue);
        tvAdTextWhite = mView.findViewById(R.id.tv_ad_text_white);
        ll_stick_close = mView.findViewById(R.id.ll_stick_close);
        ivStickClose = mView.findViewById(R.id.iv_stick_close);
        clNewMessage = mView.findViewById(R.id.cl_new_message);
        tvNewMessage = mView.findViewById(R.id.tv_new_message);
        clMatchPhase = mView.findViewById(R.id.cl_match_phase_float);
        tvPhase = mView.findViewById(R.id.tv_phase);
        ivLive = mView.findViewById(R.id.iv_live);
        guessFloatButton = mView.findViewById(R.id.guess_float_button);
        clNewMessage.setVisibility(View.GONE);

        LinearLayoutManagerSafe layoutManagerSafe = new LinearLayoutManagerSafe(getContext());
        layoutManagerSafe.setItemPrefetchEnabled(false);
        mRecyclerview.setLayoutManager(layoutManagerSafe);
        mItemAnimator = new FadeItemAnimator();
        mRecyclerview.setItemAnimator(mItemAnimator);
        return onCreatePageLoadView(mView);
    }

    /**
     * Ends the queue thread's loop flag, stops the video and marquee, releases the presenter,
     * cancels tagged requests, unregisters the receiver and stops polling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isDoAutoRefreshForWebSocket = false;
        getVideoWrapper().stop();
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onDestory();
        }
        if (refuelPresenter != null) {
            refuelPresenter.release();
            refuelPresenter = null;
        }
        RequestManager.cancel(TAG);
        if (localBroadcastManager != null && mWeiboLoginBroadCastReceiver != null) {
            localBroadcastManager.unregisterReceiver(mWeiboLoginBroadCastReceiver);
        }
        stopPolling();
    }

    /**
     * Pauses the video when hidden. When shown again on Wi-Fi, auto-play is retried.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            getVideoWrapper().pause(getActivity());
        } else {
            if (NetworkUtils.isWifi(SportsApp.getAppContext())) {
                getVideoWrapper().autoPlay(getActivity(), mRecyclerview, mAdapter);
            }
        }
    }

    /**
     * Back is handled by the presenter's handleBack. Without a presenter it is reported as not
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (refuelPresenter == null) {
                return false;
            }
            return refuelPresenter.handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refuelPresenter != null) {
            refuelPresenter.pause();
        }
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onPause();
        }
    }

    /**
     * While a prop panel is open, slide-to-exit is turned off on a SubActivity host; it is turned
     * back on when the panel closes.
     */
    @Override
    public void onPropFragmentDismiss() {
        if (getActivity() == null || !(getActivity() instanceof SubActivity)) {
            return;
        }
        ((SubActivity) getActivity()).setIsExitBySlide(true);
    }

    @Override
    public void onPropFragmentShow() {
        if (getActivity() == null || !(getActivity() instanceof SubActivity)) {
            return;
        }
        ((SubActivity) getActivity()).setIsExitBySlide(false);
    }

    /**
     * Bonus socket messages are forwarded only when both a match item and a presenter exist.
     */
    @Override
    protected void onReceivedBonusMsg(String msg) {
        if (matchItem == null || refuelPresenter == null) {
            return;
        }
        refuelPresenter.handleBonusMsg(msg);
    }

    /**
     * Fast socket messages are only queued here; the queue thread paces their display. offer on
     * this unbounded queue does not reject.
     */
    @Override
    protected void onReceivedRapidMsg(String msg) {
        Logger.debug("WebSocket: " + msg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        webSocketMsgQueue.offer(msg);
    }
    /**
     * When fast messages time out, fetches messages newer than the top row, or reloads the first
     * page when the list is empty.
     */
    @Override
    protected void onReceivedRapidMsgTimeOut() {
        if (mAdapter != null && mAdapter.getItem(0) != null) {
            requestNewData((InteractLiveItem) mAdapter.getItem(0));
        } else {
            requestOldData(false);
        }
    }
    /**
     * Pull-to-refresh fetches messages newer than the top row, or just ends the spinner when the
     * list is empty.
     */
    @Override
    public void onRefresh(int totalScrollX, int totalScrollY) {
        if (mAdapter != null && mAdapter.getItem(0) != null) {
            requestNewData((InteractLiveItem) mAdapter.getItem(0));
        } else {
            pullToRefreshView.onRefreshComplete();
        }
    }
    /**
     * A guess change elsewhere reloads the user's answers into the rows already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyGuessEvent(GuessRefreshEvent event) {
        if (FragmentStateUtils.isInvalid(this)) {
            return;
        }
        requestMyGuess();
    }

    /**
     * On resume with video support, pending video messages are cleared and message 0 is sent to
     * videoHandler after 500 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoHandler != null && mOnSupportVideo != null && mOnSupportVideo.isSupport()) {
            removeAllVideoPlayMsg();
            videoHandler.sendEmptyMessageDelayed(0, 500);
        }
        if (refuelPresenter != null) {
            refuelPresenter.resume();
        }
        if (mMarqueeTextView != null) {
            mMarqueeTextView.onResume();
        }
    }

    /**
     * The comment editor is dismissed and dropped on stop, so openDialog always builds a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void pullRefreshScrollChange(int totalScrollX, int totalScrollY) {
    }

    /**
     * Retry from the base page-load view reloads the newest page.
     */
    @Override
    public void refreshLoad() {
        requestOldData(false);
    }

    /**
     * Also rebuilds both team infos from the new item with DigitImageResolver.
     */
    @Override
    public void refreshMatchItem(MatchItem matchItem) {
        this.matchItem = matchItem;
        mHostTeamInfo = DigitImageResolver.getTeamInfo(3, this.matchItem);
        mVisitTeamInfo = DigitImageResolver.getTeamInfo(2, this.matchItem);
    }

    /**
     * Code 0 with a non-empty "data" string stores it as wsToken and runs the callback. Codes
     * 10200 and -1 stop a socket manager whose status is not -1. Any other outcome leaves things
     * as they are.
     */
    @Override
    protected void requestSocketVerify(final Handler.Callback callback) {
        Request request = GuessRequests.socketVerifyRequest(roomId, new MyPowerParser(), new ParserCallback<MyPowerParser>() {
            @Override
            public void onProgressUpdate(MyPowerParser input) {
                if (input.getCode() == 0) {
                    if (input.getObj() == null) {
                        return;
                    }
                    if (input.getObj().has("data")) {
                        wsToken = input.getObj().optString("data");
                        if (TextUtils.isEmpty(wsToken)) {
                            return;
                        }
                        if (callback != null) {
                            callback.handleMessage(null);
                        }
                    }
                } else if (input.getCode() == 10200 || input.getCode() == -1) {
                    if (wsManager != null && wsManager.getCurrentStatus() != -1) {
                        wsManager.stopConnect();
                    }
                }
            }
        });
        request.setTag(TAG);
        RequestManager.add(request);
    }

    /**
     * Set by the host. Without a checker, none of the auto-play paths run.
     */
    public void setOnSupportVideo(SupportVideoChecker checker) {
        mOnSupportVideo = checker;
    }

    /**
     * Sets the button icon, falling back to the resource when the URL fails, and shows the panel.
     * The entry animation is posted only on the first show.
     */
    @Override
    public void showRefuelView(@DrawableRes int fallbackIconRes, String url) {
        if (!isRefuelStarted) {
            Logger.info("助威结束");
            return;
        }
        refuelCiv.setIconWithFallback(fallbackIconRes, url);
        TextViewUtils.show(rlRefuel);
        if (!isFirstShowRlRefuel) {
            isFirstShowRlRefuel = true;
            rlRefuel.post(new Runnable() {
                @Override
                public void run() {
                    if (refuelPresenter != null) {
                        refuelPresenter.startRefuelAnim(refuelCiv);
                    }
                }
            });
        }
    }

    /**
     * Builds the team-selection dialog: an ad image, host on the red side and visitor on the blue
     * side. Choosing a side passes that team to the presenter, closes the dialog and records a
     * vote event.
     */
    @Override
    public void showSelectTeamDialog() {
        if (getActivity() == null || refuelPresenter == null) {
            return;
        }
        // 点击开始助威显示的对话框，选择阵营
        View view = getActivity().getLayoutInflater().inflate(R.layout.select_team_dialog, null);
        final RoundCornerImageView adCiv = view.findViewById(R.id.ad_civ);
        // A loaded ad gets a 40dp top margin. A failed load sets the margins to zero and keeps the
        // white placeholder.
        ImageLoader.with(this)
                .load(campAd)
                .placeholder(R.color.white)
                .error(R.color.white).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adCiv.getLayoutParams();
                        lp.setMargins(0, ResourceUtils.dpToPx(40.0F), 0, 0);
                        adCiv.setLayoutParams(lp);
                        adCiv.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adCiv.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        adCiv.setLayoutParams(lp);
                    }
                });
        CampImageView campImageView1 = (CampImageView) view.findViewById(R.id.red_civ);
        campImageView1.setTeamIcon(mHostTeamInfo.teamIcon);
        TextViewUtils.setText((TextView) view.findViewById(R.id.red_tv), mHostTeamInfo.teamName);
        view.findViewById(R.id.red_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuelPresenter == null) {
                    TextViewUtils.dismiss(campDialog);
                    return;
                }
                refuelPresenter.selectTeam(mHostTeamInfo);
                Logger.info(" 当前红方阵营 teamId = " + mHostTeamInfo.teamId);
                TextViewUtils.dismiss(campDialog);
                SimaManager.getInstance().sendEventWithAttribute("match_vote", "custom", "CLICK", "", "", "exampleapp", "team", mHostTeamInfo.teamName);
            }
        });
        CampImageView campImageView2 = (CampImageView) view.findViewById(R.id.blue_civ);
        campImageView2.setTeamIcon(mVisitTeamInfo.teamIcon);
        TextViewUtils.setText((TextView) view.findViewById(R.id.blue_tv), mVisitTeamInfo.teamName);
        view.findViewById(R.id.blue_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuelPresenter == null) {
                    TextViewUtils.dismiss(campDialog);
                    return;
                }
                refuelPresenter.selectTeam(mVisitTeamInfo);
                Logger.info(" 当前蓝方阵营 teamId = " + mVisitTeamInfo.teamId);
                TextViewUtils.dismiss(campDialog);
                SimaManager.getInstance().sendEventWithAttribute("match_vote", "custom", "CLICK", "", "", "exampleapp", "team", mVisitTeamInfo.teamName);
            }
        });
        campDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        campDialog.setContentView(view);
        // On any dismiss, the button is restyled from the camp: 2 uses the blue button with the
        // visitor icon, 3 the red one with the host icon, anything else the default. Then
        // CampDismissEvent is posted.
        campDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (refuelPresenter == null) {
                    return;
                }
                switch (refuelPresenter.getState().camp) {
                    case 2:
                        refuelPresenter.setRefuelButton(R.drawable.refueling_blue_btn, mVisitTeamInfo.teamIcon);
                        break;
                    case 3:
                        refuelPresenter.setRefuelButton(R.drawable.refueling_red_btn, mHostTeamInfo.teamIcon);
                        break;
                    default:
                        refuelPresenter.setRefuelButton(R.drawable.refueling_default_btn, null);
                        break;
                }
                refuelPresenter.refreshButtons();
                EventBus.getDefault().post(new CampDismissEvent());
            }
        });

        campDialog.show();
        // The window is 80% of the screen width with wrap-content height, e.g. 1080 px gives 864
        // px.
        int width = ResourceUtils.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (campDialog.getWindow() != null) {
            campDialog.getWindow().setLayout((int) (width * 0.8), layout.height);
        }
    }
    /**
     * Refreshes answers in rows already shown. Unlike setMyAnswer, it copies the answer even when
     * empty and notifies each matching row. Nothing happens on a non-zero code, and it reads
     * matchItem without a null check.
     */
    private void requestMyGuess() {
        Request request = GuessRequests.myGuessRequest(matchItem.getLivecast_id(), new MyGuessParser(), new ParserCallback<MyGuessParser>() {
            @Override
            public void onProgressUpdate(MyGuessParser parser) {
                if (parser.getCode() == 0) {
                    if (FragmentStateUtils.isInvalid(InteractLiveFragment.this)) {
                        return;
                    }
                    myGuessList = parser.getMyGuessList();
                    List<InteractLiveItem> interactLiveItems = ((InteractLiveAdapter) mAdapter).getBeanList();
                    for (int i = 0; i < interactLiveItems.size(); i++) {
                        InteractLiveItem interactLiveItem = interactLiveItems.get(i);
                        if ("interact_107".equals(interactLiveItem.type)) {
                            for (MyGuessInfo singleGuess : myGuessList) {
                                if (singleGuess.getQuestionId().equals(interactLiveItem.g.si)) {
                                    interactLiveItem.g.myAnswer = singleGuess.getAnswer();
                                    mAdapter.reset(i, interactLiveItem);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        });
        request.setTag(TAG);
        RequestManager.add(request);
    }


    /**
     * Supplied by the host to say whether video auto-play is allowed.
     */
    public interface SupportVideoChecker {
        boolean isSupport();
    }

    /**
     * 登录成功后通知助威模块
     */
    class LoginSucReceiver extends BroadcastReceiver {

        /**
         * On the login-success broadcast, tells the presenter the user has logged in. It is
         * ignored when the context is no longer valid or no presenter exists.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (FragmentStateUtils.isInvalid(context)) {
                return;
            }

            String action = intent.getAction() != null ? intent.getAction() : "";
            if ("cn.com.galvevio.sports.loginsuc".equals(action) && refuelPresenter != null) {
                refuelPresenter.onLoginSuccess();
            }
        }
    }

}
