package com.sina.news.article.jsaction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareContent;
import cn.com.galvevio.sports.share.ShareLauncher;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import org.json.JSONObject;

/**
 * 按 shareType 将文章直接分享到指定平台
 */
public class ActionShareSpecial extends BaseJSAction {
    private String shareType = "";

    private static final String WEIBO = "weibo";
    private static final String WEIXIN = "weixin";
    private static final String FRIENDS = "friends";
    private static final String QQ = "qq";

    @Override
    protected void decodeJson(JSONObject json) {
        shareType = json.optString("shareType");
    }

    @Override
    protected void executeAction(Context context, Object obj, OnJSActionCallbackListener callbackListener) {
        if (obj == null
                || !(obj instanceof NewsContentData)
                || !(context instanceof Activity))
            return;
        NewsContentData data = (NewsContentData) obj;
        NewsContentData.ShareInfo shareInfo = data.data.shareInfo;
        if (shareInfo == null) return;
        ShareContent shareContent = new ShareContent();
        shareContent.title = shareInfo.title;
        shareContent.link = shareInfo.link;
        if (TextUtils.isEmpty(shareContent.link)) {
            shareContent.link = data.data.originalLink;
        }
        shareContent.intro = shareInfo.intro;
        shareContent.pic = shareInfo.pic;
        if (WEIBO.equals(shareType)) {
            ShareLauncher.share((Activity) context, shareContent, SharePlatformType.WEIBO, 0);
            ClickTracker.get().track("CL_nativesharing_weibo");
        } else if (WEIXIN.equals(shareType)) {
            if (!SportsApp.getWxApi().isWXAppInstalled()) {
                SportsToast.showToast(R.string.no_install_weichat);
            } else {
                shareContent.showDialog = false;
                ShareLauncher.share((Activity) context, shareContent, SharePlatformType.WEIXIN, 0);
                ClickTracker.get().track("CL_nativesharing_wechat");
            }
        } else if (FRIENDS.equals(shareType)) {
            if (!SportsApp.getWxApi().isWXAppInstalled()) {
                SportsToast.showToast(R.string.no_install_weichat);
            } else {
                shareContent.showDialog = false;
                ShareLauncher.share((Activity) context, shareContent, SharePlatformType.WEIXIN_FRIEND, 0);
                ClickTracker.get().track("CL_nativesharing_moments");
            }

        } else if (QQ.equals(shareType)) {
            shareContent.showDialog = false;
            ShareLauncher.share((Activity) context, shareContent, SharePlatformType.QQ, 0);
        }
    }
}
