package com.cysabex.sdk.data.bean;

// SKELETON
public class AdListData {
}
