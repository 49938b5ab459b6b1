/*
 * Model for card type 1055, which CardFactory builds by calling the JSONObject constructor
 * reflectively and pairs with CardMatchScheduleView. Its initFromJsonObject runs the base parse
 * and then reads title, description, icon and button fields, each exposed through plain getters
 * and setters.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardMatchSchedule extends PageCardInfo {

    private String titleColor;
    /**
     * Read with optInt, so a missing or non-numeric title_size gives 0; descSize behaves the same
     * way.
     */
    private int titleSize;
    private String desc;
    private String descColor;
    private int descSize;
    private String iconUrl;
    /**
     * Stays null unless cheer_button is present and non-empty, so getButtonModel can return null.
     */
    private CommonButtonJson buttonModel;

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescColor() {
        return descColor;
    }

    public int getDescSize() {
        return descSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public CommonButtonJson getButtonModel() {
        return buttonModel;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setDescSize(int descSize) {
        this.descSize = descSize;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setButtonModel(CommonButtonJson buttonModel) {
        this.buttonModel = buttonModel;
    }

    public CardMatchSchedule(JSONObject jsonObject) throws WeiboParseException {
        // A WeiboParseException thrown here reaches CardFactory.getPageCardInfo wrapped in
        // InvocationTargetException, which then returns null.
        super(jsonObject);
    }

    public CardMatchSchedule(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        super.initFromJsonObject(jsonObject);

        // Reassigns the inherited title after the base parse; optString returns an empty string
        // for a missing key, so absent text fields become empty rather than null.
        title = jsonObject.optString("title");
        titleColor = jsonObject.optString("title_color");
        titleSize = jsonObject.optInt("title_size");
        desc = jsonObject.optString("desc");
        descColor = jsonObject.optString("desc_color");
        descSize = jsonObject.optInt("desc_size");
        iconUrl = jsonObject.optString("icon_url");
        // optString also returns a nested JSON object as its JSON text, which CommonButtonJson
        // then parses from that string.
        String buttonJsonString = jsonObject.optString("cheer_button");
        if (!TextUtils.isEmpty(buttonJsonString)) {
            buttonModel = new CommonButtonJson(buttonJsonString);
        }
        return this;
    }
}
