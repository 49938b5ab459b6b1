/*
 * Computes k-of-n counts with an exact running product in a long: combination(5, 2) takes 4/1 = 4,
 * then 4*5/2 = 10.
 */
package com.lottery.logic;

/**
 * Counting of the number games: the number of ways to choose k of n.
 */
public class Combinatorics {

	public static int combination(int n, int k) {
		if (k < 0 || n < k) {
			return 0;
		}
		long result = 1;
		for (int i = 1; i <= k; i++) {
			// Each partial product is itself a binomial coefficient, so the division never leaves
			// a remainder.
			result = result * (n - k + i) / i;
		}
		return (int) result;
	}
}
