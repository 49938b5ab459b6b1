package com.cysabex.sdk.parser.lottery;

// SKELETON
public class RadioParser {
}
