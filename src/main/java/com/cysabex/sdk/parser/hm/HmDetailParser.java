package com.cysabex.sdk.parser.hm;

// SKELETON
public class HmDetailParser {
}
