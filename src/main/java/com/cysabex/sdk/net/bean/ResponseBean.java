package com.cysabex.sdk.net.bean;

// SKELETON
public class ResponseBean {
}
