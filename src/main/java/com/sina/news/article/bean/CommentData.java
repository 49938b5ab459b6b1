/*
 * Holds a list of comments and, when given, a list of hot comments, recording a comment count at
 * construction.
 */
package com.sina.news.article.bean;

import cn.com.galvevio.sports.parser.CommentListItem;

import java.util.List;

public class CommentData {

    public CommentData(
            List<CommentListItem> hotComment,
            List<CommentListItem> comments) {
        super();
        this.hotCommentList = hotComment;
        this.commentList = comments;
        // total counts only the regular comments, not hot ones; a null list gives 0, and three
        // comments give 3.
        total = comments == null ? 0 : comments.size();
    }
    
    public List<CommentListItem> getCommentList() {
        return commentList;
    }

    /**
     * Leaves hotCommentList null.
     */
    public CommentData(List<CommentListItem> comments) {
        super();
        this.commentList = comments;
        total = comments == null ? 0 : comments.size();
    }

    private List<CommentListItem> hotCommentList;
    private List<CommentListItem> commentList;
    private int total;
}
