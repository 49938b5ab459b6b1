/*
 * Holds the banners of an ads reply in a Vector that AdListParser fills through getAds; each
 * AdInfo is a JsonBean built from one JSON object.
 */
package com.cysabex.sdk.data.bean;

import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The ads reply of the main screen: one AdInfo per banner.
 */
public class AdListData extends NetResponse {
	/**
	 * Created once and returned as is, so the parser's additions and every caller's reads use this
	 * same Vector.
	 */
	private final Vector<AdInfo> ads = new Vector<AdInfo>();

	public Vector<AdInfo> getAds() {
		return ads;
	}

	/** One banner: its image, the page it opens and its title. */
	public static class AdInfo extends JsonBean {
		/**
		 * The three fields start as empty strings, so the getters return no null.
		 */
		public String imageUrl = "";
		public String linkUrl = "";
		public String title = "";

		public AdInfo(JSONObject json) {
			super(json);
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getTitle() {
			return title;
		}
	}
}
