package com.base.util;

/**
 * Whether a fragment, activity, view or context can no longer be used (AppUtils3.isDestroyed):
 * null, a detached or unadded fragment, a finishing activity, a view without context.
 */
public class FragmentStateUtils {

    public static boolean isInvalid(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }

    public static boolean isUnavailable(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }

    public static boolean isDestroyed(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }

    public static boolean isFragmentDetached(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }

    public static boolean isFragmentInvalid(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }

    public static boolean isActivityInvalid(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }

    public static boolean isContextDestroyed(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }

    public static boolean isStateLost(Object obj) {
        return AppUtils3.isDestroyed(obj);
    }
}
