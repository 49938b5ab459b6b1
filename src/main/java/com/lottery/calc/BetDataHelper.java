/*
 * Immutable holder for one game id, fixed at construction.
 */
package com.lottery.calc;

/**
 * The game a bet confirmation is for.
 */
public class BetDataHelper {
	public final String lotteryId;

	public BetDataHelper(String lotteryId) {
		this.lotteryId = lotteryId;
	}
}
