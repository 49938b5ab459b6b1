/*
 * Wraps the detail reply of one chase plan. The constructor first hands the whole object to read,
 * then turns each object of the "items" array into a ChaseItem, keeping the array's order. The
 * plan getters pass their key to the inherited get. The two static builders only make request
 * URLs; they never touch an instance.
 */
package com.cysabex.sdk.data.query;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The detail of a chase plan (追号详情): the plan and one ChaseItem per issue.
 */
public class ChaseDetailData extends NetResponse {
	/**
	 * The per-issue rows, filled only in the constructor. getItems returns this same Vector, not a
	 * copy, so a caller that changes it changes this object.
	 */
	private final Vector<ChaseItem> items = new Vector<ChaseItem>();

	public ChaseDetailData(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "items")) {
			items.add(new ChaseItem(item));
		}
	}

	public Vector<ChaseItem> getItems() {
		return items;
	}

	public String getLotteryName() {
		return get("lotteryName");
	}

	public String getPlayName() {
		return get("playName");
	}

	public String getTotalTerms() {
		return get("totalTerms");
	}

	public String getAmount() {
		return get("amount");
	}

	public String getContent() {
		return get("content");
	}

	public String getStatus() {
		return get("status");
	}

	public String getTime() {
		return get("time");
	}

	public String getWinAction() {
		return get("winAction");
	}

	public String getChasedTerms() {
		return get("chasedTerms");
	}

	public String getSpentAmount() {
		return get("spentAmount");
	}

	/** The detail of a chase plan ("0" the first page). */
	public static String buildDetailRequest(String planNo, String page) {
		// Example: planNo "P1" and page "0" give BASE_URL + "/member/q/chaseDetail.do?planNo=P1",
		// then PAGE_PARAM and "0", all passed through AppUtils2.processUrl. Both values are
		// appended as given.
		return AppUtils2.processUrl(Constants.BASE_URL + "/member/q/chaseDetail.do?planNo=" + planNo + Constants.PAGE_PARAM + page);
	}

	/** Stops a chase plan; the reply is its detail. */
	public static String buildCancelRequest(String page, String size, String planNo) {
		// The parameters come in the order page, size, planNo, unlike buildDetailRequest. In the
		// query, planNo still comes first, then page, then page size.
		return AppUtils2.processUrl(Constants.BASE_URL + "/member/cancelChase.do?planNo=" + planNo + Constants.PAGE_PARAM + page
				+ Constants.PAGE_SIZE_PARAM + size);
	}

	/** An issue of the plan: its draw, amount and states. */
	public static class ChaseItem extends JsonBean {
		/**
		 * These fields have no initializer, so each stays null unless super(json) sets it.
		 */
		public String issue;
		public String drawNumber;
		public String amount;
		public String state;
		public String chaseStatus;
		public String awardStatus;
		public String ticketStatus;
		public String prizeAmount;

		public ChaseItem(JSONObject json) {
			super(json);
		}
	}
}
