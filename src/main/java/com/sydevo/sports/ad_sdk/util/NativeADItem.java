/*
 * Parses one native ad JSON object into fields for title, summary, landing URL, template and
 * category ids, a single image, an image list, impression and click monitor URLs, and a uuid.
 * parse fills a new instance through private helpers, each of which reads one part of the object.
 * compareTo orders items by the "pos" value.
 */
package com.sydevo.sports.ad_sdk.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeADItem implements Serializable, Comparable<NativeADItem> {

    private static final long serialVersionUID = 3087239480758601698L;
    private String url;
    private String templateId;
    private String title;
    private String summary;
    private String imageUrl;      //if only one image
    /**
     * Starts as "0" and is replaced in parse by the "isAdDisplay" string, or by "0" when that key
     * is absent.
     */
    private String display;     //是否显示广告
    private String categoryId;
    private String uuid;
    /**
     * From "pos", and used only for ordering.
     */
    private int position;

    private List<String> pvMonitors = new ArrayList<>();    //展现监测
    private List<String> clickMonitors = new ArrayList<>(); //点击监测
    private ArrayList<NativeADImage> images = new ArrayList<>();  //for multi images

    public NativeADItem() {
        display = "0";
    }

    /**
     * 解析单条广告JSON数据
     */
    public static NativeADItem parse(JSONObject data) {
        if (data == null) {
            return null;
        }

        NativeADItem adItem = new NativeADItem();
        String pdps = data.optString("pdps");
        // optInt gives 0 when "pos" is missing, so such items sort together at position 0.
        adItem.position = data.optInt("pos");
        String type = data.optString("adtype");
        adItem.templateId = data.optString("templateid");
        //nativead 广告是否显示
        adItem.display = data.optString("isAdDisplay", "0");

        // Reached when "templateid" is missing or "". In both cases optInt gives 0, so templateId
        // becomes "0".
        if (TextUtils.isEmpty(adItem.templateId))
            adItem.templateId = String.valueOf(data.optInt("templateid"));
        adItem.categoryId = data.optString("categoryid");
        adItem.title = data.optString("title");
        adItem.summary = data.optString("summary");

        // imageUrl stays null when there is no "img" key.
        if (data.has("img")) {
            parseImageUrl(adItem, data.optJSONObject("img"));
        }
        parseImages(adItem, data);
        adItem.url = data.optString("url");
        parsePvMonitors(adItem, data);
        parseClickMonitors(adItem, data.optJSONObject("namonitor"));
        if (data.has("uuid")) {
            JSONArray uuiArray = data.optJSONArray("uuid");
            // uuid is set only when the array has exactly one element. With zero elements, or two
            // or more, it stays null.
            if (uuiArray != null && uuiArray.length() == 1) {
                try {
                    adItem.uuid = (String) uuiArray.get(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        return adItem;
    }


    /**
     * A null image object still yields an image with url "", so the list keeps one entry per array
     * element.
     */
    private static NativeADImage parseImage(JSONObject data) {
        NativeADImage image = new NativeADImage();
        if (data != null) {
            image.url = data.optString("u");
        }
        return image;
    }

    private static void parseClickMonitors(NativeADItem adItem, JSONObject data) {
        // Every non-empty string value of the "namonitor" object counts as a click monitor,
        // whatever its key, in the order given by names().
        if (data != null && data.names() != null) {
            for (int i = 0; i < data.names().length(); i++) {
                String url = data.optString(data.names().optString(i));
                if (!TextUtils.isEmpty(url)) {
                    adItem.clickMonitors.add(url);
                }
            }
        }
    }

    private static void parsePvMonitors(NativeADItem adItem, JSONObject data) {
        JSONArray array = data.optJSONArray("pvmonitor");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Empty pv entries are kept, unlike the click monitors, which skip empty strings.
                adItem.pvMonitors.add(array.optString(i));
            }
        }

    }


    /**
     * Builds a new list on each call, holding one URL per image in array order.
     */
    public ArrayList<String> getImageUrls() {
        if (images == null)
            return new ArrayList<>();

        ArrayList<String> urls = new ArrayList<>(images.size());
        for (int i = 0; i < images.size(); i++) {
            urls.add(images.get(i).url);
        }
        return urls;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDisplay() {
        return display;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getPvMonitors() {
        return pvMonitors;
    }

    public String getSummary() {
        return summary;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        // Null or "" is returned unchanged, and any other title is trimmed.
        return TextUtils.isEmpty(title) ? title : title.trim();
    }

    public String getUuid() {
        return uuid;
    }

    private static void parseImageUrl(NativeADItem adItem, JSONObject data) {
        if (data != null) {
            adItem.imageUrl = data.optString("u");
        }
    }

    private static void parseImages(NativeADItem adItem, JSONObject data) {
        JSONArray arr = data.optJSONArray("images");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject image = arr.optJSONObject(i);
                adItem.images.add(NativeADItem.parseImage(image));
            }
        }
    }

    public static class NativeADImage {

        public NativeADImage() {
            url = "";
        }

        public String url;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public int compareTo(@NonNull NativeADItem o) {
        // Sorts ascending by position. For positions 3 and 1 this returns 2, so the item at 3
        // sorts after the item at 1.
        return this.position - o.position;
    }
}
