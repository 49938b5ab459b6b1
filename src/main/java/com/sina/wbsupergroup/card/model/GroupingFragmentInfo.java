/*
 * Holds the channel list and the selected channel id for a grouped page, read from the "info"
 * object nested inside the given JSON. The object is Serializable, and its fields can also be set
 * directly through setters.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupingFragmentInfo extends JsonDataObject implements Serializable {
	private String mSelectId;
	private List<Channel> mChannelList;

	public GroupingFragmentInfo() {
	}

	public List<Channel> getChannelList() {
		return mChannelList;
	}

	public String getSelectId() {
		return mSelectId;
	}

	@Override
	public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
		// Returning null signals that no "info" object was present; the fields keep their earlier
		// values.
		if(jsonObject.optJSONObject("info")==null){
			return null;
		}else{
			// From here on, every key is read from the nested object, not the outer one.
			jsonObject=jsonObject.optJSONObject("info");
		}
		mSelectId = jsonObject.optString("select_id");
		JSONArray jsonArray = jsonObject.optJSONArray("channel_list");
		if (jsonArray != null && jsonArray.length() > 0) {
			// The list is built only when the array has entries, so callers see null, not an empty
			// list, for a missing or empty "channel_list".
			mChannelList = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Entries that are not objects reach Channel as null from optJSONObject.
				mChannelList.add(new Channel(jsonArray.optJSONObject(i)));
			}
		} else {
			mChannelList = null;
		}
		return this;
	}

	public void setChannelList(List<Channel> channelList) {
		mChannelList = channelList;
	}

	public void setSelectId(String selectId) {
		mSelectId = selectId;
	}

	public GroupingFragmentInfo(String jsonStr) throws WeiboParseException {
		super(jsonStr);
	}

	public GroupingFragmentInfo(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}
}
