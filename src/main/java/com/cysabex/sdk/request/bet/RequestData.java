package com.cysabex.sdk.request.bet;

// SKELETON
public class RequestData {
}
