/*
 * Cuts one quarter out of a QuarterPlayerInfo: that quarter's stats and shot list, plus the match,
 * which is the same for every quarter.
 */
package cn.com.galvevio.sports.match.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What one quarter page (BaseQuarterFragment, QuarterFragment) shows: the player's numbers of that quarter,
 * the shots of that quarter and the match. It travels in the page's arguments.
 */
public class QuarterBundleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All three fields travel in the page arguments, so their types must stay Serializable or
     * writing the arguments fails.
     */
    public QuarterPlayerInfo.QuarterInfo quarterInfo;
    public ArrayList<QuarterPlayerInfo.QuarterCoordInfo> quarterCoordInfos;
    public QuarterPlayerInfo.QuarterMatchInfo quarterMatchInfo;

    /**
     * Takes the given quarter's part of the player's data.
     */
    public void setData(QuarterPlayerInfo playerInfo, String quarter) {
        // Null data leaves the three fields as they were.
        if (playerInfo == null) {
            return;
        }
        // "0" selects the whole game, which is how both quarter parsers key it.
        quarterInfo = playerInfo.getQuarterInfos().get(quarter);
        quarterCoordInfos = playerInfo.getQuarterCoords().get(quarter);
        quarterMatchInfo = playerInfo.getMatchInfo();
    }
}
