/*
 * Topic feed item; FragmentParkTopic sets isSelected by matching pop against preselected topics
 * and sets localIndex as a rank number.
 */
package cn.com.galvevio.sports.park.topic;

import com.lorlator.trends.bean.NewsDataItemBean;

public class DataBeanParkTopic extends NewsDataItemBean {
    public String cid = "";
    public String pop = "";
    public String desc = "";
    public String hot = "";
    public String pos = "";
    public boolean isSelected = false;
    public int localIndex;
}
