/*
 * Holds one slider entry decoded from a JSON object. Title, link, pic, ot and display_tpl are
 * public so that SliderGroupBean can fill them directly when building little-video items. The
 * remaining fields are read through getters.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class SliderItemBean extends BaseJSONParserBean {
    private String cid;
    public String title;
    public String link;
    public String pic;
    private String media;
    private String cmnt;
    private String tag;
    public String ot;
    private String cmnt_show;

    /**
     * decodeJSON never sets this field. Within these files it is assigned only by
     * SliderGroupBean's little-video decoding.
     */
    public String display_tpl;

    @Override
    public void decodeJSON(String json) throws Exception {
        // Empty input returns early and leaves fields as they were, which is null on a fresh
        // object. Otherwise every key is read with optString, so a missing key gives an empty
        // string.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject sliderItem = new JSONObject(json);

        cid = sliderItem.optString("cid");
        title = sliderItem.optString("title");
        link = sliderItem.optString("link");
        pic = sliderItem.optString("pic");
        media = sliderItem.optString("media");
        cmnt = sliderItem.optString("cmnt");
        tag = sliderItem.optString("tag");
        ot = sliderItem.optString("ot");
        cmnt_show = sliderItem.optString("cmnt_show");
    }

    public String getOt() {
        return ot;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPic() {
        return pic;
    }

    public String getMedia() {
        return media;
    }

    public String getCmnt() {
        return cmnt;
    }

    public String getTag() {
        return tag;
    }

    public String getCmnt_show() {
        return cmnt_show;
    }
}
