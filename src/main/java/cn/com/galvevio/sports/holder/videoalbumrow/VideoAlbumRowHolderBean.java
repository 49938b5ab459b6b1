/*
 * Groups two album items as the left and right entries of a single row bean.
 */
package cn.com.galvevio.sports.holder.videoalbumrow;

import cn.com.galvevio.sports.fragment.VideoOwnChannelFragment;

import com.base.aholder.AHolderBean;

public class VideoAlbumRowHolderBean extends AHolderBean {

    private static final long serialVersionUID = 3778394979333440168L;
    /**
     * Both items start null until assigned by the caller.
     */
    public VideoOwnChannelFragment.AlbumItemBean leftItem;
    public VideoOwnChannelFragment.AlbumItemBean rightItem;

}
