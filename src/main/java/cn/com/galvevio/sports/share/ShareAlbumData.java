package cn.com.galvevio.sports.share;

public class ShareAlbumData extends ShareData {
    public String title = "";
    public String imageUrl = "";
    public String link = "";

    /**
     * fromType is ALBUM for every instance.
     */
    public ShareAlbumData() {
        this.fromType = ShareFromType.ALBUM;
    }
}
