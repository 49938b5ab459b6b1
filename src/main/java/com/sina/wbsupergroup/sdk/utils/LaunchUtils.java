/*
 * Starts navigation through the Router singleton, either to a user profile page addressed with the
 * app scheme plus "://userinfo" or to the "searchall" route. Profile lookups pass the nickname or
 * the id as URI parameters; an empty value or a null Status stops the call before anything is
 * built.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcff.utils.SchemeConst;

public class LaunchUtils {
    public static final String PROFILE_DOMAIN_ID = "user_domain";
    public static final String PROFILE_NICKNAME = "nick";
    public static final String SEARCH_HINT = "searchHint";

    /**
     * Stops on a null or empty name, so it never opens a profile without a nickname; otherwise it
     * sends the name under the "nick" parameter.
     */
    public static void goProfile(Context context, String name) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        bundle.putString(PROFILE_NICKNAME, name);
        Router.getInstance().build(Uri.parse(SchemeConst.getANChaohuaScheme() + "://userinfo"))
                .withUriParams(bundle).navigationNormally(context);
    }

    /**
     * 根据域名
     *
     * @param context
     * @param uid
     */
    public static void goProfileWithId(Context context, String uid) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The uid is sent under the "user_domain" key, so the target reads it as a domain id
        // rather than a nickname.
        bundle.putString(PROFILE_DOMAIN_ID, uid);
        Router.getInstance().build(Uri.parse(SchemeConst.getANChaohuaScheme() + "://userinfo"))
                .withUriParams(bundle).navigationNormally(context);
    }

    /**
     * Delegates to the nickname variant using the status author's screen name, so an empty screen
     * name also ends in no navigation.
     */
    public static void goProfile(Context context, Status status) {
        if (status == null) {
            return;
        }
        goProfile(context, status.getUserScreenName());
    }

    /**
     * Has no empty check: a null topic still opens the search page, with a null hint. The bundle
     * is attached with with(), not as URI parameters.
     */
    public static void gotTopicPage(Context context, String topic) {
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_HINT, topic);
        Router.getInstance().build("searchall")
                .with(bundle).navigationNormally(context);
    }
}
