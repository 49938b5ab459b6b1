/*
 * Builds community sections as separate views and appends them straight into the given ViewGroup,
 * rather than adapting a list. The order of add calls is therefore the order on screen. Each add
 * method asks ViewHolderFactory for a view, using a fresh CommunityConfig and a holder class name,
 * and casts the view's tag to that holder. It then binds data with show or showList and adds the
 * view. Only the empty view is kept and reused between calls; every other view is built anew each
 * time.
 */
package com.sina.sports.community.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.bean.CommunityRecommendParser;

import com.base.adapter.ViewHolderFactory;
import com.base.bean.BaseViewHolderBean;
import com.sina.sports.community.adapter.viewholder.ComEmptyHolder;
import com.sina.sports.community.adapter.viewholder.LeagueRankHolder;
import com.sina.sports.community.adapter.viewholder.MorePopularListHorder;
import com.sina.sports.community.adapter.viewholder.NewestActiveHolder;
import com.sina.sports.community.adapter.viewholder.SearchTeamRecHolder;
import com.sina.sports.community.parser.LeagueRankParser;
import com.sina.sports.community.parser.NewestActiveParser;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchTeamAdapter {
    public static final int SEARCH_TEAM_RECOMMEND = 1;// 球队筛选
    public static final int NEWEST_ACTIVE_PARSER = 2;// 最新活动通告bean
    public static final int LEAGUE_RANK = 3;// 积分榜
    private ViewGroup mViewGroup;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BaseViewHolderBean> mList = new ArrayList<>();
    public ComEmptyHolder mComEmptyHolder;
    private SearchTeamRecHolder mSearchTeamRecHolder;
    private View mComEmptyView;
    /**
     * addLeagueRankHolder shows this list as it stands, and it starts empty.
     */
    private List<LeagueRankParser> mLeagueRankParserList = new ArrayList<>();


    public CommunitySearchTeamAdapter(ViewGroup viewGroup, Context context) {
        this.mViewGroup = viewGroup;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Every entry whose mTagName equals the new parser's is replaced in the caller's list, which
     * is then shown whole. With no match, the list is shown unchanged. Given tags A, B, C and a
     * new B, the shown list is A, new B, C.
     */
    public void addaddLeagueRankHolder(LeagueRankParser leagueRankParser, List<LeagueRankParser> parsers) {
        for (int i = 0; i < parsers.size(); i++) {
            if (leagueRankParser.mTagName.equals(parsers.get(i).mTagName)) {
                parsers.set(i, leagueRankParser);
            }
        }
        // The built view carries its holder as its tag. The factory builds it only while
        // CommunityConfig lists LeagueRankHolder.
        View view = ViewHolderFactory.INSTANCE.build(new CommunityConfig(), LeagueRankHolder.class.getName(), mInflater, null, null);
        LeagueRankHolder mLeagueRankHolder = (LeagueRankHolder) view.getTag();
        mLeagueRankHolder.showList(mContext, view, parsers);
        mViewGroup.addView(view);
    }

    public void addLeagueRankHolder() {
        View view = ViewHolderFactory.INSTANCE.build(new CommunityConfig(), LeagueRankHolder.class.getName(), mInflater, null, null);
        LeagueRankHolder mLeagueRankHolder = (LeagueRankHolder) view.getTag();
        mLeagueRankHolder.showList(mContext, view, mLeagueRankParserList);
        mViewGroup.addView(view);
    }

    public void addNewsetActiveHolder(NewestActiveParser parser) {
        View view = ViewHolderFactory.INSTANCE.build(new CommunityConfig(), NewestActiveHolder.class.getName(), mInflater, null, null);
        NewestActiveHolder holder = (NewestActiveHolder) view.getTag();
        // A failure inside show is only printed, and the view is still added, possibly partly
        // filled.
        try {
            holder.show(mContext, view, parser, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewGroup.addView(view);
    }


    public void addViewHolder(CommunityRecommendParser mCommunityRecommendPareser) {
        View view = ViewHolderFactory.INSTANCE.build(new CommunityConfig(), SearchTeamRecHolder.class.getName(), mInflater, null, null);
        // Only assigned here, so it refers to the holder from the latest addViewHolder call.
        mSearchTeamRecHolder = (SearchTeamRecHolder) view.getTag();
        try {
            mSearchTeamRecHolder.show(mContext, view, mCommunityRecommendPareser, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewGroup.addView(view);
    }

    public void addMorePopular() {
        View view = ViewHolderFactory.INSTANCE.build(new CommunityConfig(), MorePopularListHorder.class.getName(), mInflater, null, null);
        MorePopularListHorder hoder = (MorePopularListHorder) view.getTag();
        try {
            // No data bean is passed; the holder gets only the context and the view.
            hoder.show(mContext, view, null, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewGroup.addView(view);
    }

    public void addComEmpty(Bundle bundle) {
        // The empty view is built on the first call only. Later calls rebind the same view and
        // holder with the new bundle.
        if (mComEmptyView == null) {
            mComEmptyView = ViewHolderFactory.INSTANCE.build(new CommunityConfig(), ComEmptyHolder.class.getName(), mInflater, null, null);
        }
        // Public and null until addComEmpty first runs, so callers can reach the holder only after
        // that call.
        mComEmptyHolder = (ComEmptyHolder) mComEmptyView.getTag();
        try {
            mComEmptyHolder.show(mContext, mComEmptyView, null, 0, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewGroup.addView(mComEmptyView);
    }
}
