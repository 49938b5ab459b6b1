/*
 * Builds, caches and supplies the two pages of the player data pager: position 0 is a
 * PlayerFootballDataFragment given player id, league id and player position, and position 1 is a
 * PlayerFootballAcCountryFragment given only the player id. setData stores the tab titles and ids
 * and refreshes the pager; getCount and getPageTitle follow the title list. getItem checks the
 * cache first, so a page rebuilt by the pager reuses its earlier fragment, and the host looks
 * pages up through getCacheFragment.
 */
package com.lorlator.teamplayer.player.football.asiancup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;
import com.lorlator.teamplayer.data.BaseFootballDataFragment;
import com.lorlator.teamplayer.player.football.content.PlayerFootballDataFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerFootballAcAdapter extends MyFragmentStatePagerAdapter {

    private List<String> mList;
    private String mPid = "", mLid = "", mPos = "";
    /**
     * Keyed by page position, filled only by getItem and never cleared, so each position keeps its
     * first fragment.
     */
    private Map<Integer, BaseFootballDataFragment> fragmentMap = new HashMap<>();

    public PlayerFootballAcAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Scans every entry for a key equal to pos and returns null until getItem has built that page.
     */
    public BaseFootballDataFragment getCacheFragment(int pos) {
        BaseFootballDataFragment test = null;
        for (Map.Entry<Integer, BaseFootballDataFragment> entry : fragmentMap.entrySet()) {
            if (entry != null) {
                if (entry.getKey() == pos) {
                    test = entry.getValue();
                }
            }
        }
        return test;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getCacheFragment(position);
        if (fragment != null) return fragment;
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                fragment = new PlayerFootballDataFragment();
                args.putString("extra_pid", mPid);
                args.putString("extra_lid", mLid);
                args.putString("extra_player_pos", mPos);
                // Both pages receive type 3.
                args.putInt("type", 3);
                break;
            case 1:
                fragment = new PlayerFootballAcCountryFragment();
                args.putInt("type", 3);
                args.putString("extra_pid", mPid);
                break;
            // Positions past 1 build no fragment, so nothing is cached and null is returned.
            default:
                break;
        }
        if (fragment != null) {
            fragment.setArguments(args);
            fragmentMap.put(position, (BaseFootballDataFragment) fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList != null ? mList.get(position) : super.getPageTitle(position);
    }

    /**
     * Ids only reach fragments built after this call, because cached fragments keep the arguments
     * they were created with.
     */
    public void setData(List<String> list, String pid, String lid, String pos) {
        mList = list;
        mPid = pid;
        mLid = lid;
        mPos = pos;
        notifyDataSetChanged();
    }
}
