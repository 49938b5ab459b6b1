/*
 * Builds the URLs and vote requests for the comment service: comment counts, comment lists in two
 * versions, a single comment's thread, and agree or cancel-agree votes. Each builder collects
 * BasicNameValuePair query parameters in a fixed order, passes them with a base URL to the
 * inherited format helper and logs the result. The vote builders also update VoteCacheManager for
 * the comment id and wrap the URL in an HttpGet carrying the portal Referer and cookies, which the
 * caller must execute. Login state from AccountUtils decides whether a uid parameter is added.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import app.res.log.Logger;

import com.sina.news.article.VoteCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class CommentApi extends SportsUrls {

    /**
     * The domain prefixes are read once when the class is initialised, so these four base URLs
     * keep the prefix values of that moment. The v2 list and info endpoints use the plain-http
     * prefix, while the v3 list and vote endpoints use the https one.
     */
    private static final String COMMENTS_V2_URL = DevelopOptionsFragment.httpDomainPrefix
            + "api.portal.example/api/comment/get_commentsv2";
    private static final String COMMENTS_V3_URL = DevelopOptionsFragment.httpsDomainPrefix
            + "api.portal.example/api/comment/get_commentsv3";
    private static final String COMMENT_INFO_URL = DevelopOptionsFragment.httpDomainPrefix
            + "api.portal.example/api/comment/cmnt_infov2";
    private static final String VOTE_URL = DevelopOptionsFragment.httpsDomainPrefix
            + "api.portal.example/api/comment/cmntvote";

    /**
     * newsList is passed through as the only parameter, newslist. Unlike the other builders, this
     * one calls format with a third argument of false and a fixed full URL rather than one built
     * from a domain prefix.
     */
    public static String buildCommentCountUrl(String newsList) {
        List<BasicNameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("newslist", newsList));
        String url = SportsUrls.format("http://count.portal.example/cmnt/count", paramList, false);
        Logger.debug("getCommentCount " + url);
        return url;
    }

    public static String buildCommentsV2Url(String channel, String newsId, String commentId,
                                            String fromType, int pageCount) {
        List<BasicNameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("channel", channel));
        paramList.add(new BasicNameValuePair("newsid", newsId));
        // The commentId argument is sent as the group parameter.
        paramList.add(new BasicNameValuePair("group", commentId));
        paramList.add(new BasicNameValuePair("page", String.valueOf(pageCount)));
        paramList.add(new BasicNameValuePair("oe", "utf-8"));
        // The type parameter is only added for these two values; any other fromType, including
        // null, leaves it out. For example, "tennis" yields a URL with only channel, newsid,
        // group, page and oe.
        if ("football".equals(fromType) || "basketball".equals(fromType)) {
            paramList.add(new BasicNameValuePair("type", fromType));
        }
        String url = format(COMMENTS_V2_URL, paramList);
        Logger.debug(url);
        return url;
    }

    public static String buildCommentInfoUrl(String fromType, String commentId, String mid,
                                             String lastMid, int pageCount) {
        List<BasicNameValuePair> paramList = new ArrayList<>();
        // Parameter names differ from argument names here: fromType is sent as channel and
        // commentId as newsid.
        paramList.add(new BasicNameValuePair("channel", fromType));
        paramList.add(new BasicNameValuePair("newsid", commentId));
        paramList.add(new BasicNameValuePair("mid", mid));
        // thread is always 1 and order always 0 for this endpoint, so only mid, page_size and
        // last_mid vary between calls.
        paramList.add(new BasicNameValuePair("thread", String.valueOf(1)));
        paramList.add(new BasicNameValuePair("page_size", String.valueOf(pageCount)));
        paramList.add(new BasicNameValuePair("last_mid", lastMid));
        paramList.add(new BasicNameValuePair("order", String.valueOf(0)));
        paramList.add(new BasicNameValuePair("oe", "utf-8"));
        // The uid is only sent for a logged-in account, so the same arguments give different URLs
        // before and after login.
        if (AccountUtils.isLogin()) {
            paramList.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        }
        String url = format(COMMENT_INFO_URL, paramList);
        Logger.debug(url);
        return url;
    }

    /**
     * Fixes thread=1, t_size=2, h_size=5 and page_size=20, so only channel, the ids, the page
     * number and the list type vary. For example, pageCount 3 becomes page=3 with page_size=20.
     */
    public static String buildDefaultCommentsUrl(String channel, String newsId, String groupId, int pageCount,
                                                 String type) {
        return buildCommentsUrl(channel, newsId, groupId, 1, 2, 5, 20, pageCount, type);
    }

    private static String buildCommentsUrl(String channel, String newsId, String groupId,
                                           int thread, int tSize, int hSize, int pageSize,
                                           int pageCount, String type) {
        List<BasicNameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("channel", channel));
        paramList.add(new BasicNameValuePair("newsid", newsId));
        paramList.add(new BasicNameValuePair("group", groupId));
        paramList.add(new BasicNameValuePair("thread", String.valueOf(thread)));
        paramList.add(new BasicNameValuePair("t_size", String.valueOf(tSize)));
        paramList.add(new BasicNameValuePair("h_size", String.valueOf(hSize)));
        paramList.add(new BasicNameValuePair("page", String.valueOf(pageCount)));
        paramList.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
        paramList.add(new BasicNameValuePair("oe", "utf-8"));
        paramList.add(new BasicNameValuePair("ie", "utf-8"));
        // The caller's type argument is sent under the name list.
        paramList.add(new BasicNameValuePair("list", type));
        if (AccountUtils.isLogin()) {
            paramList.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        }
        String url = format(COMMENTS_V3_URL, paramList);
        Logger.debug(url);
        return url;
    }


    /**
     * The comment is marked as agreed in VoteCacheManager, asynchronously, before the request is
     * even built. The returned HttpGet is not sent here, so the local mark does not depend on the
     * server's answer.
     */
    public static HttpUriRequest buildAgreeRequest(String newsId, String channel, final String mid) {
        VoteCacheManager.getInstance().saveAsync(mid, new VoteCacheManager.Callback2() {

            @Override
            public void onComplete() {
                Logger.info("mid = " + mid + ", 设置已点赞");
            }
        });
        String url;
        List<BasicNameValuePair> paramList = new ArrayList<>();
        // A null or empty channel falls back to "ty".
        String mChannel = TextUtils.isEmpty(channel) ? "ty" : channel;
        paramList.add(new BasicNameValuePair("channel", mChannel));
        paramList.add(new BasicNameValuePair("newsid", newsId));
        paramList.add(new BasicNameValuePair("parent", mid));
        url = SportsUrls.format(VOTE_URL, paramList);
        Logger.debug(url);
        HttpGet httpGet = new HttpGet(url);
        // Each vote carries the portal Referer and the cookies stored for the .portal.example
        // domain.
        httpGet.addHeader("Referer", "http://www.portal.example");
        httpGet.addHeader("Cookie", SportsCookiesUtil.getCookieByDomain(".portal.example"));
        return httpGet;
    }

    /**
     * Mirrors buildAgreeRequest: it removes the mark from VoteCacheManager up front and hits the
     * same vote URL. The only difference in the query is the extra cancel_agree=1 parameter.
     */
    public static HttpUriRequest buildCancelAgreeRequest(String newsId, String channel, final String mid) {
        VoteCacheManager.getInstance().remove(mid, new VoteCacheManager.Callback2() {

            @Override
            public void onComplete() {
                Logger.info("mid = " + mid + ", 设置取消点赞");
            }
        });
        List<BasicNameValuePair> paramList = new ArrayList<>();
        String mChannel = TextUtils.isEmpty(channel) ? "ty" : channel;
        paramList.add(new BasicNameValuePair("channel", mChannel));
        paramList.add(new BasicNameValuePair("newsid", newsId));
        paramList.add(new BasicNameValuePair("parent", mid));
        paramList.add(new BasicNameValuePair("cancel_agree", "1"));
        String url = SportsUrls.format(VOTE_URL, paramList);
        Logger.debug(url);
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("Referer", "http://www.portal.example");
        httpGet.addHeader("Cookie", SportsCookiesUtil.getCookieByDomain(".portal.example"));
        return httpGet;
    }
}
