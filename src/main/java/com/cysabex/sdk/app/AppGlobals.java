/*
 * Holds two public static fields that start null and are written and read directly by other code.
 */
package com.cysabex.sdk.app;

import android.content.Context;

import com.cysabex.sdk.ui.user.LoginManager;

/**
 * Process-wide state of the lottery SDK: the application context (set by the first screen, read by
 * the by-name resource lookups) and the LoginManager of the newest screen.
 */
public class AppGlobals {
	public static Context appContext;
	public static LoginManager loginManager;
}
