/*
 * A plain holder for one followed topic. parse copies eight string keys through the setters.
 */
package cn.com.galvevio.sports.personal;

import org.json.JSONObject;

/**
 * One super topic (超话) the user follows, as SuperTopicParser reads it.
 */
public class SuperTopicBean {
    /**
     * Both ids are kept as strings, read from the "id" and "idstr" keys.
     */
    private String id;
    private String idStr;
    private String name;
    private String screenName;
    private String type;
    private String imageUrl;
    private String url;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Reads the topic from its JSON, under the keys SuperTopicParser reads. */
    public void parse(JSONObject jsonObject) {
        // A null object leaves every field as it was.
        if (jsonObject == null) {
            return;
        }
        // optString makes a missing key "", so after a parse no field is null.
        setId(jsonObject.optString("id"));
        setIdStr(jsonObject.optString("idstr"));
        setName(jsonObject.optString("name"));
        setScreenName(jsonObject.optString("screen_name"));
        setType(jsonObject.optString("type"));
        // The image address comes from the "profile_image_url" key.
        setImageUrl(jsonObject.optString("profile_image_url"));
        setUrl(jsonObject.optString("url"));
        setDescription(jsonObject.optString("description"));
    }
}
