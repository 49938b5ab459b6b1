/*
 * Share payload for album content, with title, summary and url defaulting to empty and its origin
 * set to ALBUM.
 */
package cn.com.galvevio.sports.share;

public class AlbumShareContent extends ShareContent2 {
    public String title = "";
    public String summary = "";
    public String url = "";

    public AlbumShareContent() {
        shareFrom = ShareFromType.ALBUM;
    }
}
