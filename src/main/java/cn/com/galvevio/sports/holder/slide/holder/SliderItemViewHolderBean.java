/*
 * Data bean for one slider item, holding six string values, each set and read through a plain
 * getter and setter that store any value, null included, without checks.
 */
package cn.com.galvevio.sports.holder.slide.holder;

import com.base.aholder.AHolderBean;

public class SliderItemViewHolderBean extends AHolderBean {

    private String title;
    private String contentId;
    private String pic;
    private String link;
    /**
     * The open type is kept as a raw string, and this class gives its values no meaning.
     */
    private String openType;
    /**
     * The comment count is held as text, so nothing here parses it or checks its range.
     */
    private String commentCount;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}
