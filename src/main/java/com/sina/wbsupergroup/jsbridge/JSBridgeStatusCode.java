package com.sina.wbsupergroup.jsbridge;

/**
 * Result codes an action hands back to the page.
 */
public enum JSBridgeStatusCode {
    STATUS_CODE_OK(0),
    STATUS_CODE_NO_RESULT(1),
    STATUS_CODE_USER_CANCELLED(2),
    STATUS_CODE_MISSING_PARAMS(3),
    STATUS_CODE_ILLEGAL_ACCESS(4),
    STATUS_CODE_SERVICE_FORBIDDEN(5),
    STATUS_CODE_ACTION_NOT_FOUND(6),
    STATUS_CODE_INTERNAL_ERROR(7);

    private final int code;

    JSBridgeStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
