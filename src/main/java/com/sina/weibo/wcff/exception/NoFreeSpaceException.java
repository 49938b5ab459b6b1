/*
 * Checked AppException subtype signalling that storage has no free space left.
 */
package com.sina.weibo.wcff.exception;

/**
 * NoFreeSpaceException
 *
 */
public class NoFreeSpaceException extends AppException {

    public NoFreeSpaceException(String message) {
        super(message);
    }

    public NoFreeSpaceException(Throwable cause) {
        super(cause);
    }

}
