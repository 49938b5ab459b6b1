/*
 * Declares a contract for checking features by name, either as an on/off flag or as a plan string,
 * plus debug key/value overrides that can be added, read, reset or saved asynchronously.
 */
package com.sina.wbsupergroup.abtest.interfaces;

import android.os.Bundle;

import java.util.Map;

public interface ABEngine {
    void update(boolean bool, Bundle bundle);

    boolean isFeatureEnable(String featureName);

    String getFeaturePlan(String featureName);

    void addDebugConfigs(String key, String value);

    Map<String, String> getDebugConfigs();

    void resetDebugConfigs();

    void saveDebugConfigsAsync();
}
