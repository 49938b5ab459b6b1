/*
 * Each method turns one click on the data pages into a report event named by a CL_data_* constant
 * and carrying the league id.
 */
package com.lorlator.util;

import com.lorlator.LorlaTor;

import java.util.HashMap;
import java.util.Map;

/**
 * Click reports of the match data pages (all events page and its knockout tables).
 */
public class MatchDataSimaUtils {

    public static final String CL_DATA_MATCH = "CL_data_match";
    public static final String CL_DATA_STEAM = "CL_data_steam";
    public static final String CL_DATA_SECNAV = "CL_data_secnav";
    public static final String CL_DATA_FILTER = "CL_data_filter";

    /**
     * A second-level tab of a league was chosen.
     */
    public static void simaSecNav(String leagueId, String secNavId) {
        // simaSecNav builds its own params map holding both ids and sends it with fixed type and
        // action strings. simaFilter instead passes a single key and value to
        // SimaReportUtils.reportSima.
        Map<String, Object> map = new HashMap<>();
        map.put("league_id", leagueId);
        map.put("secnav_id", secNavId);
        LorlaTor.sendSinaSportsSIMA(CL_DATA_SECNAV, "custom", "CLICK", "", "", "sinasports", map);
    }

    /**
     * The date filter of a league was used.
     */
    public static void simaFilter(String leagueId) {
        SimaReportUtils.reportSima(CL_DATA_FILTER, "league_id", leagueId);
    }
}
