package com.cysabex.sdk.net.parser;

// SKELETON
public class HmRecordParser {
}
