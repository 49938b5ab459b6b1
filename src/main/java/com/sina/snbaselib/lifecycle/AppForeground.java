package com.sina.snbaselib.lifecycle;

public class AppForeground {

    /**
     * APP 是否在前台。
     *
     * @return true - 前台、 false - 后台。
     */
    public static boolean isForeground() {
        // SessionManager calls this to choose between scheduling expiry and cancelling its timer.
        return ForegroundTracker.isForeground();
    }

}
