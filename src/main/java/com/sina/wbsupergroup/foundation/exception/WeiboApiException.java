package com.sina.wbsupergroup.foundation.exception;

import com.sina.weibo.wcff.network.base.ErrorMessage;

/**
 * An error the server reported: its errno and the parsed error message.
 */
public class WeiboApiException extends Exception {
    private final ErrorMessage errMessage;

    public WeiboApiException(ErrorMessage errMessage) {
        super(errMessage == null ? null : errMessage.getErrorMessage());
        this.errMessage = errMessage;
    }

    public String getErrno() {
        return errMessage == null ? null : errMessage.getErrorCode();
    }

    public ErrorMessage getErrMessage() {
        return errMessage;
    }
}
