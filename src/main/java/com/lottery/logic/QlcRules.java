/*
 * Multiplies each part's combination count into the ticket's bet count. An empty parts array gives
 * 1.
 */
package com.lottery.logic;

/**
 * 七乐彩 and the positional games: the bets of a ticket are the product, over its parts, of the
 * ways to choose each part ({n, k}: k of the n numbers picked).
 */
public class QlcRules {

	public static int productOfCombinations(int[][] parts) {
		int result = 1;
		for (int[] part : parts) {
			// For example, {{10, 5}, {12, 2}} gives 252 * 66 = 16632.
			result *= Combinatorics.combination(part[0], part[1]);
		}
		return result;
	}
}
