/*
 * Receives foreground changes: status 1 entered, 2 left, plus the previous state's duration.
 */
package com.base.app;

import android.content.Context;

public interface AppForegroundObserver {

    void onForegroundChanged(Context context, int changeStatus, long stayDuration);
}
