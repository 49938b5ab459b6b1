/*
 * Holds a titled group of slider items that is filled from one of two JSON layouts. decodeJSON
 * reads the group's own link, ot, title, title_pic and tail, then decodes each slider element
 * through SliderItemBean. decodeJSONForLittleVideo reads only a videos array and builds the items
 * itself. Both replace slider only when their array has elements, so a response with no items
 * keeps any earlier list, and isScrollExposured is a caller-managed flag that neither decode
 * touches.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SliderGroupBean extends BaseJSONParserBean{

    public String link;
    private String ot;
    private List<SliderItemBean> slider;
	public String title;
    public String tail;
    public String title_pic;


    private boolean isScrollExposured = false;

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject sliderObject = new JSONObject(json);
        link = sliderObject.optString("link");
        ot = sliderObject.optString("ot");
        title = sliderObject.optString("title");
        title_pic = sliderObject.optString("title_pic");
        tail = sliderObject.optString("tail");

        // An element that is not a JSON object reaches SliderItemBean as text it cannot parse as
        // an object, which throws and ends this whole decode.
        JSONArray sliderArray = sliderObject.optJSONArray("slider");

        if (sliderArray != null && sliderArray.length() > 0) {
            slider = new ArrayList<>();
            for (int i = 0; i < sliderArray.length(); i++) {
            SliderItemBean sliderItemBean = new SliderItemBean();
            sliderItemBean.decodeJSON(sliderArray.optString(i));
                slider.add(sliderItemBean);
            }
        }
    }

    /**
     * Unlike decodeJSON, this leaves the group's link, ot, title and tail untouched and skips any
     * videos entry that is not an object instead of failing.
     */
    public void decodeJSONForLittleVideo(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        JSONArray sliderArray = jsonObject.optJSONArray("videos");
        if (sliderArray != null && sliderArray.length() > 0) {
            slider = new ArrayList<>();
            int size = sliderArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject videoObj = sliderArray.optJSONObject(i);
                if (videoObj == null) {
                    continue;
                }
                SliderItemBean sliderItemBean = new SliderItemBean();
                // stitle, not title, supplies the item title, and image supplies pic; display_tpl
                // is filled only on this path.
                sliderItemBean.display_tpl = videoObj.optString("display_tpl");
                sliderItemBean.title = videoObj.optString("stitle");
                sliderItemBean.pic = videoObj.optString("image");
                // Every item gets the same fixed ot and a deep link whose wb_mid parameter is the
                // entry's mid, so an entry without mid yields a link with an empty wb_mid.
                sliderItemBean.ot = "video_black_little";
                sliderItemBean.link = "sinasports://blackvideo?videotype=wbsmall&wb_mid=" + videoObj.optString("mid");
                slider.add(sliderItemBean);
            }
        }

    }

    public String getLink() {
		return link;
	}

	public String getOt() {
		return ot;
	}

	/**
	 * Returns the list held by this bean, or null if no decode found any items.
	 */
	public List<SliderItemBean> getSlider() {
		return slider;
	}

    public String getTitle() {
        return title;
    }

    public boolean isScrollExposured() {
        return isScrollExposured;
    }

    public void setScrollExposured(boolean scrollExposured) {
        isScrollExposured = scrollExposured;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
