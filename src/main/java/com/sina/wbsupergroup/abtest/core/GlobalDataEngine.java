/*
 * User-independent engine stored under the global uid and MODE_GlOBAL, whose init loads from the
 * database at most once per instance.
 */
package com.sina.wbsupergroup.abtest.core;

import android.content.Context;

public class GlobalDataEngine extends DataEngine {

    private boolean isInited = false;

    public GlobalDataEngine(Context context) {
        super(DataManager.GlOBAL_UID, context);
        mMode = DataManager.MODE_GlOBAL;
    }

    @Override
    public void init() {
        if (isInited)
            return;

        synchronized (this) {
            if (isInited)
                return;

            // A map already set through setFeatureConfigs before init is kept rather than
            // overwritten by the stored copy.
            if (featureConfigs == null || featureConfigs.size() <= 0) {
                featureConfigs = DataManager.getConfigs(mContext, mUid, mMode);
            }
            isInited = true;
        }
    }
}
