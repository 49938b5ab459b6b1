/*
 * Model for a post's title line: text, icon, a base colour code mapped to a colour resource, a
 * highlight colour, a group id, an action type, and a list of MBlogTitleInfo structures parsed
 * from the "structs" array.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MBlogTitle extends JsonDataObject implements Serializable{
    private static final long serialVersionUID = 488915069899047819L;

    /**
     * Base colour codes are compared as exact values, not combined as bits, so a code of 3 matches
     * none of them.
     */
    public static final int BASE_COLOR_SUBTITLE = 0x1;
    public static final int BASE_COLOR_HIGHLIGHT = 0x2;
    public static final int BASE_COLOR_LINK = 0x4;

    public static final String ACTION_TYPE_NAME = "action_type";

    public String text;
    public String icon_url;
    public int base_color;
    /**
     * Set as a side effect of getBaseColorResId. Reading the field before that call gives 0 or a
     * stale value.
     */
    public int baseColorResId;
    public int highlight_color;
    public String gid;
    public List<MBlogTitleInfo> structs;
    public int actionType;

    public int getActionType() {
        return actionType;
    }

    public int getBaseColor() {
        return base_color;
    }

    public int getBaseColorResId() {
        // Maps 1, 2 and 4 to their colour resources. Any other code, such as 0 from missing JSON
        // or 3, falls back to the button text colour.
        switch (base_color){
            case BASE_COLOR_SUBTITLE:
                baseColorResId= R.color.main_content_subtitle_text_color;
                break;
            case BASE_COLOR_HIGHLIGHT:
                baseColorResId= R.color.main_highlight_text_color;
                break;
            case BASE_COLOR_LINK:
                baseColorResId= R.color.sg_wcff_main_link_text_color;
                break;
            default:
                baseColorResId= R.color.main_content_button_text_color;
                break;
        }
        return baseColorResId;
    }

    public String getGid() {
        return gid;
    }

    public int getHighlightColor() {
        return highlight_color;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getTitle() {
        return text;
    }

    public List<MBlogTitleInfo> getTitleInfos(){
        return structs;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if(jsonObject == null){
            return null;
        }
        text = jsonObject.optString("text");
        icon_url = jsonObject.optString("icon_url");
        JSONArray structsJson = jsonObject.optJSONArray("structs");
        gid = jsonObject.optString("gid");
        // A missing base_color or highlight_color parses to 0, so the base colour falls back to
        // the default resource.
        base_color = jsonObject.optInt("base_color");
        highlight_color = jsonObject.optInt("highlight_color");
        // -1 marks an absent action_type, which keeps it apart from an explicit 0.
        actionType = jsonObject.optInt(ACTION_TYPE_NAME, -1);
        // The list is created only when it is null, so parsing into the same object again appends
        // the new entries to the old ones.
        if(structs == null ){
            structs = new ArrayList<MBlogTitleInfo>();
        }
        if(structsJson != null) {
            for(int i = 0; i < structsJson.length(); i++) {
                // Every array position becomes an MBlogTitleInfo, including positions that are not
                // objects, for which optJSONObject gives null.
                JSONObject entry = structsJson.optJSONObject(i);
                MBlogTitleInfo mBlogInfo = new MBlogTitleInfo(entry);
                structs.add(mBlogInfo);
            }
        }
        return this;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setBaseColor(int base_color) {
        this.base_color = base_color;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHighlightColor(int highlight_color) {
        this.highlight_color = highlight_color;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setTitle(String text) {
        this.text = text;
    }

    /**
     * Replaces the list reference, and later parsing appends to the list passed here.
     */
    public void setTitleInfos(List<MBlogTitleInfo> structs) {
        this.structs = structs;
    }

    public MBlogTitle(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public MBlogTitle(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public MBlogTitle() {
    }
}
