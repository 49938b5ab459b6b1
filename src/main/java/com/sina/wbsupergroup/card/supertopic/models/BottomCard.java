/*
 * Holds the bottom card of a topic header, parsed from JSON: a title and a description, each with
 * its own scheme, an optional list of description icon strings and an optional nested button.
 * initFromJsonObject fills the fields from the given object and returns the same instance, and the
 * getters expose the results.
 */
package com.sina.wbsupergroup.card.supertopic.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomCard extends JsonDataObject implements Serializable {

    private String title;
    private String titleScheme;

    private String desc;
    private List<String> descIcons;
    private String descScheme;

    private BottomCardBtn bottomCardBtn;

    public BottomCard() {
    }

    public String getTitle() {
        return title;
    }

    public String getTitleScheme() {
        return titleScheme;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getDescIcons() {
        return descIcons;
    }

    public String getDescScheme() {
        return descScheme;
    }

    public BottomCardBtn getBottomCardBtn() {
        return bottomCardBtn;
    }

    public BottomCard(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public BottomCard(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // Missing string keys become empty strings through optString, so title, titleScheme, desc
        // and descScheme are never null once this method has run.
        title = jsonObject.optString("title");
        titleScheme = jsonObject.optString("title_scheme");
        desc = jsonObject.optString("desc");
        JSONArray arrayIcon = jsonObject.optJSONArray("desc_icons");
        // descIcons stays null when desc_icons is absent or is not an array, while an empty array
        // gives an empty list; optString converts any non-string entries.
        if (arrayIcon != null) {
            int len = arrayIcon.length();
            descIcons = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                descIcons.add(arrayIcon.optString(i));
            }
        }
        descScheme = jsonObject.optString("desc_scheme");

        JSONObject objectBtn = jsonObject.optJSONObject("button");
        if (objectBtn != null) {
            bottomCardBtn = new BottomCardBtn(objectBtn);
        }
        return this;
    }
}
