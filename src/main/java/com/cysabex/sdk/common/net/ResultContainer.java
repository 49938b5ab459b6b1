package com.cysabex.sdk.common.net;

// SKELETON
public class ResultContainer {
}
