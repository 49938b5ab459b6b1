package com.cysabex.sdk.data.result;

// SKELETON
public class ResponseResult {
}
