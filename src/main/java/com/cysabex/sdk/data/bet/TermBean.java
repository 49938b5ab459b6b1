package com.cysabex.sdk.data.bet;

// SKELETON
public class TermBean {
}
