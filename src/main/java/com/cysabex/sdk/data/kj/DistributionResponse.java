/*
 * Parses the pass-distribution reply into one item per match and builds its request URL. The JSON
 * constructor calls the inherited read, then wraps each "items" element in reply order. The
 * no-argument constructor leaves the list empty. getMatchResult and the item getters read their
 * keys through the inherited get.
 */
package com.cysabex.sdk.data.kj;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;
import java.util.Vector;
import org.json.JSONObject;

/** How the plans of a 胜负彩 issue hit (过关分布): the results and, per match, the counts of each pick. */
public class DistributionResponse extends NetResponse {
	/**
	 * Returned directly by getItems, without copying.
	 */
	private final Vector<DistributionItem> itemsItems = new Vector<DistributionItem>();

	public DistributionResponse() {
	}

	public DistributionResponse(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "items")) {
			itemsItems.add(new DistributionItem(item));
		}
	}

	public Vector<DistributionItem> getItems() {
		return itemsItems;
	}

	public String getMatchResult() {
		return get("matchResult");
	}

	public static String buildUrl(String gameCode, String issueNo, String gameDate) {
		// gameCode goes in as lotteryId and issueNo as issue, all unencoded. Example: "301", "10",
		// "d" gives .../info/passDistribution.do?lotteryId=301&issue=10&date=d.
		return AppUtils2.processUrl(Constants.BASE_URL + "/info/passDistribution.do?lotteryId=" + gameCode + "&issue="
				+ issueNo + "&date=" + gameDate);
	}

	/** Counts of one match. */
	public static class DistributionItem extends JsonBean {

		public DistributionItem(JSONObject json) {
			super(json);
		}

		/**
		 * Each getter returns get for its key; the First/Second pairs come back as unconverted
		 * strings.
		 */
		public String getWinFirst() {
			return get("winFirst");
		}

		public String getWinSecond() {
			return get("winSecond");
		}

		public String getDrawFirst() {
			return get("drawFirst");
		}

		public String getDrawSecond() {
			return get("drawSecond");
		}

		public String getLoseFirst() {
			return get("loseFirst");
		}

		public String getLoseSecond() {
			return get("loseSecond");
		}
	}
}
