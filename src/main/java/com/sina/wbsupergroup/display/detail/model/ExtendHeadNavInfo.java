/*
 * Parses a navigation header: a title from "nav_title" and a button built from the "nav_button"
 * value. Parsing happens in initFromJsonObject, the override used for both the string and the
 * JSONObject constructors.
 */
package com.sina.wbsupergroup.display.detail.model;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtendHeadNavInfo extends JsonDataObject implements Serializable {
    private CommonButtonJson commonButtonJson;
    private String navTitle;

    public ExtendHeadNavInfo(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public ExtendHeadNavInfo(JSONObject json) throws WeiboParseException {
        super(json);
    }


    public CommonButtonJson getCommonButtonJson() {
        return commonButtonJson;
    }

    public String getNavTitle() {
        return navTitle;
    }

    /**
     * optString gives an empty string when "nav_button" is absent, and the button is then built
     * from that string. A nested object value is passed on as its JSON text, so a button object is
     * always created.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {

        navTitle = jsonObject.optString("nav_title");
        commonButtonJson = new CommonButtonJson(jsonObject.optString("nav_button"));
        return this;
    }

    public void setCommonButtonJson(CommonButtonJson commonButtonJson) {
        this.commonButtonJson = commonButtonJson;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

}
