// Stand-in for the Weibo log SDK (not served by any registry). Its token is issued by Weibo's log
// servers; without them there is none.
package com.sina.weibo.wlog;

public class WLog {
    private static final WLog INSTANCE = new WLog();

    public static WLog getInstance() {
        return INSTANCE;
    }

    /**
     * The log token; "" while no log server issued one.
     */
    public String getToken(boolean refresh) {
        return "";
    }
}
