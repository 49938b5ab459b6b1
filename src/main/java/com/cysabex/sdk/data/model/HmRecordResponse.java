/*
 * Builds the paged URL for the group-buy plan list, optionally narrowed to one account, and
 * defines Item, whose getters read plan values by key through get. The six-argument buildUrl
 * builds on the four-argument one, so both share the same base path and parameter order. items is
 * final and returned by getItems without copying.
 */
package com.cysabex.sdk.data.model;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * A page of the group-buy plans (合买) on offer, for a game filter and a sort, or of one player.
 */
public class HmRecordResponse extends NetResponse {
	private final Vector<Item> items = new Vector<Item>();

	public Vector<Item> getItems() {
		return items;
	}

	/** The plans of a game ("0" all), in a sort, page and page size. */
	public static String buildUrl(String lotteryId, String sort, String page, String size) {
		// All four values go in unencoded, joined by PARAM_SORT, PAGE_PARAM and PAGE_SIZE_PARAM
		// from Constants. Example: "0", "1", "1", "20" gives .../group/list.do?lotteryId=0 +
		// PARAM_SORT + "1" + PAGE_PARAM + "1" + PAGE_SIZE_PARAM + "20".
		return AppUtils2.processUrl(new StringBuilder(Constants.BASE_URL).append("/group/list.do?lotteryId=")
				.append(lotteryId).append(Constants.PARAM_SORT).append(sort).append(Constants.PAGE_PARAM).append(page)
				.append(Constants.PAGE_SIZE_PARAM).append(size).toString());
	}

	/** The same, for the plans of one player (flag "1" the exact account, "0" a search). */
	public static String buildUrl(String lotteryId, String sort, String page, String size, String account,
			String flag) {
		// account and flag are appended after processUrl has already run on the base part, so they
		// are not processed with it. Only account is passed through encodeForUrl; flag goes in
		// raw.
		return buildUrl(lotteryId, sort, page, size) + "&account=" + AppUtils2.encodeForUrl(account)
				+ Constants.PARAM_FLAG + flag;
	}

	/** A plan: its game, starter, progress, amounts and the starter's record. */
	public static class Item extends JsonBean {

		public Item(JSONObject json) {
			super(json);
		}

		public String getPlanNo() {
			// Each getter returns get for its key, unconverted.
			return get("planNo");
		}

		public String getFilterText() {
			return get("filterText");
		}

		public String getAccount() {
			return get("account");
		}

		public String getProgress() {
			return get("progress");
		}

		public String getAmount() {
			return get("amount");
		}

		public String getResidue() {
			return get("residue");
		}

		public String getIcons() {
			return get("icons");
		}

		public String getInsurance() {
			return get("insurance");
		}

		public String getBonus() {
			return get("bonus");
		}

		public String getCommission() {
			return get("commission");
		}

		public String getIsHr() {
			return get("isHr");
		}
	}
}
