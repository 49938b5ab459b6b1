/*
 * Describes a request for live-room details and the shape of its JSON reply. The URL comes from
 * RequestInteractiveUrl.URL_LIVE_ROOM and the request carries no parameters. Fields marked with
 * @JsonReaderField are filled from the reply, so the room data ends up at result.data. After that,
 * getResponseCode and getResponseMsg read only that tree.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;

import cn.com.galvevio.sports.request.RequestInteractiveUrl;

import com.rentarex.BaseHttpBean;
import com.rentarex.bean.BaseResultBean;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.LinkedHashMap;
import java.util.Map;

public class InteractTransRoomBean extends BaseHttpBean {
	@JsonReaderField
	public InteractLiveResult result;

	@Override
	public String getURL(Context context) {
		return RequestInteractiveUrl.URL_LIVE_ROOM;
	}

	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public Map<String, String> getParams() {
		// LinkedHashMap keeps insertion order, but nothing is added, so the request always goes
		// out with an empty parameter map.
		Map<String, String> params = new LinkedHashMap<>();
		return params;
	}

	@Override
	public int getResponseCode() {
		// Returns 0 only when result, status and data are all present and status.code is 0. A
		// reply with code 0 but no data object still yields -1.
		return result != null && result.status != null && result.data != null && result.status.code == 0 ? 0 : -1;
	}

	@Override
	public String getResponseMsg() {
		// Gives an empty string when result or status is missing. Otherwise it passes status.msg
		// through, which can itself be null.
		return result == null ? "" : (result.status == null ? "" : result.status.msg);
	}

	/**
	 * The status used by getResponseCode and getResponseMsg is inherited from BaseResultBean. Only
	 * the data object is declared here.
	 */
	public class InteractLiveResult extends BaseResultBean {
		@JsonReaderField
		public TransforRoom data;
	}

	public class TransforRoom {
		@JsonReaderField
		public String room_id;
		@JsonReaderField
		public String name;
		@JsonReaderField
		public String live_type;
		@JsonReaderField
		public String league;
		@JsonReaderField
		public String match_id;
		@JsonReaderField
		public String discip;
		@JsonReaderField
		public String video_url;
		@JsonReaderField
		public String note;
		@JsonReaderField
		public String video_type;
		@JsonReaderField
		public String status;
		@JsonReaderField
		public String note_url;
		@JsonReaderField
		public String start_time;
		@JsonReaderField
		public String end_time;
		@JsonReaderField
		public String ctime;
		@JsonReaderField
		public String mtime;
		@JsonReaderField
		public String data_from;
		@JsonReaderField
		public String increate_id;
		@JsonReaderField
		public String note_img;
		@JsonReaderField
		public String note_flag;

		@JsonReaderField
		public InteractLiveSlideAD side_ad;
		@JsonReaderField
		public VideoNode video_node;
		@JsonReaderField
		public Guess guess;
		@JsonReaderField
		public Background backgroud;
		@JsonReaderField
		public String notice;
	}

	public class VideoNode {
		@JsonReaderField
		public String title;
		@JsonReaderField
		public String rec_ovx;
		@JsonReaderField
		public String ovx;
		@JsonReaderField
		public String video_id;
		/**
		 * These two start as empty strings, while every other String field in these nested classes
		 * starts as null.
		 */
		@JsonReaderField
		public String live_name = "";
		@JsonReaderField
		public String id = "";
	}

	public class InteractLiveSlideAD {
		@JsonReaderField
		public String img;
	}

	public class Guess {
		@JsonReaderField
		public String name;
		@JsonReaderField
		public String link;
	}

	public class Background {
		@JsonReaderField
		public String img;
	}
}
