/*
 * Holds one match card's fields as strings, and decodeJSON overwrites every one of them from a
 * single JSON object string.
 */
package cn.com.galvevio.sports.feed.match2nd;

import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Match2ndItemBean extends BaseBean {

    /**
     * After decodeJSON this holds the feed value with the "Match_Card_" prefix, not the raw value.
     */
    @JsonReaderField
    public String match_type;

    @JsonReaderField
    public String open_type;

    @JsonReaderField
    public String live_type;

    @JsonReaderField
    public String livecast_h5_url;

    @JsonReaderField
    public String livecast_id;

    @JsonReaderField
    public String team1;

    @JsonReaderField
    public String team2;

    @JsonReaderField
    public String title;

    @JsonReaderField
    public String score1;

    @JsonReaderField
    public String score2;

    @JsonReaderField
    public String text;

    @JsonReaderField
    public String timestamp;

    @JsonReaderField
    public String flag1;

    @JsonReaderField
    public String flag2;

    @JsonReaderField
    public String status;

    @JsonReaderField
    public String status_cn;



    /**
     * Throws JSONException if the text is not a JSON object; optString gives an empty string for a
     * missing key, so absent keys clear fields instead of keeping earlier values.
     */
    public void decodeJSON(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // For example, a match_type of "2" becomes "Match_Card_2", and a missing key gives just
        // "Match_Card_".
        match_type = "Match_Card_" + jsonObject.optString("match_type");
        open_type = jsonObject.optString("open_type");
        live_type = jsonObject.optString("live_type");
        livecast_h5_url = jsonObject.optString("livecast_h5_url");
        livecast_id = jsonObject.optString("livecast_id");

        // Scores stay as the feed's strings and are not parsed as numbers, so an empty score
        // raises no error.
        score1 = jsonObject.optString("score1");
        score2 = jsonObject.optString("score2");

        team1 = jsonObject.optString("team1");
        team2 = jsonObject.optString("team2");

        flag1 = jsonObject.optString("flag1");
        flag2 = jsonObject.optString("flag2");

        title = jsonObject.optString("title");
        text = jsonObject.optString("text");
        timestamp = jsonObject.optString("timestamp");
        status = jsonObject.optString("status");
        status_cn = jsonObject.optString("status_cn");
    }
}
