/*
 * Shows a league's standings in a RecyclerView, or, when a configured page URL matches the current
 * league, sub-tab and season, a web page in a child fragment. onActivityCreated builds the
 * adapter, adds group headers except for the three cup ids, and calls request, which picks a
 * presenter method from firstNavId. Results come back through the ScoreRankView callbacks
 * onSuccess and onFailure. yearRefresh rewrites the season parameter in each item URL and reloads.
 * Lifecycle and visibility changes are passed on to the adapter together with the RecyclerView,
 * and the scroll listener tells the adapter when scrolling settles.
 */
package com.lorlator.matchdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.bean.SportPair;
import com.lorlator.config.GameDataAddedBean;
import com.lorlator.config.MatchChannelManager;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.feed.MatchDataWebFragment;
import com.lorlator.matchdata.adapter.MatchDataScoreRankAdapter;
import com.lorlator.matchdata.bean.MatchNBAStandingInfo;
import com.lorlator.matchdata.presenter.ScoreRankPresenter;
import com.lorlator.matchdata.presenter.ScoreRankView;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchDataScoreRankFragment extends BaseMatchDataFragment<ScoreRankPresenter> implements ScoreRankView {


    private MyRecyclerView mRecyclerView;
    private MatchDataScoreRankAdapter mAdapter;

    private FrameLayout mWebContainer;


    /**
     * Supplies group names to MatchDataItemDecoration; an empty list yields "", which suppresses
     * headers. Every item is cast to ScoreRankBean, which also holds for the BasketTeamSeriesBean
     * that onSuccess inserts, since it is added to a List<ScoreRankBean>.
     */
    private final MatchDataItemDecoration.DataItemGroup mDataItemGroup = new MatchDataItemDecoration.DataItemGroup() {
        @Override
        public String groupName(int pos) {

            List beanList = mAdapter.getBeanList();
            if (beanList == null || beanList.isEmpty()) {
                return "";
            }
            ScoreRankBean data = (ScoreRankBean) beanList.get(pos);
            return data.groupName;
        }
    };


    /**
     * Maps firstNavId to the same platform codes as request. Codes 2 to 4 (europa, afc, uefa) get
     * no headers, while NBA, CBA and every other id get them.
     */
    private void addItemDecoration(){

        int platFrom = -1;
        switch (firstNavId) {
            case "NBA":
                platFrom = 0;
                break;
            case "CBA":
                platFrom = 1;
                break;
            case "europa":
                platFrom = 2;
                break;
            case "afc":
                platFrom = 3;
                break;
            case "uefa":
                platFrom = 4;
                break;
            default:
                platFrom = -1;
                break;
        }

        // 杯赛不加分组标题
        switch (platFrom) {
            case 0:
            case  1:
                mRecyclerView.addItemDecoration(new MatchDataItemDecoration(mDataItemGroup));
                break;
            case 2:
            case 3:
            case 4:
                break;
            default:
                mRecyclerView.addItemDecoration(new MatchDataItemDecoration(mDataItemGroup));
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_data_score_rank, container, false);
        return onCreatePageLoadView(view, BaseLoadFragment.Style.WHITE_STYLE);
    }

    private OnRecyclerScrollListener recyclerScrollListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebContainer = view.findViewById(R.id.fl_web_container);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is only told about settled positions: an idle state, or a scroll callback
        // with zero deltas.
        recyclerScrollListener = new OnRecyclerScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int dx, int dy, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int itemCount, boolean isScrollerToTop) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(recyclerView, dx, dy, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, itemCount);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int offsetX, int offsetY, int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount, int itemCount, boolean isScrollerToTop) {

                if (dx == 0 && dy == 0) {
                    // In the zero-delta case, offsetX and offsetY are passed where the idle branch
                    // passes dx and dy.
                    mAdapter.onScrollIDLE(recyclerView, offsetX, offsetY, firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount, itemCount);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);

    }

    private void request() {
        // Loading is shown before validation, so a missing list or id ends in status -3 rather
        // than leaving the page blank.
        setPageLoading();

        if (items == null || TextUtils.isEmpty(firstNavId) || TextUtils.isEmpty(secNavId)) {
            setPageLoadedStatus(-3);
            return;
        }

        int platform = -1;
        switch (firstNavId) {
            case "NBA":
                platform = 0;
                break;
            case "CBA":
                platform = 1;
                break;
            case "europa":
                platform= 2;
                break;
            case "afc":
                platform = 3;
                break;
            case "uefa":
                platform = 4;
                break;
            default:
                platform = -1;
                break;
        }
        // NBA and CBA have dedicated requests, the three cup ids share requestCup with the id
        // passed along, and any other id is treated as football.
        switch (platform) {
            case 0:
                mPresenter.requestNBA(items);
                break;
            case 1:
                mPresenter.requestCba(items);
                break;
            case 2:
                mPresenter.requestCup(items, firstNavId);
                break;
            case 3:
                mPresenter.requestCup(items, firstNavId);
                break;
            case 4:
                mPresenter.requestCup(items, firstNavId);
                break;
            default:
                mPresenter.requestFootball(items);
        }

    }

    @Override
    protected void refreshLoad() {
        request();
    }

    @Override
    protected ScoreRankPresenter createPresenter() {
        return new ScoreRankPresenter(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onViewCreated, so the lifecycle forwarders null-check
        // it. The decoration is added only after it exists because its group lookup reads
        // mAdapter.
        mAdapter = new MatchDataScoreRankAdapter(mContext, firstNavId, firstNavLiId);
        mRecyclerView.setAdapter(mAdapter);

        addItemDecoration();

        // The first load happens here; later loads go through refreshLoad and yearRefresh.
        request();
    }

    @Override
    public void onSuccess(MatchNBAStandingInfo standingInfo, String season) {

        if (getContext() == null) {
            return;
        }
        // Season data is handed over before the web-page check, so the season list updates even
        // when the web page replaces the list.
        onRequestFinish(standingInfo.getYearBeanList(), getSeason(season));

        if (showH5Page()) {
            return;
        }

        List<ScoreRankBean> scoreRankBeanList = standingInfo.getScoreRankBeanList();
        if (scoreRankBeanList.isEmpty()) {
            onLoadingEmptyStatus();
            return;
        } else {
            setPageLoaded();
        }

        BasketTeamSeriesBean basketTeamSeriesBean = standingInfo.getBasketTeamSeriesBean();
        if (basketTeamSeriesBean != null) {
            List<?> basketTeamCellBeans = basketTeamSeriesBean.getBasketTeamCellBeans();
            if (!basketTeamCellBeans.isEmpty()) {
                // When series cells exist, a title, the series bean and a second title are
                // inserted at indices 0 to 2, pushing the standings down by three positions.
                scoreRankBeanList.add(0 , new ScoreRankBean(UIUtils.getString(R.string.sssdk_match_data_standing_title1)));
                scoreRankBeanList.add(1, basketTeamSeriesBean);
                scoreRankBeanList.add(2 , new ScoreRankBean(UIUtils.getString(R.string.sssdk_match_data_standing_title2)));
            }
        }
        // The new data is followed by a full notify and a jump to the top, so a previous scroll
        // position is not kept across seasons.
        mAdapter.reset(scoreRankBeanList);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onFailure(int errorCode) {
        onLoadingErrorStatus();
    }

    @Override
    public void yearRefresh(String year) {
        if (items == null || items.isEmpty() || TextUtils.isEmpty(year)) {
            return;
        }
        // Only the first four characters are kept: "abcd-efgh" becomes "abcd".
        if (year.length() >= 4) {
            year = year.substring(0, 4);
        }
        for (int i = 0; i < items.size(); i++) {
            SportPair<String, String> item = items.get(i);
            String url = item.second;
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Each "season=" value up to the next '&' is replaced, so "a?season=old&x=1" becomes
            // "a?season=abcd&x=1"; URLs without the parameter stay unchanged.
            String replace = url.replaceAll("(season=[^&]*)", "season=" + year);
            SportPair<String, String> newSportPair = new SportPair<>(item.first, replace);
            // The pair is replaced by a new one at the same index, so items keeps its order and
            // size.
            items.set(i, newSportPair);
        }
        refreshLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(mAdapter != null) {
            mAdapter.onHiddenChanged(mRecyclerView,hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdapter != null) {
            mAdapter.onPause(mRecyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter != null) {
            // Visibility and hidden state are sent again before onResume, so the adapter resumes
            // with current values.
            mAdapter.setUserVisibleHint(mRecyclerView,getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed with the view, because it reaches mAdapter from the
        // RecyclerView's callbacks.
        if (recyclerScrollListener != null) {
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        }
    }

    /**
     * Returns true once the web page has taken over the list's place; onSuccess then skips filling
     * the adapter.
     */
    private boolean showH5Page() {
        if (getContext() == null) {
            return false;
        }
        String url = isShowH5Page(firstNavLiId, secNavId, items);
        if (!TextUtils.isEmpty(url)) {
            mWebContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            setPageLoaded();
            Fragment fragment = new MatchDataWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("__native_pull_refresh", "0");
            bundle.putInt("loadingStyle", 0);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_web_container, fragment);
            // commitAllowingStateLoss lets the swap run even after state has been saved, at the
            // cost that it may not be restored.
            transaction.commitAllowingStateLoss();
            return true;
        }
        // Without a matching URL the list is made visible again, undoing an earlier switch to the
        // web page.
        mWebContainer.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Finds the URL of the first pair whose key equals subId, then reads its season with
     * getSeason. It then scans the channel config for an entry matching lid, season and sub_id.
     * Any miss along the way returns "".
     */
    public String isShowH5Page(String liId, String subId, ArrayList<SportPair<String, String>> liIdUrlPairs) {
        if (TextUtils.isEmpty(liId) || TextUtils.isEmpty(subId) || liIdUrlPairs == null || liIdUrlPairs.isEmpty()) {
            return "";
        }
        String srcUrl = "";
        for (SportPair<String, String> liIdUrlPair : liIdUrlPairs) {
            if (liIdUrlPair != null && subId.equals(liIdUrlPair.first)) {
                srcUrl = liIdUrlPair.second;
                break;
            }
        }
        if (TextUtils.isEmpty(srcUrl)) {
            return "";
        }
        String season = getSeason(srcUrl);
        if (TextUtils.isEmpty(season)) {
            return "";
        }

        List<GameDataAddedBean> gameDataAddedDataList = MatchChannelManager.INSTANCE.mGameDataAddedDataList;
        if (gameDataAddedDataList.isEmpty()){
            return "";
        }
        String pageUrl = "";
        for (GameDataAddedBean gameDataAddedBean : gameDataAddedDataList) {
            if (gameDataAddedBean != null && liId.equals(gameDataAddedBean.lid)
                    && season.equals(gameDataAddedBean.season)
                    && subId.equals(gameDataAddedBean.sub_id)) {
                pageUrl = gameDataAddedBean.page_url;
                // A match with an empty page_url does not stop the scan, so the result is the
                // first match that has a non-empty URL.
                if (!TextUtils.isEmpty(pageUrl)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }

        return pageUrl;
    }
}
