/*
 * Holds the feature-to-plan map for one uid and storage mode, loading it lazily from DataManager
 * and letting callers replace it wholesale. Subclasses set a different mode in their constructors.
 */
package com.sina.wbsupergroup.abtest.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class DataEngine {

    protected String mMode = DataManager.MODE_ONLINE;
    protected String mUid;
    protected Context mContext;
    protected Map<String, String> featureConfigs;

    public DataEngine(String uid, Context context) {
        mUid = uid;
        mContext = context;
    }

    public String getFeaturePlan(String fid) {
        if (!TextUtils.isEmpty(fid) && featureConfigs != null) {
            return featureConfigs.get(fid);
        }

        return null;
    }

    public Map<String, String> getFeaturePlans() {
        // Returns the stored map itself; a later setFeatureConfigs swaps in a new map that earlier
        // callers holding the old reference do not see.
        return featureConfigs;
    }

    public void init() {
        // Reloads only while the map is null or empty, so a non-empty map set through
        // setFeatureConfigs is never overwritten here.
        if (featureConfigs == null || featureConfigs.size() <= 0) {
            synchronized (this) {
                if (featureConfigs == null || featureConfigs.size() <= 0) {
                    featureConfigs = DataManager.getConfigs(mContext, mUid, mMode);
                }
            }
        }
    }

    public void setFeatureConfigs(Map<String, String> configs) {
        synchronized (this) {
            featureConfigs = configs;
        }
    }
}
