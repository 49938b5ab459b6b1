/*
 * Shows one match's detail page: a title bar, a list header and a list of match sections filled by
 * a WorldCupMatch loader. A first MatchItem may come from the fragment arguments and is drawn at
 * once. onActivityCreated then requests the single match from the server. When a parsed item
 * arrives, initData replaces matchItem, rebuilds the header and title, starts the timed refresh
 * and begins a fresh WorldCupMatch load into the shared list adapter. RefreshHandle runs timed
 * word-live and quiz reloads while the fragment is visible. onResume starts that timer and onPause
 * stops it; list scrolling moves the title bar, and the attention icon follows
 * MatchAttentionsTable through a SportsApp listener.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchHeaderNonAganistAdapter;
import cn.com.galvevio.sports.adapter.WorldCupMatchAdapter;
import cn.com.galvevio.sports.adapter.WorldCupMatchDetailAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchAttentionsTable;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.AicaiModel;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.MatchHighSpeep;
import cn.com.galvevio.sports.model.WorldCupMatch;
import cn.com.galvevio.sports.parser.AudioAndVideoParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.MatchAdParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.QuziBasicParser;
import cn.com.galvevio.sports.parser.WordLiveParser;
import cn.com.galvevio.sports.parser.WorldCupMatchItem;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.AudioUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.share.ShareBaseData;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.weibo.WeiboModel;
import cn.com.galvevio.sports.widget.PullLoading;

import com.sydevo.sports.ad_sdk.AD_SDK;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.util.DensityUtil;
import custom.android.util.SharedPrefUtil;
import custom.android.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldCupMatchFragment extends BasicFragment {
    private View mView;
    private PullRefreshLayout mPullToRefreshView;
    private PullLoading mTopPull;
    private ListView mListView;
    private ProtocolTask mProtocolTask;
    private ProtocolTask mQuizTask;

    // 首页赛事封装数据
    private String mMatch_id;
    /**
     * Current match; it starts from the "key_item_json" argument and is replaced by each
     * successful single-match response. Most methods return early while it is null.
     */
    private MatchItem matchItem;
    private WorldCupMatchDetailAdapter mMatchDetailAdapter;
    private WorldCupMatchAdapter mWorldCupMatchAdapter;
    private WorldCupMatch mWorldCupMatch;
    private View mHeaderView;

    /**
     * Shared with WorldCupMatchAdapter through its constructor. This class itself only posts
     * messages 0 and 2 to it.
     */
    public RefreshHandle mHandle = new RefreshHandle(this);

    private TextView mSorce, mTime, mType, mTeam1, mTeam2, mNonAganistText;
    /**
     * AnimationView is the title bar for head-to-head matches and aganistAnimatView is the one for
     * display type 1; only one of them is shown.
     */
    private View AnimationView, aganistAnimatView;
    // 视图滑动的参照物
    private TextView ScrollBaseView;
    private ImageView title_left, title_right, title_share;
    /**
     * mScrollTop caches the window y of the title-bar label the first time it is non-zero.
     * distance is the header label's offset below that point, never negative.
     */
    private int distance, mScrollTop;
    private MatchHighSpeep dataRefresh;
    private Thread mThread;

    /**
     * True when the match's display type is 1. That choice decides which header adapter, title bar
     * and scroll target are used.
     */
    private boolean isNonAganist = false;
    /**
     * Status last seen by initTitleData or refresh; a change stops the timed refresh in refresh().
     */
    private MatchItem.Status curStatus = null;
    private MatchHeaderNonAganistAdapter matchHeaderNonAganistAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A JSON failure only logs, leaving matchItem null until the network response arrives.
            mMatch_id = bundle.getString("key_id");
            String json = bundle.getString("key_item_json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    matchItem = new MatchItem(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_world_cup_match, container, false);
        mPullToRefreshView = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);
        mListView = (ListView) mView.findViewById(R.id.pull_list);
        AnimationView = mView.findViewById(R.id.title_layout);
        mSorce = (TextView) mView.findViewById(R.id.tv_title);
        mTime = (TextView) mView.findViewById(R.id.tv_time);
        mType = (TextView) mView.findViewById(R.id.tv_type);
        mTeam1 = (TextView) mView.findViewById(R.id.tv_name1);
        mTeam2 = (TextView) mView.findViewById(R.id.tv_name2);
        mNonAganistText = (TextView) mView.findViewById(R.id.tv_nonaganist_title);
        aganistAnimatView = mView.findViewById(R.id.title_layout_nonaganist);

        title_left = (ImageView) mView.findViewById(R.id.iv_title_left);
        title_right = (ImageView) mView.findViewById(R.id.iv_title_right);
        title_share = (ImageView) mView.findViewById(R.id.iv_title_share);
        // Fills the title bar from the argument item, if there is one, before any network data
        // arrives.
        initTitleData();

        return setContentView(mView, mPullToRefreshView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int height = DensityUtil.getInstance(this.getActivity()).dp2px(74);
        // 74 dp is converted to pixels for the current screen density and caps the pull-down
        // distance.
        mPullToRefreshView.setPullDownMaxHeight(height);
        mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
        mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
        mTopPull.setDateAndLabel();
        // Builds the header now only when an argument item exists; otherwise the header and
        // adapter wait for initData.
        initHeaderAdapter();

        title_left.setOnClickListener(mOnClickListener);
        title_right.setOnClickListener(mOnClickListener);
        title_share.setOnClickListener(mOnClickListener);

        // The listener added here is removed in onDestroyView.
        requsetData();
        SportsApp.getInstance().addListener(onAttentionChangeListener);
    }

    private void initTitleData() {
        if (matchItem == null) {
            return;
        }
        // Recorded so refresh() can tell when the match status has moved on.
        curStatus = matchItem.getStatus();
        // Display type 1 uses the single-title bar; every other value gets the two-team bar with
        // score or kick-off time.
        if (matchItem.getDisplayType() != 1) {
            AnimationView.setVisibility(View.VISIBLE);
            mTeam1.setText(matchItem.getTeam1());
            mTeam2.setText(matchItem.getTeam2());
            mType.setText(matchItem.getRound_cn());
            switch (matchItem.getStatus()) {
            case FUTURE:
                mSorce.setVisibility(View.INVISIBLE);
                mTime.setVisibility(View.VISIBLE);
                // A future match shows the date from getDate, a space, then the item's time; for a
                // 5 March match the date part is "3-5".
                mTime.setText(new StringBuilder(String.valueOf(getDate())).append(" ").append(matchItem.getTime())
                        .toString());
                break;
            default:
                // For every other status the bar shows the two scores joined by a dash, such as
                // "2-1" for scores 2 and 1.
                mSorce.setText(new StringBuilder(String.valueOf(matchItem.getScore1())).append('-')
                        .append(matchItem.getScore2()).toString());
                mTime.setVisibility(View.INVISIBLE);
                mSorce.setVisibility(View.VISIBLE);
                break;
            }
        } else {
            AnimationView.setVisibility(View.INVISIBLE);
            aganistAnimatView.setVisibility(View.VISIBLE);
            mNonAganistText.setText(matchItem.getTitle());
        }
        changeIconOfRight(matchItem.getLivecast_id());
    }

    /**
     * Chooses the head-to-head or the non-against header adapter, then reads the label whose
     * window position drives animationScoll. For head-to-head matches it also starts the vote
     * request.
     */
    private void initHeaderAdapter() {
        if (matchItem != null) {
            isNonAganist = matchItem.getDisplayType() == 1 ? true : false;
            if (!isNonAganist) {
                if (mMatchDetailAdapter == null) {
                    mMatchDetailAdapter = new WorldCupMatchDetailAdapter(getActivity());
                }
                mMatchDetailAdapter.setData(matchItem);
                mHeaderView = mMatchDetailAdapter.getView();
                ScrollBaseView = (TextView) mHeaderView.findViewById(R.id.tv_name1);

                requestVoteData();

            } else {
                // Non-against matches have no attention button in the title bar.
                title_right.setVisibility(View.GONE);

                if (matchHeaderNonAganistAdapter == null) {
                    matchHeaderNonAganistAdapter = new MatchHeaderNonAganistAdapter(getActivity());
                }
                matchHeaderNonAganistAdapter.setData(matchItem);
                mHeaderView = matchHeaderNonAganistAdapter.getView();
                ScrollBaseView = (TextView) mHeaderView.findViewById(R.id.title);
            }

            // The header and the list adapter are attached only once. Later calls from initData
            // only refresh the header adapter's data and ScrollBaseView. initData relies on this
            // first pass having created mWorldCupMatchAdapter.
            if (mListView.getHeaderViewsCount() == 0) {
                mListView.addHeaderView(mHeaderView, null, false);
                mWorldCupMatchAdapter = new WorldCupMatchAdapter(getActivity(), matchItem, mHandle);
                mListView.setAdapter(mWorldCupMatchAdapter);

                mListView.setOnItemClickListener(mOnItemClickListener);
                mListView.setOnTouchListener(mOnTouchListener);
                mListView.setOnScrollListener(mOnScrollListener);
            }

        }
    }

    private String getDate() {
        Date date;
        String strDate = "";
        try {
            // Calendar.MONTH is zero-based, hence the +1 below, and neither part is zero-padded.
            // If parsing fails, the method returns an empty string.
            date = MatchItem.DateFormat.parse(matchItem.getDate());

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            StringBuffer buffer = new StringBuffer();
            buffer.append(cal.get(Calendar.MONTH) + 1).append("-");
            buffer.append(cal.get(Calendar.DAY_OF_MONTH));
            strDate = buffer.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch on the list closes the detail header's popup. Returning false leaves
            // scrolling and item clicks to the list.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mMatchDetailAdapter != null) {
                mMatchDetailAdapter.disMissPop();
            }
            return false;
        }
    };

    /**
     * Called on every list scroll; it moves the title-bar content in step with the header label.
     */
    private void animationScoll() {
        int[] location = new int[2];
        ScrollBaseView.getLocationInWindow(location);
        int y = location[1];
        // The reference point is measured lazily because the title-bar label has no window
        // position until it has been laid out.
        if (mScrollTop == 0) {
            if (!isNonAganist) {
                mTeam1.getLocationInWindow(location);
                mScrollTop = location[1];
            } else {
                mNonAganistText.getLocationInWindow(location);
                mScrollTop = location[1];
            }
        }

        // Example: with mScrollTop 100 and the header label at y 300, distance is 200. That is at
        // least 100, so the share icon is shown. At y 150 the distance is 50, so the icon is
        // hidden.
        distance = y - mScrollTop;
        if (distance < 0) {
            distance = 0;
        }
        if (distance >= mScrollTop) {
            if (title_share.getVisibility() != View.VISIBLE) {
                title_share.setVisibility(View.VISIBLE);
            }
        } else {
            if (title_share.getVisibility() != View.GONE) {
                title_share.setVisibility(View.GONE);
            }
        }

        if (!isNonAganist) {
            // scrollTo with a negative y shifts the bar's content down by distance pixels. It
            // reaches its normal place when the header label lines up with it.
            AnimationView.scrollTo(0, -distance);
        } else {
            aganistAnimatView.scrollTo(0, -distance);
        }
    }

    // 滑动监听
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            animationScoll();
        }
    };

    private OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {

        @Override
        public void onAttentionChanged(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
            // Only match attention changes matter here; the icon is re-read from the attention
            // table for this livecast id.
            if (type == OnAttentionChangeListener.Type.Match && matchItem != null) {
                changeIconOfRight(matchItem.getLivecast_id());
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.iv_title_right:
                if (matchItem != null) {
                    // Toggles attention: true asks AttentionsActionTask to add the match and false
                    // to remove it, based on the current table state. The event is logged even
                    // when there is no match.
                    if (MatchAttentionsTable.isAttentioned(matchItem.getLivecast_id())) {
                        new AttentionsActionTask(getActivity(), false, matchItem.getLivecast_id()).execute();
                    } else {
                        new AttentionsActionTask(getActivity(), true, matchItem.getLivecast_id()).execute();
                    }
                }
                LogModel.getInstance(getActivity()).addEvent("Matchinfo_favorite");
                break;
            case R.id.iv_title_share:
                // The dialog is built with no base data. Match content is attached only for
                // head-to-head matches, and the dialog is shown in either case.
                ShareDialog mShareDialog = new ShareDialog(getActivity(), (ShareBaseData) null);
                if (!isNonAganist) {
                    mShareDialog.shareMatch(matchItem, matchItem.getNonAgainstShareTitle());
                }
                mShareDialog.show();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Also called from initData; startTimingRefresh clears its own pending messages first, so
        // the two calls do not stack.
        startTimingRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes every pending refresh message so nothing runs while the page is paused.
        endTimingRefresh();
    }

    // onPause 比 onDestroyView 先调
    @Override
    public void onDestroyView() {
        SportsApp.getInstance().removeListener(onAttentionChangeListener);
        if (AudioUtil.getInstance().getAudioPlayService() != null) {
            // Stops the shared audio helper only when its play service exists.
            AudioUtil.getInstance().destory();
        }
        super.onDestroyView();
    }

    private void changeIconOfRight(String match_id) {
        // An empty id or a detached fragment leaves the icon unchanged; the pressed drawable marks
        // a followed match.
        if (TextUtils.isEmpty(match_id) || getActivity() == null) {
            return;
        }
        if (MatchAttentionsTable.isAttentioned(match_id)) {
            title_right.setImageResource(R.drawable.ico_wc_title_attention_p);
        } else {
            title_right.setImageResource(R.drawable.ico_wc_title_attention_n);
        }
    }

    private OnDataChangeListener mOnDataChangeListener = new OnDataChangeListener() {
        // Kept on the listener object, so a code other than -1 or -2 reuses the message from an
        // earlier call, or null on the first.
        String msg;

        @Override
        public void onDataChanged(int code) {
            // Any result ends the pull-to-refresh animation and stamps the refresh time before the
            // page state is set.
            mTopPull.setLastRefreshDate(System.currentTimeMillis());
            mPullToRefreshView.onRefreshComplete();
            switch (code) {
            // -1 is the network-failure code and also shows a failure pop. -2 only sets the
            // no-data text.
            case -1:
                AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
                msg = mView.getResources().getString(R.string.tips_no_data);
                break;
            case -2:
                msg = mView.getResources().getString(R.string.tips_no_data);
                break;
            }

            setPageLoaded(code, R.drawable.ic_alert, msg);
        }

    };

    // 下拉刷新监听
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int mode) {
            // getCount includes header rows, so this is only true before any header or adapter has
            // been attached. The pull simply ends.
            if (mListView.getCount() < 1) {
                mPullToRefreshView.onRefreshComplete();
            } else {
                // Clears the list before reloading. An existing loader is reused with true as its
                // first argument; otherwise a new one is wired to the adapter and listeners and
                // loaded with false.
                mWorldCupMatchAdapter.resetList();
                if (mWorldCupMatch != null) {
                    mWorldCupMatch.LoadWorldCupMatch(true, isNonAganist);
                } else {
                    mWorldCupMatch = new WorldCupMatch();
                    mWorldCupMatch.setArgument(getActivity(), matchItem, mWorldCupMatchAdapter);
                    mWorldCupMatch.setOnDataChangeListener(mOnDataChangeListener);
                    mWorldCupMatch.setOnAudioM3u8Listener(mOnAudioM3u8Listener);
                    mWorldCupMatch.LoadWorldCupMatch(false, isNonAganist);
                }
            }
        }

    };

    private void requsetData() {
        // mThread is shared with requestVoteData, so starting this request interrupts a vote
        // request that is still running.
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        HttpUriRequest request = SinaUrl.getSingalMatch(mMatch_id);
        mThread = new Thread(new ProtocolRunnable(request, new ProtocolParser() {
            @Override
            public void receive(String inputStr) {
                // The response is dropped once the fragment is detached.
                if (!isDetached()) {
                    initData(inputStr);
                }
            }
        }));
        mThread.start();
    }

    private void initData(String inputStr) {
        // Nothing is touched once the activity is gone or closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(inputStr)) {
            // An empty response is treated as no data, with the network-failure pop shown on top.
            mOnDataChangeListener.onDataChanged(-2);
            AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(inputStr);
                JSONObject result = jsonObject.optJSONObject("result");
                // The match is read from result.data. A missing "result" object leaves the current
                // matchItem and page untouched.
                MatchItem item = result == null ? null : new MatchItem(result.optJSONObject("data"));

                if (item != null) {
                    matchItem = item;
                    // Order matters: the header rebuild creates the list adapter on the first
                    // pass, and the adapter must exist before setData and the loader below.
                    initHeaderAdapter();

                    mWorldCupMatchAdapter.setData(matchItem);
                    initTitleData();

                    startTimingRefresh();

                    mWorldCupMatch = new WorldCupMatch();
                    mWorldCupMatch.setArgument(getActivity(), matchItem, mWorldCupMatchAdapter);
                    mWorldCupMatch.setOnDataChangeListener(mOnDataChangeListener);
                    mWorldCupMatch.setOnAudioM3u8Listener(mOnAudioM3u8Listener);
                    mWorldCupMatch.LoadWorldCupMatch(false, isNonAganist);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestVoteData() {
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        String match_id;
        // The vote id falls back to the livecast id with an "l_" prefix when the match id is empty
        // or "0". For example, livecast id 123 gives "l_123".
        if (TextUtils.isEmpty(matchItem.getMatchId()) || matchItem.getMatchId().equals("0")) {
            match_id = "l_" + matchItem.getLivecast_id();
        } else {
            match_id = matchItem.getMatchId();
        }
        HttpUriRequest request = WorldCupUrl.getMatchTeamVotes(match_id);
        mThread = new Thread(new ProtocolRunnable(request, new ProtocolParser() {
            @Override
            public void receive(String inputStr) {
                if (!isDetached()) {
                    BasicParser parser = new BasicParser(inputStr);
                    initVoteData(parser);
                }
            }
        }));
        mThread.start();
    }

    private void initVoteData(BasicParser parser) {
        // Votes are applied only for code 0 with a "data" object. Missing host or visit fields
        // come back from optString as empty strings.
        if (parser.getCode() == 0 && parser.getObj() != null && parser.getObj().has("data")
                && parser.getObj().optJSONObject("data") != null) {
            String host = parser.getObj().optJSONObject("data").optString("host");
            String visit = parser.getObj().optJSONObject("data").optString("visit");
            mMatchDetailAdapter.setVoteView(host, visit);
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows are subtracted to get the adapter index. getCount counts headers, so
            // with one header and nine rows indices 0 to 8 pass the check.
            int toupPosition = position - mListView.getHeaderViewsCount();
            if (toupPosition >= 0 && toupPosition < mListView.getCount() - 1) {
                WorldCupMatchItem data = mWorldCupMatchAdapter.getItem(toupPosition);
                // Rows without data are fixed section entries routed by title in handleClick; data
                // rows are routed by type.
                if (!data.isData()) {
                    handleClick(data);
                } else {
                    // Types 5 and 6 are audio or video rows. Content type "102" opens live play
                    // with the item's ovx value; any other opens on-demand play built from the
                    // ipad vid.
                    if (6 == data.getType() || data.getType() == 5) {

                        if (data.getData() instanceof AudioAndVideoParser) {
                            AudioAndVideoParser.AudioAndVideoItem mAudioAndVideoItem = ((AudioAndVideoParser) data
                                    .getData()).getAudioAndVideoItem();
                            if ("102".equals(mAudioAndVideoItem.getContent_type())) {
                                JumpUtil.startLivePlay(getActivity(), matchItem, mAudioAndVideoItem.getOvx(), "");

                            } else {
                                JumpUtil.startCompereLivePlay(getActivity(), "",
                                        SinaUrl.getDemand(mAudioAndVideoItem.getIpad_vid()));
                            }

                        }

                    } else if (7 == data.getType()) {

                        // Type 7 is an ad row. The click is recorded in preferences. Without a
                        // valid Weibo session the ad link opens directly, otherwise through the
                        // quiz history page. The ad's monitor value is sent to the ad SDK either
                        // way.
                        SharedPrefUtil.getInstance().putBoolean(getActivity(), "is_click_qingyang", true);
                        MatchAdParser adParser = (MatchAdParser) data.getData();
                        if (!WeiboModel.getInstance().isSessionValid(getActivity())) {
                            JumpUtil.getMatchAd(getActivity(), adParser.getMatchLink());
                        } else {
                            JumpModel.getQuziHistory(getActivity(), "", adParser.getMatchLink());
                        }
                        AD_SDK.SendDetectToSax(adParser.getMatchMonitor());
                    }
                }
            }
        }
    };
    private WorldCupMatch.OnAudioM3u8Listener mOnAudioM3u8Listener = new WorldCupMatch.OnAudioM3u8Listener() {

        @Override
        public void changeAudioM3u8(String audioM3u8) {
            // The audio stream goes to the non-against header if it exists; the detail header gets
            // it only when there is none.
            if (matchHeaderNonAganistAdapter != null) {
                matchHeaderNonAganistAdapter.setAudioM3u8(audioM3u8);
            } else if (mMatchDetailAdapter != null) {
                mMatchDetailAdapter.setAudioM3u8(audioM3u8);
            }
        }
    };

    /**
     * 复用的单击事件
     * 
     * @param item
     */
    private void handleClick(WorldCupMatchItem item) {

        // Titles are matched case-insensitively against fixed labels for lottery, news, match
        // progress, video and text live. Any other title does nothing, and only lottery, news and
        // match progress log an event.
        String title = item.getTitle();
        if (matchItem == null) {
            return;
        }
        if ("彩票".equalsIgnoreCase(title)) {
            AicaiModel.startActivty(getActivity(), matchItem.getDiscipline(), item.getUrl());

            LogModel.getInstance(getActivity()).addEvent("MatchDetail_MoreLoto");

        } else if ("新闻".equalsIgnoreCase(title)) {

            JumpUtil.wcMatchNews(getActivity(), matchItem.getLivecast_id(), matchItem.getMatch_url());

            LogModel.getInstance(getActivity()).addEvent("MatchDetail_MoreNews");

        } else if ("比赛进程".equalsIgnoreCase(title)) {

            JumpUtil.wcMatchData(getActivity(), matchItem);

            LogModel.getInstance(getActivity()).addEvent("MatchDetail_MoreGameInfo");

        } else if ("视频".equalsIgnoreCase(title)) {

            JumpUtil.wcVideoHighLiht(getActivity(), matchItem.getVideoUrl(), matchItem.getIf_rotate_video(),
                    matchItem.getLivecast_id());

        } else if ("图文直播".equalsIgnoreCase(title)) {
            JumpUtil.wcMatchWordLive(getActivity(), matchItem);

        }

    }

    /*
     * 实时刷新
     */
    private void startTimingRefresh() {
        // Only ongoing or future matches get timed refresh. Pending 0 and 2 messages are cleared
        // first so repeated calls keep one chain. Message 0 first fires after 10 seconds.
        if (matchItem != null
                && (MatchItem.Status.ONGOING == matchItem.getStatus() || MatchItem.Status.FUTURE == matchItem
                        .getStatus())) {
            if (mHandle.hasMessages(0)) {
                mHandle.removeMessages(0);
            }
            if (mHandle.hasMessages(2)) {
                mHandle.removeMessages(2);
            }
            mHandle.sendEmptyMessageDelayed(0, 10 * 1000);
            mHandle.sendEmptyMessage(2);
        }
    }

    private void endTimingRefresh() {
        // Clears all four message codes, including 1 and 3, which this class never posts itself.
        if (mHandle.hasMessages(0)) {
            mHandle.removeMessages(0);
        }
        if (mHandle.hasMessages(1)) {
            mHandle.removeMessages(1);
        }
        if (mHandle.hasMessages(2)) {
            mHandle.removeMessages(2);
        }
        if (mHandle.hasMessages(3)) {
            mHandle.removeMessages(3);
        }

    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive.
     */
    public static class RefreshHandle extends Handler {
        WeakReference<WorldCupMatchFragment> mFragment;

        RefreshHandle(WorldCupMatchFragment fragment) {
            mFragment = new WeakReference<WorldCupMatchFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the fragment is gone or hidden. Message 0 is then not
            // re-posted, so its loop stays stopped until startTimingRefresh runs again.
            if (mFragment == null || mFragment.get() == null || !mFragment.get().isVisible()) {
                return;
            }
            switch (msg.what) {
            // WORDLIVE
            case 0:
                if (mFragment.get().getActivity() == null) {
                    break;
                }
                // The word-live switch defaults to true. When it is off the loop ends here without
                // re-posting.
                boolean longIntervalLoading = SharedPreferenceData.getBooleanSp(mFragment.get().getActivity(),
                        R.string.key_wordlive_switcher_status, true);
                if (!longIntervalLoading) {
                    break;
                }
                if (mFragment.get().isVisible()) {
                    mFragment.get().requestWordRefreshData();
                }
                // After the first 10-second delay, word-live data reloads every 20 seconds while
                // the page stays visible.
                sendEmptyMessageDelayed(0, 20 * 1000);
                break;
            // DATA
            case 1:
                // Message 2 is posted after refresh, so a status change that clears the queue
                // inside refresh does not remove it.
                mFragment.get().refresh(msg.obj);
                sendEmptyMessageDelayed(2, 30 * 1000);
                break;
            // GUESS
            case 3:

                if (mFragment.get() != null && mFragment.get().isVisible()) {
                    mFragment.get().requestQuizData();
                }
                break;
            }
        }
    }

    private void requestWordRefreshData() {
        // Cancels a word-live task that is still running so only the newest response reaches the
        // adapter.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        WordLiveParser parser = new WordLiveParser(0);
        parser.setWorldCupMatchType(WorldCupMatchType.WORDLIVE);
        // The URL is built from the livecast id with fixed arguments 0, "0" and "2".
        parser.setHttpUriRequest(SinaUrl.getWordUrl(matchItem.getLivecast_id(), 0, "0", "2"));

        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {

            @Override
            public void onProgressUpdate(BasicParser parser) {
                // The parsed word-live data replaces the adapter's copy only while the fragment is
                // visible.
                if (isVisible() && mWorldCupMatchAdapter != null) {
                    mWorldCupMatchAdapter.resetWoldLiveParser((WordLiveParser) parser);
                }
            }
        });
        mProtocolTask.execute(parser);
    }

    private void requestQuizData() {
        // As with word live, a quiz task that is still running is cancelled before a new one
        // starts.
        if (mQuizTask != null && AsyncTask.Status.RUNNING == mQuizTask.getStatus()) {
            mQuizTask.cancel(true);
        }
        QuziBasicParser parser = new QuziBasicParser();
        parser.setHttpUriRequest(WorldCupUrl.getQuizMainContest(getActivity(), matchItem.getLivecast_id()));
        parser.setWorldCupMatchType(WorldCupMatchType.GUESS);
        mQuizTask = new ProtocolTask();
        mQuizTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {

            @Override
            public void onProgressUpdate(BasicParser parser) {
                if (isVisible() && mWorldCupMatchAdapter != null) {
                    mWorldCupMatchAdapter.resetQuizParser((QuziBasicParser) parser);
                }
            }
        });
        mQuizTask.execute(parser);
    }

    private void refresh(Object object) {
        // The message object serves only as a null check; the screen is redrawn from the current
        // matchItem.
        if (object == null || matchItem == null) {
            return;
        }
        // Example: with curStatus FUTURE and the item now ONGOING, all pending refresh messages
        // are dropped and ONGOING is stored.
        if (curStatus != matchItem.getStatus()) {
            endTimingRefresh();
            curStatus = matchItem.getStatus();
        }
        initTitleData();
        if (!isNonAganist && mMatchDetailAdapter != null) {
            mMatchDetailAdapter.setData(matchItem);
        }
    }

}
