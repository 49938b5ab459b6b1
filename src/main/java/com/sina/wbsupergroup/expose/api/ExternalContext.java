/*
 * Interface only: one getter per manager, so every host service is reached through this single
 * object.
 */
package com.sina.wbsupergroup.expose.api;

/**
 * What the host app hands to SuperGroupSDK.init: its managers for components, business, theme,
 * configuration and account.
 */
public interface ExternalContext {
    ExternalComponentManager getComponentManager();

    ExternalBizManager getBizManager();

    ExternalThemeManager getThemeManager();

    ExternalConfigManager getConfigManager();

    ExternalAccountManager getAccountManager();
}
