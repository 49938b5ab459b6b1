/*
 * An uninstantiable name for the static with() overloads it inherits from ImageLoader.
 */
package cn.com.galvevio.sports.glide;

/**
 * The app's Glide requests under the name its callers use (see ImageLoader).
 */
public final class GlideApp extends ImageLoader {

    private GlideApp() {
    }
}
