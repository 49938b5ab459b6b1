/*
 * Maps string tags to view holder class names for the community pages, with one annotated public
 * field per holder. CommunitySearchTeamAdapter passes a new instance of this class to
 * ViewHolderFactory.build together with a holder's class name. It then casts the built view's tag
 * to that holder type.
 */
package com.sina.sports.community.adapter;

import com.base.adapter.ViewHolderAnnotation;
import com.base.adapter.ViewHolderConfig;
import com.sina.sports.community.adapter.viewholder.ComEmptyHolder;
import com.sina.sports.community.adapter.viewholder.CommunitySelectEmptyHolder;
import com.sina.sports.community.adapter.viewholder.CommunitySelectJoinHolder;
import com.sina.sports.community.adapter.viewholder.CommunitySelectNoActiveHolder;
import com.sina.sports.community.adapter.viewholder.LeagueRankHolder;
import com.sina.sports.community.adapter.viewholder.LeagueRankItemHolder;
import com.sina.sports.community.adapter.viewholder.MorePopularListHorder;
import com.sina.sports.community.adapter.viewholder.NewestActiveHolder;
import com.sina.sports.community.adapter.viewholder.SearchTeamRecHolder;
import com.sina.sports.community.adapter.viewholder.SelectRecommendHolder;

public class CommunityConfig extends ViewHolderConfig {
    /**
     * Each constant is the tag of exactly one annotation below, so a constant and the field it
     * marks must change together.
     */
    public static final String LEAGUE_RANK_HOLDER = "league_rank_holder";
    public static final String LEAGUE_RANK_ITEM_HOLDER = "league_rank_item_holder";
    public static final String MORE_POPULAR_LIST_HOLDER = "more_popular_list_holder";
    public static final String NEWEST_ACTIVE_HOLDER = "newest_active_holder";
    public static final String SEARCH_TEAM_RECOMMEND = "search_team_recommend";
    public static final String COMMUNITY_EMPTY_HOLDER = "community_empty_holder";
    public static final String COMMUNITY_SELECT_RECOMMEND = "community_select_recommend";
    public static final String COMMUNITY_SELECT_JOIN = "community_select_join";
    public static final String COMMUNITY_SELECT_EMPTY = "community_select_empty";
    public static final String COMMUNITY_SELECT_JOIN_NO_ACTIVE = "community_select_join_no_active";

    /**
     * ViewHolderFactory reads these public fields: each holds a holder class name, selected by
     * the tag in its annotation. Changing a value changes which holder the factory builds, and
     * callers cast the view tag to that type.
     */
    @ViewHolderAnnotation(tag = SEARCH_TEAM_RECOMMEND)
    public String getSearchTeamRecommend = SearchTeamRecHolder.class.getName();


    /**
     * Built by addNewsetActiveHolder in CommunitySearchTeamAdapter, which binds it with a
     * NewestActiveParser.
     */
    @ViewHolderAnnotation(tag = NEWEST_ACTIVE_HOLDER)
    public String getNewestActiveHolder = NewestActiveHolder.class.getName();


    /**
     * Built by both league rank methods of CommunitySearchTeamAdapter, which fill it through
     * showList rather than show.
     */
    @ViewHolderAnnotation(tag = LEAGUE_RANK_HOLDER)
    public String getLeagueRankHolder = LeagueRankHolder.class.getName();


    @ViewHolderAnnotation(tag = LEAGUE_RANK_ITEM_HOLDER)
    public String getLeagueRankItemHolder = LeagueRankItemHolder.class.getName();


    /**
     * The stored class name is MorePopularListHorder, the same name addMorePopular passes to the
     * factory.
     */
    @ViewHolderAnnotation(tag = MORE_POPULAR_LIST_HOLDER)
    public String getMorePopularList = MorePopularListHorder.class.getName();


    /**
     * Backs the empty view that CommunitySearchTeamAdapter builds once and then rebinds with a
     * Bundle on each call.
     */
    @ViewHolderAnnotation(tag = COMMUNITY_EMPTY_HOLDER)
    public String getComEmptyHolder = ComEmptyHolder.class.getName();


    /**
     * Field names need not match tag names: this field is tagged COMMUNITY_SELECT_RECOMMEND but
     * holds SelectRecommendHolder.
     */
    @ViewHolderAnnotation(tag = COMMUNITY_SELECT_RECOMMEND)
    public String getCommunitySelectRecommend = SelectRecommendHolder.class.getName();


    @ViewHolderAnnotation(tag = COMMUNITY_SELECT_JOIN)
    public String getCommunitySelectJoin = CommunitySelectJoinHolder.class.getName();


    @ViewHolderAnnotation(tag = COMMUNITY_SELECT_EMPTY)
    public String getCommunitySelectEmpty = CommunitySelectEmptyHolder.class.getName();


    @ViewHolderAnnotation(tag = COMMUNITY_SELECT_JOIN_NO_ACTIVE)
    public String getCommunitySelectJoinNoActive = CommunitySelectNoActiveHolder.class.getName();
}
