/*
 * Channel holds one channel parsed from a JSON object: its ids, display fields, 0/1 flags, nested
 * sub-channels and tags, plus an action log that is kept as raw text and parsed only when first
 * asked for. initFromJsonObject fills every field and recurses into sub_channel_list, building a
 * Channel for each entry. Extra string values ride in a map that addExtendBundle fills from an
 * Android Bundle and getExtendBundle exports again, so callers can attach data that has no field
 * of its own.
 */
package com.sina.wbsupergroup.card.sdk.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.model.SerialJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道
 */
public class Channel extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = -2808640138069509770L;

    /**
     * Values of the type field; TYPE_IMME_TOPIC is the default when the JSON has no "type", and
     * TYPE_IMME_CUSTOM is the one case where a missing containerid is built from the name.
     */
    public static final String TYPE_IMME_PAGE = "immersive_page";
    public static final String TYPE_IMME_TOPIC = "immersive_topic";
    public static final String TYPE_IMME_DISCOVERY = "immersive_discovery";
    public static final String TYPE_IMME_CUSTOM = "immersive_third";
    private String id;
    private String name;
    private String pic; //频道图标
    /**
     * Only the value 1 counts as true for must_show and default_add, as checked by isMustShow and
     * isAddChannel.
     */
    private int must_show;//是否是必显
    private int default_add;//是否是默认添加的频道
    private String containerid;
    private String apiPath;
    private String scheme;
    private int insertIntercept;
    //频道类型：immersive_topic 主题频道 immersive_page 页面频道
    // immersive_third 本地频道/第三方 immersive_discovery 发现
    private String type;
    private ArrayList<Channel> sub_channel_list;//二级频道

    private List<ChannelTag> sub_tags; //频道下的tags
    private SerialJSONObject actionLog;
    /**
     * Created up front so addExtendBundle and getExtendBundle never need a null check; holds only
     * string values.
     */
    private Map<String, String> extendDatas = new HashMap<>();
    /**
     * Raw "act_log" text; actionLog is parsed from it on demand in getActionLog.
     */
    private String actStr;

    /**
     * Placeholder channel with id "0" and default_add 1, so isAddChannel returns true for it;
     * fields not set here, such as containerid and scheme, stay null.
     */
    public static Channel newInstance() {
        Channel channel = new Channel();
        channel.setId("0");
        channel.setName("");
        channel.setMust_show(0);
        channel.setDefault_add(1);
        channel.setType("");
        return channel;
    }

    /**
     * Every key of the Bundle is copied through getString, which yields null for a value that is
     * not a String; a key already in the map is overwritten.
     */
    public void addExtendBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            extendDatas.put(key, bundle.getString(key));
        }
    }

    /**
     * Parses actStr once and caches the result; if parsing fails actionLog stays null, so each
     * later call tries again, and an empty actStr gives null.
     */
    public JSONObject getActionLog() {
        if (actionLog == null && !TextUtils.isEmpty(actStr)) {
            try {
                actionLog = new SerialJSONObject(actStr);
            } catch (Exception e) {
                // 解析失败时不返回行为日志
            }
        }
        return actionLog;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getContainerid() {
        return containerid;
    }

    /**
     * Builds a fresh Bundle on each call, empty when there are no extras, so changes to the
     * returned Bundle do not reach extendDatas.
     */
    public Bundle getExtendBundle() {
        Bundle bundle = new Bundle();
        if (CollectionUtil.isEmpty(extendDatas)) {
            return bundle;
        }

        Set<String> keys = extendDatas.keySet();
        for (String key : keys) {
            bundle.putString(key, extendDatas.get(key));
        }

        return bundle;
    }

    public String getId() {
        return id;
    }

    public int getInsertIntercept() {
        return insertIntercept;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getScheme() {
        return scheme;
    }

    public String getType() {
        return type;
    }

    public String getUnReadId() {
        return unReadId;
    }

    private String unReadId;

    public Channel() {
    }

    public Channel(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public Channel(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    /**
     * Missing keys become "" through optString and 0 through optInt, so a channel without
     * "default_add" is not an added channel. The containerid fallback must come after name and
     * type are read: with type "immersive_third", name "Music" and no containerid, containerid
     * becomes "immersive_thirdMusic".
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        default_add = jsonObject.optInt("default_add");
        type = jsonObject.optString("type", Channel.TYPE_IMME_TOPIC);
        scheme = jsonObject.optString("scheme");
        must_show = jsonObject.optInt("must_show");
        containerid = jsonObject.optString("containerid");
        insertIntercept = jsonObject.optInt("insert_intercept");
        if (TextUtils.isEmpty(containerid) && Channel.TYPE_IMME_CUSTOM.equals(type)) {
            containerid = Channel.TYPE_IMME_CUSTOM + name;
        }
        pic = jsonObject.optString("pic");
        // The list is created only when the array is present, otherwise it stays null; a parse
        // exception from any child channel propagates and aborts this parse.
        JSONArray sub_channel_list = jsonObject.optJSONArray("sub_channel_list");
        if (sub_channel_list != null) {
            this.sub_channel_list = new ArrayList<>();
            for (int i = 0; i < sub_channel_list.length(); i++) {
                JSONObject channel = sub_channel_list.optJSONObject(i);
                Channel subChannel = new Channel(channel);
                this.sub_channel_list.add(subChannel);
            }
        }

        // Tags are read only for a non-empty array; an entry that throws JSONException, such as
        // one without "name", is skipped, so the list can end up empty but non-null.
        JSONArray sub_tags = jsonObject.optJSONArray("sub_tags");
        if(sub_tags!=null && sub_tags.length()>0){
            this.sub_tags = new ArrayList<ChannelTag>(sub_tags.length());
            for(int i=0;i<sub_tags.length();i++){
                try {
                    JSONObject object = sub_tags.getJSONObject(i);
                    if(object!=null){
                        ChannelTag tag = new ChannelTag(object);
                        this.sub_tags.add(tag);
                    }
                } catch (JSONException e) {
                    // 跳过无法解析的tag
                }
            }
        }
        // Stored as text only; getActionLog turns it into a JSON object later.
        actStr = jsonObject.optString("act_log");
        unReadId = jsonObject.optString("unread_id");
        return this;
    }

    /**
     * ChannelList uses this flag to split channels into the user list and the other list.
     */
    public boolean isAddChannel() {
        return this.default_add == 1;
    }

    public boolean isMustShow() {
        return this.must_show == 1;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setContainerid(String containerid) {
        this.containerid = containerid;
    }

    public void setDefault_add(int default_add) {
        this.default_add = default_add;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertIntercept(int insertIntercept) {
        this.insertIntercept = insertIntercept;
    }

    public void setMust_show(int must_show) {
        this.must_show = must_show;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setType(String type) {
        this.type = type;
    }
}
