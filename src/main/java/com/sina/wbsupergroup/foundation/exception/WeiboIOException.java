package com.sina.wbsupergroup.foundation.exception;

/**
 * A request that failed on the network.
 */
public class WeiboIOException extends Exception {
    public WeiboIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
