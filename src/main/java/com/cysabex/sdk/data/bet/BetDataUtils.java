/*
 * Builds the URL of one day's match list for a play and a list type.
 */
package com.cysabex.sdk.data.bet;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

/**
 * Builds the match-list requests of the bet screens.
 */
public class BetDataUtils {

	/** The matches of a play on a day ("yyyy-MM-dd"), of the given list type. */
	public static String buildDateParam(String playType, int type, String date) {
		// playType and date are appended unencoded. Example: "spf", 1, "d" gives
		// .../support/matchlist.do?playType=spf&type=1&date=d.
		return AppUtils2.processUrl(new StringBuilder(Constants.BASE_URL).append("/support/matchlist.do?playType=")
				.append(playType).append("&type=").append(type).append("&date=").append(date).toString());
	}
}
