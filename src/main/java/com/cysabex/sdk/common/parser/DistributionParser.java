package com.cysabex.sdk.common.parser;

// SKELETON
public class DistributionParser {
}
