/*
 * Pairs a share platform with a share status; ShareDialog2 posts one on the EventBus.
 */
package cn.com.galvevio.sports.share;

public class ShareResultEvent {
    public SharePlatformType platform;
    public ShareStatus status;

    public ShareResultEvent(SharePlatformType platform, ShareStatus status) {
        this.platform = platform;
        this.status = status;
    }
}
