package com.cysabex.sdk.business.parser;

// SKELETON
public class AdListParser {
}
