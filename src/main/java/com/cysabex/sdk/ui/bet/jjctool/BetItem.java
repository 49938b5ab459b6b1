/*
 * Holds the picks of a single bet, each a MatchItem with its odds. calculatePrize must be called
 * after the picks are added, because compareTo orders bets by the stored unitPrize.
 */
package com.cysabex.sdk.ui.bet.jjctool;

import java.util.ArrayList;

/**
 * One bet of the bonus optimiser: one pick of each of its matches, its multiple, and its prize for
 * one multiple (2 yuan times the odds of its picks). Bets sort by that prize, lowest first.
 */
public class BetItem implements Comparable<BetItem> {
	public final String lotteryType;
	public final ArrayList<MatchItem> matches = new ArrayList<MatchItem>();
	public int multiple;
	public float unitPrize;

	public BetItem(String lotteryType) {
		this.lotteryType = lotteryType;
	}

	/**
	 * Two picks at odds 1.5 and 2.0 give 2 × 1.5 × 2.0 = 6.0; with no picks the prize stays 2.
	 */
	public void calculatePrize() {
		float prize = 2;
		for (MatchItem match : matches) {
			prize *= match.sp;
		}
		unitPrize = prize;
	}

	@Override
	public int compareTo(BetItem other) {
		return Float.compare(unitPrize, other.unitPrize);
	}
}
