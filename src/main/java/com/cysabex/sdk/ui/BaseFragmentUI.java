package com.cysabex.sdk.ui;

// SKELETON
public class BaseFragmentUI {
}
