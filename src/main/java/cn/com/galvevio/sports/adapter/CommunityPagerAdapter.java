/*
 * Pages over a list of fragments supplied by the caller and uses each fragment's "name" argument
 * as its tab title.
 */
package cn.com.galvevio.sports.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;

import java.util.List;

public class CommunityPagerAdapter extends MyFragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public CommunityPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Gives null instead of throwing when there is no list or the position is out of range.
        return fragments != null && fragments.size() > position ? fragments.get(position) : null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = getItem(position);
        Bundle bundle = fragment.getArguments();
        // A fragment without arguments gets an empty title.
        return bundle != null ? bundle.getString("name") : "";
    }

    /**
     * Only stores the list; the caller must notify the adapter for the pager to pick up the
     * change.
     */
    public void setData(List<Fragment> list) {
        fragments = list;
    }

}
