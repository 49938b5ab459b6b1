/*
 * Holds the settings of a divider row parsed from JSON: an occupied type and an action name. A
 * null object leaves occupiedType at 0 and actionName at null. Keys that are missing give 0 and an
 * empty string through optInt and optString.
 */
package com.sina.wbsupergroup.display.detail.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentDividerData implements Serializable {
    public static final int TYPE_DIVIDER = 10;
    public static final int TYPE_EMPTY_VIEW = 11;

    private int occupiedType;
    private String actionName;

    public CommentDividerData(JSONObject object) {
        if(object==null){
            return;
        }
        occupiedType = object.optInt("occupied_type");
        actionName = object.optString("actionName");

    }

    public String getActionName() {
        return actionName;
    }

    public int getOccupiedType() {
        return occupiedType;
    }

}
