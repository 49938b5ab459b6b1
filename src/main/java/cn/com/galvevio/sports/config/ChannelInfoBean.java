/*
 * Plain channel description bean. It holds an int id, name, api and logo strings that default to
 * empty, three string lists left null until set, and an isforce flag.
 */
package cn.com.galvevio.sports.config;

import com.base.bean.BaseBean;

import java.util.List;

public class ChannelInfoBean extends BaseBean {

    private static final long serialVersionUID = -1698916883325757495L;

    // 频道id
    public int id;
    public String name = "";
    public String api = "";
    public String logo = "";
    public List<String> PDPS;
    public List<String> PDPS_Focus;
    public List<String> EPG_ID;
    public String cre_id = "";
    public int isforce; // 是否强上频道
}
