// Stand-in for the Weibo SSO SDK (not served by any registry): the OAID fetch through the vendors'
// OAID SDKs, which are not available; the task finds nothing.
package com.weibo.ssosdk;

public class OaidFetchTask implements Runnable {
    private final String packageName;

    public OaidFetchTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Logger2.log("oaid", "no vendor OAID SDK for " + packageName);
    }
}
