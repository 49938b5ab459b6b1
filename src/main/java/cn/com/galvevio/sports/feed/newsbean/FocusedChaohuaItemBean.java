/*
 * Flattens one followed-topic JSON object into string fields. Every field is read with optString,
 * so any missing key gives an empty string.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class FocusedChaohuaItemBean extends BaseJSONParserBean {
    public String description;
    public String id;
    public String idstr;
    public String name;
    public String screen_name;
    public String profile_image_url;
    public String type;
    public String url;

    @Override
    public void decodeJSON(String str) throws Exception {
        if (TextUtils.isEmpty(str)) return;

        JSONObject jo = new JSONObject(str);

        description = jo.optString("description");
        // The id is kept as text, next to idstr, so no numeric range limits it.
        id = jo.optString("id");
        idstr = jo.optString("idstr");
        name = jo.optString("name");
        screen_name = jo.optString("screen_name");
        profile_image_url = jo.optString("profile_image_url");
        type = jo.optString("type");
        url = jo.optString("url");
    }
}
