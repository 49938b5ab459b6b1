/*
 * Parses a comment-list response. After the base parse, each entry of the "cmntlist" array becomes
 * a Comment, and code -3 is set when the array is missing or empty; the fragment's initData reads
 * that code as "no content". Any exception is printed and swallowed.
 */
package com.lorlator.teamplayer.old.team;

import com.lorlator.http.BaseParser;
import com.lorlator.match.chat.ChatListParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TeamChatListParser extends BaseParser {

    private List<ChatListParser.Comment> comments;

    @Override
    public void parse(String json) {
        super.parse(json);
        try {
            JSONArray arr = getObj().optJSONArray("cmntlist");
            parserCommentList(arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parserCommentList(JSONArray arr) throws JSONException {
        // A fresh list is created on every call so that parsing twice does not accumulate entries.
        // If an entry fails, the comments parsed before it remain.
        comments = new ArrayList<>();
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                ChatListParser.Comment comment = new ChatListParser.Comment();
                comment.parser(arr.getJSONObject(i));
                comments.add(comment);
            }
            if (comments.isEmpty() || comments.size() <= 0)
                setCode(-3);
        } else {
            setCode(-3);
        }
    }

    public List<ChatListParser.Comment> getComments() {
        // Never returns null: before a successful parse it returns a new empty list, so callers
        // can call size() directly.
        return comments == null ? new ArrayList<ChatListParser.Comment>()
                : comments;
    }
}
