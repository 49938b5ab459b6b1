/*
 * Plain holder data with public fields; season is an int, while the items keep their parser's own
 * type.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;
import com.lorlator.teamplayer.player.parser.PlayerOfSeasonParser;

import java.util.List;

/**
 * The season-best card: the season's first year and one entry per stat (points, rebounds,
 * assists).
 */
public class PlayerOfSeasonBean extends AHolderBean {
    public int season;
    public List<PlayerOfSeasonParser.ItemsBean> items;
}
