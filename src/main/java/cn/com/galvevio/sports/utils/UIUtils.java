/*
 * Exposes every ResourceUtils helper under the UIUtils name, with no instances of its own.
 */
package cn.com.galvevio.sports.utils;

/**
 * Resource and dimension lookups under the name its callers use (see ResourceUtils).
 */
public final class UIUtils extends ResourceUtils {

    private UIUtils() {
    }
}
