package com.cysabex.sdk.common.widget;

// SKELETON
public class DatePopupWindow {
}
