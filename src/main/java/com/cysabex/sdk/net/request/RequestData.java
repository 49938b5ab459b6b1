package com.cysabex.sdk.net.request;

// SKELETON
public class RequestData {
}
