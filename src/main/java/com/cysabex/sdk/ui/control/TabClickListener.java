package com.cysabex.sdk.ui.control;

// SKELETON
public class TabClickListener {
}
