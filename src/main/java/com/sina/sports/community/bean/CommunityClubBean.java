/*
 * Club record read from JSON, with ordering and equality used when club lists are sorted or
 * compared. compareTo ranks clubs only by whether post_auth is "0". equals and hashCode agree on
 * id plus title.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

public class CommunityClubBean extends CommunityBaseBean implements Comparable<CommunityClubBean> {

    private static final long serialVersionUID = 1L;
    @JsonReaderField
    public String recommend;
    @JsonReaderField
    public String new_post1_count;
    @JsonReaderField
    public String text;
    @JsonReaderField
    public String pic;
    @JsonReaderField
    public String time;
    @JsonReaderField
    public String user_id;
    @JsonReaderField
    public CommunityUserBean user_info;
    @JsonReaderField
    public String app;
    @JsonReaderField
    public int deleted;
    @JsonReaderField
    public String id;
    @JsonReaderField
    public String comment_auth;
    @JsonReaderField
    public String post_auth;
    @JsonReaderField
    public String join_auth;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public int hot;
    @JsonReaderField
    public int child_count;
    @JsonReaderField
    public int follower_count;
    @JsonReaderField
    public String my_role;
    @JsonReaderField
    public String parent_id;
    @JsonReaderField
    public String tag;
    @JsonReaderField
    public String latest_post1_title;
    @JsonReaderField
    public String latest_post1_time;
    @JsonReaderField
    public boolean is_praised;

    @Override
    public int compareTo(CommunityClubBean recommend) {
        // A club whose post_auth is "0" sorts before one whose post_auth is anything else or null;
        // e.g. "0" against "1" gives -1.
        if ("0".equals(this.post_auth) && !"0".equals(recommend.post_auth)) {
            return -1;
        } else if (!"0".equals(this.post_auth) && "0".equals(recommend.post_auth)) {
            return 1;
        } else {
            // Both "0", or both not "0", count as equal, so a stable sort keeps their incoming
            // order.
            return 0;
        }
    }

    /**
     * Two clubs are equal when their ids match and their titles match (both null also counts).
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof CommunityClubBean) {
            CommunityClubBean recommend = (CommunityClubBean) o;
            // The == test covers both ids being null; otherwise equals is called on the non-null
            // side.
            boolean sameId = recommend.id == this.id || (recommend.id != null && recommend.id.equals(this.id));
            return (sameId && (recommend.title == this.title || (recommend.title != null && recommend.title.equals(this.title))));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies the two hashes, with 0 for a null, so any club with a null id or a null title
        // hashes to 0. Equal clubs still get equal hashes.
        return (id == null ? 0 : id.hashCode()) * (title == null ? 0 : title.hashCode());
    }
}
