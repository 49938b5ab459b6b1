package com.cysabex.sdk.ui.control.adapter;

// SKELETON
public class TabGridAdapter {
}
