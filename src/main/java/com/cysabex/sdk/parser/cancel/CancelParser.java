package com.cysabex.sdk.parser.cancel;

// SKELETON
public class CancelParser {
}
