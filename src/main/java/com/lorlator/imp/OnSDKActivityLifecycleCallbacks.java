/*
 * Host-side hook that receives each match module Activity instance once when it is created and
 * once when it is destroyed.
 */
package com.lorlator.imp;

import android.app.Activity;

/**
 * Told when a match module activity is created or destroyed.
 */
public interface OnSDKActivityLifecycleCallbacks {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
