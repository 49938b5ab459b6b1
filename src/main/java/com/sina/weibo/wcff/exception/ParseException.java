/*
 * Checked parse-failure exception that extends Exception directly, not AppException or
 * java.text.ParseException.
 */
package com.sina.weibo.wcff.exception;

public class ParseException extends Exception{

    public ParseException(String message) {
        super(message);
    }
    public ParseException(Throwable cause){
        super(cause);
    }
}
