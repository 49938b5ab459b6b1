/*
 * One post row in the feed: ParkFeedParser.getParkList returns lists of it, and the list fragments
 * hand those lists to the feed adapter.
 */
package cn.com.galvevio.sports.park.bean;

import com.base.bean.BaseBean;

import java.util.ArrayList;

/**
 * 帖子数据结构
 */

public class ParkData extends BaseBean {
    public String zid;
    public String uid;
    public String nickname;
    public String avatar;
    public String text;
    public String time;
    public String city;
    public String zan;
    public boolean isZan;
    public String rid;
    public String zanId;
    public boolean isTop;
    public boolean isVote;


    public String displayTpl;

    public ArrayList<ImageBean> imageList;
    public WebLinkBean webBean;

    public CommentBean commentBean;
    public ArrayList<String> topicList;
    /**
     * Set by the exposure fragment when it sends this row's exposure event, so scrolling past the
     * same object again sends no second event.
     */
    public boolean isScrollExposured = false;// 列表滚动是否曝光
    public boolean isScrollRequested = false;// 列表滚动是否预请求
}
