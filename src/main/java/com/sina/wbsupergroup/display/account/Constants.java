/*
 * Relative request paths, grouped under Net, that callers append to a host; the two SMS paths are
 * used by the SMS verification screen.
 */
package com.sina.wbsupergroup.display.account;

public class Constants {
    public static class Net {
        public static final String REQ_QUICK_FOLLOW = "/home/followguide";
        public static final String REQ_BATCH_FOLLOW = "/operation/followbatch";
        public static final String REQ_PATH_AUTH = "/auth/tokenlogin";

        public static final String REQ_SMS_SEND = "/auth/smssend";
        public static final String REQ_SMS_VERIFY = "/auth/smstoken";
    }
}
