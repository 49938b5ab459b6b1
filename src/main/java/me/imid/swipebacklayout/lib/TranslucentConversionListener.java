/*
 * Single-method callback taking no arguments and returning nothing.
 */
package me.imid.swipebacklayout.lib;

public interface TranslucentConversionListener {
    void onTranslucentConversionComplete();
}
