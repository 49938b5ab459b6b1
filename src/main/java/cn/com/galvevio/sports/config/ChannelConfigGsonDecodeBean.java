/*
 * Holds a node description and a channel list, empty by default, as one serializable group.
 */
package cn.com.galvevio.sports.config;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelConfigGsonDecodeBean implements Serializable{
    public String node_desc;
    public ArrayList<ChannelConfigBean> channels = new ArrayList<ChannelConfigBean>();
}
