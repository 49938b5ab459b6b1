/*
 * Routes a share request to a handler for Weibo, for one of the two WeChat targets, or for QQ.
 * share shows the leave-app dialog and does nothing until one of its listeners runs. The first
 * listener stores sourceId in the static field. It then picks a private helper by the data's
 * shareFrom tag and casts the data to the matching subclass. Each helper checks network
 * availability, builds a ShareContent for the platform and calls one ShareContent method with
 * fields taken from the data. The static sourceId is read whenever a WeiboShare is built, so it
 * must be written before any helper runs, and each later share call overwrites it.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.qqshare.QQShareDispatcher;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.wxshare.ShareImageHelper;

import com.base.util.NetworkUtil;
import com.lorlator.bean.MatchItem;
import com.lorlator.contract.share.IShareCallback;
import com.lorlator.toast.SportsToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {


    /**
     * Holds the sourceId from the most recent share call; every helper below passes it to the
     * WeiboShare constructor. It stays 0 until the first listener of a share dialog runs.
     */
    public static int sourceId = 0;

    /**
     * Match data goes to ShareContent.populateFromMatch through shareMatchItem; null data calls
     * nothing.
     */
    private static void shareMatch(Activity activity, SharePlatformType sharePlatform, MatchShareInfo shareData) {
        if (shareData != null)
            shareMatchItem(activity, sharePlatform, shareData.matchItem, shareData.shareContent);
    }

    /**
     * News data goes through shareWithPlatformKeys, so each field may hold per-platform JSON. The
     * fields content3, title, imageUrl2, content and imageUrl fill the titles, contents,
     * contentImage, title and titleImage parameters in that order.
     */
    private static void shareNews(Activity activity, SharePlatformType sharePlatform, NewsShareInfo shareData) {
        if (shareData != null)
            shareWithPlatformKeys(activity, sharePlatform, shareData.content3, shareData.title, shareData.imageUrl2, shareData.content, shareData.imageUrl, shareData.withQrCode);
    }

    /**
     * Album data becomes a web-page share through shareText, passed as title, summary, content,
     * imageUrl, url.
     */
    private static void shareAlbum(Activity activity, SharePlatformType sharePlatform, AlbumShareContent shareData) {
        if (shareData != null)
            shareText(activity, sharePlatform, shareData.title, shareData.summary, shareData.content, shareData.imageUrl, shareData.url);
    }

    /**
     * Unlike the other helpers, this one checks the network before choosing a platform. With no
     * network it shows a toast and builds nothing; otherwise the handler receives
     * ShareContent.shareLink.
     */
    private static void shareWithParams(Activity activity, SharePlatformType sharePlatform, String content, String title, String imageUrl, String link, String contentImage, boolean withQrCode) {
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            return;
        }
        ShareContent shareContent = null;
        // Only these four platforms get a handler; any other value leaves shareContent null and
        // nothing is shared. The boolean given to ShareImageHelper separates WEIXIN (false) from
        // WEIXIN_FRIEND (true).
        switch (sharePlatform) {
            case WEIBO:
                shareContent = new WeiboShare(sourceId);
                break;
            case WEIXIN:
                shareContent = new ShareImageHelper(activity, false);
                break;
            case WEIXIN_FRIEND:
                shareContent = new ShareImageHelper(activity, true);
                break;
            case QQ:
                shareContent = new QQShareDispatcher();
                break;
        }
        if (shareContent != null)
            shareContent.shareLink(activity, content, title, imageUrl, link, contentImage, withQrCode);
    }

    /**
     * Video fields are passed by position: title as content, url as title, content as imageUrl,
     * imageUrl as link, defaultShareText as contentImage and withImage as withQrCode.
     */
    private static void shareVideo(Activity activity, SharePlatformType sharePlatform, VideoShareData shareData) {
        if (shareData != null)
            shareWithParams(activity, sharePlatform, shareData.title, shareData.url, shareData.content, shareData.imageUrl, shareData.defaultShareText, shareData.withImage);
    }

    /**
     * The sourceId parameter hides the static field inside the listener, which is why the
     * assignment below names ShareHelper explicitly.
     */
    public static void share(final Activity activity, final ShareContent2 shareData, final SharePlatformType sharePlatform, int sourceId, final IShareCallback shareCallback) {
        AppUtils.showLeaveAppDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareData != null) {
                    // This must run before dispatch, because each helper reads the static field
                    // when it constructs a WeiboShare.
                    ShareHelper.sourceId = sourceId;
                    // Dispatch goes by the shareFrom tag, not by runtime class, so a tag that
                    // disagrees with the subclass fails at the cast. WEIBO-tagged data is handled
                    // as news.
                    ShareFromType type = shareData.shareFrom;
                    if (type == ShareFromType.NEWS) {
                        shareNews(activity, sharePlatform, (NewsShareInfo) shareData);
                    } else if (type == ShareFromType.ALBUM) {
                        shareAlbum(activity, sharePlatform, (AlbumShareContent) shareData);
                    } else if (type == ShareFromType.VIDEO) {
                        shareVideo(activity, sharePlatform, (VideoShareData) shareData);
                    } else if (type == ShareFromType.MATCH) {
                        shareMatch(activity, sharePlatform, (MatchShareInfo) shareData);
                    } else if (type == ShareFromType.LONG_IMAGE) {
                        shareLongImage(activity, sharePlatform, (LongImageShareInfo) shareData);
                    } else if (type == ShareFromType.WEIBO) {
                        shareNews(activity, sharePlatform, (NewsShareInfo) shareData);
                    }
                }
                {
                    // This runs after dispatch whether or not a tag matched or the network check
                    // passed, so true reports that the first listener ran, not that a platform
                    // accepted the share.
                    if (shareCallback != null) {
                        shareCallback.shareCompleted(true);
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second listener shows the cancel toast and reports false.
                SportsToast.showToast(R.string.share_cancel);
                if (shareCallback != null) {
                    shareCallback.shareCompleted(false);
                }
            }
        });
    }

    /**
     * Here the handler is built before the network check, and the check decides only whether the
     * handler is used. The handler fills itself from the MatchItem and content.
     */
    private static void shareMatchItem(Activity activity, SharePlatformType sharePlatform, MatchItem match, String content) {
        ShareContent shareContent = null;
        switch (sharePlatform) {
            case WEIBO:
                shareContent = new WeiboShare(sourceId);
                break;
            case WEIXIN:
                shareContent = new ShareImageHelper(activity, false);
                break;
            case WEIXIN_FRIEND:
                shareContent = new ShareImageHelper(activity, true);
                break;
            case QQ:
                shareContent = new QQShareDispatcher();
                break;
        }
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            return;
        }
        if (shareContent != null) {
            shareContent.populateFromMatch(activity, match, content);
        }
    }

    private static void shareLongImage(Activity activity, SharePlatformType sharePlatform, LongImageShareInfo shareData) {
        if (shareData == null)
            return;
        // QQ gets content2 as the final argument and the other platforms get imageUrl. For all of
        // them the title fills the content slot.
        if (sharePlatform == SharePlatformType.QQ)
            shareMultiImages(activity, sharePlatform, shareData.title, shareData.picUrls, shareData.content2);
        else
            shareMultiImages(activity, sharePlatform, shareData.title, shareData.picUrls, shareData.imageUrl);
    }

    /**
     * platformKey (wb, wx, wxf or qq) picks the per-platform value from every field except title,
     * which is passed through unchanged.
     */
    private static void shareWithPlatformKeys(Activity activity, SharePlatformType sharePlatform, String titles, String contents, String contentImage, String title, String titleImage, boolean withQrCode) {
        ShareContent shareContent = null;
        String platformKey = "";
        switch (sharePlatform) {
            case WEIBO:
                shareContent = new WeiboShare(sourceId);
                platformKey = "wb";
                break;
            case WEIXIN:
                shareContent = new ShareImageHelper(activity, false);
                platformKey = "wx";
                break;
            case WEIXIN_FRIEND:
                shareContent = new ShareImageHelper(activity, true);
                platformKey = "wxf";
                break;
            case QQ:
                shareContent = new QQShareDispatcher();
                platformKey = "qq";
                break;
        }
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            return;
        }
        if (shareContent != null) {
            shareContent.shareWebPageWithOption(activity, pickPlatformText(platformKey, titles), pickPlatformText(platformKey, contents),
                    pickPlatformText(platformKey, contentImage), title, pickPlatformText(platformKey, titleImage), withQrCode);
        }
    }

    /**
     * Forwards the caption, the image array and the last string unchanged to
     * ShareContent.shareImages.
     */
    private static void shareMultiImages(Activity activity, SharePlatformType sharePlatform, String content, String[] imageUrls, String title) {
        ShareContent shareContent = null;
        switch (sharePlatform) {
            case WEIBO:
                shareContent = new WeiboShare(sourceId);
                break;
            case WEIXIN:
                shareContent = new ShareImageHelper(activity, false);
                break;
            case WEIXIN_FRIEND:
                shareContent = new ShareImageHelper(activity, true);
                break;
            case QQ:
                shareContent = new QQShareDispatcher();
                break;
        }
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            return;
        }
        if (shareContent != null) {
            shareContent.shareImages(activity, content, imageUrls, title);
        }
    }

    // The text may be a JSON object holding one value per platform key and a "def" fallback.
    private static String pickPlatformText(String platformKey, String titleImage) {
        try {
            String value;
            // Only text that begins exactly with the def key is parsed. Example:
            // {"def":"A","wx":"B"} gives B for wx and A for qq. A key whose value is "null" gives
            // an empty string, and any other text comes back as it is.
            if (titleImage.startsWith("{\"def\":")) {
                JSONObject object = new JSONObject(titleImage);
                value = object.optString(platformKey);
                // optString returns an empty string for a missing key, which triggers the def
                // fallback; the "null" check applies only when the key has a value.
                if (TextUtils.isEmpty(value))
                    value = object.optString("def");
                else if ("null".equals(value))
                    return "";
                return value;
            }
            return titleImage;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return titleImage;
    }

    /**
     * The same platform mapping and network check as the other helpers, ending in
     * ShareContent.shareWebPage.
     */
    private static void shareText(Activity activity, SharePlatformType sharePlatform, String title, String summary, String content2, String imageUrl, String url) {
        ShareContent shareContent = null;
        switch (sharePlatform) {
            case WEIBO:
                shareContent = new WeiboShare(sourceId);
                break;
            case WEIXIN:
                shareContent = new ShareImageHelper(activity, false);
                break;
            case WEIXIN_FRIEND:
                shareContent = new ShareImageHelper(activity, true);
                break;
            case QQ:
                shareContent = new QQShareDispatcher();
                break;
        }
        if (!NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            return;
        }
        if (shareContent != null) {
            shareContent.shareWebPage(activity, title, summary, content2, imageUrl, url);
        }


    }
}
