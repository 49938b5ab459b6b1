/*
 * Fixed build constants for this library module: release build type, version code 20 and version
 * name 1.1.9.
 */
package com.sina.weibo.core;

public final class BuildInfo {
  public static final String PACKAGE_NAME = "com.sina.weibo.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.1.9";
  public static final boolean DEBUG = false;
}
