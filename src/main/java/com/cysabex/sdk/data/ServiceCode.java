package com.cysabex.sdk.data;

// SKELETON
public class ServiceCode {
}
