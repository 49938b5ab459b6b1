package com.sina.push.datacenter;

/**
 * Switches of the push data center.
 */
public class DataCenterConfig {

    /** When true, every loaded report file is also appended to the cumulative big file. */
    public static boolean saveBigFile = false;
}
