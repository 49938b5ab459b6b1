package com.base.util;

/**
 * Whether a fragment, activity, view or context can no longer be used, under the name these
 * callers use (FragmentStateUtils).
 */
public class ActivityUtil extends FragmentStateUtils {
}
