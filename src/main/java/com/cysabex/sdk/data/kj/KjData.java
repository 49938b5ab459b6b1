package com.cysabex.sdk.data.kj;

// SKELETON
public class KjData {
	public static class KjEntry {
	}
}
