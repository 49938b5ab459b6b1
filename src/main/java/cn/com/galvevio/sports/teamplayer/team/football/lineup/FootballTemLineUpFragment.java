/*
 * Hosts one tab per league of a team's line-up. onCreate reads the team id from the "id" argument,
 * and the presenter is asked to load data for it. On success, the leagues and this fragment's own
 * arguments go to a pager adapter, the tabs are bound, and the last selected page is reselected.
 * Failures and empty results become page-load status codes. screenShot delegates to the adapter
 * with the current page index.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser;
import cn.com.galvevio.sports.teamplayer.widget.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class FootballTemLineUpFragment extends BaseContentMvpFragment<FootballLineUpPresenterImpl> implements FootballLineUpView {
    private TabLayout tablayout;
    private NoScrollViewPager viewpager;
    private FootballLineUpAdapter mFootballLineUpAdapter;
    /**
     * Updated by the page listener. It keeps its value across reloads, so dataFetchSuccess returns
     * to the tab that was last selected.
     */
    private int mCurrPageIndex = 0;

    public String tid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_football_lineup,container,false);
        return onCreatePageLoadView(view);
    }

    @Override
    protected void refreshLoad() {
        // A refresh repeats the same request with the stored tid; a missing "id" argument leaves
        // it null.
        presenter.loadData(tid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tid = bundle.getString("id");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so their fragments keep
        // their built lists while the user switches tabs.
        viewpager.setOffscreenPageLimit(3);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dataFetchSuccess uses mFootballLineUpAdapter, which is created just below. The result
        // therefore has to arrive after this method returns.
        presenter.loadData(tid);

        mFootballLineUpAdapter = new FootballLineUpAdapter(getChildFragmentManager());
        mFootballLineUpAdapter.openSelectedObserverFunction(viewpager);
    }

    @Override
    protected FootballLineUpPresenterImpl createPresenter() {
        return new FootballLineUpPresenterImpl(this);
    }

    @Override
    public void dataFetchSuccess(FBTeamPlayersParser data) {

        // A null response and an empty league list map to two different status codes, and a real
        // page is only shown when at least one league exists.
        if(data==null){
            setPageLoadedStatus(-1);
            return;
        }

        List<FBTeamPlayersParser.LeaguesBean> leAgues = data.leagues;
        if(leAgues==null|| leAgues.isEmpty()){
            setPageLoadedStatus(-3);
            return;
        }

        setPageLoaded();
        // The leagues and this fragment's arguments bundle are handed to the adapter together, and
        // only then is it attached to the pager and tabs.
        mFootballLineUpAdapter.setData( data.leagues,getArguments());
        viewpager.setAdapter(mFootballLineUpAdapter);
        tablayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(mCurrPageIndex);

        List<FBTeamPlayersParser.LeaguesBean> leagues = data.leagues;
        // With exactly one league the tab strip is hidden, since there is nothing to switch
        // between.
        if( leagues !=null && leagues.size()==1){
            tablayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dataFetchFailed(int statusCode) {
        setPageLoadedStatus(statusCode);
    }

    public void screenShot(final BaseTeamPlayerFragment.ShareCallback shareCallback){
        // Only valid after onActivityCreated, because mFootballLineUpAdapter is null before then.
        mFootballLineUpAdapter.screenShot(mCurrPageIndex, shareCallback);
    }
}
