package com.sina.weibo.wcff.network.exception;

import com.sina.weibo.wcff.network.base.ErrorMessage;

/**
 * An API request that failed: a bad status, an unreadable body or an error payload, which
 * getErrorMessage() holds when the server sent one.
 */
public class APIException extends Exception {
    private ErrorMessage mErrorMessage;

    public APIException(String message) {
        super(message);
    }

    public APIException(Throwable cause) {
        super(cause);
    }

    public ErrorMessage getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        mErrorMessage = errorMessage;
    }
}
