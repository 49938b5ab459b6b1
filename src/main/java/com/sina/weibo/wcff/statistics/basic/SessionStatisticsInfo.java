package com.sina.weibo.wcff.statistics.basic;

import com.sina.weibo.wcff.statistics.StatisticsInfo;

/**
 * Statistics of the current page, taken from its session log or its start uri.
 */
public class SessionStatisticsInfo extends StatisticsInfo {
    private static final long serialVersionUID = 1L;
}
