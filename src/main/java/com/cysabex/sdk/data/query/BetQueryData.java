/*
 * Parses a page of all the user's orders into OrderItem rows and builds the request URL for such a
 * page. The constructor calls the inherited read, then wraps each "orders" element in reply order.
 * getOrders returns that Vector without copying. OrderItem keeps orderId, forderNo and followType
 * in public fields and reads the rest through get.
 */
package com.cysabex.sdk.data.query;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * A page of all the orders of the user (全部查询): bets, group buys and chases.
 */
public class BetQueryData extends NetResponse {
	private final Vector<OrderItem> orders = new Vector<OrderItem>();

	public BetQueryData(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "orders")) {
			orders.add(new OrderItem(item));
		}
	}

	public Vector<OrderItem> getOrders() {
		return orders;
	}

	/** The orders of an interval (days), type ("-1" all), win filter, page and page size. */
	public static String buildRequest(String interval, String type, String filter, int page, int size) {
		// The URL order differs from the argument order: type and the win filter come first and
		// interval comes last. None of the values is encoded. Example: "30", "-1", "0", 1, 20
		// gives .../member/q/all.do?type=-1&winStatus=0 + PAGE_PARAM + "1" + PAGE_SIZE_PARAM +
		// "20" + INTERVAL_PARAM + "30".
		return AppUtils2.processUrl(Constants.BASE_URL + "/member/q/all.do?type=" + type + "&winStatus=" + filter
				+ Constants.PAGE_PARAM + page + Constants.PAGE_SIZE_PARAM + size + Constants.INTERVAL_PARAM + interval);
	}

	/** An order. */
	public static class OrderItem extends JsonBean {
		/**
		 * Public fields starting as "", kept apart from the values the getters read through get.
		 */
		public String orderId = "";
		public String forderNo = "";
		public String followType = "";

		public OrderItem(JSONObject json) {
			super(json);
		}

		public String getWinStatus() {
			// Each getter returns get for its key, unconverted.
			return get("winStatus");
		}

		public String getGameId() {
			return get("gameId");
		}

		public String getOrderStatus() {
			return get("orderStatus");
		}

		public String getOrderNo() {
			return get("orderNo");
		}

		public String getOrderType() {
			return get("orderType");
		}

		public String getAccount() {
			return get("account");
		}

		public String getIssueNo() {
			return get("issueNo");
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

		public String getPostaxPrize() {
			return get("postaxPrize");
		}
	}
}
