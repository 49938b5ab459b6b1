package com.cysabex.sdk.core.data;

// SKELETON
public class ResultContainer {
}
