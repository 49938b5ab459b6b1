/*
 * Decodes one item of a video album. Top-level keys fill the title, image and ordering fields.
 * Playback details come from a nested "weibo_video_info" object and open parameters from
 * "open_params". The millisecond video length is converted into an "mm:ss" or "hh:mm:ss" display
 * string.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class VideoAlbumItemBean extends BaseJSONParserBean {

    public String title;

    public String stitle;

    public String image;

    public String ctime;

    public String ot;

    public String video_length;

    public String play_times;

    public String video_url;

    public String sort_num;

    public String mid;

    public String uid;

    /**
     * Decoding never sets this flag; it is changed only from outside this class.
     */
    public boolean isCurrPlaying;

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);
        title = jsonObject.optString("title");
        stitle = jsonObject.optString("stitle");
        image = jsonObject.optString("image");
        ctime = jsonObject.optString("ctime");
        ot = jsonObject.optString("ot");
        sort_num = jsonObject.optString("sort_num");

        // Length, play count and URL stay null when weibo_video_info is absent, and mid and uid
        // stay null when open_params is absent.
        JSONObject weibo_video_info = jsonObject.optJSONObject("weibo_video_info");
        if (weibo_video_info != null) {
            // optInt gives 0 for a missing or non-numeric length, and 0 formats to an empty
            // string.
            video_length = getDisplayTimeLength(weibo_video_info.optInt("video_length"));
            play_times = weibo_video_info.optString("play_times");
            video_url = weibo_video_info.optString("video_url");
        }
        JSONObject open_params = jsonObject.optJSONObject("open_params");
        if (open_params != null) {
            mid = open_params.optString("mid");
            uid = open_params.optString("uid");
        }
    }

    /**
     * Treats the input as milliseconds and truncates it to whole seconds. For example, 125000
     * becomes 125 s and "02:05", and 3723000 becomes 1 h 2 min 3 s and "01:02:03". From 100 hours
     * upward it caps at "99:59:59".
     */
    private String getDisplayTimeLength(int inputTimeInMillis) {
        int totalSec = inputTimeInMillis / 1000;
        int totalMin = totalSec / 60;
        int hour = totalMin / 60;
        int min;
        int sec;
        // Anything under one second, including zero and negative values, yields an empty string.
        if (totalSec <= 0) {
            return "";
        }
        if (totalMin < 60) { // less than 60min
            sec = totalSec % 60;
            return unitFormat(totalMin) + ":" + unitFormat(sec);
        } else if (hour > 99) { // more than 99 hours
            return "99:59:59";
        } else {
            min = totalMin % 60;
            sec = totalSec - hour * 3600 - min * 60;
            return unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec);
        }
    }

    /**
     * Pads values 0 to 9 with a leading zero. Other values, such as an hour count from 10 to 99,
     * print unpadded.
     */
    private String unitFormat(int i) {
        if (i >= 0 && i < 10)
            return "0" + Integer.toString(i);
        else
            return Integer.toString(i);
    }
}
