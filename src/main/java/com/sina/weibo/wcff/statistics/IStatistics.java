/*
 * Keys shared by the statistics code for Intent extras, Bundles and session-log JSON, plus
 * accessors for the current statistics info and the full stack of it.
 */
package com.sina.weibo.wcff.statistics;

import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;

public interface IStatistics {

    public static final String EXT_KEY_STATISTICSINFO = "key_statisticsInfo";
    public static final String KEY_ACTION_LOG = "action_logs";

    public static final String KEY_FID = "fid";
    public static final String KEY_EXT = "ext";
    public static final String KEY_LCARDID = "lcardid";
    public static final String KEY_LFID = "lfid";
    /**
     * StatisticsHelper reads luicode and lfid from a launch URI's query and stores them under
     * uicode and fid.
     */
    public static final String KEY_LUICODE = "luicode";
    public static final String KEY_UICODE = "uicode";
    public static final String KEY_SESSION_LOG = "session_logs";
    public static final String KEY_SOURCE_SIGHT = "source_sight";

    public StackStatisticsInfo getFullStatisticsInfo();

    public StatisticsInfo getStatisticsInfo();
}
