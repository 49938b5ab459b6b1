/*
 * Carries the context name, the list position, the comment count, and whether the keyboard should
 * open with the comment list.
 */
package cn.com.galvevio.sports.data;

/**
 * Asks the video list of the named context to show the comments of the video at position.
 */
public class CommentListEvent {
    private String name;
    private int position;
    private int commentCount;
    /**
     * When true, the receiver is asked to show the keyboard as the list opens.
     */
    private boolean showKeyboard;

    public CommentListEvent(String name, int position, int commentCount, boolean showKeyboard) {
        this.name = name;
        this.position = position;
        this.commentCount = commentCount;
        this.showKeyboard = showKeyboard;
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

    public boolean isShowKeyboard() {
        return showKeyboard;
    }
}
