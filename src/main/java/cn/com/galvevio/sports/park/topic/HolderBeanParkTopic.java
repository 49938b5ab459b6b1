/*
 * View data for one topic row; a topicNum above zero shows a rank number.
 */
package cn.com.galvevio.sports.park.topic;

import com.base.aholder.AHolderBean;

public class HolderBeanParkTopic extends AHolderBean {
    public String topicName = "";
    public String topicHotCount = "";
    public int topicNum;
    public boolean isSelected = false;
}
