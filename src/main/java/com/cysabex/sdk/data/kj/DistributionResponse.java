package com.cysabex.sdk.data.kj;

// SKELETON
public class DistributionResponse {
	public static class DistributionItem {
	}
}
