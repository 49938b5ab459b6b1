/*
 * Callbacks a login screen provides for the auth-code countdown, the code-button state and result
 * tips.
 */
package cn.com.galvevio.sports.login;

public interface ILoginView {
    void authCountDown();

    void setAuthCode(boolean isEnable, int timeRemaining);

    void showTip(boolean success, String type);
}
