package com.cysabex.sdk.parser.common;

// SKELETON
public class ConnectParser {
}
