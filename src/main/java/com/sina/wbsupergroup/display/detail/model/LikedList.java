/*
 * Parses a liked-users response into a total count and a list of JsonUserInfo entries.
 * initFromJsonObject rebuilds mLikedList on every call, reads total_number with 0 when absent, and
 * skips array slots that are not JSON objects. The total is read as given and is not derived from
 * the list size.
 */
package com.sina.wbsupergroup.display.detail.model;

import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikedList extends JsonDataObject implements Serializable {

	private static final long serialVersionUID = -8656754914225625015L;

	public LikedList() {
	}

	public LikedList(JSONObject jsonObject) throws WeiboParseException {
		super(jsonObject);
	}
	
	public LikedList(String jsonStr) throws WeiboParseException{
		super(jsonStr);
	}

	private int mTotalNum;
	
	public int getTotalNum(){
		return mTotalNum;
	}
	
	/**
	 * Null on an object made with the no-argument constructor until initFromJsonObject runs.
	 */
	public List<JsonUserInfo> mLikedList;

	@Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
		mLikedList = new ArrayList<JsonUserInfo>();
		mTotalNum = jsonObject.optInt("total_number");
		JSONArray usersLikeJsonArr = jsonObject.optJSONArray("users");
		if (null != usersLikeJsonArr) {
			int uLen = usersLikeJsonArr.length();
			for (int i = 0; i < uLen; i++) {
				JSONObject usersLikeJson = usersLikeJsonArr.optJSONObject(i);
				if (usersLikeJson != null) {
					JsonUserInfo info = new JsonUserInfo(usersLikeJson);
					mLikedList.add(info);
				}
			}
        }
		return this;
	}

}
