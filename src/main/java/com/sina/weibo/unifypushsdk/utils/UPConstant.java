/*
 * MAPI_SERVER_HOST is a mutable static field, not a constant, so a reassignment is seen by every
 * later reader.
 */
package com.sina.weibo.unifypushsdk.utils;

/**
 * The push API host the unified push SDK calls (register, active, bind, switch). A run points it
 * at another server with UnifiedPushClient.setDebugHost before startPush.
 */
public class UPConstant {

    public static String MAPI_SERVER_HOST = "https://mapi.example";
}
