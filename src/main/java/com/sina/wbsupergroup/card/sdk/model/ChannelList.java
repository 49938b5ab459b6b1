/*
 * ChannelList parses a channel list response: each object in "channel_list" becomes a Channel and
 * goes into the user list when its default_add is 1, otherwise into the other list. It also reads
 * the selected container id, menu entry and scheme, share flag, top title and the share buttons.
 * The copy constructor duplicates the lists, and the static isEmpty judges a list by its user
 * channels alone.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelList extends JsonDataObject implements Serializable {

    /**
     * JSON key of the currently selected channel's container id.
     */
    private final static String KEY_SELECT_CONTAINER_ID = "select_id";
    /**
     * 用户频道
     */
    private List<Channel> user_channel_list;

    /**
     * 备选频道
     */
    private List<Channel> other_channel_list;

    /**
     * 当前选择频道的container_id
     */
    private String selectContainerId;

    /**
     * 更多频道入口
     */
    private String show_menu;

    /**
     * 更多频道跳转
     */
    private String menu_scheme;

    /**
     * 是否可以分享
     */
    private int can_share;

    private List<JsonButton> share_menu_list;

    private String fragmentCardListTitle;

    private static final long serialVersionUID = 1942206135288908485L;

    public ChannelList() {
    }

    /**
     * Null-safe; a list that has only other channels, and no user channels, still counts as empty.
     */
    public static boolean isEmpty(ChannelList channelList) {
        return channelList == null
                || channelList.getUserChannel_list() == null
                || channelList.getUserChannel_list().isEmpty();
    }

    public List<Channel> getUserChannel_list() {
        return user_channel_list;
    }

    /**
     * Both lists are replaced with fresh ones on each parse, so parsing again never appends.
     * Example: entries with default_add 1, 0 and missing give one user channel and two other
     * channels.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        user_channel_list = new ArrayList<Channel>();
        other_channel_list = new ArrayList<Channel>();

        selectContainerId = jsonObject.optString(KEY_SELECT_CONTAINER_ID);
        show_menu = jsonObject.optString("show_menu");
        menu_scheme = jsonObject.optString("menu_scheme");

        can_share = jsonObject.optInt("can_share");
        fragmentCardListTitle = jsonObject.optString("title_top");
        JSONArray jsonArray = jsonObject.optJSONArray("channel_list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject channel = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (channel != null) {
                    final Channel channelObj = new Channel(channel);
                    if (channelObj.isAddChannel()) {
                        user_channel_list.add(channelObj);
                    } else {
                        other_channel_list.add(channelObj);
                    }
                }
            }
        }

        // share_menu_list is always non-null after a parse, even when the array is absent.
        share_menu_list = new ArrayList<>();
        JSONArray share_menu_array = jsonObject.optJSONArray("share_menu_list");
        if (share_menu_array != null) {
            for (int j = 0; j < share_menu_array.length(); j++) {
                JSONObject channel = share_menu_array.optJSONObject(j);
                if (channel != null) {
                    share_menu_list.add(new JsonButton(channel));
                }
            }
        }
        return this;
    }

    public void setUserChannel_list(List<Channel> user_channel_list) {
        this.user_channel_list = user_channel_list;
    }

    /**
     * Copies the list containers, but the Channel and JsonButton elements are shared, so changing
     * one channel shows in both copies; lists that are null in other stay null, and other itself
     * must not be null.
     */
    public ChannelList(ChannelList other) {
        if (other.user_channel_list != null) {
            this.user_channel_list = new ArrayList<Channel>(other.user_channel_list);
        }

        if (other.other_channel_list != null) {
            this.other_channel_list = new ArrayList<Channel>(other.other_channel_list);
        }

        this.selectContainerId = other.selectContainerId;

        this.show_menu = other.show_menu;

        this.menu_scheme = other.menu_scheme;

        if(other.share_menu_list != null) {
            this.share_menu_list = new ArrayList<>(other.share_menu_list);
        }

        this.can_share = other.can_share;
        this.fragmentCardListTitle = other.fragmentCardListTitle;
    }

    public ChannelList(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public ChannelList(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }
}
