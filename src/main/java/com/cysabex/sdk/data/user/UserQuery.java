package com.cysabex.sdk.data.user;

// SKELETON
public class UserQuery {
	public static class UserItem {
	}
}
