/*
 * Looks up a config object by one of the integer type codes declared here.
 */
package com.sina.weibo.wcff.config;

public interface ConfigManager {
    int CONFIG_APP = 0;
    int CONFIG_PROJECT = 1;
    int CONFIG_USER = 2;
    int CONFIG_FEATURE = 3;
    int CONFIG_PUSH_ACTIVE_COMMON = 4;

    <T extends IConfig> T getConfig(int type);
}
