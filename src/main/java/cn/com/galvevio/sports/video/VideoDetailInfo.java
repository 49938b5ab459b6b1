/*
 * Adds view count, cover URL, duration text and URL list to the SDK's video info.
 */
package cn.com.galvevio.sports.video;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.List;

public class VideoDetailInfo extends VDVideoInfo {

    public long viewCount;

    public String coverUrl;

    public String duration;

    public List<String> urls;

    public VideoDetailInfo() {
    }

    public VideoDetailInfo(String videoID) {
        super(videoID);
    }
}
