/*
 * Holds a button action's parameters as a flat string map plus an optional menu list, both filled
 * from JSON. initFromJsonObject copies each non-null top-level value into the map as a string,
 * then builds one ButtonMenuModel per entry of the "menus" array. getTitle, getRichContent and
 * generateExtras all read from that map, and setObjId replaces its contents rather than adding to
 * them.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.model;

import android.text.TextUtils;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ButtonActionParams extends JsonDataObject implements Serializable {
    private HashMap<String, String> mContentMap;
    public List<ButtonMenuModel> menuList;

    /**
     * Reuses the existing map but clears it first, so a second parse keeps no keys from the first;
     * nested objects and arrays are stored as their JSON text through optString.
     */
    private void generateMaps(JSONObject jsonObj) {
        if (mContentMap != null) {
            mContentMap.clear();
        } else {
            mContentMap = new HashMap<String, String>();
        }
        if (jsonObj != null) {
            Iterator<String> i = jsonObj.keys();
            while (i.hasNext()) {
                String key = i.next();
                if (jsonObj.opt(key) != null) {
                    mContentMap.put(key, jsonObj.optString(key));
                }
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so a caller's edits show up in later getTitle
     * calls; before any parse it returns a fresh empty map that is not kept.
     */
    public HashMap<String, String> generateExtras() {
        return mContentMap == null ? new HashMap<String, String>() : mContentMap;
    }

    public List<ButtonMenuModel> getMenuList() {
        return menuList;
    }

    public String getRichContent() {
        if (mContentMap != null && !TextUtils.isEmpty(mContentMap.get("rich_content"))) {
            return mContentMap.get("rich_content");
        }
        return "";
    }

    public String getTitle() {
        if (mContentMap != null && !TextUtils.isEmpty(mContentMap.get("title"))) {
            return mContentMap.get("title");
        }
        return "";
    }

    public ButtonActionParams() {
    }

    @Override
    public JsonDataObject initFromJsonObject(final JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return null;
        }
        generateMaps(jsonObject);
        JSONArray jsonArray;
        // menuList stays null, not an empty list, when "menus" is absent or has no entries, so
        // callers of getMenuList must handle null.
        if ((jsonArray = jsonObject.optJSONArray("menus")) != null
                && jsonArray.length() > 0) {
            menuList = new ArrayList<ButtonMenuModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                menuList.add(new ButtonMenuModel(jsonArray.optJSONObject(i)));
            }
        }
        return this;
    }

    /**
     * Clearing first drops every parsed key, including title, so getTitle returns an empty string
     * afterwards; "auto_follow" is written only when true and never stored as "false".
     */
    public void setObjId(String objId, boolean autoFollow) {
        if (mContentMap != null) {
            mContentMap.clear();
        } else {
            mContentMap = new HashMap<>();
        }
        mContentMap.put("obj_id", objId);

        if (autoFollow) {
            mContentMap.put("auto_follow", "true");
        }
    }

    public ButtonActionParams(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public ButtonActionParams(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }
}
