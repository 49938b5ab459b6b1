package com.cysabex.sdk.ui.bet;

// SKELETON
public class BetDiscountHelper {
}
