/*
 * Decodes two title picture strings and only the first element of the "slider" array into a
 * SliderItemBean. slider stays null when the array is missing or empty.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotDetailBean extends BaseJSONParserBean {

    private static final long serialVersionUID = -5146931228618342420L;

    public String title_pic_new_light;
    public String title_pic_new_dark;
    public SliderItemBean slider;
    /**
     * Not read from JSON; it keeps its value until the setter changes it.
     */
    private boolean isScrollExposured = false;

    @Override
    public void decodeJSON(String sc) throws Exception {
        if (TextUtils.isEmpty(sc)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(sc);

        title_pic_new_light = jsonObject.optString("title_pic_new_light");
        title_pic_new_dark = jsonObject.optString("title_pic_new_dark");
        JSONArray array = jsonObject.optJSONArray("slider");
        if (array != null && array.length() > 0) {
            slider = new SliderItemBean();
            slider.decodeJSON(array.optString(0));
        }

    }

    public boolean isScrollExposured() {

        return isScrollExposured;
    }

    public void setScrollExposured(boolean scrollExposured) {

        isScrollExposured = scrollExposured;
    }
}
