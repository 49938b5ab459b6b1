/*
 * Checked exception that only passes each constructor's message and cause on to Exception, and
 * adds no state of its own.
 */
package com.sina.wbsupergroup.foundation.business.base;

public class CommonException extends Exception {
    public CommonException() {
        super();
    }

    public CommonException(String detailMessage) {
        super(detailMessage);
    }

    public CommonException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CommonException(Throwable throwable) {
        super(throwable);
    }
}
