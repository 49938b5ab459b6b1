// Stand-in for the Weibo open SDK core (not served by any registry): keeps the log settings; the
// upload to Weibo's servers is not rebuilt.
package com.sina.weibo.core.log;

import android.content.Context;

import com.sina.weibo.core.SdkListener;

public class WLogManager {
    private static final WLogManager INSTANCE = new WLogManager();
    private String appKey;

    public static WLogManager getInstance() {
        return INSTANCE;
    }

    public void initWLog(Context context, String appKey, String pubKey, SdkListener listener) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
