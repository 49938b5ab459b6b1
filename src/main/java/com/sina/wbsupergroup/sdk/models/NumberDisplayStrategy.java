/*
 * Carries a rule for showing a count as text: the scenarios it applies to, the smallest number at
 * which the text is used, and the text itself, read from JSON or set through setters.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class NumberDisplayStrategy extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = -9034966612405022390L;

    public static final int SCENARIO_NONE = 0; /*原样显数字*/
    public static final int SCENARIO_FORWARD = 1; /*转发*/
    /**
     * The scenario values are separate bits, so several can be OR-ed into apply_scenario_flag;
     * forward and like together give 1 | 4 = 5.
     */
    public static final int SCENARIO_COMMENT = 1 << 1; /*评论*/
    public static final int SCENARIO_LIKE = 1 << 2; /*赞*/

    public int apply_scenario_flag;
    public int display_text_min_number;
    public String display_text;

    public NumberDisplayStrategy() {
    }

    public NumberDisplayStrategy(String str) throws WeiboParseException {
        super(str);
    }

    public NumberDisplayStrategy(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    /**
     * A null input still returns this, leaving every field as it was; absent keys give 0 for both
     * numbers and an empty string for the display text.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject != null) {
            this.apply_scenario_flag = jsonObject.optInt("apply_scenario_flag");
            this.display_text_min_number = jsonObject.optInt("display_text_min_number");
            this.display_text = jsonObject.optString("display_text");
        }
        return this;
    }

    public int getApply_scenario_flag() {
        return apply_scenario_flag;
    }

    public String getDisplay_text() {
        return display_text;
    }

    public int getDisplay_text_min_number() {
        return display_text_min_number;
    }

    public void setApply_scenario_flag(int apply_scenario_flag) {
        this.apply_scenario_flag = apply_scenario_flag;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }

    public void setDisplay_text_min_number(int display_text_min_number) {
        this.display_text_min_number = display_text_min_number;
    }
}
