/*
 * Provides a static log method that DBManager calls with SQL text; its body does nothing.
 */
package com.ellevel;

class DBLogger {
    static void log(String msg) {
    }
}
