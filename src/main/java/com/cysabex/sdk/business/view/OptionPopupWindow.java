package com.cysabex.sdk.business.view;

// SKELETON
public class OptionPopupWindow {
}
