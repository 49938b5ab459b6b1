/*
 * Serializable holder that pairs a description string with a list of channel items.
 */
package cn.com.galvevio.sports.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelConfigModel implements Serializable{
    public String node_desc;
    public ArrayList<DiyChannelItemBean> channels = new ArrayList<DiyChannelItemBean>();
}
