/*
 * Disk cache modes, each mapped one-to-one onto Glide's DiskCacheStrategy.
 */
package com.sina.wbsupergroup.expose.image.config;

public enum CacheStrategy {
    NONE,
    ALL,
    RESOURCE,
    DATA,
    AUTOMATIC
}
