/*
 * Shows league ranking entries as one horizontal list inside a row. The per-item show does
 * nothing, and data arrives through showList, which builds a new layout manager and adapter on
 * every call. The inner adapter maps every entry to one holder tag, resolved through
 * CommunityConfig, and uses the entry itself as the bean.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseHolder;
import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;
import com.sina.sports.community.adapter.CommunityConfig;
import com.sina.sports.community.parser.LeagueRankParser;

import java.util.LinkedList;
import java.util.List;

public class LeagueRankHolder extends BaseHolder<LeagueRankParser> {

    /**
     * Set in onViewCreated. showList uses it, so the view must be created before showList is
     * called.
     */
    private RecyclerView rv_league_rank;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Inflated with no parent, so the layout parameters of the root element are not applied.
        View view = inflater.inflate(R.layout.view_league_rank_holder, null, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        rv_league_rank = (RecyclerView) view.findViewById(R.id.rv_league_rank);

    }

    /**
     * Left empty because the whole list is bound through showList instead.
     */
    @Override
    public void show(Context context, View view, LeagueRankParser collectionBean, int pos, Bundle bundle) throws Exception {

    }

    /**
     * Replaces the layout manager and the adapter each time it runs, then resets the data and
     * redraws. Earlier adapter state is not kept.
     */
    public void showList(Context context, View view, List<LeagueRankParser> collectionBean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_league_rank.setLayoutManager(linearLayoutManager);
        rv_league_rank.setItemAnimator(new DefaultItemAnimator());
        RvLeagueRankAdapter mRvLeagueRankAdapter = new RvLeagueRankAdapter(context);
        rv_league_rank.setAdapter(mRvLeagueRankAdapter);
        mRvLeagueRankAdapter.reset(collectionBean);
        mRvLeagueRankAdapter.notifyDataSetChanged();
    }

    /**
     * Every item uses one holder type, looked up by tag in CommunityConfig.
     */
    class RvLeagueRankAdapter extends BaseRecyclerHolderAdapter<LeagueRankParser> {
        public RvLeagueRankAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolderConfig getViewHolderConfig() {
            return new CommunityConfig();
        }

        /**
         * Adds the single tag to the caller's list and returns that same list.
         */
        public LinkedList<String> getTypeViewHolders(LinkedList<String> viewHolderTagList) {
            viewHolderTagList.add("league_rank_item_holder");
            return viewHolderTagList;
        }

        @Override
        public String getItemViewHolderTag(LeagueRankParser sourceData) {
            return "league_rank_item_holder";
        }

        @Override
        public BaseViewHolderBean transform(String viewHolderTag, LeagueRankParser sourceBean) {
            // The entry is returned as its own bean, so LeagueRankParser must be a
            // BaseViewHolderBean.
            return sourceBean;
        }
    }
}
