package com.cysabex.sdk.request.user;

// SKELETON
public class UserListRequest {
}
