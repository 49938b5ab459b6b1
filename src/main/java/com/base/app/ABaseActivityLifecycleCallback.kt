/*
 * Tracks whether the app as a whole is in the foreground by counting started activities, and
 * notifies registered listeners when that state flips. onActivityStarted and onActivityStopped
 * raise and lower a shared counter. onActivityResumed reports entering the foreground once the
 * counter is positive, and onActivityStopped reports going to the background when the counter
 * reaches zero. Two timestamps carry across these changes, so each notification includes how long
 * the app spent in the other state.
 */
package com.base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.base.log.Config

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

object ABaseActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onStart and onStop; a positive value means at least one is
     * visible.
     */
    private val sForegroundCount = AtomicInteger(0)
    /**
     * Starts true so the first resume after launch is reported as entering the foreground.
     */
    @Volatile
    private var sAppIsInTheBackground = true
    /**
     * Timestamps in ms of the last transitions; exitForegroundTime stays 0 until the first
     * background, and onActivityResumed then reports a duration of 0.
     */
    private var enterForegroundTime: Long = 0
    private var exitForegroundTime: Long = 0
    private val listenerList = ArrayList<OnAppForegroundChangedListener>()

    private fun getClassSimpleName(`object`: Any?): String {
        return `object`?.javaClass?.simpleName ?: ""
    }

    /**
     * Ignores null and listeners already registered, so each listener is notified once per change.
     */
    @JvmStatic
    fun register(listener: OnAppForegroundChangedListener?) {
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    @JvmStatic
    fun unRegister(listener: OnAppForegroundChangedListener?) {
        if (listener != null) {
            listenerList.remove(listener)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val name = getClassSimpleName(activity)
        Config.e("Container_Activity: $name")
        Config.e("Activity: onCreate--$name")
    }

    override fun onActivityStarted(activity: Activity) {
        val name = getClassSimpleName(activity)
        Config.e("Activity: onStart--$name")
        val count = sForegroundCount.incrementAndGet()
        Config.e("activityStart sForegroundCount = $count")
    }

    override fun onActivityResumed(activity: Activity) {
        val name = getClassSimpleName(activity)
        Config.e("Activity: onResume--$name")
        // Only checks when the app was last marked background; while the counter is still 0 the
        // flag stays true and nothing is reported.
        if (sAppIsInTheBackground) {
            //程序从后台返回前台
            sAppIsInTheBackground = sForegroundCount.get() <= 0
            if (!sAppIsInTheBackground) {
                enterForegroundTime = System.currentTimeMillis()
                var inBackgroundDuration: Long = 0
                if (exitForegroundTime > 0) {
                    // Example: background at 10000 ms and resume at 15000 ms gives 5000.
                    inBackgroundDuration = enterForegroundTime - exitForegroundTime
                }
                Config.e("APPGround: foreground--ABaseActivityLifecycleCallback")
                Config.e("APPGround: in_background_duration = $inBackgroundDuration")
                for (listener in listenerList) {
                    // Listeners get 1 together with the time spent in the background.
                    listener?.onAppForegroundChanged(
                        activity,
                        1,
                        inBackgroundDuration
                    )
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val name = getClassSimpleName(activity)
        Config.e("Activity: onPause--$name")
    }

    override fun onActivityStopped(activity: Activity) {
        val name = getClassSimpleName(activity)
        Config.e("Activity: onStop--$name")
        val count = sForegroundCount.decrementAndGet()
        Config.e("activityStop sForegroundCount = $count")

        // Only the stop that drops the count to 0, outside a configuration change, means background.
        // Switching activities keeps it above 0 because the next activity starts before the previous one stops.
        if (count == 0 && !activity.isChangingConfigurations) {
            //程序从前台退后台
            sAppIsInTheBackground = true

            exitForegroundTime = System.currentTimeMillis()
            // Example: entered at 15000 ms and stopped at 20000 ms gives 5000 ms in the
            // foreground; listeners then get 2 with that value.
            val inForegroundDuration = exitForegroundTime - enterForegroundTime
            Config.e("APPGround: background--ABaseActivityLifecycleCallback")
            Config.e("APPGround: in_foreground_duration = $inForegroundDuration")
            for (listener in listenerList) {
                listener?.onAppForegroundChanged(
                    activity,
                    2,
                    inForegroundDuration
                )
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        val name = getClassSimpleName(activity)
        Config.e("Activity: onSaveInstanceState--$name")
        // Drops the fragment state saved under this key so it is not restored when the activity is
        // recreated.
        if (bundle != null) {
            // TODO 需要检验移除操作是否安全
            bundle.remove("android:support:fragments")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val name = getClassSimpleName(activity)
        Config.e("Activity: onDestroy--$name")
    }
}
