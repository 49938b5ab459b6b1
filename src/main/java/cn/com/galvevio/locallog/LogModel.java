/*
 * Each callback fetches the LogManager singleton and does nothing while it is null. isActive
 * tracks whether the app was last seen in the background: stop clears it once the app is no longer
 * in the foreground. The next resume sets it again and, under bringToBackgroundAsExit, records a
 * launch that pairs with the terminate stop wrote. Calls are expected in activity lifecycle order.
 */
package cn.com.galvevio.locallog;

import android.app.Activity;

import com.sina.analysis.LogManager;

import custom.android.util.CommonUtil;

/**
 * The activity log of one activity, as the locallog base activities keep it themselves: the
 * activity's opening and closing (when needWriteLog is set) and the app's going to the background
 * and coming back (written as terminate and launch when bringToBackgroundAsExit is set).
 */
public class LogModel {
    private Activity activity;
    /**
     * Off by default, so only activities that opt in log their opening and closing.
     */
    private Boolean needWriteLog = false;
    private Boolean isActive = true;
    private String activityName;
    /**
     * On by default, so going to the background counts as leaving the app.
     */
    private Boolean bringToBackgroundAsExit = true;

    public LogModel(Activity activity) {
        this.activity = activity;
        // The default name is the activity's simple class name, which setActivityName can replace.
        activityName = activity.getClass().getSimpleName();
    }

    public void setNeedWriteLog(Boolean needWriteLog) {
        this.needWriteLog = needWriteLog;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBringToBackgroundAsExit(Boolean bringToBackgroundAsExit) {
        this.bringToBackgroundAsExit = bringToBackgroundAsExit;
    }

    public void onActivityResume() {
        LogManager logInstance = LogManager.getInstance();
        if (logInstance == null) {
            return;
        }
        // The value from before this resume is passed to openActivity, so it is false when the app
        // has just come back from the background.
        Boolean saveStatus = isActive;
        if (!isActive) {
            isActive = true;
            if (bringToBackgroundAsExit) {
                logInstance.addLaunch(true);
            }
        }
        if (needWriteLog) {
            logInstance.openActivity(activityName, saveStatus);
        }
    }

    public void onActivityPause() {
        LogManager logInstance = LogManager.getInstance();
        if (needWriteLog && logInstance != null) {
            logInstance.closeActivity(activityName);
        }
    }

    public void onActivityStop() {
        LogManager logInstance = LogManager.getInstance();
        // activity is null after onActivityDestroy, so a stop after destroy does nothing.
        if (logInstance != null && activity != null && !CommonUtil.isAppOnForeground(activity)) {
            isActive = false;
            if (bringToBackgroundAsExit) {
                logInstance.addTerminate();
            }
        }
    }

    /**
     * The destroyed activity is no longer held.
     */
    public void onActivityDestroy() {
        activity = null;
    }

    /**
     * Leaving the app ends its session.
     */
    public void onExitApp() {
        LogManager logInstance = LogManager.getInstance();
        if (logInstance != null) {
            // Records a terminate regardless of bringToBackgroundAsExit and without clearing
            // isActive.
            logInstance.addTerminate();
        }
    }
}
