/*
 * Plain data for one park feed item, read by both feed holders. The holders' call methods also
 * write isToShowCheckStyle and isChecked, so a later rebind shows the same edit state.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;

public class NewsFeedThreePicBean extends AHolderBean {
    public String headUrl;
    public String nickname;
    public String city;
    public String time;
    public String text;
    public ArrayList<String> threeImageList;
    public boolean isVote;
    public String tag;
    public String park;
    public String commentCount;
    public String openType;
    public ArrayList<String> topicList;
    public String zid;
    public String uid;
    public boolean isToShowCheckStyle;
    public boolean isChecked;
}
