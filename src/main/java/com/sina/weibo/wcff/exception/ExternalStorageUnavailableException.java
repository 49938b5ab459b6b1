/*
 * Checked AppException subtype raised when external storage cannot be used, so handlers catching
 * AppException also receive it.
 */
package com.sina.weibo.wcff.exception;

/**
 * ExternalStorageUnavailableException
 *
 */
public class ExternalStorageUnavailableException extends AppException {

    public ExternalStorageUnavailableException(String message) {
        super(message);
    }

    public ExternalStorageUnavailableException(Throwable cause) {
        super(cause);
    }

}
