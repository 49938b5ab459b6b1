/*
 * Registers the match list row holders: date bars, against and non-against items, finished items
 * with player, and the horizontal variants. Each AHolderAnnotation tag is paired with a holder
 * class name taken from Class.getName(), so the class reference is checked at compile time.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class MatchListViewHolderConfig extends AHolderConfig {
    @AHolderAnnotation(tag = "match_date")
    public static final String MATCH_DATE = MatchDateBarHolder.class.getName();
    @AHolderAnnotation(tag = "match_against")
    public static final String MATCH_AGAINST_ITEM = AgainstMatchItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_nonagainst")
    public static final String MATCH_NONAGAINST_ITEM = NonagainstMatchItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_finished_with_player")
    public static final String FINISHED_ITEM_WITH_PLAYER = FinishedMatchItemHolderWithPlayer.class.getName();
    @AHolderAnnotation(tag = "match_horizontal_against")
    public static final String MATCH_HORIZONTAL_AGAINST_ITEM = HorizontalMatchItemHolder.class.getName();
    @AHolderAnnotation(tag = "match_horizontal_finished")
    public static final String MATCH_HORIZONTAL_FINISHED_ITEM = HorizontalFinishedMatchItemHolder.class.getName();

}
