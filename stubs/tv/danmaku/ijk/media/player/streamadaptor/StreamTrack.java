// Stand-in for ijkplayer's stream track (native code no registry serves): one track of a manifest
// as the engine parsed it.
package tv.danmaku.ijk.media.player.streamadaptor;

import java.util.Map;

public class StreamTrack {
    public int mTrackType;
    public int mIndex;
    public long mBandwidth;
    public String mUrl;
    public Map<String, String> mExtension;
    public Map<String, String> mMetaExtension;
}
