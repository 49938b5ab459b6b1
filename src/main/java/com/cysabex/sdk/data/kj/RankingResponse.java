package com.cysabex.sdk.data.kj;

// SKELETON
public class RankingResponse {
	public static class RankingEntry {
	}
}
