/*
 * Holds only the instantNormal item. A missing item is replaced by a default LogConfigItem, which
 * is kept, so repeated calls return the same object.
 */
package com.sina.simasdk.bean;

/**
 * The upload rules of the logs, read from the host's JSON config (its "instantNormal" item is
 * the one for app events).
 */
public class LogConfig {

    private LogConfigItem instantNormal;

    /**
     * Never null: the defaults when the config has no such item.
     */
    public LogConfigItem getInstantNormal() {
        if (instantNormal == null) {
            instantNormal = new LogConfigItem();
        }
        return instantNormal;
    }
}
