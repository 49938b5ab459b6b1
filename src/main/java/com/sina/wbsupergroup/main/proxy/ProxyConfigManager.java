/*
 * Forwards configuration lookups, A/B test checks, logging and privacy-policy consent to a wrapped
 * ExternalConfigManager, returning its results unchanged.
 */
package com.sina.wbsupergroup.main.proxy;

import com.sina.wbsupergroup.expose.api.ExternalConfigManager;

public class ProxyConfigManager implements ExternalConfigManager {
    private ExternalConfigManager realConfigManager;

    /**
     * Throws NullPointerException on a null delegate; the private field is never reassigned, so
     * each method below reaches the delegate.
     */
    public ProxyConfigManager(ExternalConfigManager realConfigManager) {
        this.realConfigManager = realConfigManager;
        if (this.realConfigManager == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public boolean getABTest(String value) {
        if (realConfigManager == null) {
            return false;
        }
        return realConfigManager.getABTest(value);
    }

    /**
     * Tag, level and message go to the delegate untouched; no filtering by level happens here.
     */
    @Override
    public void log(String tag, int level, String msg) {
        if (realConfigManager == null) {
            return;
        }
        realConfigManager.log(tag, level, msg);
    }

    @Override
    public String getAppKey() {
        if (realConfigManager == null) {
            return null;
        }
        return realConfigManager.getAppKey();
    }

    @Override
    public String getAN() {
        if (realConfigManager == null) {
            return null;
        }
        return realConfigManager.getAN();
    }

    /**
     * Consent status is whatever the delegate reports.
     */
    @Override
    public boolean agreePrivacyPolicy() {
        if (realConfigManager != null) {
            return realConfigManager.agreePrivacyPolicy();
        }

        return false;
    }
}
