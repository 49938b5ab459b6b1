package com.cysabex.sdk.business.data;

// SKELETON
public class ContentData {
}
