package com.base.util;

/**
 * Long share images under the name these callers use (BitmapUtil.mergeToFile).
 */
public class BitmapMergeUtils extends BitmapUtil {
}
