package com.sina.weibo.player.model;

/**
 * 提供统一key
 */
public class BusinessKey {

    // business_action_code
    public static final String BUSINESS_ACTION_CODE = "business_action_code";

    // app_source
    public static final String APP_SOURCE = "app_source";

}
