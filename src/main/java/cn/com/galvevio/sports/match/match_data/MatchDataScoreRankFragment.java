/*
 * Shows a ranking list for the selected league in a RecyclerView. The data comes from a
 * ScoreRankPresenter, and which load method runs depends on firstNavId. onViewCreated sets up the
 * list, and onActivityCreated builds the adapter, adds group headers unless the id is "europa",
 * "uefa" or "afc", and then loads. onSeasonChanged rewrites the season parameter in every
 * second-nav URL and reloads. The presenter answers through showScoreRank or onError. The
 * adapter's bean list is the state shared by the list and the header decoration.
 */
package cn.com.galvevio.sports.match.match_data;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.match.match_data.adapter.MatchDataScoreRankAdapter;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerYearBean;

import com.base.mvp.BasePresenter;

import java.util.List;

public class MatchDataScoreRankFragment extends BaseMatchDataFragment implements MatchDataContract.MatchDataScoreRankView {
    private RecyclerView recyclerView;
    private MatchDataScoreRankAdapter adapter;
    /**
     * Supplies the header text for each row by reading the adapter's current beans, so headers
     * follow whatever showScoreRank last put into the adapter. It returns an empty string while
     * the adapter holds no beans.
     */
    GroupHeaderDecoration.GroupNameProvider groupNameProvider = new GroupHeaderDecoration.GroupNameProvider() {
        @Override
        public String getGroupName(int position) {
            List<ScoreRankBean> beanList = adapter.getBeanList();
            return beanList == null || beanList.isEmpty() ? "" : beanList.get(position).groupName;
        }
    };

    @Override
    protected BasePresenter getPresenter() {
        // Building the presenter through the protected createPresenter lets a subclass supply a
        // different presenter.
        return createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data_score_rank, container, false);
        // onViewCreated receives this wrapper rather than the inflated view, so R.id.recyclerview
        // is looked up inside it.
        return wrapWithLoadLayout(view, BaseLoadFragment.Style.BLACK_STYLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and decoration have to exist before loadData runs, because showScoreRank
        // writes straight into the adapter.
        adapter = new MatchDataScoreRankAdapter(mContext, firstNavId, firstNavLid);
        recyclerView.setAdapter(adapter);
        addDecorationIfNeeded();
        loadData();
    }

    private void loadData() {
        showLoading();

        // When the second-nav list or either id is missing, the presenter is never called and only
        // the error state is shown. secNavId is checked here but not passed on.
        if (secNavItems == null || TextUtils.isEmpty(firstNavId) || TextUtils.isEmpty(secNavId)) {
            showErrorState(0xfffffffd);
        } else {
            // After the guard, firstNavId is non-empty, so switching on it cannot throw. For
            // example, "uefa" falls through to loadEuropeanData, which also receives the id so the
            // three cups can be told apart.
            switch (firstNavId) {
                case "NBA":
                    ((MatchDataContract.ScoreRankPresenter) presenter).loadNbaData(secNavItems);
                    break;
                case "CBA":
                    ((MatchDataContract.ScoreRankPresenter) presenter).loadCbaData(secNavItems);
                    break;
                case "europa"://欧联杯
                case "uefa"://欧冠
                case "afc"://亚冠
                    ((MatchDataContract.ScoreRankPresenter) presenter).loadEuropeanData(secNavItems, firstNavId);
                    break;
                default:
                    ((MatchDataContract.ScoreRankPresenter) presenter).loadDefaultData(secNavItems);
                    break;
            }
        }
    }

    /**
     * The null check is needed because a Java switch on a null String throws NullPointerException.
     */
    private void addDecorationIfNeeded() {
        // a missing id is reported by loadData()
        if (firstNavId == null) {
            return;
        }
        switch (firstNavId) {
            case "NBA":
            case "CBA":
                recyclerView.addItemDecoration(new GroupHeaderDecoration(groupNameProvider));
                break;
            case "europa"://欧联杯
            case "uefa"://欧冠
            case "afc"://亚冠
                // The three cup ids get no group headers, while NBA, CBA and every other id do.
                break;
            default:
                recyclerView.addItemDecoration(new GroupHeaderDecoration(groupNameProvider));
                break;
        }
    }

    @Override
    public void onSeasonChanged(String season) {
        if (secNavItems == null || secNavItems.isEmpty() || TextUtils.isEmpty(season)) {
            return;
        }

        // Only the first four characters are kept, so "2023-2024" becomes "2023". A shorter season
        // string is used whole.
        if (season.length() >= 4) {
            season = season.substring(0, 4);
        }

        for (int i = 0; i < secNavItems.size(); i++) {
            SportPair<String, String> sportPair = secNavItems.get(i);
            String url = sportPair.second;
            if (!TextUtils.isEmpty(url)) {//替换season
                // Every "season=…" run up to the next '&' or the end of the string is replaced.
                // For example, "a?season=2022-2023&t=1" becomes "a?season=2023&t=1". A URL with no
                // season parameter is left unchanged.
                url = url.replaceAll("(season=[^&]*)", "season=" + season);
                // The item is replaced in place, so secNavItems must be a mutable list.
                secNavItems.set(i, new SportPair<>(sportPair.first, url));
            }
        }

        retry();
    }

    @Override
    protected void retry() {
        loadData();
    }

    protected MatchDataContract.ScoreRankPresenter createPresenter() {
        return new MatchDataContract.ScoreRankPresenter(this);
    }

    @Override
    public void onError(int code) {
        // The error code is ignored, and every failure shows the network error state.
        showNetError();
    }

    @Override
    public void showScoreRank(List<TeamPlayerYearBean> yearList, List<ScoreRankBean> list) {
        // The year list is passed on before the empty check, so the season choices update even
        // when there are no rows. The list itself must be non-null.
        notifyYearList(yearList);
        if (list.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
            adapter.reset(list);
            adapter.notifyDataSetChanged();
            // Jumping back to the top keeps a reload from leaving the old scroll offset.
            recyclerView.scrollToPosition(0);
        }
    }
}
