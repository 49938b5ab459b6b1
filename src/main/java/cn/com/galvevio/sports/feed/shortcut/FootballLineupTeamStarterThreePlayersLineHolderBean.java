/*
 * Holds one formation line of three starters for display: the players, the row height in pixels,
 * and which team it belongs to.
 */
package cn.com.galvevio.sports.feed.shortcut;

import cn.com.galvevio.sports.parser.FootballLineupPlayerModel;

import com.base.aholder.AHolderBean;

import java.util.List;

/*
    一行三名首发球员
 */
public class FootballLineupTeamStarterThreePlayersLineHolderBean extends AHolderBean {

    public List<FootballLineupPlayerModel> playerModels;
    public int heightOfLine; // 一行高度
    public boolean isTeam1; // 是否为第一支球队，决定球员背景图
}
