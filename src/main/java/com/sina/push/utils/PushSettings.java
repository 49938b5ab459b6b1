/*
 * Mutable static fields shared across the process with no lock or volatile; they start as an empty
 * string and zero.
 */
package com.sina.push.utils;

/**
 * Process-wide settings that the push service takes from commands: 510 sets the mode, 511 the
 * level and 507 the tag (the alias PushManager.setAlias sends).
 */
public class PushSettings {

    public static String mode = "";

    public static int level = 0;

    public static String tag = "";
}
