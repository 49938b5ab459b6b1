// Stand-in for the native library of the Weibo SSO SDK (not available): it encodes the device
// description for Weibo's servers. Without it nothing is encoded and the caller gets null.
package com.weibo.ssosdk;

public class LibHelper {

    public String deal(String deviceInfo, String aid, String sub, String clientId, String channel,
            String appVersion, String flags) {
        return null;
    }
}
