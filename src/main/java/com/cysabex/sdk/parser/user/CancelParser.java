package com.cysabex.sdk.parser.user;

// SKELETON
public class CancelParser {
}
