/*
 * Holds radar items and two flags, adding no parsing of its own to the base parser.
 */
package cn.com.galvevio.sports.teamplayer.player.bean;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayerRadarGridParser extends BaseParser {


    public boolean isTeam;
    /**
     * Starts empty and non-null.
     */
    public List<TeamPlayerRadarParser.RadarItem> items = new ArrayList<TeamPlayerRadarParser.RadarItem>();
    public boolean isExpend;

}
