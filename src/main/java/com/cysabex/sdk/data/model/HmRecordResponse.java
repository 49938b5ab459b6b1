package com.cysabex.sdk.data.model;

// SKELETON
public class HmRecordResponse {
	public static class Item {
	}
}
