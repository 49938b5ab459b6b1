/*
 * A Serializable carrier filled by assembly, which looks up one quarter key in the player's
 * quarter and shot maps and takes the shared match info.
 */
package com.lorlator.quarter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What one quarter page (BaseQuarterFragment) shows: the player's numbers of that quarter, the
 * shots of that quarter and the match.
 */
public class QuarterBundleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public QuarterPlayerInfo.QuarterInfo quarterInfo;
    public ArrayList<QuarterPlayerInfo.QuarterCoordInfo> coordInfos;
    public QuarterPlayerInfo.QuarterMatchInfo matchInfo;

    /**
     * Takes the given quarter's part of the player's data.
     */
    public void assembly(QuarterPlayerInfo playerInfo, String quarter) {
        if (playerInfo == null) {
            return;
        }
        // A key missing from a map leaves that field null; a null player leaves all three fields
        // as they were.
        quarterInfo = playerInfo.getQuarterMap().get(quarter);
        coordInfos = playerInfo.getQuarterCoordMap().get(quarter);
        matchInfo = playerInfo.getQuarterMatchInfo();
    }
}
