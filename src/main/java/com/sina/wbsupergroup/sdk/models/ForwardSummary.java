/*
 * Forward summary model that mirrors the comment summary but reads different keys. After base
 * parsing it reads a forward_info string and builds StatusComment entries from the forward_list
 * array. Its accessors never return null: they give an empty string or an empty list. The
 * deprecated getters delegate to getSummaryInfo and getStatusComments.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForwardSummary extends SummaryBase {
    private String forward_info;
    private List<StatusComment> forward_list;

    private static final long serialVersionUID = 3000493586110911311L;

    public ForwardSummary(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public ForwardSummary(String json) throws WeiboParseException {
        super(json);
    }

    @Deprecated
    public String getForwardInfo() {
        return getSummaryInfo();
    }

    @Deprecated
    public List<StatusComment> getForwards() {
        return getStatusComments();
    }

    public void setForwardInfo(String forwardInfo) {
        this.forward_info = forwardInfo;
    }

    public void setForwards(List<StatusComment> forwards) {
        this.forward_list = forwards;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json)
            throws WeiboParseException {

        // The base class reads its fields first, and then this class adds its two keys.
        super.initFromJsonObject(json);
        forward_info = json.optString("forward_info");

        JSONArray array = json.optJSONArray("forward_list");
        JSONObject object = null;
        if (array != null) {
            // The list is created only once, so repeated parsing of one instance appends to the
            // earlier entries instead of replacing them.
            if (forward_list == null) {
                forward_list = new ArrayList<>();
            }
            for (int i = 0; i < array.length(); i++) {
                object = array.optJSONObject(i);
                StatusComment comment = new StatusComment(object);
                forward_list.add(comment);
            }
        }
        return this;
    }

    @Override
    public SummaryType getSummaryType() {
        return SummaryType.FORWARD;
    }

    @Override
    public String getSummaryInfo() {
        return forward_info == null ? "" : forward_info;
    }

    @Override
    public List<StatusComment> getStatusComments() {
        // With no list stored, a new empty list is returned on each call, and anything added to it
        // is discarded.
        return forward_list == null ? new ArrayList<StatusComment>() : forward_list;
    }
}
