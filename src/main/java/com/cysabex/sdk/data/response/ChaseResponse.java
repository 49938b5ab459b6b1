package com.cysabex.sdk.data.response;

// SKELETON
public class ChaseResponse {
}
