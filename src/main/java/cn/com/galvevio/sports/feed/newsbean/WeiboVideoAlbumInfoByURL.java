/*
 * Parses an HTTP response into album details and a list of video items, filling and returning this
 * instance. Only a successful Status with a "data" object goes on; the ten album strings come from
 * "data", and each object in its "list" array becomes a VideoAlbumItemBean.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.VideoAlbumItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboVideoAlbumInfoByURL implements AResponseParser<WeiboVideoAlbumInfoByURL> {

	@JsonReaderField
	public String album_type = "";
	@JsonReaderField
	public String album_name = "";
	@JsonReaderField
	public String album_pic = "";
	@JsonReaderField
	public String album_intro = "";
	@JsonReaderField
	public String album_cate_name = "";
	@JsonReaderField
	public String album_cate_id = "";
	@JsonReaderField
	public String album_id = "";
	@JsonReaderField
	public String album_video_count = "";
	@JsonReaderField
	public String album_play_times = "";
	@JsonReaderField
	public String album_insert_time = "";
	
    /**
     * Stays null when the response has no "list" array, and unlike the string fields it carries no
     * JSON reader annotation.
     */
    public List<VideoAlbumItemBean> list;
    
	@Override
	public WeiboVideoAlbumInfoByURL parse(byte[] bytes, String charset)
			throws Exception {
		Status status = Status.parse(bytes, charset);
        // A null status, a missing result or a failed status all return null without touching any
        // field.
        if(status != null && status.result != null && status.isSuccess()) {
            JSONObject data = status.result.optJSONObject("data");
            // A successful response without "data" also yields null.
            if (null == data) {
				return null;
			}
            // optString returns an empty string for a missing key, so absent fields end up ""
            // rather than null.
            this.album_type = data.optString("album_type");
            this.album_name = data.optString("album_name");
            this.album_pic = data.optString("album_pic");
            this.album_intro = data.optString("album_intro");
            this.album_cate_name = data.optString("album_cate_name");
            this.album_cate_id = data.optString("album_cate_id");
            this.album_id = data.optString("album_id");
            this.album_video_count = data.optString("album_video_count");
            this.album_play_times = data.optString("album_play_times");
            this.album_insert_time = data.optString("album_insert_time");

            JSONArray array = data.optJSONArray("list");
            if (null != array) {                   
				int length = array.length();
				this.list = new ArrayList<VideoAlbumItemBean>(length);
				for (int i = 0; i < length; i++) {
				    JSONObject o = array.optJSONObject(i);
				    // Entries that are not objects are skipped, so three entries with one number
				    // among them give a list of two.
				    if (null != o) {
				        VideoAlbumItemBean temp = new VideoAlbumItemBean();
				        temp.decodeJSON(o.toString());
				        this.list.add(temp);
                    }
                }
			}
			return this;
        } else {
            return null;
        }
	}
}
