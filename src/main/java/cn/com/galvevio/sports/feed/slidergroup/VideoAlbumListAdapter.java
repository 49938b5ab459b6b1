/*
 * Presents the same video album items as VideoAlbumGroupAdapter, but as list rows. All items share
 * one fixed holder tag, and transform copies the first-frame image, title, length, play count, ids
 * and the currently-playing flag into a VideoAlbumListItemHolderBean.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import android.content.Context;

import cn.com.galvevio.sports.feed.newsbean.VideoAlbumItemBean;
import cn.com.galvevio.sports.holder.newvideorecommend.VideoAlbumListItemHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class VideoAlbumListAdapter extends ARecyclerViewHolderAdapter<VideoAlbumItemBean> {
    public VideoAlbumListAdapter(Context context) {
        super(context);
    }


    @Override
    public String getItemViewHolderTag(VideoAlbumItemBean videoAlbumItemBean) {
        // A single tag means every row uses one holder type, whatever the item's content.
        return "Video_Album_List_Item";
    }

    @Override
    public AHolderBean transform(String tag, VideoAlbumItemBean videoAlbumItemBean) {
        // Unlike the slider variant, play_times is carried over here.
        VideoAlbumListItemHolderBean videoAlbumListItemHolderBean = new VideoAlbumListItemHolderBean();
        videoAlbumListItemHolderBean.videoFirstFrameUrl = videoAlbumItemBean.image;
        videoAlbumListItemHolderBean.title = videoAlbumItemBean.stitle;
        videoAlbumListItemHolderBean.videoLength = videoAlbumItemBean.video_length;
        videoAlbumListItemHolderBean.playTimes = videoAlbumItemBean.play_times;
        videoAlbumListItemHolderBean.mid = videoAlbumItemBean.mid;
        videoAlbumListItemHolderBean.userId = videoAlbumItemBean.uid;
        videoAlbumListItemHolderBean.isCurrPlaying = videoAlbumItemBean.isCurrPlaying;
        return videoAlbumListItemHolderBean;
    }
}
