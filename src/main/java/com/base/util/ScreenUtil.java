package com.base.util;

/**
 * Screen sizes under the name these callers use (ScreenUtils).
 */
public class ScreenUtil extends ScreenUtils {
}
