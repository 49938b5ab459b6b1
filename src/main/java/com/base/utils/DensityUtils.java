package com.base.utils;

/**
 * dp, sp and px conversions under the name these callers use (com.base.util.DensityUtil).
 */
public class DensityUtils extends com.base.util.DensityUtil {
}
