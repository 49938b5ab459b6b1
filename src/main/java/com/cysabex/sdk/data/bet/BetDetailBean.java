/*
 * Parses the order detail reply and builds its request URL. The constructor calls the inherited
 * read, then wraps each element of the "items" array as a BetItem, in reply order. The getters
 * look up their keys through the inherited get and return strings unconverted. currentItem is one
 * final BetItem built from an empty JSON object.
 */
package com.cysabex.sdk.data.bet;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The detail of an order (投注详情): the plan, its amounts, prize and state, and one BetItem per
 * content row. currentItem holds the content shown as plain text.
 */
public class BetDetailBean extends NetResponse {
	public String planType = "";
	public String myPrize = "";
	public String couponAmount = "";
	public String sfcMatches = "";
	/**
	 * Filled only by the constructor, one BetItem per array element, in reply order.
	 */
	public final Vector<BetItem> items = new Vector<BetItem>();

	public BetDetailBean(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "items")) {
			items.add(new BetItem(item));
		}
	}

	public String getAfterTaxPrize() {
		// Each getter returns get(key) for its own key.
		return get("afterTaxPrize");
	}

	public String getAnnounceMode() {
		return get("announceMode");
	}

	public String getCommission() {
		return get("commission");
	}

	public String getInitiator() {
		return get("initiator");
	}

	public String getIssue() {
		return get("issue");
	}

	public String getJoinBuyAmount() {
		return get("joinBuyAmount");
	}

	public String getLotteryCode() {
		return get("lotteryCode");
	}

	public String getMultiple() {
		return get("multiple");
	}

	public String getNumbers() {
		return get("numbers");
	}

	public String getOrderNo() {
		return get("orderNo");
	}

	public String getParticipants() {
		return get("participants");
	}

	public String getPerShare() {
		return get("perShare");
	}

	public String getPlanName() {
		return get("planName");
	}

	public String getPlanNo() {
		return get("planNo");
	}

	public String getPreTax() {
		return get("preTax");
	}

	public String getStatus() {
		return get("status");
	}

	public String getTime() {
		return get("time");
	}

	public String getTotalAmount() {
		return get("totalAmount");
	}

	public String getWinStatus() {
		return get("winStatus");
	}

	/**
	 * Declared after the getters, but as a field initializer it is built before the constructor
	 * body runs, so it already exists when read and the loop execute.
	 */
	public final BetItem currentItem = new BetItem(new JSONObject());

	/** The detail of a plan or order, with the extra parameters of the record screen. */
	public static String buildPlanUrl(String planNo, String orderNo, String extra) {
		// extra is appended verbatim only when isNotEmpty accepts it, so it must start with its
		// own "&". Example: "P1", "O1", "&x=1" gives BASE_URL + ORDER_DETAIL_PATH +
		// "planNo=P1&orderNo=O1&x=1". With an empty extra the URL ends at the orderNo value.
		return AppUtils2.processUrl(Constants.BASE_URL + Constants.ORDER_DETAIL_PATH + "planNo=" + planNo + "&orderNo="
				+ orderNo + (AppUtils2.isNotEmpty(extra) ? extra : ""));
	}

	/** A content row: the play, its count of bets and its numbers. */
	public static class BetItem extends JsonBean {
		/**
		 * Plain fields starting as ""; the constructor only passes the JSON to JsonBean.
		 */
		public String playName = "";
		public String suffix = "";
		public String count = "";
		public String numbers = "";

		public BetItem(JSONObject json) {
			super(json);
		}
	}
}
