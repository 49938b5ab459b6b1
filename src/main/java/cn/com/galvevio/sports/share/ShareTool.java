/*
 * Routes a share request to a platform sharer. doShare reads the payload's mShareFromType, casts
 * the payload to the matching class and unpacks its fields into the shareNews, shareMatch or
 * shareAlbum overload. Each overload builds a PlatformShare subclass for the platform type, checks
 * the network and calls the matching method on it. doShare sets the static mFrom, which is passed
 * to each Weibo sharer built here, so calling an overload directly reuses the value from the last
 * doShare.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.qq.QQData;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.wechat.ShareWeChatData;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;

public class ShareTool {
    /**
     * Shared across all calls; it starts at 0 and ends up in the Weibo shareFrom extra.
     */
    public static int mFrom;
    public static final int NEWS = 0;
    public static final int VIDEO = 1;
    public static final int ALBUM = 2;
    public static final int OTHER = 3;
    public static void doShare(Activity activity, ShareBaseData shareBaseData, SharePlatformType sharePlatformType,int from){
        if(shareBaseData != null){
            // Stored before dispatch so the Weibo sharer built below gets this call's value; a
            // null payload or an unmatched type shares nothing.
            mFrom = from;
            Config.d("//////2:  " + mFrom);
            // Each cast relies on the tag matching the payload class; a mismatched tag throws
            // ClassCastException.
            if(shareBaseData.mShareFromType == ShareFromType.NEWS){
                shareNews(activity,sharePlatformType,(ShareNewsData)shareBaseData);
            }else if(shareBaseData.mShareFromType == ShareFromType.MATCH){
                shareMatch(activity,sharePlatformType,(ShareMatchData)shareBaseData);
            }else if(shareBaseData.mShareFromType == ShareFromType.ALBUM){
                shareAlbum(activity,sharePlatformType,(ShareAlbumData)shareBaseData);
            }
        }
    }

    /**
     * WEIXIN and WEIXIN_FRIEND differ only in the flag given to ShareWeChatData. A platform type
     * outside the four cases leaves platformShare null, and a null type throws
     * NullPointerException at the switch.
     */
    public static void shareMatch(Activity activity, SharePlatformType sharePlatformType, MatchItem tempMatchData, String from) {
        PlatformShare platformShare = null;
        switch (sharePlatformType) {
            case WEIBO:
                platformShare = new ShareWeiBoData(mFrom);
                break;
            case WEIXIN:
                platformShare = new ShareWeChatData(activity, false);
                break;
            case WEIXIN_FRIEND:
                platformShare = new ShareWeChatData(activity, true);
                break;
            case QQ:
                platformShare = new QQData();
                break;
        }
        // The sharer is built before the network check; when offline, only the error toast shows.
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            ToastUtil.showNetErrorToast();
        } else if (platformShare != null) {
            platformShare.shareMatch(activity, tempMatchData, from);
        }
    }

    /**
     * Passes the payload's title as the from text, which the Weibo sharer uses in place of the
     * match's share title when it is non-empty; a null payload does nothing.
     */
    public static void shareMatch(final Activity activity, SharePlatformType sharePlatformType, ShareMatchData shareMatchData) {
        if (shareMatchData != null) {
            shareMatch(activity, sharePlatformType, shareMatchData.matchItem, shareMatchData.title);
        }
    }

    /**
     * Same selection and network gate as the match overload; the news fields pass through
     * unchanged.
     */
    public static void shareNews(final Activity activity, SharePlatformType sharePlatformType, String newsTitle,
                                 String newsContent, String newsUrl, String imageUrl, boolean needDpool) {
        PlatformShare platformShare = null;
        switch (sharePlatformType) {
            case WEIBO:
                platformShare = new ShareWeiBoData(mFrom);
                break;
            case WEIXIN:
                platformShare = new ShareWeChatData(activity, false);
                break;
            case WEIXIN_FRIEND:
                platformShare = new ShareWeChatData(activity, true);
                break;
            case QQ:
                platformShare = new QQData();
                break;
        }
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            ToastUtil.showNetErrorToast();
        } else if (platformShare != null) {
            platformShare.shareNews(activity, newsTitle, newsContent, newsUrl, imageUrl, needDpool);
        }
    }

    /**
     * A null payload does nothing.
     */
    public static void shareNews(final Activity activity, SharePlatformType sharePlatformType,ShareNewsData shareNewsData) {
        if(shareNewsData != null){
            shareNews(activity,sharePlatformType,shareNewsData.newsTitle,shareNewsData.newContent,
                    shareNewsData.newsUrl,shareNewsData.imageUrl,shareNewsData.needDpool);
        }
    }

    /**
     * Album counterpart of the same selection and network gate.
     */
    public static void shareAlbum(final Activity activity, SharePlatformType sharePlatformType, String newsTitle, String newsUrl, String imageUrl, String albumIntro) {
        PlatformShare platformShare = null;
        switch (sharePlatformType) {
            case WEIBO:
                platformShare = new ShareWeiBoData(mFrom);
                break;
            case WEIXIN:
                platformShare = new ShareWeChatData(activity, false);
                break;
            case WEIXIN_FRIEND:
                platformShare = new ShareWeChatData(activity, true);
                break;
            case QQ:
                platformShare = new QQData();
                break;
        }
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            ToastUtil.showNetErrorToast();
        } else if (platformShare != null) {
            platformShare.shareAlbum(activity, newsTitle, newsUrl, imageUrl, albumIntro);
        }
    }

    /**
     * Unpacks the payload field by field; a null payload does nothing.
     */
    public static void shareAlbum(final Activity activity, SharePlatformType sharePlatformType,ShareAlbumData shareAlbumData) {
        if(shareAlbumData != null){
            shareAlbum(activity,sharePlatformType,shareAlbumData.newsTitle,shareAlbumData.newsUrl,
                    shareAlbumData.imageUrl,shareAlbumData.albumIntro);
        }
    }
}
