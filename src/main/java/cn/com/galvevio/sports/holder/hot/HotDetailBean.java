/*
 * Parses a JSON object into two title picture strings and an optional slider item, and keeps a
 * flag that records whether scroll exposure already happened. decodeJSON fills only the parsed
 * fields; the flag changes only through its setter, so re-decoding never resets it.
 */
package cn.com.galvevio.sports.holder.hot;

import android.text.TextUtils;

import cn.com.galvevio.sports.feed.newsbean.SliderItemBean;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotDetailBean extends BaseJSONParserBean {
    private static final long serialVersionUID = -5146931228618342420L;
    public String title_pic_new_light;
    public String title_pic_new_dark;
    public SliderItemBean slider;
    private boolean isScrollExposured = false;

    @Override
    public void decodeJSON(String jsonStr) throws Exception {
        // Null or empty input leaves every field as it was instead of letting the JSONObject
        // constructor throw.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject data = new JSONObject(jsonStr);
        // optString yields an empty string for a missing key, so these fields end up non-null
        // after a successful parse.
        title_pic_new_light = data.optString("title_pic_new_light");
        title_pic_new_dark = data.optString("title_pic_new_dark");
        JSONArray sliderArr = data.optJSONArray("slider");
        // Only the first element is decoded, passed on as its JSON text; a missing or empty array
        // leaves slider null.
        if (sliderArr != null && sliderArr.length() > 0) {
            slider = new SliderItemBean();
            slider.decodeJSON(sliderArr.optString(0));
        }
    }

    public boolean isScrollExposured() {
        return isScrollExposured;
    }

    public void setScrollExposured(boolean scrollExposured) {
        isScrollExposured = scrollExposured;
    }
}
