/*
 * Builds the four tabs of a basketball team page: team data, schedule, lineup and news. Tabs 0 to
 * 2 use CBA or NBA fragment classes depending on whether LeagueUtils.isCbaLeague accepts the
 * league type fixed in the constructor. No page exists until updateTeamData supplies the tab
 * titles and ids, and setCbaListData only reaches data fragments created after it is called. The
 * latest data, schedule and lineup fragments are kept in fields so that screenShot2 can forward a
 * screenshot request to the tab being shown.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.teamplayer.data.BaseBasketballDataFragment;
import cn.com.galvevio.sports.teamplayer.logo.LeagueUtils;
import cn.com.galvevio.sports.teamplayer.news.NewsListTeamFragment;
import cn.com.galvevio.sports.teamplayer.team.basketball.cba.data.CbaTeamDataFragment;
import cn.com.galvevio.sports.teamplayer.team.basketball.cba.lineup.TeamCbaLineUpFragment;
import cn.com.galvevio.sports.teamplayer.team.basketball.cba.schedule.TeamCbaScheduleFragment;
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.data.NbaTeamDataFragment;
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup.TeamLineUpFragment;
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.schedue.TeamNbaScheduleFragment;

import com.base.adapter.MyFragmentStatePagerAdapter;

public class BasketballTeamPagerAdapter extends MyFragmentStatePagerAdapter {


    /**
     * Drives both getCount and getPageTitle; while it is null the pager has zero pages.
     */
    private String[] tabTitles;
    private String teamId;
    private String newsTeamId;
    private String teamTitle;

    private String leagueType;

    private String cbaListData;

    public BasketballTeamPagerAdapter(FragmentManager fm, String leagueType) {
        super(fm);
        this.leagueType = leagueType;
    }

    public void updateTeamData(String teamTitle, String[] tabTitles, String teamId, String newsTeamId) {
        this.tabTitles = tabTitles;
        this.teamTitle = teamTitle;
        this.teamId = teamId;
        this.newsTeamId = newsTeamId;
        // Makes the pager call getCount again and build pages for the new ids.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before updateTeamData this is 0, so getItem is never asked for a page without team data.
        return tabTitles == null ? 0 : tabTitles.length;
    }

    /**
     * Each holds only the instance most recently created by getItem, because every call replaces
     * the field; screenShot2 reads these.
     */
    BaseBasketballDataFragment dataFragment;
    Fragment lineUpFragment;
    Fragment scheduleFragment;

    @Override
    public Fragment getItem(int position) {

        // The tab order is fixed by position: 0 data, 1 schedule, 2 lineup, 3 news; any other
        // position returns null.
        switch (position) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("extra_tid", teamId);
                bundle.putString("league_ype", leagueType);
                bundle.putString("title", teamTitle);

                if (LeagueUtils.isCbaLeague(leagueType)) {
                    // A null or empty value leaves the key out of the bundle, so the CBA data
                    // fragment gets no list data.
                    if (!TextUtils.isEmpty(cbaListData)) {
                        bundle.putString("cba_list_data", cbaListData);
                    }
                    dataFragment = new CbaTeamDataFragment();

                } else {
                    dataFragment = new NbaTeamDataFragment();
                }
                dataFragment.setArguments(bundle);
                return dataFragment;
            }
            case 1: {
                // The lineup and schedule cases pass teamId under "id", while the news tab at
                // position 3 gets newsTeamId under the same key.
                if (LeagueUtils.isCbaLeague(leagueType)) {
                    scheduleFragment = new TeamCbaScheduleFragment();
                } else {
                    scheduleFragment = new TeamNbaScheduleFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", teamId);
                scheduleFragment.setArguments(bundle);
                return scheduleFragment;
            }
            case 2: {
                if (LeagueUtils.isCbaLeague(leagueType)) {
                    lineUpFragment = new TeamCbaLineUpFragment();
                } else {
                    lineUpFragment = new TeamLineUpFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putString("id", teamId);
                lineUpFragment.setArguments(bundle);
                return lineUpFragment;
            }
            case 3: {
                Fragment fragment = new NewsListTeamFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", newsTeamId);
                fragment.setArguments(bundle);
                return fragment;
            }
            default:
                break;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions come from the pager and stay below getCount, so the index is within tabTitles.
        return tabTitles[position];
    }

    /**
     * Does not refresh the pager, so only data fragments created after this call receive the
     * value.
     */
    public void setCbaListData(String cbaListData) {
        this.cbaListData = cbaListData;
    }

    /**
     * Only position 0 (data) and position 2 (lineup) take a screenshot; any other position, or a
     * tab whose fragment has not been created yet, does nothing.
     */
    public void screenShot2(int position, BaseTeamPlayerFragment.ShareCallback callback) {
        if (position == 0) {
            if (dataFragment != null) {
                dataFragment.screenShot(callback);
            }
        } else if (2 == position) {
            if (lineUpFragment != null) {
                // The same league test chose the class at creation, and leagueType is only set in
                // the constructor, so the cast matches the stored instance.
                if (LeagueUtils.isCbaLeague(leagueType)) {
                    ((TeamCbaLineUpFragment) lineUpFragment).screenShot(callback);
                } else {
                    ((TeamLineUpFragment) lineUpFragment).screenShot(callback);
                }

            }
        }
    }
}
