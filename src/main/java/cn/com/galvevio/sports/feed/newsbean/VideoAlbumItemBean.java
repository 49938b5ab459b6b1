/*
 * Decodes one item of a video album from top-level text fields plus two nested objects:
 * weibo_video_info for length, play count and video URL, and open_params for mid and uid. Fields
 * from a missing nested object stay null, while missing top-level keys become empty strings.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.DisplayNews;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

/**
 * 微视频专辑Item
 */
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
     * Not decoded; a playback-state flag that starts false and is set by callers.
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

        JSONObject video_info_object = jsonObject.optJSONObject("weibo_video_info");
        if (video_info_object != null) {
            // The length is read as an int, 0 when missing or non-numeric, and turned into display
            // text by DisplayNews.getDisplayTimeLength, so this field holds formatted text rather
            // than the raw number.
            video_length = DisplayNews.getDisplayTimeLength(video_info_object.optInt("video_length"));
            play_times = video_info_object.optString("play_times");
            video_url = video_info_object.optString("video_url");
        }
        // mid and uid stay null when open_params is absent or not an object.
        JSONObject params_object = jsonObject.optJSONObject("open_params");
        if (params_object != null) {
            mid = params_object.optString("mid");
            uid = params_object.optString("uid");
        }
	}

}
