/* Stand-in for the banner-ad SDK's ad listener (ad services are not rebuilt). */
package cn.dx.mobileads.news;

public interface AdListener {
    void onReceiveAd(CloseButtonController controller);

    void onFailedToReceiveAd(CloseButtonController controller, AdRequest.ErrorCode reason);

    void onPresentScreen(CloseButtonController controller);

    void onDismissScreen(CloseButtonController controller);

    void onLeaveApplication(CloseButtonController controller);

    void onAdClicked();

    void onAdClosed();

    void onAdShown();
}
