/*
 * Holds one video album object from the constructor and returns it through getAlbum.
 */
package cn.com.galvevio.sports.event;

import com.lorlator.trends.bean.WeiboVideoAlbumInfo;

public class AlbumHolder {

    private WeiboVideoAlbumInfo album;

    public AlbumHolder(String title, WeiboVideoAlbumInfo album) {
        this.album = album;
    }

    public WeiboVideoAlbumInfo getAlbum() {
        return album;
    }
}
