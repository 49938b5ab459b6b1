/*
 * Declares string constants that hold holder class names, each tagged with AHolderAnnotation for
 * football team and player pages. Team tags run from "football_team/0" to "football_team/3", and
 * player tags from "football_player/0" to "football_player/3". A separate "country" series covers
 * national-team player data.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.HolderConfig;

/**
 * 足球球员，俱乐部详情
 */

public class FooballViewHolderConfig extends HolderConfig {

    @AHolderAnnotation(tag = {"football_team/0"})
    public static final String FOOTBALL_TEAM_OF_DATA_SCORE = TeamScoreHolder.class.getName();

    @AHolderAnnotation(tag = {"football_team/1"})
    public static final String FOOTBALL_TEAM_OF_DATA_RECENTLY = TeamRecentlyHolder.class.getName();

    @AHolderAnnotation(tag = {"football_team/2"})
    public static final String FOOTBALL_TEAM_OF_DATA = TeamDataHolder.class.getName();

    @AHolderAnnotation(tag = {"football_team/3"})
    public static final String FOOTBALL_TEAM_OF_DATA_IMPOREANT = TeamImportantPlayerHolder.class.getName();

    /**
     * PlayerRecentlyHolder is named again under "football_player/country2", so both tags map to
     * the same holder class.
     */
    @AHolderAnnotation(tag = {"football_player/0"})
    public static final String FOOTBALL_PLAYER_OF_DATA_RECENTLY = PlayerRecentlyHolder.class.getName();

    @AHolderAnnotation(tag = {"football_player/1"})
    public static final String FOOTBALL_PLAYER_OF_DATA_TITLE = PlayerTitleHolder.class.getName();

    @AHolderAnnotation(tag = {"football_player/2"})
    public static final String FOOTBALL_PLAYER_OF_DATA__SCORE = PlayerScoreHolder.class.getName();

    //没有数据
    @AHolderAnnotation(tag = {"football_player/3"})
    public static final String FOOTBALL_PLAYER_OF_DATA__EMPTY = EmptyHolder.class.getName();

    ////////////////////////////////////国家队数据/////////////////////////////////////////////////////
    @AHolderAnnotation(tag = {"football_player/country0"})
    public static final String FOOTBALL_PLAYER_OF_DATA_COUNTRY_INFO = PlayerAcInfoHolder.class.getName();

    /**
     * Country tags use a word plus an index rather than a bare index, which keeps them apart from
     * the club player tags.
     */
    @AHolderAnnotation(tag = {"football_player/country1"})
    public static final String FOOTBALL_PLAYER_OF_DATA_COUNTRY_DATA = PlayerAcDataHolder.class.getName();

    @AHolderAnnotation(tag = {"football_player/country2"})
    public static final String FOOTBALL_PLAYER_OF_DATA_COUNTRY_RECENTLY = PlayerRecentlyHolder.class.getName();
}
