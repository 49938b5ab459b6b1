/*
 * LandscapeTabHead is the head type 0 model; it carries a ChannelList parsed from the same JSON
 * object as the head itself.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class LandscapeTabHead extends HeadCard implements Serializable{

    private static final long serialVersionUID = -1846953193823732610L;

    private ChannelList channel_list;

    /**
     * Leaves channel_list null until setChannel_list is called.
     */
    public LandscapeTabHead() {
    }

    public ChannelList getChannel_list() {
        return channel_list;
    }

    /**
     * The whole object goes to ChannelList, so "channel_list", "select_id" and the menu keys are
     * read from the top level next to "head_type".
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if(jsonObject == null)
            return null;
        super.initFromJsonObject(jsonObject);
        this.channel_list = new ChannelList(jsonObject);

        return this;
    }

    public void setChannel_list(ChannelList channel_list) {
        this.channel_list = channel_list;
    }

    public LandscapeTabHead(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public LandscapeTabHead(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

}
