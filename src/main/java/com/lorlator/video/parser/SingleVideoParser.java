/*
 * Parses a video-info response: the base parser handles the raw JSON and the body is logged, then
 * video_url is read from the first element of the "data" array. When that array is missing or
 * empty, video_url keeps its previous value.
 */
package com.lorlator.video.parser;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleVideoParser extends BaseParser {

    public String video_url;

    private void parseData(JSONObject data) {
        if (data == null){
            return;
        }

        JSONArray jsonArray = data.optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            video_url = jsonObject.optString("video_url");
        }
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        Config.d("///data//: "+json);
        parseData(getObj());
    }

}
