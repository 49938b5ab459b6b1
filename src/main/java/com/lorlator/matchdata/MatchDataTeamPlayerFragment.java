/*
 * Shows a team or player statistics table, with a left column of radio-button tabs that pick a
 * statistic category and a right RecyclerView that lists the rows. Only the player list is paged.
 * Every request uses one query URL held in currentUrl. Tab changes, scrolling and season changes
 * rewrite its item, page and season values in place before request() hands it to the presenter's
 * team or player call. Results come back through onSuccess and onFailure, which treat a response
 * as a first page while pager is 1 and as an appended page otherwise. onCreateView must run before
 * onActivityCreated, which builds the adapter and starts the first load.
 */
package com.lorlator.matchdata;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.OnAHolderCallbackListener;
import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.matchdata.adapter.MatchDataTeamPlayerItemAdapter;
import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import com.lorlator.matchdata.bean.TeamPlayerLeftBean;
import com.lorlator.matchdata.presenter.TeamPlayerPresenter;
import com.lorlator.matchdata.presenter.TeamPlayerView;
import com.lorlator.teamplayer.TeamPlayerYearBean;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import cn.com.galvevio.sports.widget.CenterRadioButton;

import java.util.List;

//球队-球员数据
public class MatchDataTeamPlayerFragment extends BaseMatchDataFragment<TeamPlayerPresenter> implements TeamPlayerView {
    /**
     * First page number; onSuccess and onFailure compare pager with it to tell a fresh load from
     * an appended page.
     */
    private static final int DEFALUT_PAGER = 1;
    private int pager = DEFALUT_PAGER;
    /**
     * Query URL sent with every request, taken from the first entry of items; it stays null when
     * items is empty, and the tab, scroll and season handlers edit it with regex replacements.
     */
    private String currentUrl;
    /**
     * Id of the selected left tab, sent with each request and passed to the adapter; it is null
     * until a tab is checked.
     */
    private String currentTabId;
    private RadioGroup mLeftRadioGroup;
    private MyRecyclerView mRecyclerView;
    private MatchDataTeamPlayerItemAdapter mAdapter;
    private OnRecyclerScrollListener recyclerScrollListener;

    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mTitle4;


    /**
     * Builds one radio button per left bean. The list index becomes the view id, so a checked id
     * maps back to its position, and the bean becomes the tag that the checked listener reads. A
     * null bean or an empty name gives a blank label. The empty StateListDrawable replaces the
     * default radio indicator, and the first button starts checked with its name copied into
     * mTitle4.
     */
    private void initLeftCheckedLayout(List<TeamPlayerLeftBean> lists) {
        if (lists == null || lists.isEmpty()) return;
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            TeamPlayerLeftBean teamPlayerLeftBean = lists.get(i);
            String name = teamPlayerLeftBean != null ? teamPlayerLeftBean.name : "";
            name = TextUtils.isEmpty(name) ? "" : name;
            CenterRadioButton radioButton = (CenterRadioButton) getLayoutInflater().inflate(R.layout.sssdk_match_data_team_player_item_left, mLeftRadioGroup, false);
            radioButton.setId(i);
            radioButton.setTag(teamPlayerLeftBean);
            radioButton.setText(name);
            radioButton.setButtonDrawable(new StateListDrawable());
            radioButton.setChecked(i == 0);
            mLeftRadioGroup.addView(radioButton);
            if (i == 0) {
                ViewUtils.setText(mTitle4, name);
            }
        }
    }

    //点击左边checkedRadioButton
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        // Ignores check changes until currentUrl is set. It then stores the tab id, shows the tab
        // name in mTitle4 and swaps the id into the URL. It reports the pick under a basketball
        // event name or another event name depending on firstNavId, then reloads.
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            CenterRadioButton centerRadioButton = radioGroup.findViewById(checkId);
            if (centerRadioButton != null && !TextUtils.isEmpty(currentUrl)) {
                centerRadioButton.setChecked(true);
                TeamPlayerLeftBean teamPlayerLeftBean = (TeamPlayerLeftBean) centerRadioButton.getTag();
                currentTabId = teamPlayerLeftBean == null ? "" : teamPlayerLeftBean.id;
                String tabName = teamPlayerLeftBean == null ? "" : teamPlayerLeftBean.name;
                ViewUtils.setText(mTitle4, tabName);
                // Replaces the value of each item= parameter up to the next ampersand, so
                // ...?item=5&page=3 with tab id 7 becomes ...?item=7&page=3; refreshLoad then
                // resets the page for player tables.
                currentUrl = currentUrl.replaceAll("(item=[^&]*)", "item=" + currentTabId);
                Config.e("currentUrl:" + currentUrl);
                mAdapter.setCurrentTabId(currentTabId);
                if (!TextUtils.isEmpty(firstNavId)) {
                    //篮球事件 加发 item_cn 参数
                    if (firstNavId.equals("CBA") || firstNavId.equals("NBA")) {
                        SimaReportUtils.reportSima("CL_data_bproject", "item_cn", tabName);
                    } else {
                        SimaReportUtils.reportSima("CL_data_sproject", "item_cn", tabName);
                    }
                }
                refreshLoad();
            }
        }
    };

    /**
     * The adapter is created only here, after the view exists, which is why the lifecycle hooks
     * below check it for null. The first load starts only when items has an entry and firstNavId
     * is set; otherwise the page shows load status -3 and nothing is requested.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_team", isTeam);
        bundle.putString("first_nav_id", firstNavId);
        bundle.putString("first_nav_li_id", firstNavLiId);
        mAdapter = new MatchDataTeamPlayerItemAdapter(mContext, bundle);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setViewHolderCallbackListener(mViewHolderCallbackListener);
        if (items != null && !items.isEmpty() && !TextUtils.isEmpty(firstNavId)) {
            currentUrl = items.get(0).second;
            refreshLoad();
        } else {
            setPageLoadedStatus(-3);
        }
        // A footer click goes through onLoadMore and re-sends the request for the current URL.
        setFootViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoadMore();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds the tab group, the list and the four title views, then returns the layout wrapped
        // in the base class's white loading view rather than the raw layout.
        View rootview = inflater.inflate(R.layout.sssdk_fragment_match_data_team_player, container, false);
        mLeftRadioGroup = rootview.findViewById(R.id.layout_left);
        mRecyclerView = rootview.findViewById(R.id.layout_right);
        mTitle1 = rootview.findViewById(R.id.tv_1);
        mTitle2 = rootview.findViewById(R.id.tv_2);
        mTitle3 = rootview.findViewById(R.id.tv_3);
        mTitle4 = rootview.findViewById(R.id.tv_4);
        ScrollView scrollView = rootview.findViewById(R.id.scrollview);
        return onCreatePageLoadView(rootview, BaseLoadFragment.Style.WHITE_STYLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The paging listener casts the layout manager to LinearLayoutManager, so it must stay
        // that type.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mLeftRadioGroup.setOnCheckedChangeListener(checkedListener);
        // The second title's text differs between team and player tables; all four titles stay
        // hidden until a first-page response arrives.
        if (isTeam) {
            mTitle2.setText(UIUtils.getString(R.string.sssdk_match_data_team_player_right3));
        } else {
            mTitle2.setText(UIUtils.getString(R.string.sssdk_match_data_team_player_right2));
        }
        ViewUtils.GONE(mTitle1, mTitle2, mTitle3, mTitle4);
        //监听右侧列表滚动
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int scrollState, int firstPos, int firstVisibleInlistview, int lastPos, int lastVisibleInListview, int itemTotalCount, int childCount, boolean isBottom) {
                // Gives the adapter the visible range each time scrolling settles.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE)
                    mAdapter.onScrollIDLE(view, firstPos, firstVisibleInlistview, lastPos, lastVisibleInListview, itemTotalCount, childCount);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy, int firstPos, int firstVisibleInlistview, int lastPos, int lastVisibleInListview, int itemTotalCount, int childCount, boolean isBottom) {
                // RecyclerView reports a zero-distance scroll after a layout pass, so the adapter
                // also gets the visible range on first display without any user scroll.
                if (dx == 0 && dy == 0)
                    mAdapter.onScrollIDLE(view, firstPos, firstVisibleInlistview, lastPos, lastVisibleInListview, itemTotalCount, childCount);
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    /**
     * Any view-holder callback reloads the whole table.
     */
    OnAHolderCallbackListener mViewHolderCallbackListener = new OnAHolderCallbackListener() {
        @Override
        public void callback(View view, int pos, Bundle bundle) {
            refreshLoad();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the range listener added in onViewCreated so the old list stops calling into the
        // adapter.
        if (recyclerScrollListener != null) mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
    }

    private void onLoadMore() {
        // Returns at once when the base class reports that no more pages can load.
        if (!canLoadMore()) return;
        setLoadingMore();
        request();
    }

    //滚动到底部时加载下一页
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = linearLayoutManager.getItemCount();
            // 判断lastItemPosition是否等于itemCount - 1
            int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // Loads the next page when the last item is fully visible: with 20 items, position 19
            // completely shown passes the check. canLoadMore is set false for team tables and
            // empty results, so those never page here.
            if (lastItemPosition == totalItemCount - 1) {
                if (canLoadMore()) {
                    setLoadingMore();
                    // Increments pager before rewriting the URL, so page=1 becomes page=2 and
                    // onSuccess sees pager 2 and appends.
                    currentUrl = currentUrl.replaceAll("(page=[^&]*)", "page=" + (++pager));
                    request();
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility changes once the adapter exists.
        if (mAdapter != null) mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != mAdapter) mAdapter.onHiddenChanged(mRecyclerView, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current visibility and hidden state to the adapter before its resume call,
        // so the adapter resumes with up-to-date state.
        if (null != mAdapter) {
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mAdapter) {
            mAdapter.onPause(mRecyclerView);
        }
    }

    /**
     * Team tables hide mTitle3 and never page; player tables show mTitle3 and allow paging.
     */
    @Override
    public void onSuccess(List<TeamPlayerYearBean> teamPlayerYearBeans, List<TeamPlayerLeftBean> leftBeans, List<TeamPlayerItemBean> itemBeans, String curSeason) {
        onRequestFinish(teamPlayerYearBeans, getSeason(curSeason));
        if (pager == DEFALUT_PAGER) {
            if (isTeam) {
                mTitle3.setVisibility(View.GONE);
                setCanLoadMore(false);
            } else {
                mTitle3.setVisibility(View.VISIBLE);
                setCanLoadMore(true);
            }
            ViewUtils.VISIBLE(mTitle1, mTitle2, mTitle4);
            // With no tabs and no rows, the page shows the empty state and paging stops.
            if (leftBeans.isEmpty() && itemBeans.isEmpty()) {
                onLoadingEmptyStatus();//空状态
                setCanLoadMore(false);
            } else {
                // Tabs are built only while the group is empty, so tab and season reloads keep the
                // existing tabs; onFailure removes them so the next success rebuilds them.
                if (mLeftRadioGroup.getChildCount() == 0) initLeftCheckedLayout(leftBeans);
                setPageLoaded();
                if (itemBeans.isEmpty()) {
                    mAdapter.clear();
                    setCanLoadMore(false);
                } else {
                    mAdapter.reset(itemBeans);
                    // The load-more footer is shown in state 0 only for pageable tables.
                    if (canLoadMore())
                        setLoadMoreState(mAdapter, 0);//分页显示隐藏
                }
                mAdapter.notifyDataSetChanged();
                // Returns to the top so a new tab or season starts at its first row.
                mRecyclerView.scrollToPosition(0);
            }

        } else {
            //分页的时候 为空的情况
            if (itemBeans.size() >= 1 && itemBeans.get(itemBeans.size() - 1).mAHolderTag.equals("match_data_empty")) {
                // A later page whose last bean is tagged match_data_empty holds no more rows, so
                // the footer gets state -3 and nothing is appended.
                setLoadMoreState(mAdapter, -3);
                return;
            }
            setLoadMoreState(mAdapter, 0);
            mAdapter.addAll(itemBeans);
            // Notifies the appended range from the first new position. For example, 20 beans after
            // appending 10 gives positions 10 to 19.
            mAdapter.notifyItemRangeInserted(mAdapter.getBeanCount() - itemBeans.size(), itemBeans.size());
        }

    }

    @Override
    public void onFailure(int errorCode) {
        // A first-page failure hides the titles, empties the list and removes the tabs before
        // showing the error page; a failed later page only sets the footer to state -1.
        if (pager == DEFALUT_PAGER) {
            ViewUtils.GONE(mTitle1, mTitle2, mTitle3, mTitle4);//头部隐藏
            mAdapter.clear();//数据
            mAdapter.notifyDataSetChanged();
            mLeftRadioGroup.removeAllViews();//左侧
            onLoadingErrorStatus();//页面
        } else {//下一页失败
            setLoadMoreState(mAdapter, -1);
        }
    }


    //刷新请求
    @Override
    protected void refreshLoad() {
        // Only player tables page, so only they reset pager to 1, rewrite page= and remove the
        // footer before reloading.
        if (!isTeam) {
            pager = DEFALUT_PAGER;
            currentUrl = currentUrl.replaceAll("(page=[^&]*)", "page=" + pager);
            removeFooterView(mAdapter);
        }
        setPageLoading();
        request();
    }

    private void request() {
        // Sends the same URL, tab id and nav id to either the team request or the player request,
        // depending on isTeam.
        if (isTeam) {
            mPresenter.requestTeam(currentUrl, currentTabId, firstNavId);
        } else {
            mPresenter.requestPlayer(currentUrl, currentTabId, firstNavId);
        }
    }

    //更改年份
    @Override
    public void yearRefresh(String year) {
        // Keeps only the first four characters of the season value and ignores null, empty or
        // shorter values, so a value that starts with ABCD and continues writes season=ABCD before
        // reloading.
        if (TextUtils.isEmpty(year) || year.length() < 4) return;
        year = year.substring(0, 4);
        currentUrl = currentUrl.replaceAll("(season=[^&]*)", "season=" + year);
        refreshLoad();
    }

    @Override
    protected TeamPlayerPresenter createPresenter() {
        return new TeamPlayerPresenter(this);
    }

}
