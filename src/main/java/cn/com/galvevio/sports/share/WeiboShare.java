/*
 * Each ShareContent override fills the inherited appName, content and liveUrl fields, sets
 * dataType and calls share, which hands this object to WeiboHelper. sourceId comes from the
 * constructor, and shareMode stays 0 in the code shown. Fields are changed in place, so the
 * instance reflects the last share method called.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.galvevio.sports.login.weibo.WeiboHelper;

import com.base.util.ProcessUtil;
import com.lorlator.bean.MatchItem;
import com.lorlator.toast.SportsToast;

public class WeiboShare extends ShareContent {

    /**
     * Tells WeiboHelper how to read the fields. It starts as ENews; most share methods replace it,
     * but shareImages keeps whatever value it already has.
     */
    public ShareDataType dataType;

    private int sourceId = 0;
    private int shareMode = 0;

    public WeiboShare(int sourceId) {
        this.dataType = ShareDataType.ENews;
        this.sourceId = sourceId;
    }

    /**
     * shareDirect takes priority over cutOut, and with neither flag sendMultiMessage is used. The
     * toast is cancelled after any of the three calls.
     */
    private void shareToWeibo(Activity activity, boolean cutOut, boolean shareDirect, boolean withImageNeedShow) {
        if (shareDirect) {
            WeiboHelper.getInstance().shareDirectToWeiBo(activity, this, this.shareMode);
        } else if (cutOut) {
            WeiboHelper.getInstance().cutOutCurrentPage(activity, this, withImageNeedShow);
        } else {
            WeiboHelper.getInstance().sendMultiMessage(activity, this, withImageNeedShow);
        }
        SportsToast.cancelToast();
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public void share(Activity activity, boolean cutOut, boolean shareDirect, boolean withImageNeedShow) {
        // Returns without sharing when ProcessUtil.assertIsDestroy reports the activity as
        // destroyed.
        if (ProcessUtil.assertIsDestroy(activity)) return;
        shareToWeibo(activity, cutOut, shareDirect, withImageNeedShow);
    }

    @Override
    public void shareWebPageWithOption(Activity activity, String content, String contentSuffix, String link, String linkSuffix, String title, boolean withQrCode) {
        this.dataType = ShareDataType.ENewsText;// use ENewsText here
        this.appName = title;
        if (!TextUtils.isEmpty(content)) {
            // Wraps the text in 《》, e.g. "Final" becomes "《Final》"; empty content keeps the
            // inherited value.
            this.content = "《" + content + "》";
        }
        if (!TextUtils.isEmpty(link)) {
            // Example: link "a" with suffix "?x" gives "a?x"; an empty suffix leaves the link
            // unchanged.
            this.liveUrl = TextUtils.isEmpty(linkSuffix) ? link : (link + linkSuffix);
        }
        share(activity, true, false, false);
    }

    @Override
    public void shareLink(Activity activity, String content, String contentSuffix, String link, String linkSuffix, String title, boolean withQrCode) {
        // Reorders the arguments: title goes in as contentSuffix, contentSuffix as link, link as
        // linkSuffix and linkSuffix as title.
        shareWebPageWithOption(activity, content, title, contentSuffix, link, linkSuffix, withQrCode);
    }

    @Override
    public void shareWebPage(Activity activity, String content, String link, String linkSuffix, String title, String extra) {
        this.dataType = ShareDataType.ENewsWithSlide;
        this.appName = title;
        // content is reset first so the appends build fresh text. For example, content X, link u
        // and suffix ?s give 《X》 followed by the more-pictures prompt and u?s.
        this.content = "";
        if (!TextUtils.isEmpty(content)) {
            this.content += "《" + content + "》";
        }
        if (!TextUtils.isEmpty(link)) {
            String newLinkUrl = TextUtils.isEmpty(linkSuffix) ? link : (link + linkSuffix);
            this.content += "查看更多图片请点击：" + newLinkUrl;
        }
        share(activity, false, false, false);
    }

    @Override
    public void populateFromMatch(Activity activity, MatchItem matchItem, String title) {
        super.populateFromMatch(activity, matchItem, title);
        this.dataType = ShareDataType.EMatch;
        // When the liveUrl filled by the superclass equals the match's own live URL, it is
        // replaced with a fixed live-index page address.
        if (!TextUtils.isEmpty(this.liveUrl) && this.liveUrl.equals(matchItem.getLiveUrl()))
            this.liveUrl = "https://lives.sports.example/live/index?vt=4&pos=10&date=&channel=sport";
        share(activity, false, false, false);
    }

    @Override
    public void shareImages(Activity activity, String content, String[] imageUrls, String title) {
        this.appName = title;
        if (imageUrls != null && imageUrls.length >= 1) {
            // The first URL replaces content only when it is non-empty. The second is appended
            // only if content is then non-empty, so [a, b] gives ab. This path shares with
            // withImageNeedShow set to true.
            if (imageUrls[0] != null && (!imageUrls[0].isEmpty()))
                this.content = imageUrls[0];
            if ((!TextUtils.isEmpty(this.content)) && imageUrls.length > 1 && (!TextUtils.isEmpty(imageUrls[1]))) {
                this.content += imageUrls[1];
            }
        }
        share(activity, false, false, true);
    }
}
