package com.base.util;

/**
 * Whether a fragment can still be used, under the name these callers use (FragmentStateUtils).
 */
public class FragmentUtils extends FragmentStateUtils {
}
