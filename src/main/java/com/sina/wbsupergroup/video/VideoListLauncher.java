/*
 * Opens the /video/main route with a one-element list and a source code. Each method puts the code
 * under VIDEO_LIST_FROM and the list as a Serializable under VIDEO_LIST_CONTENT, then navigates
 * through the shared Router. The playVideo overloads send a MediaDataObject list under that key,
 * while playVideoWithPicInfo sends a PicInfo list under the same key.
 */
package com.sina.wbsupergroup.video;

import android.os.Bundle;

import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.ArrayList;

public class VideoListLauncher {

    public static void playVideo(ContextDelegate contextDelegate, VideoSource videoSource, int from){
        ArrayList<MediaDataObject> list = new ArrayList<>();
        // If parsing yields null, the null is still added, so the list holds one null element.
        MediaDataObject object = VideoSourceUtils.parseMediaInfo(videoSource);

        if(object != null){
            // Forces videoMode to 0 on parsed media; the MediaDataObject overload passes the
            // caller's value unchanged.
            object.setVideoMode(0);
        }

        list.add(object);

        Bundle bundle = new Bundle();
        bundle.putInt(VideoListContacts.VIDEO_LIST_FROM,from);
        bundle.putSerializable(VideoListContacts.VIDEO_LIST_CONTENT,list);
        Router.getInstance().build("/video/main")
                .with(bundle)
                .navigation(contextDelegate);
    }

    public static void playVideoWithPicInfo(ContextDelegate context, PicInfo picInfo, int from, int requestCode) {
        ArrayList<PicInfo> videoList = new ArrayList<PicInfo>();
        videoList.add(picInfo);
        Bundle bundle = new Bundle();
        bundle.putInt(VideoListContacts.VIDEO_LIST_FROM, from);
        bundle.putSerializable(VideoListContacts.VIDEO_LIST_CONTENT, videoList);
        // Only this method sets a request code, so only its caller can get a result back from the
        // route.
        Router.getInstance().build("/video/main").with(bundle)
                .requestCode(requestCode)
                .navigation(context);
    }

    public static void playVideo(ContextDelegate contextDelegate, MediaDataObject object, int from){
        ArrayList<MediaDataObject> list = new ArrayList<>();
        list.add(object);

        Bundle bundle = new Bundle();
        bundle.putInt(VideoListContacts.VIDEO_LIST_FROM,from);
        bundle.putSerializable(VideoListContacts.VIDEO_LIST_CONTENT,list);
        Router.getInstance().build("/video/main")
                .with(bundle)
                .navigation(contextDelegate);
    }
}
