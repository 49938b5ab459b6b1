/*
 * Carries a failed send's message and an int code. It is built from a plain string, from a string
 * and a code, or from a server ErrorMessage.
 */
package com.sina.wbsupergroup.composer.send.exception;

import com.sina.weibo.wcff.network.base.ErrorMessage;

/**
 * A failed send step: the message shown to the user and the server's error code (OTHER when none).
 */
public class SendException extends Exception {
    private final int errorCode;

    public SendException(String errorMessage) {
        this(errorMessage, SendErrorConstants.OTHER);
    }

    public SendException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /**
     * A server error: its message and, when it is a number, its code.
     */
    public SendException(ErrorMessage errorMessage) {
        this(errorMessage.getErrorMessage(), parseCode(errorMessage.getErrorCode()));
    }

    /**
     * "20019" gives 20019; a null, empty or non-numeric code makes parseInt throw
     * NumberFormatException, which gives OTHER.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return SendErrorConstants.OTHER;
        }
    }

    public String getErrorMessage() {
        // Same text as getMessage.
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
