/*
 * Base for the platform sharers that ShareTool picks. It holds mutable share state (type, title,
 * text, comment, image and page URLs) that subclasses fill in before sending. It also declares the
 * three share entry points, which ShareTool calls after its network check.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;

import cn.com.galvevio.sports.parser.MatchItem;

public abstract class PlatformShare {
    /**
     * Starts as ENews; the Weibo subclass overwrites it to choose which parts of the share are
     * sent.
     */
    public ShareDataType dataType = ShareDataType.ENews;
    public String title = "星河应用";
    public String content = "";
    public String comment = "";
    public String imageUrl = "";
    public String pageUrl = "";
    /** Picture of the share as QQData builds it (a URL or a local file path). */
    public String imageContentUrl = "";

    public abstract void shareNews(Activity activity, String newTitle, String newContent, String newsUrl, String imageUrl, boolean needDpool);

    public abstract void shareAlbum(Activity activity, String newTitle, String newsUrl, String imageUrl, String albumIntro);

    public abstract void shareMatch(Activity activity, MatchItem tempMatchData, String from);
}
