/*
 * After super.parse has set the code and parsed object, and only when that code is 0, builds
 * SpecialColumn entries from the "user" array under "data". A missing data object or user array
 * sets code -3.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScDetailParser extends BaseParser {
    /**
     * Created once in the constructor and only appended to, so parsing twice with one instance
     * collects entries from both replies.
     */
    public List<SpecialColumn> list;

    public ScDetailParser() {
        list = new ArrayList<SpecialColumn>();
    }

    @Override
    public void parse(String url) {
        super.parse(url);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            // A missing data object is passed on as a null array, so both cases reach the -3
            // branch.
            parserData(data == null ? null : data.optJSONArray("user"));
        }
    }

    private void parserData(JSONArray array) {
        if (array == null)
            setCode(-3);
        else {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                SpecialColumn sc = new SpecialColumn();
                // Each array entry must be an object here, because the reads below use obj
                // directly.
                JSONObject obj = array.optJSONObject(i);
                sc.id = obj.optString("_id");
                sc.title = obj.optString("title");
                sc.lastMsg = obj.optString("desc");
                sc.pic = obj.optString("pic");
                sc.fansNum = obj.optInt("fans_num");
                sc.type = obj.optString("data_source");
                sc.feedId = obj.optString("feed_id");
                sc.videoParams = obj.optString("video_play_url");
                // Server keys map to differently named fields: desc to lastMsg, data_source to
                // type, video_play_url to videoParams and qingyang_wm to adParams.
                sc.adParams = obj.optString("qingyang_wm");
                list.add(sc);
            }
        }
    }

}
