/*
 * Contract for the current user's A/B plans: loading them, looking up a feature's plan or switch,
 * and keeping debug overrides.
 */
package com.sina.weibo.wcff.ab;

import java.util.Map;

/**
 * A/B test plans of the current user.
 */
public interface ABManager {
    void init();

    void loadABPlans();

    boolean isFeatureEnable(String featureId);

    String getFeaturePlan(String featureId);

    Map<String, String> getFeaturePlans();

    void addDebugPlans(String featureId, String group);

    void resetDebugPlans();

    void saveDebugPlans();
}
