/*
 * Compile-time constants for this SDK build: package name, release build type, debugging turned
 * off, and the version name and code.
 */
package com.sina.weibo.sdk;

/**
 * 常量类，记录sdk version, buildTag etc
 *
 */
public final class SdkInfo {
	public static final boolean debugEnabled = false;
	public static final String buildType = "release";
	public static final String extraTag = "";
	public final static String packageName = "com.sina.weibo.sdk";
	@Deprecated
	public final static String legacyPackageName = "com.sina.weibo.sdk";
	
	public static final String versionName = "1.4.9";
	public static final int versionCode = 49;
}
