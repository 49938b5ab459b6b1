/*
 * A base activity that serves as its own WeiboContext, answering context, app core and statistics
 * queries from itself, the AppCore singleton and the Intent that launched it. Session logs are
 * rebuilt from the Intent's URI query and extras on each access, then overlaid with the values
 * subclasses supply through getUICode, getFid and source. Navigation state is passed from screen
 * to screen: onPreNavigation writes this activity's statistics and key into the outgoing Bundle.
 * The next activity reads the key back in onCreate and reads the statistics lazily through
 * lastStatisticsInfo.
 */
package com.sina.weibo.wcff.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.sina.weibo.wcfc.utils.LogUtils
import com.sina.weibo.wcfc.utils.Utils
import com.sina.weibo.wcff.AppContext
import com.sina.weibo.wcff.WeiboContext
import com.sina.weibo.wcff.core.AppCore
import com.sina.weibo.wcff.log.SessionLog
import com.sina.weibo.wcff.statistics.StatisticsInfo
import com.sina.weibo.wcff.statistics.basic.StackStatisticsInfo
import com.sina.weibo.wcff.statistics.basic.StatisticsHelper
import com.sina.weibo.wcff.utils.PermissionManager

import org.json.JSONException

abstract class BaseActivity : AppCompatActivity(), WeiboContext {
    /**
     * Key of the activity that launched this one, as written by that activity's onPreNavigation;
     * it is null when the Intent lacks it.
     */
    var activityLastKey: String? = null
    private var mLastStatisticsInfo: StackStatisticsInfo? = null
    var isPause: Boolean = false
        private set

    override fun getActivity(): Activity? {
        return this
    }

    open fun getFid(): String? {
        return null
    }

    override fun getSourceContext(): Context {
        return this
    }

    override fun getSysContext(): Context {
        return this
    }

    open fun getUICode(): String {
        return ""
    }

    private fun getIntentExtrasParam(intent: Intent?, paramName: String): String? {
        return intent?.getStringExtra(paramName)
    }

    private fun getQueryParam(intent: Intent?, paramName: String): String? {
        if (intent == null) {
            return null
        }
        val data = intent.data
        // Opaque URIs are rejected first because Uri.getQueryParameter throws
        // UnsupportedOperationException on them; for example, a mailto: URI gives null here
        // instead of a crash.
        return if (data == null || !data.isHierarchical || TextUtils.isEmpty(paramName)) {
            null
        } else data.getQueryParameter(paramName)
    }

    private fun getSessionLogFromIntent(): SessionLog {
        val sessionLog = SessionLog()
        // session_logs is looked up in the URI query first, and the string extra is used only when
        // the query value is null or empty.
        var logs = getQueryParam(getIntent(), "session_logs")
        if (TextUtils.isEmpty(logs)) {
            logs = getIntentExtrasParam(getIntent(), "session_logs")
        }
        if (!TextUtils.isEmpty(logs)) {
            try {
                sessionLog.merge(SessionLog.create(logs))
            } catch (e: JSONException) {
                LogUtils.e(e)
            }

        }
        val intent = getIntent()
        // uicode, fid and lcardid are read only from the URI query, never from extras, unlike
        // session_logs and source_sight.
        val uicode = getQueryParam(intent, "uicode")
        if (!TextUtils.isEmpty(uicode)) {
            sessionLog.putUiCode(uicode)
        }
        val fid = getQueryParam(intent, "fid")
        if (!TextUtils.isEmpty(fid)) {
            sessionLog.putFid(fid)
        }
        var source = getQueryParam(intent, "source_sight")
        if (TextUtils.isEmpty(source)) {
            source = getIntentExtrasParam(intent, "source_sight")
        }
        if (!TextUtils.isEmpty(source)) {
            sessionLog.putSource(source)
        }
        val lastCardId = getQueryParam(intent, "lcardid")
        if (!TextUtils.isEmpty(lastCardId)) {
            sessionLog.put("lcardid", lastCardId)
        }
        return sessionLog
    }

    fun currentKey(): String {
        // This instance's toString serves as the key handed to the next activity through
        // onPreNavigation.
        return toString()
    }

    override val appContext: AppContext
        get() = AppCore.getInstance().appContext

    override val appCore: AppCore
        get() = AppCore.getInstance()

    override val fullStatisticsInfo: StackStatisticsInfo
        get() = StatisticsHelper.createFullStatisticsInfo(this)

    override val lastStatisticsInfo: StackStatisticsInfo
        get() {
            // The Intent is read once when it yields a value. While the helper returns null, every
            // access repeats the lookup and this getter throws NullPointerException.
            if (mLastStatisticsInfo == null) {
                mLastStatisticsInfo = StatisticsHelper.getLastStatisticsInfo(getIntent())
            }
            return mLastStatisticsInfo ?: throw NullPointerException()
        }

    override val sessionLog: SessionLog
        get() {
            // A new SessionLog is built on every access, and the subclass values below are put
            // after the Intent's values, so they are applied last.
            val sessionLog = getSessionLogFromIntent()
            sessionLog.putUiCode(getUICode())
            sessionLog.putFid(getFid())
            sessionLog.putSource(source)
            return sessionLog
        }

    val source: String?
        get() = null

    override val statisticsInfo: StatisticsInfo
        get() = StatisticsHelper.createSessionStatisticsInfo(this)

    override val sysApplication: Application
        get() = this.application

    override val sysApplicationContext: Context
        get() = this.applicationContext


    override fun onBackPressed() {
        // Subclasses return true from shouldInterceptBackPressed to consume Back and skip the
        // default handling.
        if (shouldInterceptBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    protected open fun shouldInterceptBackPressed(): Boolean {
        return false
    }

    protected fun needInit(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // needInit is not open and always returns true, so this check depends only on
        // AppCore.isInit. Because finish() only schedules the close, the rest of onCreate still
        // runs.
        if (needInit() && !AppCore.getInstance().isInit) {
            finish()
        }
        val intent = intent

        if (intent != null) {
            activityLastKey = intent.getStringExtra(PARAM_LOCAL_ACTIVITY_KEY)
        }
    }


    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onPreNavigation(intent: Bundle) {
        // This must be called on the Bundle before the next screen starts, so that its
        // lastStatisticsInfo and activityLastKey get filled.
        StatisticsHelper.putLastStatisticsInfo(intent, fullStatisticsInfo)
        intent.putString(PARAM_LOCAL_ACTIVITY_KEY, currentKey())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hides the permission tip shown through PermissionManager once the system answers,
        // whatever the result.
        PermissionManager.hideTips(this)
    }


    override fun onResume() {
        super.onResume()
        isPause = false
        // This only sets the foreground flag to true; nothing in this class sets it back to false.
        Utils.setIsForground(true)
    }

    companion object {

        const val PARAM_LOCAL_ACTIVITY_KEY = "param_local_activity_key"
    }
}
