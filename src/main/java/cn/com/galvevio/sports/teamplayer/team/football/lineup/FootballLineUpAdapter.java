/*
 * Supplies one pager page per league from a list of league beans, handing each page its league
 * plus coach and assistant strings taken from the extras bundle. setData must run before pages are
 * requested, since getCount and getItem read the list it stores. Pages created in getItem are
 * cached by position, so a later getItem or screenShot at that position reaches the same fragment.
 * setData empties the cache, so pages built afterwards come from the new data.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser;

import com.base.adapter.MyFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootballLineUpAdapter extends MyFragmentStatePagerAdapter {

    /**
     * League list backing the pages; it may be null after setData, which getCount treats as zero
     * pages.
     */
    List<FBTeamPlayersParser.LeaguesBean> leagues = new ArrayList<>();
    private Bundle extras;
    /**
     * Cache of created page fragments keyed by pager position, used by getItem and screenShot.
     */
    private Map<Integer, FootballLineUpItemFragment> fragments = new HashMap<>();

    public FootballLineUpAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * Swaps in the new league list and extras and drops every cached fragment, so no page built
     * for the old data is reused.
     */
    public void setData(List<FBTeamPlayersParser.LeaguesBean> list, Bundle bundle) {
        if (list != null && !list.isEmpty()) {
            leagues.clear();
        }
        leagues = list;
        extras = bundle;
        fragments.clear();
    }

    @Override
    public int getCount() {
        return leagues != null && !leagues.isEmpty() ? leagues.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment for this position is returned as is, without rebuilding its arguments.
        FootballLineUpItemFragment item = getFragment(position);
        if (item != null) {
            return item;
        }

        Bundle bundle = new Bundle();
        // With exactly one league, the page gets a "type" flag of true; with two or more leagues
        // the flag is simply absent.
        if (getCount() == 1) {
            bundle.putBoolean("type", true);
        }
        FootballLineUpItemFragment fragment = new FootballLineUpItemFragment();
        bundle.putSerializable("EXTRA_DATA", leagues.get(position));
        if (extras != null) {
            bundle.putString("extra_coach",
                    extras.getString("extra_coach"));
            bundle.putString("extra_assistant",
                    extras.getString("extra_assistant"));
        }
        fragment.setArguments(bundle);
        // Cached so screenShot can reach this page by its position.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return leagues.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the PagerAdapter constant meaning the item is no longer present, for every page.
        return POSITION_NONE;
    }

    /**
     * Does nothing when no fragment has been created for the given page index.
     */
    public void screenShot(int mCurrPageIndex, BaseTeamPlayerFragment.ShareCallback callback) {
        FootballLineUpItemFragment item = getFragment(mCurrPageIndex);
        if (item != null) {
            item.screenShot(callback);
        }
    }

    /**
     * Scans every cache entry and returns the match for the page, or null when none exists.
     */
    private FootballLineUpItemFragment getFragment(int page) {
        FootballLineUpItemFragment itemFragment = null;
        for (Map.Entry<Integer, FootballLineUpItemFragment> entry : fragments.entrySet()) {
            if (entry != null) {
                if (entry.getKey() == page) {
                    itemFragment = entry.getValue();
                }
            }
        }
        return itemFragment;

    }

}
