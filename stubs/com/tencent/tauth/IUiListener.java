// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry). QQ sign-in
// and sharing through the QQ client are not rebuilt: every request ends in onError.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    /** Older listeners do not take warnings. */
    default void onWarning(int code) {
    }
}
