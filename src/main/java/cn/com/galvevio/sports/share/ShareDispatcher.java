/*
 * Routes a ShareData to the share path that matches its fromType, and each path picks a
 * ShareContent implementation for the chosen platform before handing it the texts. share first
 * stores source in the static platformIndex, and every WeiboShare built afterwards reads it, so
 * the value is shared across calls and must be set before a helper runs. Each helper stops with an
 * error toast when the device has no network. Each helper also does nothing for a platform outside
 * its switch. News texts may be JSON maps keyed by platform tag, which pickPlatformValue resolves
 * before sharing, and match data is re-parsed into the com.lorlator match bean.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.qqshare.QQShareDispatcher;
import cn.com.galvevio.sports.widget.toast.SportsToast;
import cn.com.galvevio.sports.wxshare.ShareImageHelper;

import com.base.util.NetworkUtils;
import com.sina.wbsupergroup.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDispatcher {
    /**
     * Set on every non-null share call from its source argument and read by each WeiboShare
     * constructed later; being static, the most recent caller's value wins.
     */
    public static int platformIndex = 0;
    /**
     * Returns silently on null data, and a fromType with no branch is ignored after platformIndex
     * is updated. Each cast relies on the subclass constructor having set fromType, as the
     * subclasses shown here do.
     */
    public static void share(Activity activity, ShareData shareData, SharePlatformType platformType, int source) {
        if (shareData == null) {
            return;
        }
        platformIndex = source;
        if (shareData.fromType == ShareFromType.NEWS) {
            shareNews(activity, platformType, (ShareNews) shareData);
        } else if (shareData.fromType == ShareFromType.ALBUM) {
            shareAlbum(activity, platformType, (ShareAlbumData) shareData);
        } else if (shareData.fromType == ShareFromType.VIDEO) {
            shareVideoData(activity, platformType, (ShareVideo) shareData);
        } else if (shareData.fromType == ShareFromType.MATCH) {
            shareMatch(activity, platformType, (ShareMatch) shareData);
        } else if (shareData.fromType == ShareFromType.LONG_IMAGE) {
            shareLongImage(activity, platformType, (ShareLongImage) shareData);
        }
    }

    /**
     * 分享视频
     */
    private static void shareVideo(Activity activity, SharePlatformType platformType, String title, String intro, String link, String picUrl, String duration, boolean hasPoster) {
        // This helper checks connectivity before building a sharer, so an offline request creates
        // no ShareImageHelper here.
        if (!NetworkUtils.isConnected(SportsApp.getAppContext())) {
            SportsToast.showErrorToast(R.string.share_no_network);
            return;
        }
        ShareContent mShareContent = null;
        // There is no default branch, so an unlisted platform leaves mShareContent null and the
        // call ends without feedback; the other helpers behave the same way.
        switch (platformType) {
            case WEIBO:
                mShareContent = new WeiboShare(platformIndex);
                break;
            case WEIXIN_FRIEND:
                mShareContent = new ShareImageHelper(activity, true);
                break;
            case WEIXIN:
                mShareContent = new ShareImageHelper(activity, false);
                break;
            case QQ:
                mShareContent = new QQShareDispatcher();
                break;
        }
        if (mShareContent != null) {
            // hasPoster comes from ShareVideo.withPoster, which defaults to true.
            mShareContent.shareLink(activity, title, intro, link, picUrl, duration, hasPoster);
        }
    }

    /**
     * 分享赛程
     */
    private static void shareMatchItem(Activity activity, SharePlatformType platformType, MatchItem matchItem, String title) {
        ShareContent mShareContent = null;
        switch (platformType) {
            case WEIBO:
                mShareContent = new WeiboShare(platformIndex);
                break;
            case WEIXIN_FRIEND:
                mShareContent = new ShareImageHelper(activity, true);
                break;
            case WEIXIN:
                mShareContent = new ShareImageHelper(activity, false);
                break;
            case QQ:
                mShareContent = new QQShareDispatcher();
                break;
        }

        // This check runs after the sharer is built, so an offline request still constructs one
        // but never uses it.
        if (!NetworkUtils.isConnected(SportsApp.getAppContext())) {
            SportsToast.showErrorToast(R.string.share_no_network);
            return;
        }

        if (mShareContent != null) {
            mShareContent.populateFromMatch(activity, toShareMatchItem(matchItem), title);
        }
    }

    /**
     * The share classes take the match bean of com.lorlator; it is read from the same match JSON,
     * which MatchItem.toString() gives back (as the screens hand a match on). No JSON gives null,
     * which populateFromMatch answers with its error toast.
     */
    private static com.lorlator.bean.MatchItem toShareMatchItem(MatchItem matchItem) {
        if (matchItem == null || matchItem.toString() == null) {
            return null;
        }
        try {
            return new com.lorlator.bean.MatchItem(new JSONObject(matchItem.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void shareMatch(Activity activity, SharePlatformType platformType, ShareMatch shareData) {
        if (shareData != null) {
            // shareText becomes the title argument of populateFromMatch.
            shareMatchItem(activity, platformType, shareData.match, shareData.shareText);
        }
    }

    /**
     * Picks one platform's value from a JSON map, or returns the text unchanged. For
     * {"def":"A","wx":"B"}, tag wx gives B and tag qq falls back to A. For
     * {"def":"A","qq":"null"}, tag qq gives an empty string. Malformed JSON is logged and the raw
     * text is returned.
     */
    private static String pickPlatformValue(String platform, String title) {
        try {
            // Only text that begins exactly with the def key counts as a map; other text,
            // including JSON with a different first key, passes through as is.
            if (title.startsWith("{\"def\":")) {
                JSONObject jsonObject = new JSONObject(title);
                String val = jsonObject.optString(platform);
                // optString gives an empty string for a missing key, which triggers the def
                // fallback, while the literal text null is turned into an empty value.
                if (TextUtils.isEmpty(val)) {
                    val = jsonObject.optString("def");
                } else if ("null".equals(val)) {
                    val = "";
                }
                return val;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * 分享新闻
     */
    private static void shareWithPlatformTag(Activity activity, SharePlatformType platformType, String title, String intro, String link, String picUrl, String duration, boolean isSharePlugin) {
        ShareContent mShareContent = null;
        // These tags are the keys that pickPlatformValue looks up in per-platform JSON maps.
        String flag = "";
        switch (platformType) {
            case WEIBO:
                mShareContent = new WeiboShare(platformIndex);
                flag = "wb";
                break;
            case WEIXIN_FRIEND:
                mShareContent = new ShareImageHelper(activity, true);
                flag = "wxf";
                break;
            case WEIXIN:
                mShareContent = new ShareImageHelper(activity, false);
                flag = "wx";
                break;
            case QQ:
                mShareContent = new QQShareDispatcher();
                flag = "qq";
                break;
        }

        if (!NetworkUtils.isConnected(SportsApp.getAppContext())) {
            SportsToast.showErrorToast(R.string.share_no_network);
            return;
        }

        if (mShareContent != null) {
            // picUrl goes on unchanged, while the other four texts are resolved for the current
            // platform tag.
            String title2 = pickPlatformValue(flag, title);
            String intro2 = pickPlatformValue(flag, intro);
            String link2 = pickPlatformValue(flag, link);
            String duration2 = pickPlatformValue(flag, duration);
            // isSharePlugin carries ShareNews.showShareDialog.
            mShareContent.shareWebPageWithOption(activity, title2, intro2, link2, picUrl, duration2, isSharePlugin);
        }
    }

    /**
     * 分享多图
     */
    private static void shareImages(Activity activity, SharePlatformType platformType, String link, String[] images, String title) {
        ShareContent mShareContent = null;
        switch (platformType) {
            case WEIBO:
                mShareContent = new WeiboShare(platformIndex);
                break;
            case WEIXIN_FRIEND:
                mShareContent = new ShareImageHelper(activity, true);
                break;
            case WEIXIN:
                mShareContent = new ShareImageHelper(activity, false);
                break;
            case QQ:
                mShareContent = new QQShareDispatcher();
                break;
        }
        if (!NetworkUtils.isConnected(SportsApp.getAppContext())) {
            SportsToast.showErrorToast(R.string.share_no_network);
            return;
        }
        if (mShareContent != null) {
            // link and title arrive from shareLongImage, which fills them from different
            // ShareLongImage fields depending on the platform.
            mShareContent.shareImages(activity, link, images, title);
        }
    }

    private static void shareNews(Activity activity, SharePlatformType platformType, ShareNews shareData) {
        if (shareData != null) {
            // Fields are passed positionally, so title, content2, image and content each go
            // through pickPlatformValue, while extra reaches the sharer unchanged as the picture
            // argument.
            shareWithPlatformTag(activity, platformType, shareData.title, shareData.content2, shareData.image, shareData.extra, shareData.content, shareData.showShareDialog);
        }
    }

    private static void shareCommon(Activity activity, SharePlatformType platformType, String title, String intro, String link, String picUrl, String duration) {
        ShareContent mShareContent = null;
        switch (platformType) {
            case WEIBO:
                mShareContent = new WeiboShare(platformIndex);
                break;
            case WEIXIN_FRIEND:
                mShareContent = new ShareImageHelper(activity, true);
                break;
            case WEIXIN:
                mShareContent = new ShareImageHelper(activity, false);
                break;
            case QQ:
                mShareContent = new QQShareDispatcher();
                break;
        }

        if (!NetworkUtils.isConnected(SportsApp.getAppContext())) {
            SportsToast.showErrorToast(R.string.share_no_network);
            return;
        }

        if (mShareContent != null) {
            // Unlike the news path, these values reach the sharer without per-platform resolution.
            mShareContent.shareWebPage(activity, title, intro, link, picUrl, duration);
        }
    }

    /**
     * 图集
     */
    private static void shareAlbum(Activity activity, SharePlatformType platformType, ShareAlbumData shareData) {
        if (shareData != null) {
            // Album fields are passed positionally to shareCommon, so no JSON map lookup applies
            // to them.
            shareCommon(activity, platformType, shareData.title, shareData.imageUrl, shareData.extra, shareData.content, shareData.link);
        }
    }

    /**
     * 视频
     */
    private static void shareVideoData(Activity activity, SharePlatformType platformType, ShareVideo shareData) {
        if (shareData != null) {
            // withPoster sets hasPoster, and description falls back to the preset sentence from
            // ShareVideo.
            shareVideo(activity, platformType, shareData.title, shareData.url, shareData.extra, shareData.content, shareData.description, shareData.withPoster);
        }
    }

    /**
     * 长图
     */
    private static void shareLongImage(Activity activity, SharePlatformType platformType, ShareLongImage shareData) {
        if (shareData != null) {
            // QQ receives description as its text argument and every other platform receives the
            // content field; title fills the link argument in both cases.
            if(platformType==SharePlatformType.QQ){
                shareImages(activity, platformType, shareData.title, shareData.images, shareData.description);
            }else {
                shareImages(activity, platformType, shareData.title, shareData.images, shareData.content);
            }
        }
    }
}
