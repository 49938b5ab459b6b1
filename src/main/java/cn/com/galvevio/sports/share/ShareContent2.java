/*
 * Base share payload: image and text default to empty, alongside the origin, post type and an
 * optional refresh listener.
 */
package cn.com.galvevio.sports.share;

public class ShareContent2 {
    public String imageUrl = "";
    public String content = "";
    public ShareFromType shareFrom;
    public ShareFromType postType;
    public RefreshShareComponent.RefreshListener refreshListener;
}
