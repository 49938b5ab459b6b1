/*
 * Parses one chat page response. After BaseParser.parse, it reads the since cursor, the comments
 * array and the doc_info object from getResponseJSON(). Any parse failure is printed and leaves
 * whatever was set before it.
 */
package com.lorlator.match.chat;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListParser extends BaseParser {

    /**
     * Null until parse reaches the comments array; getComments hides that by returning a new empty
     * list.
     */
    private List<Comment> comments;
    private String since;
    public DocInfo docInfo;

    public static class DocInfo {
        public String mid;

        public String channel;

        public String comment_id;

        public void parser(JSONObject docInfoObject) {
            mid = docInfoObject.optString("mid");
            channel = docInfoObject.optString("channel");
            comment_id = docInfoObject.optString("comment_id");
        }
    }

    public static class Comment {
        public String mid;
        public String uid;
        public String content;
        public String nick;

        public void parser(JSONObject jsonObject) {
            mid = jsonObject.optString("mid");
            uid = jsonObject.optString("uid");
            content = jsonObject.optString("content");
            nick = jsonObject.optString("nick");
        }
    }

    /**
     * getJSONObject throws on a non-object element, which ends the loop and keeps the comments
     * already added. A missing array makes length() throw after the list is created, leaving it
     * empty and doc_info unread.
     */
    private void parserCommentList(JSONArray dataArray) throws JSONException {
        comments = new ArrayList<>();
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            Comment comment = new Comment();
            comment.parser(dataArray.getJSONObject(i));
            comments.add(comment);
        }
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        try {
            JSONObject jsonObject = new JSONObject(getResponseJSON());
            since = jsonObject.optString("since");
            parserCommentList(jsonObject.optJSONArray("comments"));
            // docInfo is assigned before its object is read, so a missing doc_info leaves a
            // non-null DocInfo with null fields after the caught exception.
            docInfo = new DocInfo();
            docInfo.parser(jsonObject.optJSONObject("doc_info"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<Comment> getComments() {
        return comments == null ? new ArrayList<>() : comments;
    }


    /**
     * Null if parsing failed before the since key was read; otherwise "" when the key is missing.
     */
    public String getSince() {
        return since;
    }
}
