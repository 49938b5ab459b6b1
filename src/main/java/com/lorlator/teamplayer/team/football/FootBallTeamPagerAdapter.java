/*
 * Supplies the team page's tabs: schedule, data, lineup and news. The pager stays empty until
 * setData provides titles, because the count is the length of the titles array. The adapter keeps
 * the data and lineup fragments so a screenshot of either page can be requested for the share
 * poster.
 */
package com.lorlator.teamplayer.team.football;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.teamplayer.news.NewsListTeamFragment;
import com.lorlator.teamplayer.team.football.data.TeamFootballDataFragment;
import com.lorlator.teamplayer.team.football.lineup.FootballTemLineUpFragment;
import com.lorlator.teamplayer.team.football.schedule.TeamFootballScheduleFragment;

public class FootBallTeamPagerAdapter extends MyFragmentStatePagerAdapter {
    private String[] titles;
    private String teamId;
    private String lid;
    private String coach;
    private String assistant_cn;
    public FootBallTeamPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns 0 before setData runs, so no page is built until the team info arrives.
     */
    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    /**
     * Each call builds a new fragment from the current fields. The data page receives the ids
     * under extra_tid and extra_lid, while the other pages use "id". Any position outside 0 to 3
     * returns null.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle;
        switch (position) {
            case 0:
                fragment = new TeamFootballScheduleFragment();
                bundle = new Bundle();
                bundle.putString("id", teamId);
                bundle.putString("namespace", "赛程");
                fragment.setArguments(bundle);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putString("extra_tid", teamId);
                bundle.putString("extra_lid", lid);
                bundle.putString("namespace", "数据");
                // Overwritten each time this page is recreated, so screenshots always go to the
                // most recent instance.
                footballDataFragment = new TeamFootballDataFragment();
                footballDataFragment.setArguments(bundle);
                fragment = footballDataFragment;
                break;
            case 2:
                bundle = new Bundle();
                bundle.putString("id", teamId);
                bundle.putString("extra_coach", coach);
                bundle.putString("extra_assistant", assistant_cn);
                bundle.putString("namespace", "阵容");
                teamLineUpFragment = new FootballTemLineUpFragment();
                teamLineUpFragment.setArguments(bundle);
                fragment = teamLineUpFragment;
                break;
            case 3:
                fragment = new NewsListTeamFragment();
                bundle = new Bundle();
                bundle.putString("id", teamId);
                bundle.putString("namespace", "新闻");
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads titles directly; this is only valid for positions below getCount.
        return titles[position];
    }

    private FootballTemLineUpFragment teamLineUpFragment;
    private TeamFootballDataFragment footballDataFragment;
    /**
     * Only positions 1 and 2 are handled. Any other position, or a page that has not been built
     * yet, leaves the listener uncalled.
     */
    public void screenShotForDataPage(int position, BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        if (1 == position) {
            if (footballDataFragment != null) {
                footballDataFragment.screenShot(listener);
            }
        } else if (2 == position) {
            if (teamLineUpFragment != null) {
                teamLineUpFragment.screenShot(listener);
            }
        }
    }

    /**
     * Replaces every argument at once and refreshes the pager so the page count and titles follow
     * the new array.
     */
    public void setData(String[] titles, String teamId, String lid, String coach, String assistant_cn) {
        this.titles = titles;
        this.teamId = teamId;
        this.lid = lid;
        this.coach = coach;
        this.assistant_cn = assistant_cn;
        notifyDataSetChanged();
    }
}
