/* Stand-in for the banner-ad SDK's close-button controller (ad services are not rebuilt). */
package cn.dx.mobileads.news;

public class CloseButtonController {
}
