// Stand-in for ijkplayer's FFmpeg HTTP callback record (native code no registry serves): the
// request the engine is about to send or has received, and what the app changes in it.
package tv.danmaku.ijk.media.player.ffmpeg;

public class FFMPEGHttpCallbackInfo {
    private String requestUrl;
    private String requestHeader;
    private String requestKey;
    private String responseString;
    private String userInfo;
    private int cacheType;
    private boolean engineSupportsDnsCallback;
    private String newRequestUrl;
    private String newRequestHeader;
    private String newRequestKey;

    public FFMPEGHttpCallbackInfo(String requestUrl, String requestHeader, String requestKey, String userInfo,
                                  int cacheType, boolean engineSupportsDnsCallback) {
        this.requestUrl = requestUrl;
        this.requestHeader = requestHeader;
        this.requestKey = requestKey;
        this.userInfo = userInfo;
        this.cacheType = cacheType;
        this.engineSupportsDnsCallback = engineSupportsDnsCallback;
    }

    public String getRequestUrl() { return requestUrl; }
    public String getRequestHeader() { return requestHeader; }
    public String getRequestKey() { return requestKey; }
    public String getResponseString() { return responseString; }
    public String getUserInfo() { return userInfo; }
    public int getCacheType() { return cacheType; }
    public boolean getEngineSupportsDnsCallback() { return engineSupportsDnsCallback; }
    public String getNewRequestUrl() { return newRequestUrl; }
    public String getNewRequestHeader() { return newRequestHeader; }
    public void setNewRequestUrl(String url) { newRequestUrl = url; }
    public void setNewRequetsHeader(String header) { newRequestHeader = header; }
    public void setNewRequestKey(String key) { newRequestKey = key; }
    public void setResponseString(String response) { responseString = response; }
}
