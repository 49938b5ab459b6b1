/*
 * Stand-in for the cross-platform native core (com.sina.crossplt), a JNI library that no registry
 * serves. Without the native core no command has a handler: every call answers null, and callers
 * fall back to their own way (for the device id, the app's own id).
 */
package com.sina.crossplt;

public class CpltUtil {

    /** Runs the core command at path with one argument; null when nothing handles it. */
    public static String invoke(String path, String arg) {
        return null;
    }
}
