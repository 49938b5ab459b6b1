/*
 * Loads a team's lineup and shows one page per league in a tabbed pager. onCreate reads the team
 * id, and onActivityCreated sends the request through the presenter and creates the pager adapter.
 * The presenter calls back dataFetchSuccess or dataFetchFailed, and both set the page-load status.
 * On success the leagues and this fragment's arguments go into the adapter, the tabs are bound to
 * the pager, and the selection is restored from mCurrPageIndex, which the page-change listener
 * keeps current. screenShot asks the adapter to capture the current page.
 */
package com.lorlator.teamplayer.team.football.lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlator.R;
import com.lorlator.base.BaseContentMvpFragment;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;
import com.lorlator.teamplayer.widget.NoScrollViewPager;

public class FootballTemLineUpFragment  extends BaseContentMvpFragment<FootballLineUpPresenter> implements FootballLineUpProtocal.IMvpLineUpView {

    public String tid;
    private TabLayout tablayout;
    private NoScrollViewPager viewpager;
    private FootballLineUpAdapter mFootballLineUpAdapter;

    /**
     * Updated in onPageSelected; it restores the selection after a reload and picks the page that
     * screenShot captures.
     */
    private int mCurrPageIndex = 0;


    @Override
    public void dataFetchFailed(int code) {
        setPageLoadedStatus(code);
    }

    @Override
    public void dataFetchSuccess(FBTeamPlayersParser parser) {
        if (parser == null) {
            // A null parser and an empty league list report different status codes, and only a
            // non-empty list reaches the pager.
            setPageLoadedStatus(-1);
        } else if (parser.leagues == null || parser.leagues.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();

            mFootballLineUpAdapter.setData(parser.leagues, getArguments());
            viewpager.setAdapter(mFootballLineUpAdapter);
            tablayout.setupWithViewPager(viewpager);
            /*跳转到之前已经跳转的位置*/
            viewpager.setCurrentItem(mCurrPageIndex);
            // With a single league the tab strip is hidden, leaving only its page.
            if(parser.leagues!=null&&parser.leagues.size()==1){
                tablayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.requestLineUpData(tid);
        mFootballLineUpAdapter = new FootballLineUpAdapter(getChildFragmentManager());
        // viewpager was already found in onViewCreated, so the adapter can attach its selection
        // observer to it here.
        mFootballLineUpAdapter.openSelectedObserverFunction(viewpager);

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tid = arguments.getString("id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_team_football_lineup, container, false);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager= (NoScrollViewPager) view.findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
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
    protected void refreshLoad() {
        // A refresh repeats the same request for the stored team id.
        presenter.requestLineUpData(tid);
    }

    @Override
    protected FootballLineUpPresenter createPresenter() {
        return new FootballLineUpPresenter(this);
    }


    public void screenShot(BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        mFootballLineUpAdapter.screenShot(mCurrPageIndex, listener);
    }
}
