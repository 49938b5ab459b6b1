/*
 * Provides the four team tabs (data, schedule, lineup, news) to a ViewPager, picking CBA or NBA
 * fragment classes by league type. The pager shows no pages until setData supplies the tab titles,
 * because getCount returns 0 while titles is null. getItem keeps the last data and lineup
 * fragments it created, so screenShotForDataPage can capture them. JSON passed to setCbaData
 * reaches a data page only if it is set before that page is created.
 */
package com.lorlator.teamplayer.team.basketball;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.teamplayer.data.BaseBasketballDataFragment;
import com.lorlator.teamplayer.news.NewsListTeamFragment;
import com.lorlator.teamplayer.team.basketball.cba.data.CbaTeamDataFragment;
import com.lorlator.teamplayer.team.basketball.cba.lineup.TeamCbaLineUpFragment;
import com.lorlator.teamplayer.team.basketball.cba.schedule.TeamCbaScheduleFragment;
import com.lorlator.teamplayer.team.basketball.nba.data.NbaTeamDataFragment;
import com.lorlator.teamplayer.team.basketball.nba.lineup.TeamLineUpFragment;
import com.lorlator.teamplayer.team.basketball.nba.schedue.TeamNbaScheduleFragment;
import com.lorlator.teamplayer.utils.TeamPlayerUtils;

/**
 * 球队Pager
 */
public class BasketballTeamPagerAdapter extends MyFragmentStatePagerAdapter {
    private String[] titles;
    private String title, newTeamId, oldTeamId;
    /**
     * Last schedule fragment created by getItem.
     */
    Fragment fragment;
    /**
     * Most recent data and lineup pages, kept for screenshots; each getItem call for the position
     * replaces the reference.
     */
    BaseBasketballDataFragment dataFragment;
    Fragment teamLineUpFragment;
    private String leagueType;
    /**
     * CBA JSON, stored by setCbaData and passed to the CBA data page.
     */
    private String json;

    public BasketballTeamPagerAdapter(FragmentManager fm, String leagueType) {
        super(fm);
        this.leagueType = leagueType;
    }

    @Override
    public int getCount() {
        // While titles is null the pager shows no pages; after setData the count equals the tab
        // array length.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to data, schedule, lineup and news; any other position returns
        // null.
        switch (position) {
            case 0:
                Bundle bundleData = new Bundle();
                bundleData.putString("extra_tid", newTeamId);
                bundleData.putString("league_ype", leagueType);
                bundleData.putString("title", title);
                bundleData.putString("namespace", "数据");
                if (TeamPlayerUtils.isCBA(leagueType)){
                    // The JSON is added only when it is non-empty.
                    if (!TextUtils.isEmpty(json)){
                        bundleData.putString(BasketballTeamFragment.CBA_LIST_DATA, json);
                    }
                    dataFragment = new CbaTeamDataFragment();
                }else {
                    dataFragment = new NbaTeamDataFragment();
                }
                dataFragment.setArguments(bundleData);
                return dataFragment;

            case 1:
                //赛程
                if (TeamPlayerUtils.isCBA(leagueType)){
                    fragment = new TeamCbaScheduleFragment();
                }else {
                    fragment = new TeamNbaScheduleFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", newTeamId);
                bundle.putString("namespace", "赛程");
                fragment.setArguments(bundle);
                return fragment;
            case 2:
                //阵容
                if (TeamPlayerUtils.isCBA(leagueType)) {
                    teamLineUpFragment = new TeamCbaLineUpFragment();
                } else {
                    teamLineUpFragment = new TeamLineUpFragment();
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", newTeamId);
                bundle2.putString("namespace", "阵容");
                teamLineUpFragment.setArguments(bundle2);
                return teamLineUpFragment;
            case 3:
                //新闻
                NewsListTeamFragment newsListFragment = new NewsListTeamFragment();
                Bundle bundle3 = new Bundle();
                // The news page is the only one given oldTeamId; the others use newTeamId.
                bundle3.putString("id", oldTeamId);
                bundle3.putString("namespace", "新闻");
                newsListFragment.setArguments(bundle3);
                return newsListFragment;
        }
        return null;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes straight from the array set by setData.
        return titles[position];
    }

    public void screenShotForDataPage(int currPage, BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        // Only page 0 (data) and page 2 (lineup) can be captured; for any other page, or before
        // that page exists, the listener is never called.
        if (0 == currPage) {
            if (dataFragment != null) {
                dataFragment.screenShot(listener);
            }
        }else
        if (2 == currPage){
            if (teamLineUpFragment != null){
                // The lineup fragment is cast to the class that getItem created for this league
                // type.
                if (TeamPlayerUtils.isCBA(leagueType)){
                    ((TeamCbaLineUpFragment)teamLineUpFragment).screenShot(listener);
                }else {
                    ((TeamLineUpFragment)teamLineUpFragment).screenShot(listener);
                }
            }
        }
    }

    /**
     * Replaces the titles and ids and notifies the pager, which then sets the page count from
     * tabs.length.
     */
    public void setData(String title, String[] tabs, String newTeamId, String oldTeamId) {
        titles = tabs;
        this.title = title;
        this.newTeamId = newTeamId;
        this.oldTeamId = oldTeamId;
        notifyDataSetChanged();
    }

    /**
     * Only stores the JSON and does not notify the pager; it reaches the data page the next time
     * that page is created.
     */
    public void setCbaData(String json) {
        this.json = json;
    }
}
