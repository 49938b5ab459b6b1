package com.cysabex.sdk.protocol.bet;

// SKELETON
public class BetRequest {
}
