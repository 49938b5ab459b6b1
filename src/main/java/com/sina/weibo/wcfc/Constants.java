package com.sina.weibo.wcfc;

/**
 * Build switches of the common library.
 */
public class Constants {
    /**
     * Debug build: file helpers throw on failures instead of ignoring them.
     */
    public static final boolean DEBUG = false;
}
