/*
 * Combines the app-level accessors with statistics and router context delegation, adding the
 * current Activity, which can be null, plus the last statistics info and the session log.
 */
package com.sina.weibo.wcff;

import android.app.Activity;

import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.wcff.log.SessionLog;
import com.sina.weibo.wcff.statistics.IStatistics;
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;

public interface WeiboContext extends AppContext, IStatistics, ContextDelegate {

    Activity getActivity();

    StackStatisticsInfo getLastStatisticsInfo();

    SessionLog getSessionLog();

}
