/*
 * Builds statistic records that join the context's full statistics info with one action or log
 * JSON object. Both factories return null for null JSON. When the context has statistics info,
 * they copy it into content. They then take actCode from a top-level string field and turn JSON
 * into the extras Bundle.
 */
package com.sina.wbsupergroup.video;

import android.os.Bundle;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;
import com.sina.weibo.wcff.utils.CollectionHelper;

import org.json.JSONObject;

public class MediaStatistic {
    public static final String KEY_CODE = "act_code";
    public static final String KEY_NAME = "action_name";

    public Bundle content;
    public String actCode;
    public Bundle extras;

    /**
     * Reads the code from action_name, not act_code. It then removes action_name from extras so
     * the code is not duplicated, and every other top-level key of action stays as an extra.
     */
    public static MediaStatistic generateActionStatisticFromLogs(WeiboContext context, JSONObject action) {
        if (action == null) {
            return null;
        }

        MediaStatistic actionStatistic = new MediaStatistic();

        // content stays null when the context has no statistics info.
        StackStatisticsInfo stackStatisticsInfo = context.getFullStatisticsInfo();
        if (stackStatisticsInfo != null) {
            actionStatistic.content = CollectionHelper.map2Bundle(stackStatisticsInfo.getInfo());
        }

        actionStatistic.actCode = action.optString(KEY_NAME);

        actionStatistic.extras = CollectionHelper.jsonToBundle(action);
        actionStatistic.extras.remove(KEY_NAME);
        if (actionStatistic.extras == null) {
            actionStatistic.extras = new Bundle();
        }

        return actionStatistic;
    }

    /**
     * Reads act_code at the top level but builds extras only from the nested ext object. If ext is
     * missing or is not an object, extras is an empty Bundle, so callers can read it without a
     * null check.
     */
    public static MediaStatistic generateStatisticFromLogs(WeiboContext context, JSONObject log) {
        if (log == null) {
            return null;
        }

        MediaStatistic logsInfo = new MediaStatistic();

        StackStatisticsInfo stackStatisticsInfo = context.getFullStatisticsInfo();
        if (stackStatisticsInfo != null) {
            logsInfo.content = CollectionHelper.map2Bundle(stackStatisticsInfo.getInfo());
        }

        logsInfo.actCode = log.optString(KEY_CODE);
        JSONObject extObject = log.optJSONObject("ext");
        if(extObject != null) {
            logsInfo.extras = CollectionHelper.jsonToBundle(extObject);
        }

        if (logsInfo.extras == null) {
            logsInfo.extras = new Bundle();
        }

        return logsInfo;
    }
}
