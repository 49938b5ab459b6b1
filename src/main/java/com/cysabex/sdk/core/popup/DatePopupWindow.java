package com.cysabex.sdk.core.popup;

// SKELETON
public class DatePopupWindow {
}
