package com.base.util;

/**
 * The app's version under the name these callers use (AppUtils2).
 */
public class AppVersionUtil extends AppUtils2 {
}
