package com.cysabex.sdk.data.bet;

// SKELETON
public class BetQuery {
	public static class BetItem {
	}
}
