/*
 * Holds a list of filter options, each with a name, a container id, a selected flag and an action
 * log. initFromJsonObject reads the base fields, then builds one CardFilterModel for each
 * "filters" entry.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardFilter extends PageCardInfo implements Serializable{

    /**
     * A plain value holder for one filter entry, with public fields set directly by the parser.
     */
    public static class CardFilterModel implements Serializable{
        public String name;

        public String containerId;

        public boolean selected;

        public String actLog;
    }

    private List<CardFilterModel> filters;

    public CardFilter() {
    }

    public List<CardFilterModel> getFilters() {
        return filters;
    }

    public CardFilter(JSONObject initObj) throws WeiboParseException {
        super(initObj);
    }

    public CardFilter(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject obj) throws WeiboParseException {
        super.initFromJsonObject(obj);

        // A null object returns null after the base call, unlike most cards, which return this.
        if (obj == null) {
            return null;
        }

        JSONArray array = obj.optJSONArray("filters");
        if (array != null) {
            int len = array.length();
            // Sized to the array length. With no "filters" array the list stays null on a fresh
            // instance.
            filters = new ArrayList<CardFilterModel>(len);
            for (int i = 0; i < len; i++) {
                JSONObject item = array.optJSONObject(i);
                CardFilterModel model = new CardFilterModel();
                model.name = item.optString("name");
                model.containerId = item.optString("containerid");
                // Only 1 means selected. A missing key reads as 0, so the entry is unselected.
                model.selected = 1 == item.optInt("selected");
                model.actLog = item.optString("act_log");
                filters.add(model);
            }
        }

        return this;
    }
}
