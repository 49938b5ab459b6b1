// Stand-in for the native LQ player engine's open report (the engine is native code that no
// registry serves): the timings and stream facts the engine hands back when a video opens.
package com.sina.sinavideo.coreplayer.lqplayer;

public class LQOpenReport {
    public int sinfTime;
    public int oipTime;
    public int engOpenTime;
    public int isOpt;
    public int dnsTime;
    public int tcpTime;
    public int httpTime;
    public int isFmp4;
    public int rotDegree;
    public String cdnHeader;
    public String serverIP;
    public String hostAndIP;
    public String finalUrl;
}
