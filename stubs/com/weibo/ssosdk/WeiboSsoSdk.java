// Stand-in for the Weibo SSO SDK (not served by any registry; the code names its classes by their
// obfuscated names). The visitor login info (aid, sub) is issued by Weibo's servers, which are not
// available: the callback gets null, and WbSdk reports that its init failed.
package com.weibo.ssosdk;

public class WeiboSsoSdk {
    private static WeiboSsoSdk sInstance;
    private final f config;

    private WeiboSsoSdk(f config) {
        this.config = config;
    }

    public static synchronized void a(f config) {
        sInstance = new WeiboSsoSdk(config);
    }

    /**
     * Throws until a(f) configured the SDK.
     */
    public static synchronized WeiboSsoSdk a() {
        if (sInstance == null) {
            throw new IllegalStateException("WeiboSsoSdk is not configured");
        }
        return sInstance;
    }

    public void a(e callback) {
        callback.handler(null);
    }

    /**
     * Visitor login info: a() the aid, b() the sub.
     */
    public static class d_2 {
        private final String aid;
        private final String sub;

        public d_2(String aid, String sub) {
            this.aid = aid;
            this.sub = sub;
        }

        public String a() {
            return aid;
        }

        public String b() {
            return sub;
        }
    }
}
