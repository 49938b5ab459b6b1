package com.cysabex.sdk.common.result;

// SKELETON
public class ResultContainer {
}
