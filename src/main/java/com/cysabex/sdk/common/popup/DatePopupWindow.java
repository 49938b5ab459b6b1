package com.cysabex.sdk.common.popup;

// SKELETON
public class DatePopupWindow {
	public static class DropdownListener {
	}
}
