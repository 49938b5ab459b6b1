/*
 * Holder-bean that pairs a season number with the parsed season items shown for it.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import cn.com.galvevio.sports.teamplayer.player.parser.PlayerOfSeasonParser;

import com.base.aholder.AHolderBean;

import java.util.List;

public class PlayerOfSeasonBean extends AHolderBean {
    public int season;
    public List<PlayerOfSeasonParser.SeasonItem> items;
}
