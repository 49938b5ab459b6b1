package com.sina.weibo.player.dash;

import com.sina.weibo.player.model.VideoTrack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a "general" manifest: a JSON object whose "tracks" array lists the video's tracks, and
 * whose "business_ui" the app shows with the video.
 */
public class MpdParser {

    public static List<VideoTrack> parseAllTracks(String json) throws JSONException {
        JSONArray array = new JSONObject(json).getJSONArray("tracks");
        List<VideoTrack> tracks = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            tracks.add(new VideoTrack(array.getJSONObject(i)));
        }
        return tracks;
    }

    /** The manifest's "business_ui" object, or null when it has none or is not JSON. */
    public static JSONObject parseBusinessUi(String json) {
        try {
            return new JSONObject(json).optJSONObject("business_ui");
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
