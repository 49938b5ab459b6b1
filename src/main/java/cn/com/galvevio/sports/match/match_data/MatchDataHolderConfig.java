/*
 * Registers the match-data view holders with the adapter framework. Each public String field
 * carries a ViewHolderAnnotation tag and holds the class name, from getName, of the holder used
 * for rows of that tag. The tags cover team-player rows, knockout, group, rank and score tables, a
 * bottom text row, and empty and error rows.
 */
package cn.com.galvevio.sports.match.match_data;

import cn.com.galvevio.sports.match.match_data.holder.MatchDataEmptyHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataErrorHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataGroupDivideHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataGroupHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataGroupItemHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataGroupTitleHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataKnockoutItmeHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataKnockoutTitleHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataRankBottomHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataRankItemHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataRankTitleHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataScoreItemHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataScoreTitleHolder;
import cn.com.galvevio.sports.match.match_data.holder.MatchDataTeamPlayerItemHolder;

import com.base.adapter.ViewHolderAnnotation;
import com.base.adapter.ViewHolderConfig;

public class MatchDataHolderConfig extends ViewHolderConfig {
    /**
     * The tag is the annotation string, written exactly as shown, including "palyer"; the field
     * name itself is not part of the tag.
     */
    @ViewHolderAnnotation(tag = "match_data_team_palyer_item")
    public String TEAM_PALYER_LEFT_HOLDER = MatchDataTeamPlayerItemHolder.class.getName();

    /**
     * The knockout bracket uses separate title and item holders.
     */
    @ViewHolderAnnotation(tag = "match_data_knockout_title")
    public String KNOCKOUTT_ITLE_HOLDER = MatchDataKnockoutTitleHolder.class.getName();
    @ViewHolderAnnotation(tag = "match_data_knockout_item")
    public String KNOCKOUT_ITME_HOLDER = MatchDataKnockoutItmeHolder.class.getName();


    /**
     * Group stages use four row kinds: the group block, its title, its items and a divider between
     * groups.
     */
    @ViewHolderAnnotation(tag = "match_data_group")
    public String GROUP_HOLDER = MatchDataGroupHolder.class.getName();
    @ViewHolderAnnotation(tag = "match_data_group_title")
    public String GROUP_TITLE_HOLDER = MatchDataGroupTitleHolder.class.getName();
    @ViewHolderAnnotation(tag = "match_data_group_item")
    public String GROUP_ITME_HOLDER = MatchDataGroupItemHolder.class.getName();
    @ViewHolderAnnotation(tag = "match_data_group_divide")
    public String GROUP_DIVIDE_HOLDER = MatchDataGroupDivideHolder.class.getName();

    /**
     * Ranking tables pair a header row with item rows.
     */
    @ViewHolderAnnotation(tag = "match_data_rank_title")
    public String RANK_TITLE_HOLDER = MatchDataRankTitleHolder.class.getName();
    @ViewHolderAnnotation(tag = "match_data_rank_item")
    public String RANK_ITEM_HOLDER = MatchDataRankItemHolder.class.getName();

    /**
     * Score tables follow the same title and item split as the rankings.
     */
    @ViewHolderAnnotation(tag = "match_data_score_title")
    public String SCORE_TITLE_HOLDER = MatchDataScoreTitleHolder.class.getName();
    @ViewHolderAnnotation(tag = "match_data_score_item")
    public String SCORE_ITEM_HOLDER = MatchDataScoreItemHolder.class.getName();

    /**
     * The bottom text tag is bound to MatchDataRankBottomHolder, so the tag name and the holder
     * name differ.
     */
    @ViewHolderAnnotation(tag = "match_data_bottom_text")
    public String BOTTOM_TEXT = MatchDataRankBottomHolder.class.getName();

    /**
     * The placeholder row for lists with no data.
     */
    @ViewHolderAnnotation(tag = "match_data_empty")
    public String EMPTY = MatchDataEmptyHolder.class.getName();

    /**
     * The placeholder row shown when loading fails.
     */
    @ViewHolderAnnotation(tag = "match_data_error")
    public String ERROR = MatchDataErrorHolder.class.getName();
}
