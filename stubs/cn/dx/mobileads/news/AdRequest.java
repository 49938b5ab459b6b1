/* Stand-in for the banner-ad SDK's ad request (ad services are not rebuilt). */
package cn.dx.mobileads.news;

public class AdRequest {
    public enum ErrorCode {
        NO_FILL
    }
}
