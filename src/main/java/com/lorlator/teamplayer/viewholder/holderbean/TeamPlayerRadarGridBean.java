/*
 * Plain holder data for the grid under the radar card.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarParser;

import java.util.List;

/**
 * The expandable stat grid under the radar card. isExpend keeps the open state between binds.
 */
public class TeamPlayerRadarGridBean extends AHolderBean {
    public boolean isExpend;
    /**
     * Separates team data from player data, which share the same item type.
     */
    public boolean isTeam;
    public List<TeamPlayerRadarParser.ItemsBean> items;
}
