/*
 * Turns URLs and feed items into screen launches. handleUrl expands short links on a pool thread
 * and then, like direct URLs, hands them to routeUrl. routeUrl matches host and path patterns in a
 * fixed order to build an Intent, or opens a web or router page directly. openItem and
 * openItemWithoutFragment dispatch feed items: ad feeds send their monitor list and open a full
 * web page, and news items go to openNews, which picks a screen by category id and adds
 * hot-comment extras. Branches that open their target directly never reach the final
 * startActivity.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.ARouter;
import com.base.log.Config;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.trends.bean.HotComment;

import com.sydevo.sports.ad_sdk.ADModel;

public class NewsRouter {

    /**
     * Package-level entry used by the short-link worker. It calls routeUrl and nothing else.
     */
    static void dispatchUrl(Context context, String router) {
        routeUrl(context, router);
    }

    /**
     * A null context or an empty or null url is ignored.
     */
    public static void handleUrl(final Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Short links are expanded inside the executor, off the caller's thread. The routed screen
        // is then started from that worker thread.
        if (url.contains("http://t.cn/")) {
            CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String u = url;
                    // A link longer than 19 characters is cut to its first 19 before expansion, so
                    // a 25-character link keeps characters 0 to 18. Shorter links pass unchanged.
                    int lastIndex = 19;
                    if (lastIndex < url.length()) {
                        u = url.substring(0, lastIndex);
                    }
                    u = ShortUrlConverter.expandUrl(u);
                    dispatchUrl(context, u);
                }
            });
        } else {
            routeUrl(context, url);
        }
    }


    private static void routeUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = null;
        // Query strings are dropped only for the two site hosts, so the matching below and the
        // opened page see the bare path. Other hosts keep their query.
        if ((url.contains("http://sports.galvevio.com.cn") || url.contains("http://video.galvevio.com.cn"))
                && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        // Order matters: a site-host page ending in .shtml under a video path matches here as an
        // article before the video branches are reached.
        if ((url.contains("http://sports.galvevio.com.cn/") && url.contains(".shtml")) ||
                url.contains("http://sports.sina.cn/") || url.startsWith("http://2014.galvevio.com.cn/news/")) {
            intent = AppNavigator.newArticleUrlIntent(context, url);
        } else if (url.contains("http://video.galvevio.com.cn/p/sports/") ||
                url.contains("http://sports.galvevio.com.cn/uclvideo/bn/") ||
                url.startsWith("http://video.2014.galvevio.com.cn/")) {
            intent = AppNavigator.newVideoDetailUrlIntent(context, url);
        } else if (url.contains("http://slide.sports.galvevio.com.cn")) {
            intent = AppNavigator.newAlbumIntent(context, url);
        } else if (url.contains("http://sports.galvevio.com.cn/video/")
                || url.contains("http://video.galvevio.com.cn/sports/") ||
                url.contains("http://sports.galvevio.com.cn/nba/video/") ||
                url.contains("http://sports.galvevio.com.cn/g/video/")) {
            intent = AppNavigator.newVideoDetailTitledIntent(context, url, "");
        } else if (url.startsWith("http://weibo.cn") || url.startsWith("http://weibo.com")) {
            AppNavigator.openWebDetailWithTitle(context, url, "网页");
        } else if (url.contains("http")) {
            if (url.startsWith("http://m.galvevio.com.cn") || url.equals("http://sports.galvevio.com.cn/m/sinasport.html")) {
                return;
            }
            AppNavigator.openWebDetail(context, url);
        } else if (url.startsWith("sinasports:")) {
            if (ARouter.jump(context, url)) {
                return;
            }
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Monitor hits are sent before the page opens.
     */
    private static void openAdFeed(Context context, DisplayADFeed item) {
        ADModel.SendDetectToSax(item.getAd_monitorList());
        AppNavigator.openWebFullFling(context, item.getUrl(), item.getTitle(), item.getImg(), false);
    }

    /**
     * Items whose data is neither an ad feed nor news are ignored.
     */
    public static void openItem(Context context, Fragment target, DisplayItem item) {
        if (item.getData() instanceof DisplayADFeed) {
            openAdFeed(context, (DisplayADFeed) item.getData());
        } else if (item.getData() instanceof DisplayNews) {
            openNews(context, target, (DisplayNews) item.getData());
        }
    }

    private static void openNews(Context context, Fragment target, DisplayNews news) {
        Intent intent = null;
        String type = news.getCategoryid();
        String docid = news.docid;
        Config.e("type:" + type);

        // The category id decides the screen. Unknown values fall through to the titled web page
        // at the end, which uses the news title.
        if ("1".equals(type) || "118".equals(type)) {
            String commentCount = news.getComment_total();
            // A missing, "null" or non-numeric comment total leaves the count at 0. For example,
            // "12" gives 12 and "abc" gives 0.
            int comment = 0;
            if (!TextUtils.isEmpty(commentCount) && !"null".equals(commentCount)) {
                try {
                    comment = Integer.valueOf(commentCount);
                } catch (Exception e) {
                }
            }
            intent = AppNavigator.newArticleCommentIntent(context, news.getUrl(), comment);
        } else if ("3".equals(type)) {
            if (!TextUtils.isEmpty(news.video_id)) {
                intent = AppNavigator.newVideoDetailIdIntent(context, news.video_id);
            } else {
                intent = AppNavigator.newVideoDetailUrlIntent(context, news.getUrl());
            }
        } else if ("2".equals(type)) {
            // A 14-character docid of seven lowercase letters then seven digits, such as
            // "abcdefg1234567", opens the album by docid. Any other docid opens the album by URL.
            if (docid != null && docid.length() == 14) {
                String letter = docid.substring(0, 7);
                String number = docid.substring(7, 14);
                boolean isLetter = letter.matches("[a-z]+");
                boolean isNumber = number.matches("[0-9]+");
                if (isLetter && isNumber) {
                    intent = AppNavigator.newAlbumDocIntent(context, news.getUrl(), docid);
                } else {
                    intent = AppNavigator.newAlbumIntent(context, news.getUrl());
                }
            } else {
                intent = AppNavigator.newAlbumIntent(context, news.getUrl());
            }
        } else if ("101".equals(type)) {
            intent = AppNavigator.newVideoDetailTitledIntent(context, news.getUrl(), "");
        } else if ("103".equals(type)) {
            AppNavigator.openWebDetailWithTitle(context, news.getUrl(), "专题");
        } else if ("106".equals(type)) {
            AppNavigator.openWebDetail(context, news.getUrl());
        } else if ("107".equals(type)) {
            AppNavigator.openWebDetail(context, news.getUrl());
        } else if ("110".equals(type)) {
            AppNavigator.openWebDetailWithTitle(context, news.getUrl(), "网页");
        } else if ("111".equals(type)) {
            AppNavigator.openWebDetailWithTitle(context, news.getUrl(), "网页");
        } else if ("112".equals(type)) {
            AppNavigator.openWebDetailWithTitle(context, news.getUrl(), "网页");
        } else if ("113".equals(type)) {
            AppNavigator.openWebDetailWithTitle(context, news.getUrl(), "网页");
        } else if ("116".equals(type)) {
            // The title extra is added only when the navigator returned an Intent.
            intent = AppNavigator.newArticleUrlIntent(context, news.getUrl());
            if (intent != null) {
                intent.putExtra("title", "原创");
            }
        } else if ("117".equals(type)) {
            intent = AppNavigator.newArticleUrlIntent(context, news.getUrl());
            if (intent != null) {
                intent.putExtra("title", "独家");
            }
        } else if ("130".equals(type)) {
            AppNavigator.openWebDetailWithTitle(context, news.getUrl(), "新闻");
        } else if ("170".equals(type) || "171".equals(type)) {
            AppNavigator.openSpecialTopic(context, news.getUrl(), news.getImg());
        } else if ("160".equals(type)) {
            intent = AppNavigator.newMatchVideoIntent(context, news.getUrl());
        } else if ("webview".equals(type)) {
            AppNavigator.openWebWithImage(context, news.getUrl(), news.getTitle(), news.getImg());
        } else if ("kandian".equals(type)) {
            String commentCount = news.getComment_total();
            int comment = 0;
            if (!TextUtils.isEmpty(commentCount) && !"null".equals(commentCount)) {
                try {
                    comment = Integer.valueOf(commentCount);
                } catch (Exception e) {
                }
            }
            intent = AppNavigator.newArticleCommentIntent(context, news.getUrl(), comment);
        } else {
            AppNavigator.openWebDetailWithTitle(context, news.getUrl(), news.getTitle());
        }

        // The hot-comment extras are the strings "1" or "0". hasHotComment is "1" whenever the
        // item has a hot comment, and fromHotCommentClick is "1" only when that comment was also
        // marked clicked.
        if (intent != null) {
            String hasHotComment = news.hotComment != null ? "1" : "0";
            HotComment hotComment = news.hotComment;
            String fromHotCommentClick = hotComment != null && hotComment.clicked ? "1" : "0";
            intent.putExtra("hasHotComment", hasHotComment);
            intent.putExtra("fromHotCommentClick", fromHotCommentClick);

            // With a fragment, the result returns to it under request code 1111. Without one, the
            // context starts the screen and no result is returned.
            if (target != null) {
                target.startActivityForResult(intent, 1111);
            } else {
                context.startActivity(intent);
            }
            if (news.hotComment != null) {
                // Clearing clicked after launch means a later open of the same item reports
                // fromHotCommentClick "0", unless the comment is clicked again.
                news.hotComment.clicked = false;
            }
        }
    }

    /**
     * Only items of type 4 are opened. Their data is cast to DisplayNews, so such an item must
     * carry news data or the cast throws.
     */
    public static void openItemWithoutFragment(Context context, DisplayItem item) {
        if (item.getType() == 4) {
            openNews(context, null, (DisplayNews) item.getData());
        }
    }
}
