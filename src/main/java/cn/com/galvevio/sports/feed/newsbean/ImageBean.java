/*
 * A picture descriptor (width, height, url, ext) that can be filled two ways: by the annotation
 * reader, or by hand through decodeJSON.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageBean extends BaseJSONParserBean {

    @JsonReaderField
    public String width;

    @JsonReaderField
    public String height;

    @JsonReaderField
    public String url;

    @JsonReaderField
    public String ext;

    @Override
    public void decodeJSON(String str) throws JSONException {
        // Null or empty input leaves all four fields unchanged.
        if (!TextUtils.isEmpty(str)) {
            JSONObject jo = new JSONObject(String.valueOf(str));
            // The dimensions stay strings. optString turns missing keys, and numbers too, into
            // text.
            this.width = jo.optString("width");
            this.height = jo.optString("height");
            this.url = jo.optString("url");
            this.ext = jo.optString("ext");
        }
    }
}
