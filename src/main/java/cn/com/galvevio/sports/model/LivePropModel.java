/*
 * Prop message model extending LiveWsBean; parseSelf copies the type, sender, target, prop and
 * audio fields from a JSON object. The no-argument constructor leaves every field null, while the
 * string constructor hands the raw text to LiveWsBean. toString lists every field read here.
 */
package cn.com.galvevio.sports.model;

import org.json.JSONObject;

public class LivePropModel extends LiveWsBean {

    /**
     * type : like
     * uid : 233
     * screen_name : 239
     * plogo : 闹钟
     * pname : 闹钟
     */
    public String type;
    public String uid;
    public String profileImageUrl;
    public String screenName;
    public String oname;
    public String plogo;
    public String pname;
    public String audio;
    
    public LivePropModel(){
        
    }
    
    /**
     * The raw text is handed to LiveWsBean unchanged.
     */
    public LivePropModel(String json) {
        super(json);
    }

    /**
     * Each field is set only when its key is present, so a key missing from a later object keeps
     * the earlier value instead of clearing it; json must not be null, and the keys screen_name
     * and profile_image_url fill screenName and profileImageUrl.
     */
    @Override
    public void parseSelf(JSONObject json) {
        if (json.has("type")) {
            this.type = json.optString("type");
        }
        if (json.has("uid")) {
            this.uid = json.optString("uid");
        }
        if (json.has("screen_name")) {
            this.screenName = json.optString("screen_name");
        }
        if (json.has("profile_image_url")) {
            this.profileImageUrl = json.optString("profile_image_url");
        }
        if (json.has("oname")) {
            this.oname = json.optString("oname");
        }
        if (json.has("pname")) {
            this.pname = json.optString("pname");
        }
        if (json.has("plogo")) {
            this.plogo = json.optString("plogo");
        }
        if (json.has("audio")) {
            this.audio = json.optString("audio");
        }
        
    }

    @Override
    public String toString() {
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
}
