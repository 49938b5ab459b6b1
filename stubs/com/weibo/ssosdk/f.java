// Stand-in for the Weibo SSO SDK (not served by any registry; the code names its classes by their
// obfuscated names): the SDK's configuration.
package com.weibo.ssosdk;

import android.content.Context;

public class f {
    private Context context;
    private String appKey;
    private String from;
    private String wm;
    private boolean userAgree;

    public void a(Context context) {
        this.context = context;
    }

    public void a(String appKey) {
        this.appKey = appKey;
    }

    public void b(String from) {
        this.from = from;
    }

    public void c(String wm) {
        this.wm = wm;
    }

    public void h(boolean userAgree) {
        this.userAgree = userAgree;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }
}
