/*
 * Supplies the football team screen's tab fragments to a pager. setTeamData stores the titles and
 * team details, then asks the pager to refresh. getItem builds a new fragment for each position
 * and passes the values in a Bundle. The adapter keeps the most recent data and lineup fragments
 * so screenShotPage can forward screenshot requests to them. Until setTeamData is called, titles
 * is null, so getCount returns zero and no tabs are shown.
 */
package cn.com.galvevio.sports.teamplayer.team.football;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.teamplayer.news.NewsListTeamFragment;
import cn.com.galvevio.sports.teamplayer.team.football.data.TeamFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.team.football.lineup.FootballTemLineUpFragment;
import cn.com.galvevio.sports.teamplayer.team.football.schedule.TeamFootballScheduleFragment;

import com.base.adapter.MyFragmentStatePagerAdapter;

public class FootBallTeamPagerAdapter extends MyFragmentStatePagerAdapter {
    private String teamId;
    private String leagueId;
    private String[] titles;

    private String coach;
    private String assistant;

    /**
     * The most recently created data and lineup fragments; each getItem call for position 1 or 2
     * replaces the stored reference.
     */
    private TeamFootballDataFragment dataFragment;
    private FootballTemLineUpFragment lineUpFragment;

    public FootBallTeamPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTeamData(String[] titles, String teamId, String leagueId, String coach, String assistant) {
        this.titles = titles;
        this.teamId = teamId;
        this.leagueId = leagueId;
        this.coach = coach;
        this.assistant = assistant;
        // The pager re-reads getCount and rebuilds its pages, so the new ids and staff names reach
        // freshly created fragments.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions map to fixed tabs: 0 schedule, 1 data, 2 squad, 3 news. A fifth title would
        // make getItem return null for position 4.
        switch (position) {
            case 0:
                return createScheduleFragment(teamId);
            case 1:
                return createDataFragment(teamId, leagueId);
            case 2:
                return createSquadFragment(teamId, coach, assistant);
            case 3:
                return createNewsFragment(teamId);
        }
        return null;
    }

    private Fragment createScheduleFragment(String teamId) {
        Fragment fragment = new TeamFootballScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", teamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createDataFragment(String tid, String lid) {
        Bundle bundle = new Bundle();

        // The data tab gets its ids under extra_tid and extra_lid, while the schedule and news
        // tabs use the key "id".
        bundle.putString("extra_tid", tid);
        bundle.putString("extra_lid", lid);

        dataFragment = new TeamFootballDataFragment();
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    private Fragment createNewsFragment(String teamId) {
        Fragment fragment = new NewsListTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", teamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createSquadFragment(String tid, String coach, String assistant) {
        Bundle bundle = new Bundle();
        bundle.putString("id", tid);
        bundle.putString("extra_coach", coach);
        bundle.putString("extra_assistant", assistant);
        lineUpFragment = new FootballTemLineUpFragment();
        lineUpFragment.setArguments(bundle);
        return lineUpFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check is done here; this relies on position staying below getCount, which
        // equals titles.length.
        return titles[position];
    }

    /**
     * Only position 1 (data) and position 2 (lineup) can take screenshots. Any other position, or
     * a fragment that has not been created yet, does nothing, and the callback is then never
     * invoked.
     */
    public void screenShotPage(int currentPos, BaseTeamPlayerFragment.ShareCallback callback) {
        if (1 == currentPos) {
            if (dataFragment != null) {
                dataFragment.screenShot(callback);
            }
        } else if (2 == currentPos) {
            if (lineUpFragment != null) {
                lineUpFragment.screenShot(callback);
            }
        }
    }
}
