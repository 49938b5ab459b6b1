/*
 * Turns a web page's request to play an inline video into a Bundle for the native listener.
 * decodeJson keeps the URL, the element's box in CSS pixels and two string indexes. executeAction
 * scales the box to device pixels, looks up the matching video in the article data by group and
 * position, and hands it all to the listener. decodeJson must run first, since executeAction only
 * reads the fields it sets.
 */
package com.sina.news.article.jsaction;

import android.os.Bundle;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import java.util.List;

import org.json.JSONObject;

public class ActionClickToPlayVideo extends BaseJSAction {

    public static final String VIDEO_INFO = "video_info";
    public static final String LOCATION = "location";
    public static final String URL = "url";

    public String url = "";
    public double width;
    public double height;
    public double left;
    public double top;
    public double right;
    public double bottom;
    /**
     * The indexes stay as strings and are parsed only when the item is article data; "0" selects
     * the first group and first video when a key is absent.
     */
    public String groupIndex = "0";
    public String index = "0";

    @Override
    protected void decodeJson(org.json.JSONObject jobj) {

        url = jobj.optString("url");

        JSONObject pos = jobj.optJSONObject("pos");
        if (pos != null){
            // optDouble yields NaN for a missing key, and the later int cast turns NaN into 0;
            // when pos itself is absent the fields keep their previous values.
            width = pos.optDouble("width");
            height = pos.optDouble("height");
            left = pos.optDouble("left");
            top = pos.optDouble("top");
            right = pos.optDouble("right");
            bottom = pos.optDouble("bottom");
        }

        groupIndex = jobj.optString("groupIndex", "0");
        index = jobj.optString("index", "0");
    }

    @Override
    protected void executeAction(android.content.Context context, Object item,
                                 OnJSActionCallbackListener listener) {
        if(listener != null) {
            Bundle params = new Bundle();
            params.putInt("action", 4);

            // Array order is width, height, left, top, right, bottom, and the receiver reads the
            // values by position.
            int[] locations = new int[6];
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g.
            // width 100.2 at density 2.75 gives 275.55 + 0.5 = 276.05, so 276.
            locations[0] = (int)(width * density + 0.5);
            locations[1] = (int)(height * density + 0.5);
            locations[2] = (int)(left * density + 0.5);
            locations[3] = (int)(top * density + 0.5);
            locations[4] = (int)(right * density + 0.5);
            locations[5] = (int)(bottom * density + 0.5);

            params.putIntArray(LOCATION, locations);
            params.putString(URL, url);

            if (item instanceof NewsContentData){
                // A non-numeric index throws NumberFormatException here, before the callback runs.
                int _groupIndex = Integer.parseInt(groupIndex);
                int _index = Integer.parseInt(index);
                // get NewsContentData.Data.VideoList
                NewsContentData content = (NewsContentData)item;
                if (content.data != null) {

                    List<NewsContentData.VideoModule> videoGroup = content.data.videosModule;
                    // These bounds checks make a negative or out-of-range index skip VIDEO_INFO
                    // instead of throwing.
                    if (videoGroup != null && _groupIndex >= 0 && videoGroup.size() > _groupIndex) {
                        NewsContentData.VideoModule group = content.data.videosModule.get(_groupIndex);
                        if (group != null) {

                            List<NewsContentData.VideoList> videoList = group.data;
                            if (videoList!=null && _index >= 0 && videoList.size()>_index) {
                                NewsContentData.VideoList video = group.data.get(_index);
                                if (video != null){
                                    // The module's type is copied onto the chosen video so the
                                    // serialised entry carries it; this changes the shared article
                                    // object.
                                    video.video_type = group.type;

                                    params.putSerializable(VIDEO_INFO, video);
                                }
                            }
                        }
                    }
                }
            }

            // Runs whenever a listener exists, so the Bundle may lack VIDEO_INFO when the item is
            // not article data or no video matched.
            listener.jsActionCallback(params);
        }
    }
}
