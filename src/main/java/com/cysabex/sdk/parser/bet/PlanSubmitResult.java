package com.cysabex.sdk.parser.bet;

// SKELETON
public class PlanSubmitResult {
}
