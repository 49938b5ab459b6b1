/*
 * Reads one audio and video item from the "data" object of a reply. BasicParser.parse runs first
 * and sets the code and the parsed root object. Only when that code is 0 is the item built, so
 * getAudioAndVideoItem stays null after a failed parse. The item copies every field out of the
 * JSON once and then only offers getters.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class AudioAndVideoParser extends BasicParser {
	private AudioAndVideoItem mAudioAndVideoItem;

	@Override
	public void parse(String json) {
		super.parse(json);
		// Any nonzero code skips initData, so callers must check the code or null-check the item.
		if (getCode() == 0) {
			JSONObject dataObj = getObj().optJSONObject("data");
			initData(dataObj);
		}
	}

	private void initData(JSONObject dataObj) {
		this.mAudioAndVideoItem = new AudioAndVideoItem(dataObj);
	}

	public AudioAndVideoItem getAudioAndVideoItem() {
		return mAudioAndVideoItem;
	}

	/*******************************************************************************
	 * 内部类AudioAndVideoItem
	 *******************************************************************************/
	public class AudioAndVideoItem {
		/**
		 * begtime is a long that defaults to 0; a missing or non-numeric "begtime" also leaves it
		 * 0 through optLong.
		 */
		private long begtime = 0;
		private String ipad_vid;
		private String audio, video_img, content_type, video, match, img, title, ovx, audio_m3u8;

		/**
		 * A null data object still yields an item, but all its strings stay null and begtime stays
		 * 0. With an object present, missing keys become empty strings. The hyphenated keys
		 * "video-img", "content-type" and "audio-m3u8" map to the underscore fields.
		 */
		public AudioAndVideoItem(JSONObject obj) {
			if (null != obj) {
				audio = obj.optString("audio");
				video_img = obj.optString("video-img");
				content_type = obj.optString("content-type");
				video = obj.optString("video");
				match = obj.optString("match");
				img = obj.optString("img");
				title = obj.optString("title");
				ovx = obj.optString("ovx");
				audio_m3u8 = obj.optString("audio-m3u8");
				ipad_vid = obj.optString("ipad_vid");
				begtime = obj.optLong("begtime");
			}
		}

		public long getBegtime() {
			return begtime;
		}

		public String getIpad_vid() {
			return ipad_vid;
		}

		public String getAudio() {
			return audio;
		}

		public String getVideo_img() {
			return video_img;
		}

		public String getContent_type() {
			return content_type;
		}

		public String getVideo() {
			return video;
		}

		public String getMatch() {
			return match;
		}

		public String getImg() {
			return img;
		}

		public String getTitle() {
			return title;
		}

		public String getOvx() {
			return ovx;
		}

		public String getAudio_m3u8() {
			return audio_m3u8;
		}

	}

}
