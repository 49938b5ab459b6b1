/*
 * Holds a plan number and an amount and turns them into the query text of a follow order.
 * Instances come only from build, and both values are final.
 */
package com.cysabex.sdk.data.model;

import com.cysabex.sdk.tool.Constants;

/**
 * The order that buys a share of a group-buy plan (跟单): the plan and the amount. Its text is the
 * query of the bet request.
 */
public class OrderBuilder {
	public final String planNo;
	public final String amount;

	private OrderBuilder(String planNo, String amount) {
		this.planNo = planNo;
		this.amount = amount;
	}

	public static OrderBuilder build(String planNo, String amount) {
		return new OrderBuilder(planNo, amount);
	}

	@Override
	public String toString() {
		// Starts from Constants.commonParams, adds action=follow and the plan, then the amount
		// under amountKey. Neither value is encoded.
		return new StringBuilder(Constants.commonParams).append("&action=follow&planNo=").append(planNo)
				.append(Constants.amountKey).append(amount).toString();
	}
}
