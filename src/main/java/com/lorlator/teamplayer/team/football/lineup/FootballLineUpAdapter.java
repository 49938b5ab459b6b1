/*
 * Pages a team's squad by league. Each page is a FootballLineUpItemFragment built from one
 * LeaguesBean, plus the coach and assistant strings from the bundle given to setData. Built
 * fragments are cached by position, so getItem and screenShot reach the same instance. Because
 * getItemPosition returns POSITION_NONE, a notifyDataSetChanged after setData makes the pager drop
 * its old pages and request new ones.
 */
package com.lorlator.teamplayer.team.football.lineup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FootballLineUpAdapter extends MyFragmentStatePagerAdapter {

    List<FBTeamPlayersParser.LeaguesBean> mList = new ArrayList<>();
    /**
     * Keyed by page position. Entries are added in getItem and removed in bulk by setData.
     */
    private Map<Integer, FootballLineUpItemFragment> fragmentMap = new HashMap<>();
    private Bundle mBundle;

    public FootballLineUpAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Scans the whole map and returns null when the position has no fragment yet; the Integer key
     * is unboxed, so the comparison is by value.
     */
    private FootballLineUpItemFragment getCacheFragment(int index) {
        FootballLineUpItemFragment itemFragment = null;
        Set<Map.Entry<Integer, FootballLineUpItemFragment>> set = fragmentMap.entrySet();
        for (Map.Entry<Integer, FootballLineUpItemFragment> entry : set) {
            if (entry != null) {
                if (entry.getKey() == index) {
                    itemFragment = entry.getValue();
                }
            }
        }
        return itemFragment;
    }

    @Override
    public int getCount() {
        // setData can store a null list, so null is treated as zero pages.
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        FootballLineUpItemFragment footballLineUpFragment = getCacheFragment(position);
        if (footballLineUpFragment != null) {
            return footballLineUpFragment;
        }

        Bundle bundle = new Bundle();
        //true 表示只有一个子fragment
        if (getCount() == 1) {
            bundle.putBoolean("type", true);
        }
        Fragment f = new FootballLineUpItemFragment();
        // The LeaguesBean travels to the page as a Serializable argument.
        bundle.putSerializable("EXTRA_DATA", mList.get(position));
        if (mBundle != null) {
            bundle.putString("extra_coach", mBundle.getString("extra_coach"));
            bundle.putString("extra_assistant", mBundle.getString("extra_assistant"));
        }
        f.setArguments(bundle);
        // Cached so that screenShot can later reach this exact page.
        fragmentMap.put(position, (FootballLineUpItemFragment) f);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).name;
    }

    /**
     * Swaps the list and drops the cached fragments, so every page is built again from the new
     * leagues.
     */
    public void setData(List<FBTeamPlayersParser.LeaguesBean> mList, Bundle bundle) {
        if (mList != null && !mList.isEmpty()) {
            this.mList.clear();
        }
        // Keeps the caller's list reference rather than a copy. A null or empty list gives zero
        // pages.
        this.mList = mList;
        this.mBundle = bundle;
        fragmentMap.clear();
    }

    /**
     * Does nothing if the page at index has not been built since the last setData.
     */
    public void screenShot(int index, BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        FootballLineUpItemFragment fragment = getCacheFragment(index);
        if (fragment != null) {
            fragment.screenShot(listener);
        }
    }
}
