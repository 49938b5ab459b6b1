/*
 * Post or reply record read from JSON. The type is recursive: nested replies, the referred floor,
 * and the reply lists by time and by hot all reuse this same type, so a post carries its reply
 * tree. The parent club comes in as a CommunityClubBean and the author as a CommunityUserBean.
 */
package com.sina.sports.community.bean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

public class FeedPostItemBean extends CommunityBaseBean {
    private static final long serialVersionUID = 1L;
    @JsonReaderField
    public String post_level;//楼层：1~N
    @JsonReaderField
    public String pic;//配图
    @JsonReaderField
    public String creator;
    /**
     * Second-level list of this same type, read alongside the two child lists below.
     */
    @JsonReaderField
    public List<FeedPostItemBean> post2_list;
    @JsonReaderField
    public String pic_small;
    @JsonReaderField
    public String parent_id;
    @JsonReaderField
    public String id;
    @JsonReaderField
    public String praise;
    @JsonReaderField
    public boolean is_praised;
    @JsonReaderField
    public String extend;
    @JsonReaderField
    public CommunityUserBean user_info;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String refer_id;//回复楼层用
    @JsonReaderField
    public FeedPostItemBean refer_info;//回复楼层用
    /**
     * Unlike the club bean's int hot, hot here is a string.
     */
    @JsonReaderField
    public String hot;
    @JsonReaderField
    public String my_role;
    @JsonReaderField
    public String data_id;
    @JsonReaderField
    public CommunityClubBean parent_info;
    @JsonReaderField
    public String create_time;
    @JsonReaderField
    public int child_count;//总回复数，跟帖用
    @JsonReaderField
    public String post_id;
    @JsonReaderField
    public List<FeedPostItemBean> top_child_list_byhot;
    @JsonReaderField
    public int deleted;
    @JsonReaderField
    public String user_id;
    @JsonReaderField
    public List<FeedPostItemBean> child_list_bytime;
    @JsonReaderField
    public String time;
    @JsonReaderField
    public String text;//内容
}
