/*
 * Holds one string constant used as an A/B feature identifier.
 */
package com.sina.weibo.wcff.ab;

public class ABConstants {
    /**
     * 日志和观察者模式是否开启。
     */
    public static final String FEATURE_LOG_OB = "yk_status_expose_enable";
}
