// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry). QQ sign-in
// and sharing through the QQ client are not rebuilt: every request ends in onError.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
