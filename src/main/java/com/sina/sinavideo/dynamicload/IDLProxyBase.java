/*
 * The two calls DLProxyManager makes on every registered holder.
 */
package com.sina.sinavideo.dynamicload;

/**
 * An SDK object whose working part comes from the plug-in: install takes it in, uninstall lets
 * it go (before the plug-in is reloaded).
 */
public interface IDLProxyBase {
    void install();

    void uninstall();
}
