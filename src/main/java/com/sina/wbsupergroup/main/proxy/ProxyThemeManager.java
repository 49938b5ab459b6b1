/*
 * Forwards theme queries, covering theme info, version, dark-mode switches and the default
 * dark-mode action, to a wrapped ExternalThemeManager and returns its answers unchanged.
 */
package com.sina.wbsupergroup.main.proxy;

import com.sina.wbsupergroup.expose.api.ExternalThemeManager;

public class ProxyThemeManager implements ExternalThemeManager {
    private ExternalThemeManager realThemeManager;

    /**
     * Throws NullPointerException on a null delegate; the private field is never reassigned, so
     * every method below reaches the delegate.
     */
    public ProxyThemeManager(ExternalThemeManager realThemeManager) {
        this.realThemeManager = realThemeManager;
        if (this.realThemeManager == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public String getThemeInfo() {
        if (realThemeManager == null) {
            return null;
        }
        return realThemeManager.getThemeInfo();
    }

    @Override
    public long getThemeVersion() {
        if (realThemeManager == null) {
            return System.currentTimeMillis();
        }
        return realThemeManager.getThemeVersion();
    }

    @Override
    public boolean enableDarkMode() {
        if (realThemeManager == null) {
            return false;
        }
        return realThemeManager.enableDarkMode();
    }

    @Override
    public boolean enableForceDarkMode() {
        if (realThemeManager == null) {
            return false;
        }
        return realThemeManager.enableForceDarkMode();
    }

    /**
     * The auto-mode action string is replaced by the delegate's answer, so a null from the
     * delegate is returned as null.
     */
    @Override
    public String defaultDarkMode() {
        String mode = "com.sina.wbsupergroup.action.UI_MODE_CHANGE_AUTO";
        if (realThemeManager != null) {
            mode = realThemeManager.defaultDarkMode();
        }
        return mode;
    }
}
