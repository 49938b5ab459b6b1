/*
 * Holds video playback settings read from a JSON object, starting from built-in defaults so that
 * missing keys keep usable values. initFromJsonObject resets to the defaults and overlays each key
 * it finds. It also collects the non-empty antileech domain strings and keeps the raw JSON text in
 * jsonString. The h265 and offline start and end time getters fall back to defaults when the
 * stored value is null or empty. The String and JSONObject constructors pass input to
 * JsonDataObject and log the resulting state.
 */
package com.sina.wbsupergroup.video;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoConfig extends JsonDataObject implements Serializable {
    public static final String TAG = VideoConfig.class.getSimpleName();

    /**
     * Same text as NA; it is the fallback whenever h265 is absent, null or empty.
     */
    public static final String DEFAULT_H265 = "N/A";
    /**
     * Both timeout defaults are 10 * 1000 = 10000.
     */
    public static final long DEFAULT_VIDEO_PLAY_CONNECT_TIMEOUT = 10 * 1000L;
    public static final long DEFAULT_VIDEO_PLAY_SOCKET_TIMEOUT = 10 * 1000L;

    /**
     * These defaults are applied both by the no-arg constructor and at the start of every JSON
     * overlay.
     */
    public static final int DEFAULT_BITRATE = 1200;
    public static final int DEFAULT_DURATION = 300;
    public static final int DEFAULT_SIZE = 1024;
    public static final int DEFAULT_DEFINITION = 480;


    public static final String SOFTWARE = "Software";
    public static final String HARDWARE = "Hardware";
    public static final String NA = "N/A";

    /**
     * Kept as text; nothing in this class parses or checks the times read from JSON.
     */
    public static final String DEFAULT_OFFLINE_VIDEO_END_TIME = "18:00";
    public static final String DEFAULT_OFFLINE_VIDEO_START_TIME = "06:00";

    private int bitrate;
    private long duration;
    private long size;
    private int definition;
    private String h265;
    private long video_play_connect_timeout;
    private long video_play_socket_timeout;
    private String jsonString;
    private String offlineVideoStartTime;
    private String offlineVideoEndTime;
    /**
     * Stays null until a JSON array with at least one element is parsed, so getAntileech_domains
     * can return null.
     */
    private List<String> antileech_domains;

    public List<String> getAntileech_domains() {
        return antileech_domains;
    }

    /**
     * Resets every field except jsonString and antileech_domains. Re-parsing JSON that lacks
     * antileech_domains therefore keeps the list from an earlier parse.
     */
    private void initWithDefaultValue() {
        bitrate = DEFAULT_BITRATE;
        duration = DEFAULT_DURATION;
        size = DEFAULT_SIZE;
        definition = DEFAULT_DEFINITION;
        h265 = DEFAULT_H265;
        video_play_connect_timeout = DEFAULT_VIDEO_PLAY_CONNECT_TIMEOUT;
        video_play_socket_timeout = DEFAULT_VIDEO_PLAY_SOCKET_TIMEOUT;
        offlineVideoStartTime = DEFAULT_OFFLINE_VIDEO_START_TIME;
        offlineVideoEndTime = DEFAULT_OFFLINE_VIDEO_END_TIME;
    }


    public VideoConfig() {
        initWithDefaultValue();
    }



    public int getBitrate() {
        return bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public int getDefinition() {
        return definition;
    }

    /**
     * Writes the default back into the field, so a later toString shows N/A rather than the
     * missing value.
     */
    public String getH265() {
        if (TextUtils.isEmpty(h265)) {
            h265 = DEFAULT_H265;
        }
        return h265;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * Unlike getH265, returns the default without storing it in the field.
     */
    @NonNull
    public String getOfflineVideoStartTime() {
        if (TextUtils.isEmpty(offlineVideoStartTime)) {
            return DEFAULT_OFFLINE_VIDEO_START_TIME;
        }
        return offlineVideoStartTime;
    }


    @NonNull
    public String getOfflineVideoEndTime() {
        if (TextUtils.isEmpty(offlineVideoEndTime)) {
            return DEFAULT_OFFLINE_VIDEO_END_TIME;
        }
        return offlineVideoEndTime;
    }
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {

        // Defaults come first, so a null jsonObject or any missing key leaves the fallback values.
        // For example, with {"bitrate":800} bitrate becomes 800 and definition stays 480.
        initWithDefaultValue();

        if (jsonObject != null) {

            bitrate = jsonObject.optInt("bitrate", DEFAULT_BITRATE);
            duration = jsonObject.optLong("duration", DEFAULT_DURATION);
            size = jsonObject.optLong("size", DEFAULT_SIZE);
            definition = jsonObject.optInt("definition", DEFAULT_DEFINITION);
            // A key that is present is stored as read; getH265 and the offline time getters
            // replace null or empty values only when read.
            h265 = jsonObject.optString("h265", DEFAULT_H265);
            video_play_connect_timeout = jsonObject.optLong("video_play_connect_timeout", DEFAULT_VIDEO_PLAY_CONNECT_TIMEOUT);
            video_play_socket_timeout = jsonObject.optLong("video_play_socket_timeout", DEFAULT_VIDEO_PLAY_SOCKET_TIMEOUT);
            offlineVideoStartTime = jsonObject.optString("offlinevideo_starttime",DEFAULT_OFFLINE_VIDEO_START_TIME);
            offlineVideoEndTime = jsonObject.optString("offlinevideo_endtime",DEFAULT_OFFLINE_VIDEO_END_TIME);
            JSONArray json_antileech_domains = jsonObject.optJSONArray("antileech_domains");


            // optString(i) turns each element into text, and null or empty results are skipped, so
            // the list can be shorter than the array or even empty.
            if (json_antileech_domains != null && json_antileech_domains.length() > 0) {
                antileech_domains = new ArrayList<>();
                for (int i = 0; i < json_antileech_domains.length(); i++) {
                    String a_domain = json_antileech_domains.optString(i);
                    if (!TextUtils.isEmpty(a_domain)) {
                        antileech_domains.add(a_domain);
                    }
                }
            }
            // Set only for a non-null jsonObject; a null input leaves any earlier jsonString in
            // place.
            jsonString = jsonObject.toString();
        }
        return this;
    }


    @Override
    public String toString() {
        return "VideoConfig{" +
                "bitrate=" + bitrate +
                ", duration=" + duration +
                ", size=" + size +
                ", definition=" + definition +
                ", h265='" + h265 + '\'' +
                ", video_play_connect_timeout=" + video_play_connect_timeout +
                ", video_play_socket_timeout=" + video_play_socket_timeout +
                ", jsonString='" + jsonString + '\'' +
                ", offlineVideoStartTime='" + offlineVideoStartTime + '\'' +
                ", offlineVideoEndTime='" + offlineVideoEndTime + '\'' +
                ", antileech_domains=" + antileech_domains +
                '}';
    }

    /**
     * The log shows the state left once the JsonDataObject constructor has finished.
     */
    public VideoConfig(String jsonStr) throws Exception {
        super(jsonStr);
        LogUtils.d(TAG, "from jsonStr >> " + this.toString());
    }

    public VideoConfig(JSONObject jsonObject) throws Exception {
        super(jsonObject);
        LogUtils.d(TAG, "from jsonObj >> " + this.toString());
    }


}
