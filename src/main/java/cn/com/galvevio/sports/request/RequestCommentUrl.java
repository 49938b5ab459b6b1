/*
 * Builds URL strings for the comment service: a paged comment list and an upvote. Each is
 * assembled from name-value pairs by the inherited format, logged through Config.i and returned
 * for the caller to send.
 */
package cn.com.galvevio.sports.request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestCommentUrl extends RequestUrl {


    /**
     * URL_COMMENT_LIST ends with "?" while URL_COMMENT_VOTE does not; both are passed to format
     * exactly as written.
     */
    private static final String URL_COMMENT_VOTE = "http://comments.example/sports_client/commentvote";
    private static final String URL_COMMENT_LIST = "http://comments.example/sports_client/comment?";

    public RequestCommentUrl() {
        super();
    }

    /**
     * 根据ID获取评论列表
     */
    public static String getCommentList(String channel, String newsid, String group, String type, int page) {
        // Starts from the shared getBaseParms list of RequestUrl, then appends the list-specific
        // parameters; page is sent as its decimal string.
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("channel", channel));
        parms.add(new BasicNameValuePair("newsid", newsid));
        parms.add(new BasicNameValuePair("group", group));
        parms.add(new BasicNameValuePair("page", String.valueOf(page)));
        parms.add(new BasicNameValuePair("oe", "utf-8"));
        // type is sent only for these two values; for "tennis" or null the parameter is left out
        // entirely.
        if ("football".equals(type) || "basketball".equals(type)) {
            parms.add(new BasicNameValuePair("type", type));
        }
        String url = format(URL_COMMENT_LIST, parms);
        Config.i(url);
        return url;
    }

    /**
     * 评论顶赞
     */
    public static String voteComment(String channel, String newsid, String mid) {
        // Uses a fresh list instead of getBaseParms, so the vote URL carries only app_key,
        // channel, newsid and parent, with mid sent as parent.
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        parms.add(new BasicNameValuePair("channel", channel));
        parms.add(new BasicNameValuePair("newsid", newsid));
        parms.add(new BasicNameValuePair("parent", mid));
        String url = format(URL_COMMENT_VOTE, parms);
        Config.i(url);
        return url;
    }
}
