// Stand-in for ijkplayer's first-frame trace (native code no registry serves): the steps the
// engine went through to the first frame, and the step it was in.
package tv.danmaku.ijk.media.player;

public class WeiboMediaFirstFrameTraceInfo {
    private final String traceInfo;
    private final String currentStepName;
    private final int currentStepDuration;

    public WeiboMediaFirstFrameTraceInfo(String traceInfo, String currentStepName, int currentStepDuration) {
        this.traceInfo = traceInfo;
        this.currentStepName = currentStepName;
        this.currentStepDuration = currentStepDuration;
    }

    public String getFirstFrameTraceinfo() { return traceInfo; }
    public String getCurrentStepName() { return currentStepName; }
    public int getCurrentStepDuration() { return currentStepDuration; }
}
