// Stand-in for ijkplayer's FFmpeg host-lookup record (native code no registry serves): the host
// the engine needs, and the addresses the app found for it.
package tv.danmaku.ijk.media.player.ffmpeg;

public class FFMPEGHttpDnsCallbackInfo {
    private final String hostname;
    private final String key;
    private final String userInfo;
    private String[] resolvedAddresses;

    public FFMPEGHttpDnsCallbackInfo(String hostname, String key, String userInfo) {
        this.hostname = hostname;
        this.key = key;
        this.userInfo = userInfo;
    }

    public String getHostname() { return hostname; }
    public String getKey() { return key; }
    public String getUserInfo() { return userInfo; }
    public String[] getResolvedAddresses() { return resolvedAddresses; }
    public void setResolvedAddresses(String[] addresses) { resolvedAddresses = addresses; }
}
