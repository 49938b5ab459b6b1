package com.base.util;

/**
 * View animations under the name these callers use (custom.android.util.AnimationUtil).
 */
public class AnimationUtil extends custom.android.util.AnimationUtil {
}
