/*
 * Stores an external account taken from JSON with the account manager from ExternalManagerHub,
 * both as an ExternalUser and as a decrypted JSON string tied to an activity.
 */
package com.sina.weibo.wcff.account;

import android.app.Activity;
import android.text.TextUtils;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.model.ExternalUser;

import org.json.JSONObject;

/**
 * 外部帐号工具类
 */
public class ExternalUserUtils {

    /**
     * Chunks read in order by ExternalUserParser.getPublicKey to assemble its key.
     */
    public static final byte[][] PUBLIC_KEY_CONTENT = {};

    public static void setUser(Activity mActivity, JSONObject userForJSON) {
        if (userForJSON == null) {
            return;
        }
        ExternalAccountManager accountManager = ExternalManagerHub.getInstance().getAccountManager();
        if (accountManager == null) {
            return;
        }
        ExternalUser  externalUser = ExternalUserParser.parse(userForJSON);
        if(externalUser != null){
            accountManager.setUser(externalUser);
        }
        // Must come after parse, because parseEncrypt overwrites the tokens inside userForJSON
        // with decrypted values, which parse would then try to decrypt again.
        String userStrForEncrypt = ExternalUserParser.parseEncrypt(userForJSON);
        if (!TextUtils.isEmpty(userStrForEncrypt)) {
            ExternalManagerHub.getInstance().getAccountManager().setUserEncrypt(mActivity, userStrForEncrypt);
        }

    }

}
