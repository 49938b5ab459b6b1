package com.cysabex.sdk.parser.score;

// SKELETON
public class BkOddsParser {
}
