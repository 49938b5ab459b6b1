/*
 * Feeds a ViewPager with one LeagueRankFragment per ranking tab. Each page is built from a list
 * item's Interface, Name and TagName, and the tab title comes from its Name.
 */
package com.sina.sports.community.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.galvevio.sports.bean.CommunityClubRankBean;

import com.sina.sports.community.fragment.LeagueRankFragment;

import java.util.ArrayList;
import java.util.List;

public class LeagueRankTabAdapter extends FragmentStatePagerAdapter {
    List<CommunityClubRankBean.CommunityClubRankItem> mList = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list instead of copying it, so outside changes show up
     * after notifyDataSetChanged.
     */
    public LeagueRankTabAdapter(FragmentManager fm, List<CommunityClubRankBean.CommunityClubRankItem> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        fragment = new LeagueRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_url", mList.get(position).Interface);
        bundle.putString("key_type", mList.get(position).Name);
        bundle.putString("key_tab", mList.get(position).TagName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and recreate every page on
        // notifyDataSetChanged, so changes to the list are picked up.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).Name;
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
