/*
 * Adapter for the album strip that turns each VideoAlbumItemBean into a slider item bean,
 * rendering every item through one holder tag.
 */
package cn.com.galvevio.sports.holder.newvideoinfo;

import android.content.Context;

import cn.com.galvevio.sports.holder.newvideoinfo.holder.VideoAlbumSliderItemViewHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.VideoAlbumItemBean;

public class VideoAlbumGroupAdapter extends ARecyclerViewHolderAdapter<VideoAlbumItemBean> {
    public VideoAlbumGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public AHolderBean transform(String tag, VideoAlbumItemBean item) {
        VideoAlbumSliderItemViewHolderBean holderBean = new VideoAlbumSliderItemViewHolderBean();
        holderBean.videoCoverUrl = item.image;
        holderBean.videoName = item.stitle;
        holderBean.videoTime = item.video_length;
        holderBean.isCurrPlaying = item.isCurrPlaying;
        holderBean.mid = item.mid;
        holderBean.userId = item.uid;
        return holderBean;
    }

    @Override
    public String getItemViewHolderTag(VideoAlbumItemBean item) {
        return "Video_Album_Slider_Item";
    }
}
