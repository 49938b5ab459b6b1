package cn.com.galvevio.utils;

/**
 * MD5 hex of text, under the name these callers use (com.base.encode.MD5).
 */
public class MD5 extends com.base.encode.MD5 {
}
