/*
 * Delegates signing, decryption and module values to the native UtilitySo helper with the system
 * application context. Check tokens are built locally as an MD5 hex digest.
 */
package com.sina.weibo.wcff.security;

import android.text.TextUtils;

import com.sina.weibo.wcfc.sobusiness.UtilitySo;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.utils.MD5Helper;

public class SecurityManagerImpl implements SecurityManager {
    public static final String CHECK_TOKEN_FLAG = "obiew";
    private AppContext mAppContext;
    public SecurityManagerImpl(AppContext app) {
        this.mAppContext = app;
    }

    /**
     * The last seed and its signature are cached statically, shared by every instance and guarded
     * by mCalculateSLock.
     */
    private static String sSeed = null;
    private static String sValue = null;

    private static Object mCalculateSLock = new Object();
    @Override
    public String calculateSign(String seed) {
        synchronized (mCalculateSLock) {
            // A repeat seed skips the native call. seed must be non-null because equals is called
            // on it.
            if(seed.equals(sSeed) && !TextUtils.isEmpty(sValue)) {
                return sValue;
            }
            sSeed = seed;
            sValue = UtilitySo.getInstance().calculateS(mAppContext.getSysApplicationContext(), seed);
            return sValue;
        }
    }

    @Override
    public String decryption(String code) {
        return UtilitySo.getInstance().getDecryptionString(mAppContext.getSysApplicationContext(), code);
    }

    @Override
    public String generateCheckToken(String entry, String screenName) {
        String start = "";
        if(!TextUtils.isEmpty(entry)) {
            start = entry;
        }
        // With entry null or empty and screenName "abc", the hashed text is "/abc/obiew". A null
        // screenName appears as "null".
        String contentStr = start
                + "/"  + screenName + "/" + CHECK_TOKEN_FLAG;
        String md5 = MD5Helper.hexdigest(contentStr);
        return md5;
    }

    @Override
    public String getIValue(String module) {
        String iValue = module;
        try {
            iValue = UtilitySo.getInstance().getIValue(mAppContext.getSysApplicationContext(), module);
        } catch (Throwable e) {
            LogUtils.e("SecurityManagerImpl", e.getMessage());
        }
        return iValue;
    }


}
