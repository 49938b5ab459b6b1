// Stand-in for the native LQ player engine's first-frame record (the engine is native code that no
// registry serves): the open timings LQVideoView collects from the open report, as text.
package com.sina.sinavideo.coreplayer.lqplayer;

public class FirstFrameInfo {
    public String mOptimalDns;
    public String mFirstBufferUseTime;
    public String mEngineOpenTime;
    public String mHttpConnectUseTime;
    public String mTcpConnectUseTime;
    public String mOpenInputTime;
    public String mStreamInfoTime;
    public String mDnsProbeUseTime;
    public String mCdnHeader;
    public String mServerIP;
    public String mPlayMode;
    public String mPlayerHandle;
    public String mHostAndIP;
    public String mIsFmp4;
}
