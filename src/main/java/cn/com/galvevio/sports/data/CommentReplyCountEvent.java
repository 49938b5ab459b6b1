/*
 * Carries a page tag and the reply count as text.
 */
package cn.com.galvevio.sports.data;

/**
 * New reply count of a comment, as text, for the page whose context has the given toString.
 */
public class CommentReplyCountEvent {
    private String contextName;
    private String replyCount;

    public CommentReplyCountEvent(String contextName, String replyCount) {
        this.contextName = contextName;
        this.replyCount = replyCount;
    }

    public String getContextName() {
        return contextName;
    }

    /**
     * Returns the same value as getContextName().
     */
    public String getPageTag() {
        return contextName;
    }

    public String getReplyCount() {
        return replyCount;
    }
}
