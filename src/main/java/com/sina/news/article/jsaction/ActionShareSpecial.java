/*
 * Shares the article shown in a web page to the one platform the page names. decodeJson stores the
 * requested platform key. executeAction then copies the article's ShareInfo into a NewsShareInfo
 * and hands it to ShareHelper for that platform, logging a click event for most platforms.
 * executeAction depends on the shareType set by decodeJson, and until then nothing is shared.
 */
package com.sina.news.article.jsaction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareHelper;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import org.json.JSONObject;

/**
 * 按 shareType 将文章直接分享到指定平台
 */
public class ActionShareSpecial extends BaseJSAction {
    /**
     * Starts empty, so an action without a decoded type matches none of the platform keys below
     * and shares nothing.
     */
    private String shareType = "";

    private static final String WEIBO = "weibo";
    private static final String WEIXIN = "weixin";
    private static final String FRIENDS = "friends";
    private static final String QQ = "qq";

    @Override
    protected void decodeJson(JSONObject json) {
        // optString yields an empty string when the key is absent, which leaves every branch in
        // executeAction unmatched.
        shareType = json.optString("shareType");
    }

    @Override
    protected void executeAction(Context context, Object obj, OnJSActionCallbackListener callbackListener) {
        // An Activity is required because ShareHelper.share takes one; any other context, or data
        // that is not NewsContentData, ends the action silently.
        if (obj == null
                || !(obj instanceof NewsContentData)
                || !(context instanceof Activity))
            return;
        NewsContentData data = (NewsContentData) obj;
        NewsContentData.ShareInfo shareInfo = data.data.shareInfo;
        if (shareInfo == null) return;
        NewsShareInfo shareContent = new NewsShareInfo();
        // The fields are remapped here: the share title goes to content3, the link to imageUrl2
        // and the intro to title.
        shareContent.content3 = shareInfo.title;
        shareContent.imageUrl2 = shareInfo.link;
        // An empty share link falls back to the article's originalLink, so a link of "" shares
        // originalLink instead.
        if (TextUtils.isEmpty(shareContent.imageUrl2)) {
            shareContent.imageUrl2 = data.data.originalLink;
        }
        shareContent.title = shareInfo.intro;
        shareContent.imageUrl = shareInfo.pic;
        // The comparison is case-sensitive, so "Weibo" matches nothing and shares nothing.
        if (WEIBO.equals(shareType)) {
            ShareHelper.share((Activity) context, shareContent, SharePlatformType.WEIBO, 0, null);
            ClickTracker.get().track("CL_nativesharing_weibo");
        } else if (WEIXIN.equals(shareType)) {
            // WeChat and Moments both need the WeChat app; without it a toast is shown and nothing
            // is shared or tracked.
            if (!SportsApp.getWxApi().isWXAppInstalled()) {
                SportsToast.showToast(R.string.no_install_weichat);
            } else {
                // The QR code is turned off for WeChat, Moments and QQ, while Weibo leaves
                // withQrCode at its default.
                shareContent.withQrCode = false;
                ShareHelper.share((Activity) context, shareContent, SharePlatformType.WEIXIN, 0, null);
                ClickTracker.get().track("CL_nativesharing_wechat");
            }
        } else if (FRIENDS.equals(shareType)) {
            if (!SportsApp.getWxApi().isWXAppInstalled()) {
                SportsToast.showToast(R.string.no_install_weichat);
            } else {
                shareContent.withQrCode = false;
                ShareHelper.share((Activity) context, shareContent, SharePlatformType.WEIXIN_FRIEND, 0, null);
                ClickTracker.get().track("CL_nativesharing_moments");
            }

        } else if (QQ.equals(shareType)) {
            // QQ shares without checking for an installed app and without logging a click event.
            shareContent.withQrCode = false;
            ShareHelper.share((Activity) context, shareContent, SharePlatformType.QQ, 0, null);
        }
    }
}
