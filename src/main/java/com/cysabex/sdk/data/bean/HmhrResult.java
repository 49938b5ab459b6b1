package com.cysabex.sdk.data.bean;

// SKELETON
public class HmhrResult {
	public static class HmhrItem {
	}
}
