// Stand-in for the native request-signing library of the super-topic framework (a .so that is not
// available): the signature is a digest of the seed, and encoded values are passed through as they are.
package com.sina.weibo.wcfc.sobusiness;

import android.content.Context;

import java.security.MessageDigest;

public class UtilitySo {
    private static final UtilitySo INSTANCE = new UtilitySo();

    public static UtilitySo getInstance() {
        return INSTANCE;
    }

    /**
     * Eight hex digits of the MD5 of the package name and the seed.
     */
    public String calculateS(Context context, String seed) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((context.getPackageName() + "/" + seed).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                sb.append(String.format("%02x", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getDecryptionString(Context context, String code) {
        return code;
    }

    public String getIValue(Context context, String module) {
        return module;
    }
}
