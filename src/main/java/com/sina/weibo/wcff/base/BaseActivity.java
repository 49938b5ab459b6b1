/*
 * Base activity that acts as a WeiboContext, taking application objects from the AppCore singleton
 * and building statistics and session-log data for the screen. On create it finishes itself when
 * it needs initialization and AppCore is not initialized, and it records the key of the activity
 * that launched it. onPreNavigation writes this activity's statistics and key into the bundle for
 * the next screen. Subclasses customize it through getUICode, getFid, getSource, needInit and
 * shouldInterceptBackPressed.
 */
package com.sina.weibo.wcff.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.log.SessionLog;
import com.sina.weibo.wcff.statistics.StatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo;
import com.sina.weibo.wcff.statistics.basic.StatisticsHelper;

import org.json.JSONException;

public abstract class BaseActivity extends AppCompatActivity implements WeiboContext {

    /**
     * Extra key under which a launching activity's currentKey reaches the next activity, where
     * onCreate reads it into activityLastKey.
     */
    public static final String PARAM_LOCAL_ACTIVITY_KEY = "param_local_activity_key";
    public String activityLastKey;

    private boolean isPause;

    private StackStatisticsInfo mLastStatisticsInfo;
    private String getIntentExtrasParam(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(key);
    }

    /**
     * Returns null unless the intent has a hierarchical data Uri and the key is non-empty, because
     * Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs.
     */
    private String getQueryParam(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        if (!data.isHierarchical()) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return data.getQueryParameter(key);
    }

    /**
     * Builds a session log from the launching intent. A session_logs JSON value, looked up first
     * in the data Uri's query and then in the string extras, is merged in. Then uicode, fid,
     * source_sight and lcardid are added when present, and of these only source_sight falls back
     * to extras. A malformed JSON value is logged, and the other fields are still added.
     */
    private SessionLog getSessionLogFromIntent() {
        SessionLog sessionLog = new SessionLog();
        String param = getQueryParam(getIntent(), "session_logs");
        if (TextUtils.isEmpty(param)) {
            param = getIntentExtrasParam(getIntent(), "session_logs");
        }
        if (!TextUtils.isEmpty(param)) {
            try {
                sessionLog.merge(SessionLog.create(param));
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }
        Intent intent = getIntent();
        String id = getQueryParam(intent, "uicode");
        if (!TextUtils.isEmpty(id)) {
            sessionLog.putUiCode(id);
        }
        id = getQueryParam(intent, "fid");
        if (!TextUtils.isEmpty(id)) {
            sessionLog.putFid(id);
        }
        id = getQueryParam(intent, "source_sight");
        if (TextUtils.isEmpty(id)) {
            id = getIntentExtrasParam(intent, "source_sight");
        }
        if (!TextUtils.isEmpty(id)) {
            sessionLog.putSource(id);
        }
        id = getQueryParam(intent, "lcardid");
        if (!TextUtils.isEmpty(id)) {
            sessionLog.put("lcardid", id);
        }
        return sessionLog;
    }

    /**
     * Uses the activity's toString, which by default is the class name plus a hash code, so each
     * instance gets its own key unless a subclass overrides toString.
     */
    public String currentKey(){
        return this.toString();
    }

    @Override
    public AppContext getAppContext() {
        return AppCore.getInstance().getAppContext();
    }

    @Override
    public AppCore getAppCore() {
        return AppCore.getInstance();
    }

    @Override
    public StackStatisticsInfo getFullStatisticsInfo() {
        return StatisticsHelper.createFullStatisticsInfo(this);
    }

    @Override
    public StackStatisticsInfo getLastStatisticsInfo() {
        // Parsed from the intent on the first call and cached for every later call.
        if (mLastStatisticsInfo == null) {
            mLastStatisticsInfo = StatisticsHelper.getLastStatisticsInfo(getIntent());
        }
        return mLastStatisticsInfo;
    }

    @Override
    public SessionLog getSessionLog() {
        // The subclass values are put after the values taken from the intent, so for the same keys
        // they are the last ones written.
        SessionLog sessionLog = getSessionLogFromIntent();
        sessionLog.putUiCode(getUICode());
        sessionLog.putFid(getFid());
        sessionLog.putSource(getSource());
        return sessionLog;
    }

    @Override
    public StatisticsInfo getStatisticsInfo() {
        return StatisticsHelper.createSessionStatisticsInfo(this);
    }

    @Override
    public Application getSysApplication() {
        return getApplication();
    }

    @Override
    public Context getSysApplicationContext() {
        return getApplicationContext();
    }

    public boolean isPause() {
        return isPause;
    }

    @Override
    public void onBackPressed() {
        if (shouldInterceptBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules closing. onCreate still goes on to read the intent, and a
        // subclass's own setup after super.onCreate still runs unless it checks isFinishing().
        if (needInit() && !AppCore.getInstance().isInit()) {
            finish();
        }
        Intent intent = getIntent();
        if (intent != null){
            this.activityLastKey = intent.getStringExtra(PARAM_LOCAL_ACTIVITY_KEY);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        this.isPause = true;
    }

    @Override
    public void onPreNavigation(Bundle bundle) {
        StatisticsHelper.putLastStatisticsInfo(bundle, getFullStatisticsInfo());
        bundle.putString(PARAM_LOCAL_ACTIVITY_KEY,currentKey());
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isPause = false;
        Utils.setIsForground(true);
    }

    public String getFid() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public String getUICode() {
        return "";
    }

    /**
     * Return false for a screen that may open before AppCore is initialized. Otherwise onCreate
     * finishes it at once.
     */
    protected boolean needInit() {
        return true;
    }

    protected boolean shouldInterceptBackPressed() {
        return false;
    }

    @Override
    public Context getSysContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getSourceContext() {
        return this;
    }
}
