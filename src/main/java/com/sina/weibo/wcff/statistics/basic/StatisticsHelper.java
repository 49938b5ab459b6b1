/*
 * Moves statistics data between pages. An outgoing Intent or Bundle carries a serialized
 * StackStatisticsInfo under key_statisticsInfo plus a session_logs JSON string. The receiving side
 * rebuilds the stack from its Intent and folds in luicode, lfid and source_sight taken from the
 * launch URI. The ext helpers edit the "ext" object inside session_logs: addExt merges into what
 * is already there, while both putExt overloads replace it. For a source sight to reach the stack,
 * putSessionSight must run on the Bundle before putLastStatisticsInfo(Bundle, ...).
 */
package com.sina.weibo.wcff.statistics.basic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.log.SessionLog;
import com.sina.weibo.wcff.statistics.IStatistics;
import com.sina.weibo.wcff.statistics.StatisticsInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计信息相关的工具方法类
 */

public class StatisticsHelper {

    public static void addExt(Intent intent, String key, String value) {
        // A missing or empty session_logs string starts a fresh object. Malformed JSON throws, is
        // logged, and leaves the intent unchanged.
        String source = intent.getStringExtra(IStatistics.KEY_SESSION_LOG);
        try {
            JSONObject parsed = createSessionLogObject(source, key, value);
            intent.putExtra(IStatistics.KEY_SESSION_LOG, parsed.toString());
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取全量的统计信息
     */
    public static StackStatisticsInfo createFullStatisticsInfo(WeiboContext context) {
        StackStatisticsInfo fullStatisticsInfo = new StackStatisticsInfo();
        // The previous page's info is pushed first and this context's own info second.
        fullStatisticsInfo.push(context.getLastStatisticsInfo());
        fullStatisticsInfo.push(context.getStatisticsInfo());
        return fullStatisticsInfo;
    }

    /**
     * Example: source {"ext":{"a":"1"}} with key b and value 2 gives {"ext":{"a":"1","b":"2"}}. If
     * "ext" is absent or not an object, a new object replaces it. A null value adds nothing,
     * because putOpt skips null keys or values.
     */
    private static JSONObject createSessionLogObject(String source, String key, String value)
            throws JSONException {
        JSONObject parsed = new JSONObject();
        if (!TextUtils.isEmpty(source)) {
            parsed = new JSONObject(source);
        }
        JSONObject parsedExtra = parsed.optJSONObject("ext");
        if (parsedExtra == null) {
            parsedExtra = new JSONObject();
            safePut(parsed, "ext", parsedExtra);
        }
        safePut(parsedExtra, key, value);
        return parsed;
    }

    private static SessionStatisticsInfo createSessionStatisticsInfo(Uri data) {

        // Opaque URIs are excluded because getQueryParameter throws on them. Null and opaque data
        // give null rather than an empty info.
        if (data != null && data.isHierarchical()) {

            // Example: ?luicode=10000&lfid=abc yields uicode=10000 and fid=abc. Empty or absent
            // parameters are left out.
            String luicode = data.getQueryParameter("luicode");
            String lfid = data.getQueryParameter("lfid");
            String sourceSight = data.getQueryParameter("source_sight");

            SessionStatisticsInfo session = new SessionStatisticsInfo();
            if (!TextUtils.isEmpty(luicode)) {
                session.put("uicode", luicode);
            }

            if (!TextUtils.isEmpty(lfid)) {
                session.put("fid", lfid);
            }

            if (!TextUtils.isEmpty(sourceSight)) {
                session.put(IStatistics.KEY_SOURCE_SIGHT, sourceSight);
            }

            return session;
        }
        return null;
    }

    public static StackStatisticsInfo getLastStatisticsInfo(Intent intent) {
        if (intent == null) {
            return null;
        }

        // Guarantees a non-null top entry for the URI values to merge into. An absent stack
        // becomes a one-entry stack holding an empty session, and a stack with a null top gets an
        // empty session pushed.
        StackStatisticsInfo sourceStatisticsInfo = getLastStatisticsInfo(intent.getExtras());
        if (sourceStatisticsInfo == null) {
            sourceStatisticsInfo = new StackStatisticsInfo();
            sourceStatisticsInfo.push(new SessionStatisticsInfo());
        } else {
            if (sourceStatisticsInfo.peek() == null) {
                sourceStatisticsInfo.push(new SessionStatisticsInfo());
            }
        }

        SessionStatisticsInfo intentSession = createSessionStatisticsInfo(intent.getData());
        StatisticsInfo sessionTop = sourceStatisticsInfo.peek();
        if (sessionTop != null) {
            // Only the top entry receives the values taken from the launch URI; older entries are
            // untouched.
            sessionTop.merge(intentSession);
        }
        return sourceStatisticsInfo;
    }

    /**
     * 扩展插入
     */
    public static void putExt(Bundle bundle, String key, String value) {
        // Builds session_logs from scratch and replaces any value already in the bundle. Use
        // addExt on an Intent to keep existing ext keys.
        JSONObject sessionLog = new JSONObject();
        JSONObject ext = new JSONObject();
        safePut(ext, key, value);

        safePut(sessionLog, IStatistics.KEY_EXT, ext);

        bundle.putString(IStatistics.KEY_SESSION_LOG, sessionLog.toString());
    }

    public static void putLastStatisticsInfo(Intent intent, StackStatisticsInfo statisticsInfo) {
        // The bundle is new, so the Bundle overload finds no source_sight here. The stack is added
        // only when it is non-null.
        Bundle bundle = new Bundle();
        putLastStatisticsInfo(bundle, statisticsInfo);
        intent.putExtras(bundle);
    }

    public static void putSessionSight(Bundle bundle, String sight) {
        bundle.putString(IStatistics.KEY_SOURCE_SIGHT, sight);
    }

    /**
     * @see JSONObject#putOpt(String name, Object value)
     */
    private static void safePut(JSONObject jsonObject, String name, Object value) {
        // A JSONException from putOpt is dropped, so a failed put leaves the object as it was.
        try {
            jsonObject.putOpt(name, value);
        } catch (JSONException ignore) {
        }
    }

    public static StackStatisticsInfo getLastStatisticsInfo(Bundle bundle) {
        if (bundle != null) {
            return (StackStatisticsInfo) bundle.getSerializable(IStatistics.EXT_KEY_STATISTICSINFO);
        }
        return null;
    }

    public static void putLastStatisticsInfo(Bundle bundle, StackStatisticsInfo statisticsInfo) {
        // Example: with source_sight "home" in the bundle and a null stack, a new stack holding
        // one session {source_sight: home} is written. When a stack is present, the sight goes
        // into its current entry instead. With neither a stack nor a sight, the bundle is left
        // unchanged.
        String sight = bundle.getString(IStatistics.KEY_SOURCE_SIGHT);
        if (!TextUtils.isEmpty(sight)) {
            if (statisticsInfo != null) {
                StatisticsInfo current = statisticsInfo.getCurrentStatisticsInfo();
                if (current != null) {
                    current.put(IStatistics.KEY_SOURCE_SIGHT, sight);
                }
            } else {
                SessionStatisticsInfo sightInfo = new SessionStatisticsInfo();
                sightInfo.put(IStatistics.KEY_SOURCE_SIGHT, sight);
                statisticsInfo = new StackStatisticsInfo();
                statisticsInfo.push(sightInfo);
            }
        }
        if (statisticsInfo != null) {
            bundle.putSerializable(IStatistics.EXT_KEY_STATISTICSINFO, statisticsInfo);
        }
    }

    /**
     * 扩展插入
     */
    public static void putExt(WeiboContext weiboContext, String key, String value) {
        Activity activity = weiboContext.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        // The null source means any session_logs already on the activity's intent is overwritten,
        // not merged.
        try {
            JSONObject parsed = createSessionLogObject(null, key, value);
            intent.putExtra(IStatistics.KEY_SESSION_LOG, parsed.toString());
        } catch (JSONException e) {
            LogUtils.e(e);
        }

    }

    /**
     * Always returns a new info, which stays empty when the context has no session log.
     */
    public static StatisticsInfo createSessionStatisticsInfo(WeiboContext context) {
        SessionStatisticsInfo sessionStatisticsInfo = new SessionStatisticsInfo();
        SessionLog log = context.getSessionLog();
        if (log != null) {
            sessionStatisticsInfo.put(log.content());
            sessionStatisticsInfo.putExtras(log.extras());
        }
        return sessionStatisticsInfo;
    }
}
