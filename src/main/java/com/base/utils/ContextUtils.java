package com.base.utils;

/**
 * Whether a fragment, activity, view or context can no longer be used (com.base.util.FragmentStateUtils).
 */
public class ContextUtils extends com.base.util.FragmentStateUtils {
}
