/*
 * Feeds video album items to the recycler adapter base as slider cards. Every item gets the same
 * holder tag, and transform copies cover, title, length, play state and ids into a
 * VideoAlbumSliderItemViewHolderBean.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import android.content.Context;

import cn.com.galvevio.sports.feed.newsbean.VideoAlbumItemBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class VideoAlbumGroupAdapter extends ARecyclerViewHolderAdapter<VideoAlbumItemBean> {

    public VideoAlbumGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(VideoAlbumItemBean album) {
        return "Video_Album_Slider_Item";
    }

    @Override
    public AHolderBean transform(String dataFrom, VideoAlbumItemBean album) {
        // news_id, url and comment_id are not copied, so they keep their empty-string defaults.
        VideoAlbumSliderItemViewHolderBean holderBean = new VideoAlbumSliderItemViewHolderBean();
        holderBean.videoCoverUrl = album.image;
        holderBean.videoName = album.stitle;
        holderBean.videoTime = album.video_length;
        holderBean.isCurrPlaying = album.isCurrPlaying;
        holderBean.mid = album.mid;
        holderBean.userId = album.uid;
        return holderBean;
    }
}
