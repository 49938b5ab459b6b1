package com.base.utils;

/**
 * The app's version (com.base.util.AppUtils2).
 */
public class VersionUtils extends com.base.util.AppUtils2 {
}
