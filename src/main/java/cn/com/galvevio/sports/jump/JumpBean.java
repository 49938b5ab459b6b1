/*
 * Plain Serializable holder, so it can travel in intent extras; several getters and setters are
 * second names for the same field.
 */
package cn.com.galvevio.sports.jump;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Where a tapped item leads: its open type (a type name such as "text" or a type code such as
 * "160"), its link, picture, content id and title.
 */
public class JumpBean implements Serializable {

    private String openType;
    private String link;
    private String pic;
    private String contentId;
    private String title;

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Writes the same field as setPic; the later call wins.
     */
    public void setImageUrl(String imageUrl) {
        this.pic = imageUrl;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return openType;
    }

    /**
     * Returns the same openType as getType, so type names and type codes share one field.
     */
    public String getTypeCode() {
        return openType;
    }

    public String getUrl() {
        return link;
    }

    public String getImage() {
        return pic;
    }

    public String getMid() {
        return contentId;
    }

    /** A match item carries its id as content id, or else as its link. */
    public String getMatchId() {
        // An empty or null content id falls back to the link: contentId "" with link "123" gives
        // "123".
        return TextUtils.isEmpty(contentId) ? link : contentId;
    }

    public String getTitle() {
        return title;
    }
}
