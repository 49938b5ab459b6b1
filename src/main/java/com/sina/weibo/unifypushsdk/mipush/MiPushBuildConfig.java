/*
 * Compile-time build constants for this package, giving its debug flag, release build type, empty
 * flavor, version code and name, and package identifier.
 */
package com.sina.weibo.unifypushsdk.mipush;

public final class MiPushBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sina.weibo.unifypushsdk.mipush";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.1.5";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.sina.weibo.unifypushsdk.mipush";
}
