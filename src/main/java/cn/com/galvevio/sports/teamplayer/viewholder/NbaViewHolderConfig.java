/*
 * Declares string constants that hold view-holder class names, each marked with AHolderAnnotation
 * tags for NBA team pages, NBA player pages, the NBA lineup, a team-or-player title and football
 * lineup rows. Most tags follow a prefix/index pattern such as "nba_team/0" or "nba_player/4",
 * while "nba_lineup/" carries an empty index. PLAYER_OF_RADAR_GRID is the only constant with two
 * tags, so "nba_player/1" and "nba_team/2" both resolve to BaseRadarGridHolder, and no separate
 * team constant exists for index 2. TeamRecentlyHolder, PlayerRecentlyHolder and EmptyHolder are
 * also named in FooballViewHolderConfig.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import cn.com.galvevio.sports.teamplayer.team.football.lineup.FootballLineUpCoachHolder;
import com.lorlator.teamplayer.viewholder.TeamOfRadarHolder;
import cn.com.galvevio.sports.teamplayer.team.football.lineup.FootballLineUpHolder;
import cn.com.galvevio.sports.teamplayer.team.football.lineup.FootballLineUpTitleHolder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.HolderConfig;

public class NbaViewHolderConfig extends HolderConfig {
    /**
     * 球队资料
     */
    @AHolderAnnotation(tag = {"nba_team/0"})
    public static final String TEAM_OF_INFO = TeamOfInfoHolder.class.getName();

    /**
     * 球队雷达图
     */
    @AHolderAnnotation(tag = {"nba_team/1"})
    public static final String TEAM_OF_RADA = TeamOfRadarHolder.class.getName();

    /**
     * 球队最近比赛
     */
    @AHolderAnnotation(tag = {"nba_team/3"})
    public static final String TEAM_OF_MATCH = TeamRecentlyHolder.class.getName();

    /**
     * 球队场均排行榜
     */
    @AHolderAnnotation(tag = {"nba_team/4"})
    public static final String TEAM_OF_DATA_KING = TeamAverageKingHolder.class.getName();

    /**
     * 球队单场排行榜
     */
    @AHolderAnnotation(tag = {"nba_team/5"})
    public static final String TEAM_OF_DATA_SINGLE_KING = TeamSingleKingHolder.class.getName();

    /**
     * 篮球雷达图
     */
    @AHolderAnnotation(tag = {"nba_player/0"})
    public static final String PLAYER_OF_RADAR = PlayerOfRadarHolder.class.getName();

    /**
     * 篮球雷达图基本内容
     */
    @AHolderAnnotation(tag = {"nba_player/1", "nba_team/2"})
    public static final String PLAYER_OF_RADAR_GRID = BaseRadarGridHolder.class.getName();

    /**
     * 篮球雷达最近比赛
     */
    @AHolderAnnotation(tag = {"nba_player/2"})
    public static final String PLAYER_OF_MATCH = PlayerRecentlyHolder.class.getName();

    /**
     * 篮球雷达赛季
     */
    @AHolderAnnotation(tag = {"nba_player/3"})
    public static final String PLAYER_OF_SEASON = PlayerOfSeasonHolder.class.getName();

    /**
     * 篮球生涯数据
     */
    @AHolderAnnotation(tag = {"nba_player/4"})
    public static final String PLAYER_OF_HISTORY = PlayerHistoryHolder.class.getName();

    /**
     * null数据
     */
    @AHolderAnnotation(tag = {"nba_player/5"})
    public static final String PLAYER_OF_EMPTY = EmptyHolder.class.getName();

    /**
     * 阵容
     */
    @AHolderAnnotation(tag = {"nba_lineup/"})
    public static final String TEAM_OF_LINEUP = TeamLineUpHolder.class.getName();

    /**
     * This tag has no index suffix, unlike the nba_team and nba_player entries.
     */
    @AHolderAnnotation(tag = {"nba_data_team_player_title"})
    public static final String TEAM_OR_PLAYER_TITLE = TeamPlayerTitleHolder.class.getName();

    /**
     * The three football lineup entries use plain tags and holder classes imported from the
     * football lineup package.
     */
    @AHolderAnnotation(tag = {"football_line_up"})
    public static final String FOOTBALL_LINE_UP = FootballLineUpHolder.class.getName();

    @AHolderAnnotation(tag = {"football_line_up_title"})
    public static final String FOOTBALL_LINE_UP_Title = FootballLineUpTitleHolder.class.getName();

    @AHolderAnnotation(tag = {"football_line_up_coach"})
    public static final String FOOTBALL_LINE_UP_COCAH = FootballLineUpCoachHolder.class.getName();

}
