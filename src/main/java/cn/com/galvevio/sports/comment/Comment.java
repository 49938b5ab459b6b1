/*
 * Parses one answer of comments on construction with a CommentListParser. It keeps the parser's
 * list, plus a Count built from the count object of the parsed answer.
 */
package cn.com.galvevio.sports.comment;

import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.CommentListParser;

import java.util.List;

/**
 * A page of a news item's comments as the older comment list reads it: the counts and the comments of the
 * answer, read by the current comment parser.
 */
public class Comment {

    private final Count count;
    private final List<CommentListItem> cmntList;

    public Comment(String json) {
        CommentListParser parser = new CommentListParser();
        // Set before parse() so it applies to this parse.
        parser.setHasHot(false);
        parser.parse(json);
        cmntList = parser.getList();
        // When the parser kept no object, or it lacks count, Count still gets built, from null.
        count = new Count(parser.getObj() != null ? parser.getObj().optJSONObject("count") : null);
    }

    public Count getCount() {
        return count;
    }

    public List<CommentListItem> getCmntList() {
        return cmntList;
    }
}
