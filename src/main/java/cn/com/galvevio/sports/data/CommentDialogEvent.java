/*
 * Carries which context, which list position and what comment count the comment dialog opens with.
 */
package cn.com.galvevio.sports.data;

/**
 * Asks the video list of the named context to open the comment dialog for the video at position.
 */
public class CommentDialogEvent {
    private String name;
    /**
     * Index in the named context's video list, which the receiver uses to find the video.
     */
    private int position;
    private int commentCount;

    public CommentDialogEvent(String name, int position, int commentCount) {
        this.name = name;
        this.position = position;
        this.commentCount = commentCount;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
