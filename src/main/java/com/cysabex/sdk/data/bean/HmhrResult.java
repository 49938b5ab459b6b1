/*
 * Builds the request URL for a page of famous group-buy players of one game, and defines the item
 * type that reads each player's values by key through the inherited get. items is public and
 * final, so every caller shares the same Vector.
 */
package com.cysabex.sdk.data.bean;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The famous group-buy players (合买红人) of a game.
 */
public class HmhrResult extends NetResponse {
	public final Vector<HmhrItem> items = new Vector<HmhrItem>();

	public static String buildUrl(int page, int size, String gameId) {
		// gameId goes in unencoded as lotteryId; page and size follow the PAGE_PARAM and
		// PAGE_SIZE_PARAM names. Example: 1, 20, "201" gives .../famousList.do?lotteryId=201 +
		// PAGE_PARAM + "1" + PAGE_SIZE_PARAM + "20".
		return AppUtils2.processUrl(Constants.BASE_URL + "/group/famousList.do?lotteryId=" + gameId
				+ Constants.PAGE_PARAM + page + Constants.PAGE_SIZE_PARAM + size);
	}

	/** A player: name, account, last prize and issue, and the amount of the current plan. */
	public static class HmhrItem extends JsonBean {

		public HmhrItem(JSONObject json) {
			super(json);
		}

		public String getName() {
			// Each getter returns get for its key, unconverted.
			return get("name");
		}

		public String getAccount() {
			return get("account");
		}

		public String getLastPrize() {
			return get("lastPrize");
		}

		public String getLastIssue() {
			return get("lastIssue");
		}

		public String getCurrentAmount() {
			return get("currentAmount");
		}
	}
}
