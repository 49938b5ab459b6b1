/*
 * Interface only; the theme comes as a String with a long version, and the default dark mode as a
 * String.
 */
package com.sina.wbsupergroup.expose.api;

/**
 * The host app's theme: theme JSON and version, and dark mode.
 */
public interface ExternalThemeManager {
    String getThemeInfo();

    long getThemeVersion();

    boolean enableDarkMode();

    boolean enableForceDarkMode();

    String defaultDarkMode();
}
