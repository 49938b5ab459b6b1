package com.cysabex.sdk.business.request;

// SKELETON
public class RequestParams {
}
