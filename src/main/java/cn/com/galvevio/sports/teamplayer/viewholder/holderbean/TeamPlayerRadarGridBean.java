/*
 * Plain holder for a list of radar items, with flags for the expanded state and for whether the
 * data describes a team.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarParser;

import java.util.List;

public class TeamPlayerRadarGridBean extends BaseParser {
  public boolean isExpend;
  public boolean isTeam;
  public List<TeamPlayerRadarParser.RadarItem> items;
}
