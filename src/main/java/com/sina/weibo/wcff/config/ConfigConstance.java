/*
 * Holds the host names, base URLs and default request values shared by the config code; each URL
 * is joined at compile time from a scheme prefix and one of the host constants.
 */
package com.sina.weibo.wcff.config;

public class ConfigConstance {
    public static final String HOST_WIEBO_MAPI = "mapi.example";
    public static final String HOST_INNER_CHAOHUA = "inner-api.example";
    public static final String HOST_WEIBO_OPEN_MAPI = "api.weibo.com";
    public static final String HOST_SUPER_TOPICS = "topics-api.example";
    public static final String HOST_SUPER_TOPIC_TEST = "topics-test.example";
    public static final String HOST_SDK_HUATI = "sdk-api.example";
    public static final String HTTP_SUPER_TOPIC_URL_TEST = "http://" + HOST_SUPER_TOPIC_TEST;
    public static final String HTTPS_MAPI_SCHEME = "https";
    public static final String HTTP_SUPER_TOPIC_URL = HTTPS_MAPI_SCHEME + "://" + HOST_SUPER_TOPICS;
    public static final String HTTP_MAPI_INNER_CHAOHUA_URL = "http://" + HOST_INNER_CHAOHUA;
    public static final String HOST_CONFIG_URL = "config.example";
    public static final String HTTPS_CONFIG_URL = "http://" + HOST_CONFIG_URL;


    public static final String HTTP_SCHEME = "http";
    public static final String HTTP_MAPI_WEIBO_URL = "http://" + HOST_WIEBO_MAPI;
    public static final String HTTPS_MAPI_WEIBO_URL = HTTPS_MAPI_SCHEME + "://" + HOST_WIEBO_MAPI;
    public static final String HTTPS_MAPI_WEIBO_OPEN_URL = HTTPS_MAPI_SCHEME + "://" + HOST_WEIBO_OPEN_MAPI;
    /**
     * Same value as HTTPS_MAPI_CHAOHUA_URL and HTTP_SUPER_TOPIC_URL: all three join the https
     * scheme with HOST_SUPER_TOPICS.
     */
    public static final String HTTPS_MAPI_MEDIA_URL = HTTPS_MAPI_SCHEME + "://" + HOST_SUPER_TOPICS;
    public static final String HTTPS_MAPI_CHAOHUA_URL = HTTPS_MAPI_SCHEME + "://" + HOST_SUPER_TOPICS;

    public static final String VALUE_C = "chaohuaandroid";
    /**
     * AppConfig falls back to DEFAULT_FROM and DEFAULT_WM when no earlier source supplies a from
     * or wm value.
     */
    public static final String DEFAULT_FROM = "38C2095010";
    public static final String DEFAULT_WM = "90196_90002";
    /**
     * Returned by AppConfig.getLang only when Locale.getDefault() yields null.
     */
    public static final String VALUE_DEFAULT_LANGUAGE = "zh_CN";
}
