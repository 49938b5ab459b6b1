package com.cysabex.sdk.data.model;

// SKELETON
public class HmSummaryResponse {
	public static class PlanItem {
	}
}
