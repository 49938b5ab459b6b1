/*
 * Its default onForegroundChanged passes its arguments unchanged to onAppForegroundChanged.
 * Implementers therefore write only that method, and the listener can still be registered wherever
 * an AppForegroundObserver is taken.
 */
package com.base.app;

import android.content.Context;

/**
 * Told when the app enters (1) or leaves (2) the foreground, with the time spent in the other
 * state in ms; the same observer as AppForegroundObserver under the name these callers use.
 */
public interface OnAppForegroundChangedListener extends AppForegroundObserver {

    void onAppForegroundChanged(Context context, int status, long duration);

    @Override
    default void onForegroundChanged(Context context, int changeStatus, long stayDuration) {
        onAppForegroundChanged(context, changeStatus, stayDuration);
    }
}
