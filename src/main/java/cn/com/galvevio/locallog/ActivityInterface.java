/*
 * Setters matching LogModel's own, so a base activity can forward its settings, plus onExitApp.
 */
package cn.com.galvevio.locallog;

/**
 * The logging settings of a base activity that hands its lifecycle to a LogModel.
 */
public interface ActivityInterface {
    void setNeedWriteLog(Boolean needWriteLog);

    void setActivityName(String activityName);

    void setBringToBackgroundAsExit(Boolean bringToBackgroundAsExit);

    void onExitApp();
}
