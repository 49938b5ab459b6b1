/*
 * Reads a push message from the "extra" object of a JSON payload into read-only fields. Without
 * the payload or its "extra" key, every field keeps its Java default, 0 or null. Otherwise,
 * missing keys become 0 or an empty string through the opt getters.
 */
package cn.com.galvevio.sports.service;

import android.text.TextUtils;

import org.json.JSONObject;

public class MpsRecData {
    private int id;//消息id
    private int sound;//发声 1 发声; 0 不发声
    private String title;
    private String content;
    private String type; //"" 按id请求 1 按id存在则跳转 2 特殊消息
    private String match_id;//赛事id
    /**
     * 按id跳转的特征值
     */
    private String hash;
    private String t;


    public MpsRecData(JSONObject jsonObj) {
        if (null != jsonObj && jsonObj.has("extra")) {
            JSONObject extraObj = jsonObj.optJSONObject("extra");
            id = extraObj.optInt("id");
            sound = extraObj.optInt("sound");
            title = extraObj.optString("title");
            content = extraObj.optString("content");
            type = extraObj.optString("type");
            match_id = extraObj.optString("match_id");
            hash = extraObj.optString("hash");
            t = extraObj.optString("t");
            // An empty or absent title is replaced with a fixed default headline, so getTitle is
            // never empty once "extra" was read.
            if (TextUtils.isEmpty(title)) {
                title = "赛事快讯";
            }

        }
    }

    public int getId() {
        return id;
    }

    public int getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getHash() {
        return hash;
    }

    public String getT() {
        return t;
    }
}
