package com.base.utils;

/**
 * Screen sizes under the name these callers use (com.base.util.ScreenUtils).
 */
public class ScreenUtils extends com.base.util.ScreenUtils {
}
