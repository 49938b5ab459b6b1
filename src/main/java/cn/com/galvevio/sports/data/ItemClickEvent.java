/*
 * Carries the page tag plus the ids and url of the picked video.
 */
package cn.com.galvevio.sports.data;

/**
 * A recommended video was picked on the page whose context has the given toString.
 */
public class ItemClickEvent {
    /**
     * The receiver compares it with its own context's toString to act only on its page.
     */
    private String pageTag;
    private String mid;
    private String newsId;
    private String url;
    private String commentId;
    private String uid;

    public ItemClickEvent(String pageTag, String mid, String newsId, String url, String commentId, String uid) {
        this.pageTag = pageTag;
        this.mid = mid;
        this.newsId = newsId;
        this.url = url;
        this.commentId = commentId;
        this.uid = uid;
    }

    public String getPageTag() {
        return pageTag;
    }

    public String getMid() {
        return mid;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getUrl() {
        return url;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUid() {
        return uid;
    }
}
