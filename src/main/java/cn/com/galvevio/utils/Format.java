/*
 * Enumerates three data format kinds that code can choose between.
 */
package cn.com.galvevio.utils;

public enum Format {

    xml, json, rawdata

}
