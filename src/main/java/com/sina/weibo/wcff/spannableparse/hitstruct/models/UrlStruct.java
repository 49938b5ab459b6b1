/*
 * Data holder for one URL match. isHitStruct compares a candidate URL against the stored one.
 * goHitStruct opens the stored target through Router and passes the extras JSON along as a Bundle.
 */
package com.sina.weibo.wcff.spannableparse.hitstruct.models;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.router.Router;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.spannableparse.hitstruct.interfaces.IHitStruct;
import com.sina.weibo.wcff.utils.CollectionHelper;

import org.json.JSONObject;

public class UrlStruct implements IHitStruct {

    public JSONObject extras;
    public String url;
    public String text;
    public String originalUrl;
    public JSONObject logs;
    public String urlTypePic;

    private void doNavigation(WeiboContext context, Uri uri, Bundle extra) {
        Router.getInstance().build(uri).with(extra).navigation(context);
    }

    @Override
    public JSONObject getLogs() {
        return logs;
    }

    @Override
    public String getShowText() {
        return text;
    }

    @Override
    public boolean goHitStruct(WeiboContext context) {
        Bundle bundle = CollectionHelper.safeJsonToBundle(extras);
        // originalUrl wins over url when both are set. With neither set, nothing is opened and
        // false is returned.
        if (!TextUtils.isEmpty(originalUrl)) {
            doNavigation(context, Uri.parse(originalUrl), bundle);
            return true;
        } else if (!TextUtils.isEmpty(url)) {
            doNavigation(context, Uri.parse(url), bundle);
            return true;
        }
        return false;
    }

    @Override
    public boolean isHitStruct(String url) {
        // A match needs both a URL and display text. The comparison is exact, case-sensitive
        // string equality, so a null argument never matches.
        if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.text)) {
            return false;
        }
        return this.url.equals(url);
    }
}
