/*
 * Defines the interaction type codes as string constants and ties holder class names to those
 * codes through AHolderAnnotation tags, one annotated constant per holder. The codes fall into
 * ranges: single digits for plain media and links, 101 to 107 for interactive items, 201 to 204
 * and 211 to 213 for basketball and football player or team content, and 301 for automatic text.
 * The tags carry the code values, not the constant names. Changing a code's value therefore
 * changes which holder handles items that carry it. Declaration order does not matter; VIDEO is
 * "4" and LINK is "5" even though LINK is declared first.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.BaseHolderConfig;
import com.lorlator.match.livenew.holder.InteractCommentHolder;
import com.lorlator.match.livenew.holder.InteractLinkHolder;
import com.lorlator.match.livenew.holder.InteractPicHolder;

public class ConfigInteractViewHolder extends BaseHolderConfig {
    //互动类型：
    public static final String TYPE_INTERACT_TEXT = "1";
    public static final String TYPE_INTERACT_PIC = "2";
    public static final String TYPE_INTERACT_GIF = "3";
    public static final String TYPE_INTERACT_LINK = "5";
    public static final String TYPE_INTERACT_VIDEO = "4";
    public static final String TYPE_INTERACT_WEIBO = "6";
    /**
     * Codes from 101 upward cover interactive items. Each must stay distinct from the media codes
     * above so that one tag resolves to one holder.
     */
    public static final String TYPE_INTERACT_VOTE = "101";
    public static final String TYPE_INTERACT_VIE = "102";

    public static final String TYPE_INTERACT_BONUS = "103";
    public static final String TYPE_INTERACT_COMMENT = "104";
    public static final String TYPE_INTERACT_CMT_REPLY = "105";
    public static final String TYPE_INTERACT_STICK = "106";
    public static final String TYPE_INTERACT_GUESS = "107";

    public static final String TYPE_INTERACT_PLAYER_PK = "201";
    public static final String TYPE_INTERACT_TEAM_PK = "202";
    public static final String TYPE_INTERACT_PLAYER_DATA = "203";
    public static final String TYPE_INTERACT_PLAYER_INFO = "204";

    public static final String TYPE_INTERACT_PLAYER_PK_FOOTBALL = "211";
    public static final String TYPE_INTERACT_TEAM_PK_FOOTBALL = "212";
    public static final String TYPE_INTERACT_PLAYER_INFO_FOOTBALL = "213";

    /**
     * Holders are tied only to codes that appear in some tag below. None of the annotations here
     * lists BONUS, STICK or this automatic text code.
     */
    public static final String TYPE_INTERACT_AUTOMATIC_TEXT = "301";


    //互动类型对应的holder：
    @AHolderAnnotation(tag = TYPE_INTERACT_TEXT)
    public static final String VIEW_INTERACT_TEXT = InteractTextHolder.class.getName();
    /**
     * Static pictures and GIFs share one holder, so that holder has to handle both codes.
     */
    @AHolderAnnotation(tag = {TYPE_INTERACT_PIC, TYPE_INTERACT_GIF})
    public static final String VIEW_INTERACT_PIC = InteractPicHolder.class.getName();
    /**
     * Plain links and Weibo items are both rendered by the link holder.
     */
    @AHolderAnnotation(tag = {TYPE_INTERACT_LINK, TYPE_INTERACT_WEIBO})
    public static final String VIEW_INTERACT_LINK = InteractLinkHolder.class.getName();
    @AHolderAnnotation(tag = {TYPE_INTERACT_VIDEO})
    public static final String VIEW_INTERACT_VIDEO = InteractVideoHolder.class.getName();
    /**
     * Annotated with an empty tag array, so no type code is listed for the default holder.
     */
    @AHolderAnnotation(tag = {})
    public static final String VIEW_INTERACT_DEFAULT = InteractDefaultHolder.class.getName();


    @AHolderAnnotation(tag = {TYPE_INTERACT_VOTE})
    public static final String VIEW_INTERACT_VOTE = InteractVoteHolder.class.getName();
    @AHolderAnnotation(tag = {TYPE_INTERACT_VIE})
    public static final String VIEW_INTERACT_VIE = InteractVieHolder.class.getName();

    /**
     * Comments and comment replies share one holder.
     */
    @AHolderAnnotation(tag = {TYPE_INTERACT_COMMENT, TYPE_INTERACT_CMT_REPLY})
    public static final String VIEW_INTERACT_COMMENT = InteractCommentHolder.class.getName();

    /**
     * Player PK and team PK use the same holder, unlike the football codes, which get their own
     * holder further down.
     */
    @AHolderAnnotation(tag = {TYPE_INTERACT_PLAYER_PK, TYPE_INTERACT_TEAM_PK})
    public static final String VIEW_INTERACT_PLAYER_TEAM_PK = InteractPlayerAndTeamPkHolder.class.getName();
    //篮球球员数据对比
    @AHolderAnnotation(tag = {TYPE_INTERACT_PLAYER_DATA})
    public static final String VIEW_INTERACT_PLAYER_DATA = InteractPlayerDataHolder.class.getName();
    //篮球球员介绍
    @AHolderAnnotation(tag = {TYPE_INTERACT_PLAYER_INFO})
    public static final String VIEW_INTERACT_PLAYER_INFO = InteractPlayerInfoHolder.class.getName();

    //足球球员PK
    @AHolderAnnotation(tag = {TYPE_INTERACT_PLAYER_PK_FOOTBALL, TYPE_INTERACT_TEAM_PK_FOOTBALL})
    public static final String VIEW_INTERACT_FOOTBALL_PK = InteractFootBallPkHolder.class.getName();
    //足球球员数据对比
    @AHolderAnnotation(tag = {})
    public static final String VIEW_INTERACT_FOOTBALL_PLAYER_DATA = InteractFootPlayerDataHolder.class.getName();
    //足球球员介绍
    @AHolderAnnotation(tag = {TYPE_INTERACT_PLAYER_INFO_FOOTBALL})
    public static final String VIEW_INTERACT_FOOTBALL_PLAYER_INFO = InteractFootPlayerInfoHolder.class.getName();

    /**
     * A single value without braces is shorthand for a one-element tag array, as Java annotation
     * syntax allows.
     */
    @AHolderAnnotation(tag = TYPE_INTERACT_GUESS)
    public static final String VIEW_INTERACT_GUESS = InteractGuessHolder.class.getName();

}
