/*
 * Callback a promotion popup flow runs when it finishes or its dialog closes.
 */
package cn.com.galvevio.sports.promotion;

public interface DismissCallback {
    void onDismiss();
}
