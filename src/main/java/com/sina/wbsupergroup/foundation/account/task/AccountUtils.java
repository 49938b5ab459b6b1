/*
 * Builds a JsonUserInfo snapshot of the logged-in user from StaticInfo, or returns null when
 * nobody is logged in.
 */
package com.sina.wbsupergroup.foundation.account.task;

import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.utils.StaticInfo;

public class AccountUtils {

    public static JsonUserInfo getUserInfo() {
        User u = StaticInfo.getLoginUser();
        if (u == null) {
            return null;
        }

        JsonUserInfo userInfo = new JsonUserInfo();
        // If either the screen name or the portrait URL is null, an unfilled JsonUserInfo is
        // returned rather than null, and the id is left unset too.
        if ((u.getScreen_name() != null) && (u.getPortrait_url() != null)) {
            userInfo.name = u.getScreen_name();
            userInfo.profile_image_url = u.getPortrait_url();
            userInfo.avatar_large = u.getPortrait_url();
            userInfo.id = u.getUid();
        }

        return userInfo;
    }
}
