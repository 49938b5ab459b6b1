package cn.com.galvevio.sports.share;

public class ShareAlbumData extends ShareData {
    public String title = "";
    public String imageUrl = "";
    public String link = "";
    /** Fields of the album share read by ShareTool and the WeChat share sheet. */
    public String newsTitle = "";
    public String newsUrl = "";
    public String albumIntro = "";

    /**
     * fromType (and mShareFromType, which ShareTool.doShare reads) is ALBUM for every instance.
     */
    public ShareAlbumData() {
        this.fromType = ShareFromType.ALBUM;
        this.mShareFromType = ShareFromType.ALBUM;
    }
}
