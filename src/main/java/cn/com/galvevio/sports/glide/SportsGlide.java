/*
 * A third uninstantiable name for the static with() overloads inherited from ImageLoader.
 */
package cn.com.galvevio.sports.glide;

/**
 * The app's Glide requests under the name its callers use (see ImageLoader).
 */
public final class SportsGlide extends ImageLoader {

    private SportsGlide() {
    }
}
