/*
 * Base for share targets: it holds the title, text, image and link of a share and leaves the
 * actual sharing of web pages, images and links to subclasses. populateFromMatch can fill these
 * fields from a match.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.AppUtils;

import com.lorlator.bean.MatchItem;
import com.lorlator.toast.SportsToast;

public abstract class ShareContent
{
    public String title = "示例客户端";
    public String content = "";
    public String imageUrl = "";
    public String appName = "";
    public String liveUrl = "";

    /**
     * A null match only shows an error toast and leaves every field unchanged.
     */
    public void populateFromMatch(Activity activity, MatchItem mMatch, String ablTitle) {
        if (mMatch == null) {
            SportsToast.showErrorToast("比赛内容获取失败，无法分享");
            return;
        }
        // Without both team names the non-versus wording is used; in either case a non-empty
        // ablTitle overrides the match title.
        if (TextUtils.isEmpty(mMatch.getTeam1()) || TextUtils.isEmpty(mMatch.getTeam2())) {
            content = mMatch.getNonAgainstShareContent();
            if (TextUtils.isEmpty(ablTitle)) {
                title = mMatch.getNonAgainstShareTitle();
            } else {
                title = ablTitle;
            }
        } else {
            content = mMatch.getShareContent();
            if (TextUtils.isEmpty(ablTitle)) {
                title = mMatch.getShareTitle();
            } else {
                title = ablTitle;
            }

        }
        // appName receives the cached icon path.
        appName = AppUtils.getCachedIconPath(activity);
        liveUrl = mMatch.getLiveUrl();
        // Falls back from the live URL to the video live URL, then to a fixed default, so for a
        // non-null match liveUrl never ends up empty.
        if (TextUtils.isEmpty(liveUrl)) {
            liveUrl = mMatch.getVideoLiveUrl();
        }
        if (TextUtils.isEmpty(liveUrl)) {
            liveUrl = "http://t.example/live";
        }
    }

    public abstract void shareWebPage(Activity activity, String title, String url, String content, String path, String image);

    public abstract void shareWebPageWithOption(Activity activity, String title, String url, String content, String path, String image, boolean isFriend);

    public abstract void shareImages(Activity activity, String title, String[] images, String youmeng);

    public abstract void shareLink(Activity activity, String title, String des, String imageUrl, String targetUrl, String url, boolean isFriend);

}
