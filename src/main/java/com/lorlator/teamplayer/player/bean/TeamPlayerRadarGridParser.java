/*
 * Plain holder whose fields NbaPlayerDataAdapter copies into TeamPlayerRadarGridBean for tag
 * nba_player/1; items starts as an empty list, not null.
 */
package com.lorlator.teamplayer.player.bean;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The stat grid that goes with a radar: built by the request from the radar's items, no parsing of
 * its own.
 */
public class TeamPlayerRadarGridParser extends BaseParser {
    public boolean isTeam;
    public List<TeamPlayerRadarParser.ItemsBean> items = new ArrayList<>();
    public boolean isExpend;
}
