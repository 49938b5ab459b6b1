package com.cysabex.sdk.data.model;

// SKELETON
public class OrderBuilder {
}
