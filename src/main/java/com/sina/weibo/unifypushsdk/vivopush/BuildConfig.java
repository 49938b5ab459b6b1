package com.sina.weibo.unifypushsdk.vivopush;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sina.weibo.unifypushsdk.vivopush";
  /**
   * @deprecated Use LIBRARY_PACKAGE_NAME, which holds the same value.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.sina.weibo.unifypushsdk.vivopush";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.1.5";
}
