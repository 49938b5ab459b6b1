/*
 * Parses a page of bet records into BetItem orders and builds the request URL for such a page. The
 * constructor calls the inherited read, then wraps each "items" element in reply order. getItems
 * and getBetItems both return the same Vector. Each BetItem keeps some values in public fields and
 * reads the rest through get.
 */
package com.cysabex.sdk.data.bet;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * A page of the bet records of the user (投注记录 and 合买记录): one BetItem per order.
 */
public class BetQuery extends NetResponse {
	/**
	 * Both getters expose this same instance without copying, so a change made through either one
	 * is seen through the other.
	 */
	private final Vector<BetItem> items = new Vector<BetItem>();

	public BetQuery(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "items")) {
			items.add(new BetItem(item));
		}
	}

	public Vector<BetItem> getItems() {
		return items;
	}

	public Vector<BetItem> getBetItems() {
		return items;
	}

	/** The bet records of a state, page, page size and interval (days). */
	public static String buildParams(String state, int page, int size, String interval) {
		// All four values go in unencoded, joined by parameter names from Constants. Example: "1",
		// 2, 10, "30" gives .../member/q/bet.do?state=1 + PAGE_PARAM + "2" + PAGE_SIZE_PARAM +
		// "10" + INTERVAL_PARAM + "30".
		return AppUtils2.processUrl(Constants.BASE_URL + "/member/q/bet.do?state=" + state + Constants.PAGE_PARAM + page
				+ Constants.PAGE_SIZE_PARAM + size + Constants.INTERVAL_PARAM + interval);
	}

	/** An order: its game, issue, plan, amounts, state and, for group buys, the group state. */
	public static class BetItem extends JsonBean {
		/**
		 * Public fields starting as ""; the getters below read their keys through get instead.
		 */
		public String account = "";
		public String detailType = "";
		public String groupLotteryName = "";
		public String groupOrderStatus = "";
		public String groupWinStatus = "";
		public String issue = "";
		public String lotteryCode = "";
		public String lotteryId = "";
		public String orderStatus = "";

		public BetItem(JSONObject json) {
			super(json);
		}

		public String getAmount() {
			// Each getter returns get for its key, unconverted.
			return get("amount");
		}

		public String getBetCode() {
			return get("betCode");
		}

		public String getDeadTime() {
			return get("deadTime");
		}

		public String getLotteryName() {
			return get("lotteryName");
		}

		public String getOrderNo() {
			return get("orderNo");
		}

		public String getPlanNo() {
			return get("planNo");
		}

		public String getPrize() {
			return get("prize");
		}

		public String getTerm() {
			return get("term");
		}

		public String getTime() {
			return get("time");
		}

		public String getWinStatus() {
			return get("winStatus");
		}
	}
}
