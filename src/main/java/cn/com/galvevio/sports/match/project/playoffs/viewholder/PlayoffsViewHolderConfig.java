/*
 * Registers four NBA playoff holders, all imported from the com.lorlator.playoff.viewholder
 * package, under tags for the bracket graph, player cells, player items and the player title. As
 * in MatchDataHolderConfig, the mappings are public instance fields rather than static constants.
 */
package cn.com.galvevio.sports.match.project.playoffs.viewholder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;
import com.lorlator.playoff.viewholder.NBAPlayerItemHolder;
import com.lorlator.playoff.viewholder.NBAPlayerTitleHolder;
import com.lorlator.playoff.viewholder.NBAPlayoffsGraphItemHolder;
import com.lorlator.playoff.viewholder.NBAPlayoffsPlayerCellHolder;

public class PlayoffsViewHolderConfig extends AHolderConfig {
    @AHolderAnnotation(tag = "nba_playoffs_graph")
    public String PLAYOFFS_GRAPH_HOLDER = NBAPlayoffsGraphItemHolder.class.getName();
    @AHolderAnnotation(tag = "nba_playoffs_players")
    public String PLAYER_CELL_HOLDER = NBAPlayoffsPlayerCellHolder.class.getName();
    @AHolderAnnotation(tag = "nba_player_item")
    public String PLAYER_ITEM_HOLDER = NBAPlayerItemHolder.class.getName();
    @AHolderAnnotation(tag = "nba_playoffs_player_title")
    public String PLAYER_TITLE_HOLDER = NBAPlayerTitleHolder.class.getName();

}
