package com.cysabex.sdk.data.request;

// SKELETON
public class RequestFactory {
}
