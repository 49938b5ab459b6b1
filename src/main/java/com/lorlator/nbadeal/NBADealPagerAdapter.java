/*
 * Pager adapter over a fragment list supplied by setData; it keeps the caller's list reference
 * without copying it, reports zero pages until a list is set, and takes each tab title from a
 * fragment argument.
 */
package com.lorlator.nbadeal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;

import java.util.List;

public class NBADealPagerAdapter extends MyFragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public NBADealPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments) {
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position past the end of the list, or when no list has been set.
        return mFragments == null || mFragments.size() <= position ? null : mFragments.get(position);
    }

    /**
     * The title is the fragment's "name" argument, or an empty string when the fragment has no
     * arguments.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment item = getItem(position);
        Bundle arguments = item.getArguments();
        if (arguments != null) {
            return arguments.getString("name");
        }
        return "";
    }
}
