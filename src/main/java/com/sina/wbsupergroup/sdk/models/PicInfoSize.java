/*
 * Models one size variant of a picture as parsed from a JSON object, with public fields read
 * directly or through the getters; the JSON constructor fills every field, while the empty
 * constructor and NULL keep the defaults.
 */
package com.sina.wbsupergroup.sdk.models;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One size variant of a picture: its url, pixel size, type ("pic", "gif", ...) and crop type.
 * NULL stands for a variant the picture does not have.
 */
public class PicInfoSize implements Serializable {
    /**
     * Shared instance built by the empty constructor: url null, width, height and cut_type 0, type
     * empty.
     */
    public static final PicInfoSize NULL = new PicInfoSize();

    public String url;
    public int width;
    public int height;
    public String type = "";
    public int cut_type;

    public PicInfoSize() {
    }

    /**
     * Missing keys give "" for the strings and 0 for the numbers, because the opt getters do not
     * throw; a null json throws here.
     */
    public PicInfoSize(JSONObject json) {
        url = json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
        type = json.optString("type");
        cut_type = json.optInt("cut_type");
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }
}
