/*
 * Holds one page of the user's chase plans. The constructor reads the reply and wraps each object
 * of its "items" array as a ChaseItem, in array order. buildUrl makes the matching request URL.
 * Each ChaseItem returns its plan fields as text through the inherited get.
 */
package com.cysabex.sdk.data.response;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * A page of the chase plans (追号) of the user.
 */
public class ChaseResponse extends NetResponse {
	/**
	 * Filled only in the constructor; getItems returns this same Vector, not a copy.
	 */
	private final Vector<ChaseItem> items = new Vector<ChaseItem>();

	public ChaseResponse(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "items")) {
			items.add(new ChaseItem(item));
		}
	}

	public Vector<ChaseItem> getItems() {
		return items;
	}

	/** The chase plans of a page, page size, interval (days) and status. */
	public static String buildUrl(int page, int size, String interval, String status) {
		// Example: buildUrl(2, 20, "30", "1") gives BASE_URL + "/member/q/chase.do?status=1", then
		// PAGE_PARAM "2", PAGE_SIZE_PARAM "20" and INTERVAL_PARAM "30", passed through
		// AppUtils2.processUrl. The ints become their decimal text.
		return AppUtils2.processUrl(Constants.BASE_URL + "/member/q/chase.do?status=" + status + Constants.PAGE_PARAM + page
				+ Constants.PAGE_SIZE_PARAM + size + Constants.INTERVAL_PARAM + interval);
	}

	/** A chase plan: game, account, issues and amounts done and planned, state. */
	public static class ChaseItem extends JsonBean {

		public ChaseItem(JSONObject json) {
			super(json);
		}

		public String getWinStatus() {
			return get("winStatus");
		}

		public String getLotteryType() {
			return get("lotteryType");
		}

		public String getAccount() {
			return get("account");
		}

		/**
		 * Counts and amounts come back as text, so comparing finishCount with issueCount needs
		 * them parsed first.
		 */
		public String getFinishCount() {
			return get("finishCount");
		}

		public String getIssueCount() {
			return get("issueCount");
		}

		public String getFinishAmount() {
			return get("finishAmount");
		}

		public String getAmount() {
			return get("amount");
		}

		public String getTime() {
			return get("time");
		}

		public String getPlanNo() {
			return get("planNo");
		}

		public String getOrderNo() {
			return get("orderNo");
		}
	}
}
