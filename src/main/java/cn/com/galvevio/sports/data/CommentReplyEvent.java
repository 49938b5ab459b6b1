/*
 * Carries the page tag, comment id, nickname and comment title that the replies page opens with.
 */
package cn.com.galvevio.sports.data;

/**
 * Asks the page whose context has the given toString to open the replies of one comment.
 */
public class CommentReplyEvent {
    private String cacheKey;
    private String commentId;
    private String nick;
    private String commentTitle;

    /**
     * Only cacheKey, commentId, nick and commentTitle are stored from these arguments.
     */
    public CommentReplyEvent(String cacheKey, String commentId, String nick, String replyCount, String commentTitle, String likeCount) {
        this.cacheKey = cacheKey;
        this.commentId = commentId;
        this.nick = nick;
        this.commentTitle = commentTitle;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Returns the same value as getCacheKey(), so receivers can match it against their context's
     * toString.
     */
    public String getPageTag() {
        return cacheKey;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Returns the same value as getNick().
     */
    public String getNickname() {
        return nick;
    }

    public String getCommentTitle() {
        return commentTitle;
    }
}
