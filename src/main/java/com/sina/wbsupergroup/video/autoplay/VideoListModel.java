/*
 * Reads the list handed to the video list screen from the intent's "video_list_content" extra,
 * either as media data or as picture info.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.content.Intent;

import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoListModel implements VideoListContract.Model {
    private VideoContext mContext;

    public VideoListModel(VideoContext context) {
        mContext = context;
    }

    @Override
    public List<MediaDataObject> getCard(Intent intent, VideoListEngine context) {
        // Both getters read the same extra with unchecked casts and ignore the engine argument; a
        // missing extra yields null.
        return (List<MediaDataObject>) intent.getSerializableExtra("video_list_content");
    }

    @Override
    public List<PicInfo> getPicInfoCard(Intent intent, VideoListEngine context) {
        return (ArrayList<PicInfo>) intent.getSerializableExtra("video_list_content");
    }
}
