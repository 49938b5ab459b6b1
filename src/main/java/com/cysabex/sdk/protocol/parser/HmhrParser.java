package com.cysabex.sdk.protocol.parser;

// SKELETON
public class HmhrParser {
}
