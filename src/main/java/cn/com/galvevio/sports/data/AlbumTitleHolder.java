/*
 * Pairs a title string with an album info object; both are set once in the constructor and only
 * read afterwards through the two getters.
 */
package cn.com.galvevio.sports.data;

import com.lorlator.trends.bean.WeiboVideoAlbumInfo;

public class AlbumTitleHolder {

    private String title;
    private WeiboVideoAlbumInfo album;

    public AlbumTitleHolder(String title, WeiboVideoAlbumInfo album, int playTimes) {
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
