/*
 * Holds one slide, with its text, link, picture and comment data, filled from a JSON object by
 * decodeJSON and read through getters or the public fields.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class SliderItemBean extends BaseJSONParserBean {

	private String cid;
	public String title;
	public String link;
	public String pic;
	private String media;
	private String cmnt;
	private String tag;
	public String ot;
	private String cmnt_show;
    /**
     * Not read by decodeJSON; only SliderGroupBean's little-video path sets it, so items from the
     * generic path leave it null.
     */
    public String display_tpl;

	@Override
	public void decodeJSON(String json) throws Exception {
		if (TextUtils.isEmpty(json)) {
			return;
		}

		// Each call that gets past the empty check overwrites all nine decoded fields, with an
		// empty string for any missing key; text that is not an object throws JSONException.
		JSONObject jsonObject = new JSONObject(json);

		cid = jsonObject.optString("cid");
		title = jsonObject.optString("title");
		link = jsonObject.optString("link");
		pic = jsonObject.optString("pic");
		media = jsonObject.optString("media");
		cmnt = jsonObject.optString("cmnt");
		tag = jsonObject.optString("tag");
		ot = jsonObject.optString("ot");
		cmnt_show = jsonObject.optString("cmnt_show");
	}


	public String getCid() {
		return cid;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getPic() {
		return pic;
	}

	public String getMedia() {
		return media;
	}

	public String getCmnt() {
		return cmnt;
	}

	public String getTag() {
		return tag;
	}

	public String getOt() {
		return ot;
	}

	public String getCmnt_show() {
		return cmnt_show;
	}

}
