// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core;

public interface SdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed(Exception e);
}
