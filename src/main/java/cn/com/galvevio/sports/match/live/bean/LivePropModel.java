/*
 * Reads a gift event from a live-room JSON message into flat public fields: the sender, the team,
 * the prop name and logo, an audio value and a count. parseSelf copies each key only when it is
 * present, so absent keys leave earlier values in place. The string constructor passes its data to
 * LiveWsBean, and toString lists most of the fields for logging.
 */
package cn.com.galvevio.sports.match.live.bean;

import androidx.annotation.NonNull;

import com.base.util.NumberUtils;

import org.json.JSONObject;

public class LivePropModel extends LiveWsBean {
    private static final long serialVersionUID = 5436518858088759190L;
    public String type;
    public String uid;
    public String teamId;
    public String profileImageUrl;
    public String screenName;
    public String oname;
    public String plogo;
    public String pname;
    public String audio;
    public int num;

    public LivePropModel() {
    }

    @Override
    public void parseSelf(JSONObject object) {
        if (object.has("type")) {
            type = object.optString("type");
        }
        if (object.has("uid")) {
            uid = object.optString("uid");
        }
        // The JSON key "tid" fills teamId.
        if (object.has("tid")) {
            teamId = object.optString("tid");
        }
        if (object.has("screen_name")) {
            screenName = object.optString("screen_name");
        }
        if (object.has("profile_image_url")) {
            profileImageUrl = object.optString("profile_image_url");
        }
        if (object.has("oname")) {
            oname = object.optString("oname");
        }
        if (object.has("pname")) {
            pname = object.optString("pname");
        }
        if (object.has("plogo")) {
            plogo = object.optString("plogo");
        }
        if (object.has("num")) {
            // The count arrives as a string and is turned into an int by NumberUtils.parseIntSafe.
            // It is parsed only when the "num" key is present.
            num = NumberUtils.parseIntSafe(object.optString("num"));
        }
        if (object.has("audio")) {
            audio = object.optString("audio");
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out teamId and num.
        return "LivePropModel{" +
                "type='" + type + '\'' +
                ", uid='" + uid + '\'' +
                ", profileImageUrl='" + profileImageUrl + '\'' +
                ", screenName='" + screenName + '\'' +
                ", oname='" + oname + '\'' +
                ", plogo='" + plogo + '\'' +
                ", pname='" + pname + '\'' +
                ", audio='" + audio + '\'' +
                '}';
    }

    public LivePropModel(String data) {
        super(data);
    }
}
