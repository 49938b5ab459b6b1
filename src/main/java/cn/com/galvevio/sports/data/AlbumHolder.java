/*
 * Wraps one album info object, set at construction and read back through getAlbum.
 */
package cn.com.galvevio.sports.data;

import com.lorlator.trends.bean.WeiboVideoAlbumInfo;

public class AlbumHolder {
    private WeiboVideoAlbumInfo album;

    public AlbumHolder(String s, WeiboVideoAlbumInfo album) {
        this.album = album;
    }

    public WeiboVideoAlbumInfo getAlbum() {
        return album;
    }
}
