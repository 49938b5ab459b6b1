/*
 * Only inherits the ResourceUtils statics; the private constructor blocks instances.
 */
package cn.com.galvevio.sports.utils;

/**
 * Resource and dimension lookups under the name its callers use (see ResourceUtils).
 */
public final class DisplayUtils extends ResourceUtils {

    private DisplayUtils() {
    }
}
