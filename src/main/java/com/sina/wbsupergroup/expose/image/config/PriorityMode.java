/*
 * Request priorities, each mapped one-to-one onto Glide's Priority levels.
 */
package com.sina.wbsupergroup.expose.image.config;

public enum PriorityMode {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
