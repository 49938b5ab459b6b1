/*
 * Feeds a view pager from a list of fragments set by the caller, counting zero pages until a list
 * is given, and titles each page with the "name" string from that fragment's arguments.
 */
package cn.com.galvevio.sports.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;

import java.util.List;

public class NBADealPagerAdapter extends MyFragmentStatePagerAdapter {

    /**
     * Held by reference, so later changes to the caller's list show up in getCount and getItem.
     */
    private List<Fragment> fragments;

    public NBADealPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the list size give null rather than throwing.
        if (fragments != null && fragments.size() > position) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Bundle bundle = getItem(position).getArguments();
        if (bundle != null) {
            return bundle.getString("name");
        } else {
            return "";
        }
    }
}
