/*
 * A configuration object whose values are filled by calling loadConfig.
 */
package com.sina.weibo.wcff.config;

public interface IConfig {
    void loadConfig();
}
