/*
 * Holder-side set of a post's fields for one list row. It mirrors most ParkData fields and adds
 * review status and message, headUrl and share strings.
 */
package cn.com.galvevio.sports.park.bean;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;

/**
 * 帖子数据结构 holder
 */

public class ParkHolderBean extends AHolderBean {
    public boolean isExamineSuccess;
    /**
     * Starts as an empty string rather than null, so it can be shown as text without a null check.
     */
    public String examineMsg = "";
    public ArrayList<ImageBean> imageList;
    public ArrayList<String> topicList;
    public String headUrl;
    public String nickname;
    public String share;
    public String text,zan;
    public String uid,zid;

    public WebLinkBean webBean;
    public CommentBean commentBean;
    public String time,zanId;
    public String city;
    public boolean isTop;
    public boolean isZan;
    public boolean isVote;
}
