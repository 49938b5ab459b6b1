package com.cysabex.sdk.data.query;

// SKELETON
public class BetQueryData {
}
