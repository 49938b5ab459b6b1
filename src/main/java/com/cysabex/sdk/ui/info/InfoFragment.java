package com.cysabex.sdk.ui.info;

// SKELETON
public class InfoFragment {
}
