/*
 * Builds the paged URL for a game's hot group-buy players and defines PlanItem, whose getters read
 * each player's values by key through get. plans is public and final, so every caller shares one
 * Vector.
 */
package com.cysabex.sdk.data.model;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The hot group-buy players (热门合买) of a game.
 */
public class HmSummaryResponse extends NetResponse {
	public final Vector<PlanItem> plans = new Vector<PlanItem>();

	public static String buildUrl(int page, int size, String lotteryId) {
		// lotteryId is appended unencoded. Example: 1, 20, "201" gives
		// .../group/hotList.do?lotteryId=201 + PAGE_PARAM + "1" + PAGE_SIZE_PARAM + "20".
		return AppUtils2.processUrl(Constants.BASE_URL + "/group/hotList.do?lotteryId=" + lotteryId
				+ Constants.PAGE_PARAM + page + Constants.PAGE_SIZE_PARAM + size);
	}

	/** A hot player: account, last prize and issue, and fans. */
	public static class PlanItem extends JsonBean {

		public PlanItem(JSONObject json) {
			super(json);
		}

		/**
		 * Each getter returns get for its key, unconverted.
		 */
		public String getAccount() {
			return get("account");
		}

		public String getAccountId() {
			return get("accountId");
		}

		public String getLastPrize() {
			return get("lastPrize");
		}

		public String getLastIssue() {
			return get("lastIssue");
		}

		public String getCurrentFan() {
			return get("currentFan");
		}
	}
}
