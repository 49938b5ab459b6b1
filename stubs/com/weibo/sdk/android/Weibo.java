// Stand-in for the old Weibo Android SDK's app registration (com.weibo.sdk.android, which no registry serves):
// the app key a sign-in asks for.
package com.weibo.sdk.android;

public class Weibo {

    private static Weibo sInstance;

    private final String appKey;

    private Weibo(String appKey) {
        this.appKey = appKey;
    }

    /** The redirect address and permissions matter only to the Weibo client, which is not here. */
    public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
        if (sInstance == null || !sInstance.appKey.equals(appKey)) {
            sInstance = new Weibo(appKey);
        }
        return sInstance;
    }

    public String getAppKey() {
        return appKey;
    }
}
