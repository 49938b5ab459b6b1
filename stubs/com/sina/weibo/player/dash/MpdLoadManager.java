// Stand-in for the player SDK's manifest loader (the media library's manifest service can't be had
// here): no manifest is found, so a video plays from its own path and tracks.
package com.sina.weibo.player.dash;

import com.sina.weibo.player.logger2.model.ResolveInfo;
import com.sina.weibo.player.model.MediaInfo;
import com.sina.weibo.player.model.MpdInfo;
import com.sina.weibo.player.play.VideoResolver;

public class MpdLoadManager {
    private static final MpdLoadManager sInstance = new MpdLoadManager();

    public static MpdLoadManager getInstance() {
        return sInstance;
    }

    public MpdInfo loadMpdSync(VideoResolver.ResolveType type, MediaInfo info, ResolveInfo resolveInfo) {
        return null;
    }
}
