package com.cysabex.sdk.protocol.query;

// SKELETON
public class ChaseRequest {
}
