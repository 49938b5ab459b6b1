package com.base.utils;

/**
 * Number parsing under the name these callers use (com.base.util.NumberUtils).
 */
public class NumberUtils extends com.base.util.NumberUtils {
}
