package com.cysabex.sdk.data.hm;

// SKELETON
public class HmInfoBean {
}
