/*
 * Shows a sectioned list of matches and keeps it current through three kinds of reload.
 * requestData builds an HTTP request from the list type, the parent and team ids and a paging
 * mode, then runs it on a ProtocolTask. The task listener passes each parser to initData, which
 * merges it into mParser and writes rows into the adapter. Mode 0 replaces the whole list, mode 1
 * adds rows above it from a top pull, and mode 2 appends rows from a bottom pull. For the
 * "hotMatches" type, a Handler requests the list again every five minutes while the fragment is
 * resumed, and a custom home-order preference can swap in a different request.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchListAdatper;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityWorldCup;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.SectionListView;

import custom.android.util.SharedPrefUtil;
import custom.android.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * List 显示对阵 , 并且控制 刷新事件 刷新请求。
 */
public class MatchListFragment extends BasicFragment {

    /**
     * 5 * 60 * 1000 = 300000 ms, the interval between timed refreshes and the pause length after
     * which onResume refreshes at once.
     */
    private static final int refreshPeriod = 5 * 60 * 1000;//转换为毫秒
    /**
     * Message.what for timed refreshes; endTimingRefresh removes pending messages by this id.
     */
    private static final int refreshId = 0x00;

    protected MatchListAdatper mAdapter;
    protected ProtocolTask mProtocolTask;
    /**
     * The handler reaches the fragment only through a WeakReference, so delayed messages in the
     * queue don't hold it strongly.
     */
    protected Handler mHandler = new RefreshHandler(this);

    private SectionListView mSectionListView;
    private PullLoading mTopPull;
    private PullLoading mBotPull;
    private PullRefreshLayout mPullToRefreshView;
    protected ImageView mRefreshBtn;
    private LayoutInflater mInflater;
    /**
     * Either the fragment arguments or, after recreation, the saved state; it is read only in
     * onCreate.
     */
    private Bundle mArgs;
    Animation refreshAnim;

    /**
     * The first parser received is kept here and later ones are merged into it, so its date bounds
     * give the paging dates for modes 1 and 2.
     */
    private MatchParser mParser;

    private String parentId;
    private String teamId;
    /**
     * Starts at construction time, so the first onResume sees a short pause and schedules a
     * refresh instead of firing one immediately.
     */
    private long pauseTime = System.currentTimeMillis();

    /**
     * True when hosted by SubActivityWorldCup; it selects the section header layout and is passed
     * to the URL builder.
     */
    private boolean isWorldCup = false;
    /**
     * Pinned section header; setsetSelection uses its height as the top offset.
     */
    private View mSectionView;

    /**
     * 比赛列表类型。
     */
    protected String type = "hotMatches";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mArgs = getArguments();
        // Saved state replaces the arguments and marks the data as changed, so
        // notifyDataSetChanged will reload.
        if (savedInstanceState != null) {
            mArgs = savedInstanceState;
            isDataSetChanged = true;
        }
        if (mArgs != null) {
            // Without the key, type keeps its "hotMatches" default.
            if (mArgs.containsKey("key_type")) {
                type = mArgs.getString("key_type");
            }
            parentId = mArgs.getString("key_parentId");
            teamId = mArgs.getString("key_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same three keys that onCreate reads back.
        outState.putString("key_type", type);
        outState.putString("key_parentId", parentId);
        outState.putString("key_id", teamId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        mViews = inflater.inflate(R.layout.fragment_hotmatch, null);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mSectionListView = (SectionListView) mViews.findViewById(R.id.pull_list);
        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        mBotPull = (PullLoading) mViews.findViewById(R.id.pull_bot_loading);
        mRefreshBtn = (ImageView) mViews.findViewById(R.id.im_refresh);


        return setContentView(mViews, mPullToRefreshView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
        mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_down_load_labels));
        mTopPull.setTip(getResources().getString(R.string.pull_to_load_no_data_label));
        mBotPull.getIcon().setImageResource(R.drawable.ic_pull_up_arrow);
        mBotPull.setLabels(getResources().getStringArray(R.array.pull_to_up_load_labels));
        mBotPull.setTip(getResources().getString(R.string.pull_to_load_no_data_label));
        mRefreshBtn.setOnClickListener(mOnClickListener);

        if (getActivity() instanceof SubActivityWorldCup) {
            isWorldCup = true;
        }

        // The adapter must exist before requestData, because initData writes rows into it.
        mAdapter = new MatchListAdatper(getActivity());
        mSectionListView.setAdapter(mAdapter);

        if (isWorldCup) {
            mSectionView = mInflater.inflate(R.layout.item_wc_match_date, mSectionListView, false);
        } else {
            mSectionView = mInflater.inflate(R.layout.item_match_date, mSectionListView, false);
        }


        mSectionListView.setSectionView(mSectionView);

        mSectionListView.setOnItemClickListener(mOnItemClickedListener);
        mSectionListView.setOnScrollListener(mOnScrollListener);
        refreshAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_refresh);

        // Registered here and removed in onDestroyView, so attention changes redraw rows only
        // while the view exists.
        SportsApp.getInstance().addListener(mOnAttentionChangeListener);


        // Initial full load in mode 0; for "hotMatches" this takes the two-parser cache path.
        requestData(0);
    }


    @Override
    public void notifyDataSetChanged() {
        // The flag is cleared first so the reload happens once. The refresh button hidden here is
        // shown again by initData.
        if (isDataSetChanged) {
            isDataSetChanged = false;
            setPageLoading();
            mRefreshBtn.setVisibility(View.GONE);
            mAdapter.setList(null);
            requestData(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimingRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, the home-order preference is checked and the list reloads
        // if it changed.
        if (hidden) {
            refreshMatchHotList();
        }
    }

    /**
     * The custom_home value used by the last hotMatches request; it is null until then, so the
     * first comparison always differs.
     */
    private String lastMatchIds = null;

    /**
     * 刷新首页对阵
     */
    public void refreshMatchHotList() {
        // Reloads only when the stored home order, which defaults to "1,2,3,4,5,6", differs from
        // the one used by the last request.
        if (type.equals("hotMatches")) {
            String ids = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "custom_home", "1,2,3,4,5,6");
            if (!ids.equals(lastMatchIds)) {
                requestData(0);
            }
        }
    }

    /**
     * Clicks are ignored while the fragment is not visible. League type "108" opens the detail
     * screen with false and display type 1 opens it with true. Any other row opens it only when
     * its livecast id is non-empty.
     */
    private AdapterView.OnItemClickListener mOnItemClickedListener = new AbsListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (isVisible()) {
                MatchItem item = mAdapter.getMatch(position);
                if ("108".equals(item.getLeagueType())) {
                    Intent intent = JumpUtil.getMatchDetail(getActivity(), item.getLivecast_id(), item.toString(), false);
                    startActivity(intent);
                } else if (item.getDisplayType() == 1) {
                    Intent intent = JumpUtil.getMatchDetail(getActivity(), item.getLivecast_id(), item.toString(), true);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(item.getLivecast_id())) {
                    Intent intent = JumpUtil.getMatchDetail(getActivity(), item.getLivecast_id(), item.toString(), false);
                    startActivity(intent);
                }

            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Stops the timed refresh chain and records when it stopped, for startTimingRefresh to
        // measure.
        endTimingRefresh();
    }

    @Override
    public void onDestroyView() {
        SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
        super.onDestroyView();
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The refresh button is disabled while the list is dragged or flung and enabled again
            // when the list is idle.
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_FLING:
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mRefreshBtn.setEnabled(false);
                    break;

                default:
                    mRefreshBtn.setEnabled(true);
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };
    private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            mAdapter.notifyDataSetChanged();
        }
    };
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int currentMode) {
            // An empty list means no response has set mParser yet, so the pull completes without a
            // request; modes 1 and 2 read dates from mParser.
            if (mSectionListView.getCount() == 0) {
                mPullToRefreshView.onRefreshComplete();
            } else {
                requestData(currentMode);

            }
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A non-null animation means a refresh is already spinning, so repeated taps start no
            // extra requests. Passing false skips the cache parser.
            if (isVisible()
                    && mRefreshBtn.getAnimation() == null) {
                mRefreshBtn.startAnimation(refreshAnim);
                LogModel.getInstance(getActivity()).addEvent("Home_Refresh");
                requestData(0, false);
            }
        }

    };

    /**
     * Example: resumed 400000 ms after pausing, 400000 > 300000, so a refresh is sent at once and
     * the handler reschedules itself. Resumed after 60000 ms, the home order is checked and the
     * first timed refresh comes 300000 ms later.
     */
    private void startTimingRefresh() {
        if (type.equals("hotMatches")) {
            long deltaTime = System.currentTimeMillis() - pauseTime;
            if (deltaTime > refreshPeriod) {
                mHandler.sendEmptyMessage(refreshId);
            } else {
                refreshMatchHotList();
                mHandler.sendEmptyMessageDelayed(refreshId, refreshPeriod);
            }
        }
    }

    private void endTimingRefresh() {
        if (type.equals("hotMatches")) {
            mHandler.removeMessages(refreshId);
            pauseTime = System.currentTimeMillis();
        }
    }

    /**
     * Each refreshId message reloads in mode 0 only while the fragment is visible. It always
     * schedules the next message, so the chain runs until endTimingRefresh removes it.
     */
    private static class RefreshHandler extends Handler {

        WeakReference<MatchListFragment> mFragmet;

        RefreshHandler(MatchListFragment fragment) {
            mFragmet = new WeakReference<MatchListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refreshId:
                    if (mFragmet.get().isVisible()) {
                        mFragmet.get().requestData(0);
                    }
                    this.sendEmptyMessageDelayed(refreshId, refreshPeriod);
                    break;
            }
        }

    }

    protected void requestData(int currentMode) {
        // The cache is used only for a mode 0 load of "hotMatches".
        requestData(currentMode, "hotMatches".equals(type) && currentMode == 0);
    }

    protected void requestData(final int currentMode, boolean isCache) {
        // A running task is cancelled before a new one replaces mProtocolTask.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        String date = null;
        String mode = null;
        // Mode 1 sends "tofull" with the full-list start date and mode 2 sends "topre" with the
        // pre-list start date. Once a pull is disabled after an empty page, the gesture just
        // completes and no request is sent.
        if (currentMode == 1) {
            date = mParser.getFullDateBegin();
            mode = "tofull";
            if (!mTopPull.isEnabled()) {
                mPullToRefreshView.onRefreshComplete();
                return;
            }
        } else if (currentMode == 2) {
            date = mParser.getPreDateBegin();
            mode = "topre";
            if (!mBotPull.isEnabled()) {
                mPullToRefreshView.onRefreshComplete();
                return;
            }
        }
        // For mode 0, mode and date stay null.
        HttpUriRequest request = SinaUrl.getMatch(type, parentId, teamId, mode, date, isWorldCup);
        LogModel.getInstance(getActivity()).addEvent("Home_Game");
        // Pull is re-enabled for every request; only a custom home order disables it again below.
        mPullToRefreshView.setPullToRefreshEnabled(true);
        if ("hotMatches".equals(type)) {
            lastMatchIds = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "custom_home", "1,2,3,4,5,6");
            // A home order other than the default swaps in getMatchHot with those ids, turns off
            // pulling and logs the order.
            if (!"1,2,3,4,5,6".equals(lastMatchIds)) {
                request = SinaUrl.getMatchHot(lastMatchIds);
                mPullToRefreshView.setPullToRefreshEnabled(false);
                LogModel.getInstance(getActivity()).addHomeOrderEvent("HomeOrder", lastMatchIds);
            }
        }
        // With the cache, two parsers share one request: the first is flagged to read the cache
        // and the second to save. initData then runs once per parser, so cached rows can appear
        // before the saved response replaces them.
        MatchParser[] parsers = new MatchParser[isCache ? 2 : 1];
        parsers[0] = new MatchParser();
        parsers[0].setHttpUriRequest(request);
        if (isCache) {
            parsers[0].setCache(isCache);
            parsers[1] = new MatchParser();
            parsers[1].setHttpUriRequest(request);
            parsers[1].setSave(isCache);
        }
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // 如果刷新图标在旋转，无论数据是否成功都要停止旋转
                if (mRefreshBtn.getAnimation() != null) {
                    // A repeat count of 0 lets the current turn end, and the data is applied 500
                    // ms later.
                    mRefreshBtn.getAnimation().setRepeatCount(0);
                    final MatchParser fParser = (MatchParser) parser;
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            initData(currentMode, fParser);
                        }
                    }, 500);
                } else {
                    initData(currentMode, (MatchParser) parser);
                }
            }
        });

        mProtocolTask.execute(parsers);

    }

    /**
     * Does nothing once detached. Code 0 writes rows by mode, and code -1 from a non-cache parser
     * shows a network-error pop. After any non-cache response the page shows either the empty
     * notice or the loaded state.
     */
    protected void initData(int currentMode, MatchParser parser) {
        if (!isDetached()) {
            if (mParser == null) {
                mParser = parser;
            } else {
                mParser.parse(parser);
            }
            // Restores the button that notifyDataSetChanged hid.
            if (View.GONE == mRefreshBtn.getVisibility()) {
                mRefreshBtn.setVisibility(View.VISIBLE);
            }
            mPullToRefreshView.onRefreshComplete();
            if (parser.getCode() == 0) {
                setPageLoaded();
                if (mPullToRefreshView.getVisibility() != View.VISIBLE) {
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                }
                switch (currentMode) {
                    case 1:
                        mAdapter.addListOfTop(parser.getFull_list());
                        // Lands two rows before the end of the added block: 10 new items select
                        // position 8. An empty list gives -2, which setsetSelection clamps to 0.
                        setsetSelection((parser.getFull_list() == null ? 0 : parser
                                .getFull_list().size() - 2));
                        mTopPull.setLastRefreshDate(System.currentTimeMillis());
                        // An empty page disables the top pull, so later top pulls stop in
                        // requestData.
                        if (null == parser.getFull_list() || parser.getFull_list().isEmpty()) {
                            mTopPull.setEnabled(false);
                        }
                        break;
                    case 2:
                        mAdapter.addList(parser.getPre_list());
                        mBotPull.setLastRefreshDate(System.currentTimeMillis());
                        if (null == parser.getPre_list() || parser.getPre_list().isEmpty()) {
                            mBotPull.setEnabled(false);
                        }
                        break;
                    default:
                        mAdapter.setList(parser.getList());
                        mTopPull.setLastRefreshDate(System.currentTimeMillis());
                        mBotPull.setLastRefreshDate(System.currentTimeMillis());
                        mTopPull.setEnabled(true);
                        mBotPull.setEnabled(true);
                        // With more than one full-list item, the list is positioned on the last
                        // one: for 5 items that is index 4. Otherwise the id stays "".
                        String id = "";
                        if (parser.getFull_list() != null && parser.getFull_list().size() > 1) {
                            int size = parser.getFull_list().size();
                            id = parser.getFull_list().get(size - 1).getLivecast_id();
                        }
                        int selected = mAdapter.getPosition(id);
                        setsetSelection(selected);
                        // The "已更新" notice is shown only for responses that did not come from the
                        // cache.
                        if (!parser.isCache()) {
                            SportsUtil.showNotification(getActivity(), R.drawable.ic_block_luncher, "已更新");
                        }

                        break;
                }
            } else if (!parser.isCache() && parser.getCode() == -1) {
                AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
            }
            if (!parser.isCache()) {
                if (mAdapter.isEmpty()) {
                    setPageLoaded(-1, R.drawable.ic_alert, "暂时没有相关内容");
                } else {
                    setPageLoaded(0, R.drawable.ic_alert, "");
                }
            }
        }
    }

    /**
     * Negative positions are clamped to 0 and positions past the end are ignored. Section rows go
     * to the top, while other rows sit one header height down so the pinned header does not cover
     * them.
     */
    private void setsetSelection(int selected) {
        selected = Math.max(0, selected);
        if (selected < mAdapter.getCount()) {
            if (mAdapter.isSection(selected)) {
                mSectionListView.setSelection(selected);
            } else {
                mSectionListView.setSelectionFromTop(selected, mSectionView.getHeight());
            }
        }

    }
}
