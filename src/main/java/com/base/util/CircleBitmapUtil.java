package com.base.util;

/**
 * Bitmap helpers under the name these callers use (BitmapUtil does the work).
 */
public class CircleBitmapUtil extends BitmapUtil {
}
