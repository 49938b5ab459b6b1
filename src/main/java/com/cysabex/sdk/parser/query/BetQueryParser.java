package com.cysabex.sdk.parser.query;

// SKELETON
public class BetQueryParser {
}
