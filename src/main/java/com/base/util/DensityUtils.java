package com.base.util;

/**
 * dp, sp and px conversions under the name these callers use (DensityUtil).
 */
public class DensityUtils extends DensityUtil {
}
