package com.cysabex.sdk.ui.bet.bjdc;

// SKELETON
public class BetThread {
}
