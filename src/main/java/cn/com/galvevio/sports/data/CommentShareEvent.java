/*
 * Carries the text, author nick and avatar of a comment to share, with the posting context's tag
 * and the list namespace.
 */
package cn.com.galvevio.sports.data;

/**
 * Asks the comment page to share one comment as an image. tag is the toString of the posting
 * context and type the namespace of the list the comment stands in.
 */
public class CommentShareEvent {
    private String tag;
    private String type;
    private String content;
    private String nick;
    private String avatar;
    private String commentId;
    private String time;
    private String channel;
    private String parentId;
    private String extra;

    /**
     * The constructor fills tag, type, content, nick and avatar; the other fields have no setter
     * in this class.
     */
    public CommentShareEvent(String tag, String type, String content, String nick, String avatar, String likeCount) {
        this.tag = tag;
        this.type = type;
        this.content = content;
        this.nick = nick;
        this.avatar = avatar;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Returns the same value as getCommentId().
     */
    public String getCid() {
        return commentId;
    }

    public String getTime() {
        return time;
    }

    public String getChannel() {
        return channel;
    }

    public String getParentId() {
        return parentId;
    }

    public String getExtra() {
        return extra;
    }
}
