package com.base.util;

/**
 * The app's settings store under the name of the base code (custom.android.util.SharedPrefUtil).
 */
public class SharedPrefUtil extends custom.android.util.SharedPrefUtil {

    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }
}
