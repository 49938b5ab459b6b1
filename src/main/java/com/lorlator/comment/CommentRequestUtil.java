/*
 * Builds request address strings only and makes no network call. Each method puts its ids into
 * name-value pairs and lets HttpUtil.formatWithDpc join them onto a fixed base address.
 */
package com.lorlator.comment;

import com.base.bean.NameValuePair;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment count requests of the comment bar: the news comment service counts a news item's
 * comments, the match chat service counts a match chat room's.
 */
public class CommentRequestUtil {

    /**
     * Both base addresses are constants, so the endpoints cannot be changed at run time.
     */
    private static final String URL_COMMENT_COUNT = "http://comment5.news.example/cmnt/count";
    private static final String URL_CHAT_COMMENT_COUNT = "http://chat-api.example/sdk/api/match/chat/count";

    /**
     * @param id the comment key "channel:newsid:group"
     */
    public static String getCommentCount(String id) {
        // The whole comment key is sent as a single newslist value and is not split here.
        List<NameValuePair<String, String>> params = new ArrayList<>();
        params.add(new NameValuePair<>("newslist", id));
        return HttpUtil.formatWithDpc(URL_COMMENT_COUNT, params);
    }

    /**
     * Sends the chat room id as cmntid and then the match id as matchid, in that order.
     */
    public static String getChatCommentCount(String id, String matchId) {
        List<NameValuePair<String, String>> params = new ArrayList<>();
        params.add(new NameValuePair<>("cmntid", id));
        params.add(new NameValuePair<>("matchid", matchId));
        return HttpUtil.formatWithDpc(URL_CHAT_COMMENT_COUNT, params);
    }
}
