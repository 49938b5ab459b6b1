package com.cysabex.sdk.data.query;

// SKELETON
public class ChaseDetailData {
	public static class ChaseItem {
	}
}
