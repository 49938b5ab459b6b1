/*
 * Carries only the sub channel list, typed by VideoOwnChannelFragment's nested item class; the
 * field is public and null until set.
 */
package cn.com.galvevio.sports.holder.videoalbumsubchannel;

import cn.com.galvevio.sports.fragment.VideoOwnChannelFragment;

import com.base.aholder.AHolderBean;

import java.util.List;

/**
 * Bean of the VIDEO_ALBUM_CHILD_CHANNEL bar: the sub channels of the current video album.
 */
public class VideoAlbumSubChannelHolderBean extends AHolderBean {
    public List<VideoOwnChannelFragment.SubChannelItem> subChannelItemList;
}
