/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.galvevio.sports.utils;

public class DataParserUtils {
}
