/*
 * Holds one link entry parsed from a JSON object. parser copies title, href and type into this
 * instance, maps type to an activityType value and, when extra is a JSON object, wraps it in an
 * Extra. Since optString returns an empty string for a missing key, after parsing only extra can
 * be null.
 */
package com.lorlator.match.liveold;

import android.text.TextUtils;

import org.json.JSONObject;

public class LinkItem {

	private Extra extra;

	private String href;

	private String title;

	private activityType acType;
	public enum activityType{
		/**
		 * other catches any type string not listed, including empty and null.
		 */
		news,slide,video,guess,image,game,other
	}
	/**
	 * Inner, non-static class, so it can only be created through a LinkItem instance.
	 */
	public class Extra {
		private String vid;

		private String imagelink;

		private String title;

		private String img_url;

		private String short_name;

		private String url;

		public String getUrl() {
			return url;
		}

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		public String getImagelink() {
			return imagelink;
		}

		public void setImagelink(String imagelink) {
			this.imagelink = imagelink;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getShort_name() {
			return short_name;
		}

		public void setShort_name(String short_name) {
			this.short_name = short_name;
		}

		public Extra(JSONObject jsonObj) {
			// Each optString yields an empty string for a missing key, so no field is null after
			// construction.
			this.vid = jsonObj.optString("vid");
			this.imagelink = jsonObj.optString("imagelink");
			this.title = jsonObj.optString("title");
			this.img_url = jsonObj.optString("img_url");
			this.short_name = jsonObj.optString("short_name");
			this.url = jsonObj.optString("url");
		}

	}

	/** 获取 extra **/
	public Extra getExtra() {
		return extra;
	}

	/** 设置 extra **/
	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	/** 获取 href **/
	public String getHref() {
		return href;
	}

	/** 设置 href **/
	public void setHref(String href) {
		this.href = href;
	}

	/** 获取 title **/
	public String getTitle() {
		return title;
	}

	/** 设置 title **/
	public void setTitle(String title) {
		this.title = title;
	}

	public activityType getAcType() {
		return acType;
	}

	public void setAcType(activityType acType) {
		this.acType = acType;
	}

	private void setActivityType(String typeStr){
		// Matching is exact and case-sensitive: "Video" maps to other.
		if ("news".equals(typeStr))
			acType = activityType.news;
		else if ("slide".equals(typeStr))
			acType = activityType.slide;
		else if ("video".equals(typeStr))
			acType = activityType.video;
		else if ("guess".equals(typeStr))
			acType = activityType.guess;
		else if ("image".equals(typeStr))
			acType= activityType.image;
		else if ("game".equals(typeStr))
			acType = activityType.game;
		else
			acType = activityType.other;
	}
	/**
	 * Keeps the raw type string, so values mapped to other can still be told apart.
	 */
	private String type;
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Fills this instance and returns it for chaining, or null for a null item; a second call
	 * overwrites the strings but keeps an earlier extra when the new item has none.
	 */
	public LinkItem parser(JSONObject item) {
		if (item == null)
			return null;

		this.title = item.optString("title");
		this.href = item.optString("href");
		this.type = item.optString("type");
		setActivityType(type);
		String exStr;
		if (item.has("extra")) {
			exStr = item.optString("extra");
			// An empty array reads as "[]" and is skipped, and optJSONObject is null for any
			// non-object value, so only a JSON object reaches Extra.
			if (!TextUtils.isEmpty(exStr) && !exStr.equals("[]") && item.optJSONObject("extra") != null) {
				this.extra = new Extra(item.optJSONObject("extra"));
			}
		}
		return this;
	}
}
