/*
 * Carries a page key and its new comment count, so listeners can match the key against their own
 * context.
 */
package cn.com.galvevio.sports.data;

/**
 * New comment count of one page; key is the toString of the context that shows it.
 */
public class CommentCountEvent {
    private String key;
    private int count;

    public CommentCountEvent(String key, int count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the same value as getCount().
     */
    public int getCommentCount() {
        return count;
    }
}
