/*
 * Splits the World Cup groups A to H over two pages of four groups each. For each page it creates
 * a TeamViewPagerFragment, with that page's groups and the update-mode flag as arguments. It keeps
 * both fragments it created so that setHostTeam can push a new host team into both pages.
 */
package cn.com.galvevio.sports.worldcup.flag;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.galvevio.sports.worldcup.bean.TeamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WordCupTeamAdapter extends FragmentStatePagerAdapter {
    /**
     * Groups per page; getCount divides the group count by it, so 8 groups give 2 pages, 7 give 1,
     * and fewer than 4 give 0.
     */
    private static final int PAGE_ITEM_COUNT = 4;

    /**
     * Each page takes 93% of the pager width, leaving part of the neighbouring page visible.
     */
    private static final float PAGE_WIDTH = 0.93f;

    private Map<String, ArrayList<TeamBean>> teamGroupMap = new HashMap<>();
    private TeamViewPagerFragment pagerFragment1;
    private TeamViewPagerFragment pagerFragment2;
    private final boolean isUpdateHostTeam;

    public WordCupTeamAdapter(FragmentManager fm, boolean isUpdateHostTeam) {
        super(fm);
        this.isUpdateHostTeam = isUpdateHostTeam;
    }

    @Override
    public Fragment getItem(int position) {

        TeamViewPagerFragment teamViewPagerFragment = new TeamViewPagerFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_update_host_team", isUpdateHostTeam);
        // Position 0 takes groups A to D and any other position takes E to H, so only two distinct
        // pages exist. A missing key puts null in the bundle, and that page then shows nothing.
        if (position == 0) {
            pagerFragment1 = teamViewPagerFragment;
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_1, teamGroupMap.get("A"));
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_2, teamGroupMap.get("B"));
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_3, teamGroupMap.get("C"));
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_4, teamGroupMap.get("D"));
        } else {
            pagerFragment2 = teamViewPagerFragment;
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_1, teamGroupMap.get("E"));
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_2, teamGroupMap.get("F"));
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_3, teamGroupMap.get("G"));
            arguments.putSerializable(TeamViewPagerFragment.TEAM_GROUP_4, teamGroupMap.get("H"));
        }

        teamViewPagerFragment.setArguments(arguments);
        return teamViewPagerFragment;
    }

    @Override
    public int getCount() {
        return teamGroupMap.size() / PAGE_ITEM_COUNT;
    }

    @Override
    public float getPageWidth(int position) {
        return PAGE_WIDTH;
    }

    /**
     * Keeps the caller's map itself, not a copy; clear() empties the map held before, which is the
     * caller's earlier map if setData was called already.
     */
    public void setData(Map<String, ArrayList<TeamBean>> teamGroupMap) {
        this.teamGroupMap.clear();
        this.teamGroupMap = teamGroupMap;
        notifyDataSetChanged();
    }


    public void setHostTeam(String teamId) {
        if (teamId == null) {
            return;
        }
        // Both pages must have been created by getItem first; until then the call is ignored.
        if (pagerFragment1 == null || pagerFragment2 == null) {
            return;
        }
        pagerFragment1.setHostTeam(teamId);
        pagerFragment2.setHostTeam(teamId);
    }
}
