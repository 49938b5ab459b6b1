/*
 * Adds only a private constructor and a resource getter over ResourceUtils, so callers use its
 * static methods.
 */
package cn.com.galvevio.sports.utils;

import android.content.res.Resources;

/**
 * Resource and dimension lookups under the name its callers use (see ResourceUtils).
 */
public final class DensityUtils extends ResourceUtils {

    private DensityUtils() {
    }

    /** The application's resources. */
    public static Resources getInstance() {
        return getResources();
    }
}
