/*
 * Holds shared send error codes used by the composer send flow.
 */
package com.sina.wbsupergroup.composer.send.exception;

public class SendErrorConstants {
    public static final int OTHER = -1; // 其它错误
}
