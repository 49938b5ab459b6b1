/*
 * Models a group of slider items that can be filled from two JSON shapes. decodeJSON reads the
 * group's link, ot, titles and tail, plus a "slider" array of item objects.
 * decodeJSONForLittleVideo instead builds items from a "videos" array, giving each a fixed open
 * type and a link built from the video's mid. Both leave the list untouched when the array is
 * absent or empty, so on a fresh object getSlider can return null. The scroll-exposure flag is
 * plain state kept for callers and is not touched by either decode method.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SliderGroupBean extends BaseJSONParserBean {

    public String link;
    private String ot;
    public String title;
    public String title_pic;//图片地址
    public String tail;
    private List<SliderItemBean> slider;
    /**
     * This flag is changed only through setScrollExposured. Decoding never resets it.
     */
    private boolean isScrollExposured = false;

    @Override
    public void decodeJSON(String json) throws Exception {
        // Empty input returns early and leaves every field at its previous value.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject sliderGroup = new JSONObject(json);
        link = sliderGroup.optString("link");
        ot = sliderGroup.optString("ot");
        title = sliderGroup.optString("title");
        title_pic = sliderGroup.optString("title_pic");
        tail = sliderGroup.optString("tail");

        JSONArray sliderArray = sliderGroup.optJSONArray("slider");
        // The list is created only for a non-empty array. Otherwise slider keeps its prior value,
        // which is null on a fresh object.
        if (sliderArray != null && sliderArray.length() > 0) {
            slider = new ArrayList<>();
            for (int i = 0; i < sliderArray.length(); i++) {
                SliderItemBean sliderItem = new SliderItemBean();
                // Each element is passed on as its JSON text. An element that is not an object
                // reaches SliderItemBean.decodeJSON and throws there, aborting the whole group.
                sliderItem.decodeJSON(sliderArray.optString(i));
                slider.add(sliderItem);
            }
        }
    }


    /**
     * 解析小视频卡片
     */
    public void decodeJSONForLittleVideo(String json) throws Exception {
        // This path sets only the slider list; the group's link, ot and titles keep their previous
        // values.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject basic = new JSONObject(json);
        JSONArray array = basic.optJSONArray("videos");
        if (array != null && array.length() > 0) {
            slider = new ArrayList<>();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (jsonObject == null) continue;
                SliderItemBean sliderItem = new SliderItemBean();
                sliderItem.display_tpl = jsonObject.optString("display_tpl");
                sliderItem.title = jsonObject.optString("stitle");
                sliderItem.pic = jsonObject.optString("image");
                // Open type and link are not read from the JSON. The type is a constant, and the
                // link is a constant prefix followed by the entry's "mid" value.
                sliderItem.ot = "video_black_little";
                sliderItem.link = "sinasports://blackvideo?videotype=wbsmall&wb_mid=" + jsonObject.optString("mid");
                slider.add(sliderItem);
            }
        }
    }


    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getOt() {
        return ot;
    }


    public String getTitle() {
        return title;
    }


    public List<SliderItemBean> getSlider() {
        return slider;
    }


    public void setScrollExposured(boolean scrollExposured) {
        isScrollExposured = scrollExposured;
    }

    public boolean isScrollExposured() {
        return isScrollExposured;
    }
}
