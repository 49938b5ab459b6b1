package com.sina.weibo.wcff.spannableparse.emotion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A set of emotions shown as one page group of the emotion panel. A downloaded package is a
 * folder holding its images and a JSON description:
 * {"id":..., "name":..., "version":..., "display_only":..., "emotions":[{"chs":..., "cht":...,
 * "en":..., "image": file name in the folder}]}.
 */
public class EmotionPackage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String packageId;
    private String name;
    private long version;
    private boolean displayOnly;
    private ArrayList<Emotion> emotions = new ArrayList<Emotion>();

    public EmotionPackage() {
    }

    /**
     * Emotions read from a package folder are drawn from their image files (resId -1).
     */
    public EmotionPackage(String jsonString, String path) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        packageId = json.optString("id");
        name = json.optString("name");
        version = json.optLong("version");
        displayOnly = json.optBoolean("display_only");
        JSONArray array = json.optJSONArray("emotions");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Emotion emotion = new Emotion(item.optString("chs"), item.optString("cht"), item.optString("en"), -1);
            String image = item.optString("image");
            if (image.length() > 0) {
                emotion.setLocalPath(new File(path, image).getPath());
            }
            emotion.setPosition(i);
            emotions.add(emotion);
        }
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isDisplayOnly() {
        return displayOnly;
    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
    }

    public ArrayList<Emotion> getEmotions() {
        return emotions;
    }

    public void setEmotions(ArrayList<Emotion> emotions) {
        this.emotions = emotions;
    }
}
