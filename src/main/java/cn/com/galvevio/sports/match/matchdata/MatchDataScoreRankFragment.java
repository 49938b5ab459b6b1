/*
 * Shows a league's standings list for the selected sub-tab, or a web page from configuration in
 * its place. After the activity is created, it builds the adapter, picks a row divider from
 * firstNavId and starts a presenter request chosen the same way. The presenter answers through
 * onSuccess or onFailure. onSuccess first passes on the year data, then looks in the configuration
 * for a web URL that matches firstNavLiId, the season in the tab URL and secNavId. A match hides
 * the list and loads a child web fragment; otherwise the standings rows replace the adapter
 * contents.
 */
package cn.com.galvevio.sports.match.matchdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.match.matchdata.adapter.MatchDataScoreRankAdapter;
import cn.com.galvevio.sports.match.matchdata.bean.MatchNBAStandingInfo;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.match.matchdata.mvp.MatchDataScoreRankPresenter;
import cn.com.galvevio.sports.match.matchdata.mvp.MatchDataScoreRankView;
import cn.com.galvevio.sports.model.GameDataAddedItem;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 球队战绩 和 积分排行
 * <p/>
 */


public class MatchDataScoreRankFragment extends BaseMatchDataFragment<MatchDataScoreRankPresenter> implements MatchDataScoreRankView {

    private RecyclerView mRecyclerView;
    private MatchDataScoreRankAdapter mScoreRankAdapter;
    /**
     * Holds the child web fragment. After showH5Page runs, exactly one of this container and
     * mRecyclerView is visible.
     */
    private FrameLayout mWebContainer;

    @Override
    protected MatchDataScoreRankPresenter createPresenter() {
        return new MatchDataScoreRankPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_data_score_rank, container, false);
        // Returns the wrapper that onCreatePageLoadView builds around the inflated layout, in
        // white style, rather than the layout itself.
        return onCreatePageLoadView(rootView, BaseLoadFragment.Style.WHITE_STYLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebContainer = view.findViewById(R.id.fl_web_container);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before addItemDecoration runs, because mDataItemGroup reads the
        // adapter's bean list for every row.
        mScoreRankAdapter = new MatchDataScoreRankAdapter(mContext, firstNavId, firstNavLiId);
        mRecyclerView.setAdapter(mScoreRankAdapter);
        addItemDecoration();
        request();
    }

    /**
     * 不同的联赛 不同的数据分割线
     */
    private void addItemDecoration() {
        // Maps the league id to a type code: NBA 0, CBA 1, the three cup ids 2 to 4, anything else
        // -1. Only the cup codes skip the divider. NBA, CBA and unknown leagues all get the same
        // MatchDataItemDecoration.
        int type = -1;
        switch (firstNavId) {
            case "NBA":
                type = 0;
                break;
            case "CBA":
                type = 1;
                break;
            case "europa": // 欧联杯 积分排行 没有分割线
                type = 2;
                break;
            case "afc": // 亚冠杯 积分排行 没有分割线
                type = 3;
                break;
            case "uefa": // 欧冠杯 积分排行 没有分割线
                type = 4;
                break;
        }

        switch (type) {
            case 0:
            case 1:
                mRecyclerView.addItemDecoration(new MatchDataItemDecoration(mDataItemGroup));
                break;
            case 2:
            case 3:
            case 4:
                break;
            default:
                mRecyclerView.addItemDecoration(new MatchDataItemDecoration(mDataItemGroup));
        }
    }

    /**
     * Gives the decoration each row's group name so it can separate sections. A null or empty bean
     * list gives an empty name. position is used directly as a list index, so it must fall inside
     * the adapter's bean list.
     */
    private MatchDataItemDecoration.SectionProvider mDataItemGroup = new MatchDataItemDecoration.SectionProvider() {
        @Override
        public String getSectionName(int position) {
            List<ScoreRankBean> beans = mScoreRankAdapter.getBeanList();
            if (beans == null || beans.isEmpty()) {
                return "";
            }
            return beans.get(position).groupName;
        }
    };

    private void request() {
        // Loading is shown first. If items or either nav id is missing, the status becomes -3 and
        // no request is sent.
        setPageLoading();

        do {

            if (items == null || TextUtils.isEmpty(firstNavId) || TextUtils.isEmpty(secNavId)) {
                setPageLoadedStatus(-3);
                return;
            }

            // Uses the same league mapping as addItemDecoration. NBA and CBA have their own
            // presenter calls. The three cup ids share requestCupStanding and also pass
            // firstNavId. Every other league uses the generic requestStanding.
            int type = -1;
            switch (firstNavId) {
                case "NBA":
                    type = 0;
                    break;
                case "CBA":
                    type = 1;
                    break;
                case "europa": // 欧联杯 积分排行
                    type = 2;
                    break;
                case "afc": // 亚冠杯 积分排行
                    type = 3;
                    break;
                case "uefa": // 欧冠杯 积分排行
                    type = 4;
                    break;
            }

            switch (type) {
                case 0:
                    mPresenter.requestNbaStanding(items);
                    break;
                case 1:
                    mPresenter.requestCbaStanding(items);
                    break;
                case 2:
                case 3:
                case 4:
                    mPresenter.requestCupStanding(items, firstNavId);
                    break;
                default:
                    mPresenter.requestStanding(items);
                    break;
            }

        } while (false);

    }

    /**
     * 通过配置中的球队战绩  判断如果本地有 完全匹配的H5 就跳转
     *
     * @return 是否显示H5页面
     */
    private boolean showH5Page() {
        // Returns false without touching any view when the fragment has no context.
        if (getContext() == null) {
            return false;
        }
        boolean showH5 = false;
        do {
            String showH5PageUrl = isShowH5Page(firstNavLiId, secNavId, items);
            if (!TextUtils.isEmpty(showH5PageUrl)) {
                mWebContainer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                setPageLoaded();
                // The web page goes into a child fragment whose arguments carry the URL, a native
                // pull-refresh flag of "0" and loading style 0. replace removes any earlier child
                // in the container. commitAllowingStateLoss does not throw if the fragment's state
                // has already been saved.
                Fragment webFragment = new BaseWebFragment();
                Bundle data = new Bundle();
                data.putString("url", showH5PageUrl);
                data.putString("__native_pull_refresh", "0");
                data.putInt("loadingStyle", 0);
                webFragment.setArguments(data);
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fl_web_container, webFragment);
                beginTransaction.commitAllowingStateLoss();
                showH5 = true;
            } else {
                // When nothing matches, the list is shown and the container hidden, which undoes
                // an earlier web display.
                mWebContainer.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } while (false);

        return showH5;
    }

    /**
     * 判断是否走配置的H5
     *
     * @return 配置的H5地址, 没有时为空串
     */
    public String isShowH5Page(String firstNavLiId, String secNavId, ArrayList<SportPair<String, String>> items) {
        // Runs a chain of guards, and any break leaves the result empty. Both ids must be set,
        // items non-empty, a tab URL found for secNavId, a season read from that URL, and the
        // configured list present and non-empty. Example: with secNavId "s2" and items
        // [("s1",u1),("s2",u2)], u2 is chosen. If getSeason(u2) gives S, a config entry with the
        // same firstNavLiId, season S and secNavId "s2" supplies the URL.
        String showH5PageUrl = "";
        do {
            if (TextUtils.isEmpty(firstNavLiId) || TextUtils.isEmpty(secNavId)) {
                break;
            }

            if (items == null || items.isEmpty()) {
                break;
            }

            String tabUrl = "";
            // The first pair whose key equals secNavId wins; null pairs are skipped.
            for (SportPair<String, String> pair : items) {
                if (pair != null && secNavId.equals(pair.first)) {
                    tabUrl = pair.second;
                    break;
                }
            }

            if (TextUtils.isEmpty(tabUrl)) {
                break;
            }

            String matchSeason = getSeason(tabUrl);
            if (TextUtils.isEmpty(matchSeason)) {
                break;
            }

            if (ConfigModel.getInstance() == null) {
                break;
            }

            if (ConfigModel.getInstance().getConfigInfo() == null) {
                break;
            }

            if (ConfigModel.getInstance().getConfigInfo().mGameDataAddedDataList == null) {
                break;
            }

            if (ConfigModel.getInstance().getConfigInfo().mGameDataAddedDataList.isEmpty()) {
                break;
            }

            // A matching entry whose url is empty or null does not end the scan, so a later match
            // can still supply a URL. The result may therefore be null, which is why callers test
            // it with TextUtils.isEmpty.
            for (GameDataAddedItem item : ConfigModel.getInstance().getConfigInfo().mGameDataAddedDataList) {
                if (item != null
                        && firstNavLiId.equals(item.firstNavLiId)
                        && matchSeason.equals(item.season)
                        && secNavId.equals(item.secNavId)) {
                    showH5PageUrl = item.url;
                    if (!TextUtils.isEmpty(showH5PageUrl)) {
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(showH5PageUrl)) {
                break;
            }

        } while (false);
        return showH5PageUrl;
    }

    @Override
    public void onSuccess(MatchNBAStandingInfo info, String url) {
        if (getContext() == null) {
            return;
        }
        // Year data and the season from the request URL are passed on before the H5 check, so they
        // reach onRequestFinish even when the web page replaces the list.
        onRequestFinish(info.getYearBeans(), getSeason(url));

        // 先判断要不要走配置的H5
        if (showH5Page()) {
            return;
        }
        List<ScoreRankBean> beans = info.getScoreRankBeans();
        // An empty standings list shows the empty state, even when streak data exists.
        if (beans.isEmpty()) {
            onLoadingEmptyStatus();
            return;
        }
        setPageLoaded();

        // 有球队连胜数据时 加上标题一起显示在列表前面
        BasketTeamSeriesBean teamCellBean = info.getTeamSeriesBean();
        // Inserting at 0, 1 and 2 places title1, the streak bean and then title2 ahead of the
        // standings, so 30 rows become 33.
        if (teamCellBean != null && !teamCellBean.getBasketTeamCellBeans().isEmpty()) {
            beans.add(0, new ScoreRankBean(ResourceUtils.getString(R.string.match_data_standing_title1)));
            beans.add(1, teamCellBean);
            beans.add(2, new ScoreRankBean(ResourceUtils.getString(R.string.match_data_standing_title2)));
        }

        // 更新列表数据
        mScoreRankAdapter.reset(beans);
        mScoreRankAdapter.notifyDataSetChanged();
        // Returns to the top so a new season or tab does not open mid-list.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onFailure(int statusCode) {
        onLoadingErrorStatus();
    }

    @Override
    protected void refreshLoad() {
        // Runs request again, which shows the loading state again before asking the presenter.
        request();
    }

    @Override
    public void yearRefresh(String season) {
        // Keeps the first four characters of season, or the whole string when it is shorter. Every
        // season=… parameter, up to the next &, in each tab URL is replaced with season= plus
        // those characters. For example, season "abcd-efgh" turns ?season=x&t=1 into
        // ?season=abcd&t=1. URLs with no season parameter stay the same. Each changed pair is
        // replaced by a new SportPair.
        if (items == null || items.isEmpty() || TextUtils.isEmpty(season)) {
            return;
        }
        String regex = "(season=[^&]*)";
        String year = season.length() >= 4 ? season.substring(0, 4) : season;
        String newSeason = "season=" + year;
        for (int i = 0; i < items.size(); ++i) {
            SportPair<String, String> pair = items.get(i);
            String url = pair.second;
            if (!TextUtils.isEmpty(url)) {
                url = url.replaceAll(regex, newSeason);
                pair = new SportPair<>(pair.first, url);
                items.set(i, pair);
            }
        }
        refreshLoad();
    }
}
