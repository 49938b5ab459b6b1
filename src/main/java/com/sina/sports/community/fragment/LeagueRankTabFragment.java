/*
 * Builds a tabbed pager of club rankings from the app config, read once in onActivityCreated after
 * the layout from onCreateView exists. The adapter gets the ranking list, the tab strip is bound
 * to the pager, and the starting tab is picked last by matching the activity's "TITLE" extra
 * against each item's TagName.
 */
package com.sina.sports.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.CommunityClubRankBean;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;

import com.sina.sports.community.adapter.LeagueRankTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The club rankings (JumpUtil.startLeagueRankTab): one tab per ranking of the config's club-rank
 * list, opened on the ranking whose tag is the "TITLE" extra, the first one otherwise.
 */
public class LeagueRankTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_league_rank_tab, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ranks starts empty and is filled only when both the config and its club-rank bean exist,
        // so the adapter always gets a non-null list, possibly with zero tabs.
        List<CommunityClubRankBean.CommunityClubRankItem> ranks = new ArrayList<>();
        ConfigInfo config = ConfigModel.getInstance().getConfigInfo();
        if (config != null && config.mCommunityClubRankBean != null) {
            ranks.addAll(config.mCommunityClubRankBean.list);
        }
        ViewPager pager = (ViewPager) getView().findViewById(R.id.pager_view);
        pager.setAdapter(new LeagueRankTabAdapter(getChildFragmentManager(), ranks));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) getView().findViewById(R.id.pager_tabs);
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);
        String tag = getActivity().getIntent().getStringExtra("TITLE");
        // The empty-tag test sits in the loop condition, so a null or empty extra skips the search
        // and the pager stays on tab 0, as it also does when nothing matches. The first match
        // wins: tag "B" against tags A, B, B selects index 1.
        for (int i = 0; !TextUtils.isEmpty(tag) && i < ranks.size(); i++) {
            if (tag.equals(ranks.get(i).TagName)) {
                pager.setCurrentItem(i);
                break;
            }
        }
    }
}
