/*
 * Feeds a ViewPager whose page count is the size of the titles list passed to updateData. Page 0
 * is a PlayerFootballDataFragment given pid, lid, the player position and type 3. Page 1 is a
 * PlayerFootballAcCountryFragment given pid and type 3. getItem creates each page lazily and keeps
 * it in a map by index, so later calls return the same instance.
 */
package cn.com.galvevio.sports.teamplayer.player.football.asiancup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.teamplayer.data.BaseFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.player.football.content.PlayerFootballDataFragment;

import com.base.adapter.MyFragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayerFootballAcAdapter extends MyFragmentStatePagerAdapter {

    private List<String> titles;
    private String pid = "";
    private String lid = "";
    private String pos = "";
    /**
     * Keyed by page index and filled only by getItem.
     */
    private Map<Integer, BaseFootballDataFragment> fragmentCache = new HashMap<>();

    public PlayerFootballAcAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The cache is not cleared, so pages already built keep the arguments they were created with.
     */
    public void updateData(List<String> titles, String pid, String lid, String pos) {
        this.titles = titles;
        this.pid = pid;
        this.lid = lid;
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until updateData supplies titles.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached page is returned before any new fragment is built.
        Fragment fragment = getCachedFragment(position);
        if (fragment != null) return fragment;
        Bundle bundle = new Bundle();
        // Indices other than 0 and 1 leave fragment null; nothing is cached for them and getItem
        // returns null.
        switch (position) {
            case 0:
                fragment = new PlayerFootballDataFragment();
                bundle.putString("extra_pid", pid);
                bundle.putString("extra_lid", lid);
                bundle.putString("extra_player_pos", pos);
                bundle.putInt("type", 3);
                break;
            case 1:
                fragment = new PlayerFootballAcCountryFragment();
                bundle.putInt("type", 3);
                bundle.putString("extra_pid", pid);
                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            ((Map) fragmentCache).put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the superclass title only while no titles have been set.
        if (titles != null) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    /**
     * Scans every entry and keeps the value whose key equals position, unboxing the Integer key.
     * Returns null when that page has not been built yet.
     */
    public BaseFootballDataFragment getCachedFragment(int position) {
        BaseFootballDataFragment fragment = null;
        Iterator<Map.Entry<Integer, BaseFootballDataFragment>> iterator = fragmentCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BaseFootballDataFragment> next = iterator.next();
            if (next != null && next.getKey() == position) {
                fragment = next.getValue();
            }
        }
        return fragment;
    }
}
