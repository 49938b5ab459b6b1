/*
 * One row of the schedule list: a parsed phase group (view type 1), a date header (type 2) or an
 * empty placeholder (type 3).
 */
package cn.com.galvevio.sports.bean;

import com.base.bean.BaseViewHolderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OlympicMatchItem extends BaseViewHolderBean {
    public List<PhaseChild> list;
    public String StartBjDate = "";
    public boolean isExpand = false;
    public boolean canExpand = false;
    public String nextDay = "";

    public OlympicMatchItem() {
        mViewHolderType = 3;
    }

    // Date header item
    public OlympicMatchItem(String date) {
        this.StartBjDate = date;
        mViewHolderType = 2;
    }

    /**
     * Returns null for a missing or empty array so the caller can skip the group; otherwise the
     * group's start time is copied from its first child.
     */
    public OlympicMatchItem parse(JSONArray array) {
        mViewHolderType = 1;
        if (null == array || array.length() <= 0) {
            return null;
        }
        list = new ArrayList<PhaseChild>();
        for (int i = 0; i < array.length(); i++) {
            PhaseChild child = new PhaseChild().parse(array.optJSONObject(i));
            if (null != child)
                list.add(child);
        }
        if (null != list && !list.isEmpty()) {
            StartBjDate = list.get(0).StartBjDate;
        }
        return this;
    }

}
