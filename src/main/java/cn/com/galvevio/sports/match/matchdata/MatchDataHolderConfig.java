/*
 * Registers the holders used for match data with AHolderConfig. Each annotated field holds the
 * fully qualified class name of one holder from the matchdata.holder package, and the annotation's
 * tag string is the key that selects it. The holders cover playoff brackets, team players,
 * knockout, group, standing, rank and score sections, plus empty and error states.
 */
package cn.com.galvevio.sports.match.matchdata;

import cn.com.galvevio.sports.match.matchdata.holder.MatchDataCBAPlayOffItemHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataEmptyHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataErrorHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataGroupDivideHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataGroupHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataGroupItemHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataGroupTitleHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataKnockoutItmeHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataKnockoutTitleHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataNBAPlayOffItemHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataRankBottomHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataRankItemHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataRankTitleHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataScoreItemHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataScoreTitleHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataStandingTitleHolder;
import cn.com.galvevio.sports.match.matchdata.holder.MatchDataTeamPlayerItemHolder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class MatchDataHolderConfig extends AHolderConfig {
    /**
     * Unlike the constants in the other holder configs here, these are public instance fields
     * without static or final. Each value therefore exists per instance and can be reassigned,
     * while the annotations sit on the fields in the same way.
     */
    @AHolderAnnotation(tag = "match_data_nba_playoff")
    public String NBA_PLAYOFF_HOLDER = MatchDataNBAPlayOffItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_cba_playoff")
    public String CBA_PLAYOFF_HOLDER = MatchDataCBAPlayOffItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_team_palyer_item")
    public String TEAM_PALYER_LEFT_HOLDER = MatchDataTeamPlayerItemHolder.class.getName();
    /**
     * Knockout sections use a title holder and an item holder under separate tags; each annotation
     * carries a single tag, so one tag maps to exactly one holder.
     */
    @AHolderAnnotation(tag = "match_data_knockout_title")
    public String KNOCKOUTT_ITLE_HOLDER = MatchDataKnockoutTitleHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_knockout_item")
    public String KNOCKOUT_ITME_HOLDER = MatchDataKnockoutItmeHolder.class.getName();
    /**
     * The group section has four tags: the group itself, its title, its items and a divider, each
     * bound to its own holder class.
     */
    @AHolderAnnotation(tag = "match_data_group")
    public String GROUP_HOLDER = MatchDataGroupHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_group_title")
    public String GROUP_TITLE_HOLDER = MatchDataGroupTitleHolder.class.getName();
    @AHolderAnnotation(tag="match_data_group_item")
    public String GROUP_ITME_HOLDER = MatchDataGroupItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_group_divide")
    public String GROUP_DIVIDE_HOLDER = MatchDataGroupDivideHolder.class.getName();
    /**
     * Standing, rank and score sections each have a title tag; the rank section also has a bottom
     * text holder under match_data_bottom_text.
     */
    @AHolderAnnotation(tag = "match_data_standing_title")
    public String STANDING_TITLE_HOLDER = MatchDataStandingTitleHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_rank_title")
    public String RANK_TITLE_HOLDER = MatchDataRankTitleHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_rank_item")
    public String RANK_ITEM_HOLDER = MatchDataRankItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_score_title")
    public String SCORE_TITLE_HOLDER = MatchDataScoreTitleHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_score_item")
    public String SCORE_ITEM_HOLDER = MatchDataScoreItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_bottom_text")
    public String BOTTOM_TEXT = MatchDataRankBottomHolder.class.getName();

    /**
     * The empty and error holders are registered under their own tags, alongside the data holders.
     */
    @AHolderAnnotation(tag = "match_data_empty")
    public String EMPTY = MatchDataEmptyHolder.class.getName();
    @AHolderAnnotation(tag = "match_data_error")
    public String ERROR = MatchDataErrorHolder.class.getName();
}
