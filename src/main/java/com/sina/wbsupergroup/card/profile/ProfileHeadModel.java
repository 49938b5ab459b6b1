/*
 * Configures the immersive header request for a profile. It uses a fixed container id and API
 * path, and identifies the user by domain or nickname.
 */
package com.sina.wbsupergroup.card.profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadModel;

public class ProfileHeadModel extends ImmersiveHeadModel {
    private static final String DEFAULT_CONTAINERID = "100505_-_mineprofile";
    private static final String ST_API_PATH = "/userinfo";

    private String userDomain;
    private String nick;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    @Override
    protected boolean checkValid() {
        // The request is valid when at least one identifier is set.
        return !TextUtils.isEmpty(this.nick) || !TextUtils.isEmpty(userDomain);
    }

    @Override
    public String getApiPath() {
        return ST_API_PATH;
    }

    @Override
    public String getContainerId() {
        return DEFAULT_CONTAINERID;
    }

    @Override
    public Bundle getExtendBundle() {
        Bundle bundle = new Bundle();
        // When both are set, only the user domain is sent and the nickname is left out. When
        // neither is set, the bundle is empty.
        if (!TextUtils.isEmpty(userDomain)) {
            bundle.putString("user_domain", userDomain);
        } else if (!TextUtils.isEmpty(nick)) {
            bundle.putString("nick", nick);
        }
        return bundle;
    }

}
