package com.cysabex.sdk.data.kj;

// SKELETON
public class KjResponse {
	public static class KjMatch {
	}
}
