/*
 * Immutable pair of a title string and a video album object, set once in the constructor and read
 * back through two getters.
 */
package cn.com.galvevio.sports.event;

import com.lorlator.trends.bean.WeiboVideoAlbumInfo;

public class TitleAlbumHolder {

    private String title;
    private WeiboVideoAlbumInfo album;

    public TitleAlbumHolder(String title, WeiboVideoAlbumInfo album, int type) {
        this.title = title;
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public WeiboVideoAlbumInfo getAlbum() {
        return album;
    }
}
